/*
 * Drives the multi-image picker through a camera capture. The picker is opened allowing three
 * picks with one path already chosen, its first grid entry launches the camera, and a 4x4 bitmap
 * result is fed back. The test then checks that the picker finishes with both paths in order, that
 * the new photo was written to a non-empty file, and that a media-scan broadcast was sent.
 */
package com.eldero.android.product.application.xian.opinion.paike.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectTest {

    /** A photo taken with the camera is scanned into the gallery and returned with the ones already chosen. */
    @Test
    public void cameraShotIsReturnedAndScanned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MYMultilmageselectactivity.class);
        // Up to three images may be chosen in multi mode, and /sdcard/a.jpg counts as already
        // chosen.
        intent.putExtra(MYMultilmageselectactivity.EXTRA_SELECT_COUNT, 3);
        intent.putExtra(MYMultilmageselectactivity.EXTRA_SELECT_MODE, MYMultilmageselectactivity.MODE_MULTI);
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add("/sdcard/a.jpg");
        intent.putStringArrayListExtra(MYMultilmageselectactivity.EXTRA_DEFAULT_SELECTED_LIST, chosen);
        MYMultilmageselectactivity activity = Robolectric.buildActivity(MYMultilmageselectactivity.class, intent).setup().get();
        // Runs queued main-looper work so the picker's fragment has its view before it is read.
        ShadowLooper.idleMainLooper();

        ListView grid = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Position 0 is the entry that starts the camera, as the next assertion confirms.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the device's camera hands back its picture
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, picture);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        java.util.List<String> result = shadowOf(activity).getResultIntent().getStringArrayListExtra(MYMultilmageselectactivity.EXTRA_RESULT);
        // Two entries: the preselected path first, then the file saved from the returned bitmap.
        assertEquals(2, result.size());
        assertEquals("/sdcard/a.jpg", result.get(0));
        assertTrue(new File(result.get(1)).length() > 0);
        // Only the first broadcast sent through the application is checked.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
