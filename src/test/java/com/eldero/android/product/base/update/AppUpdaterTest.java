/*
 * Covers the update check two ways: through Device, where the server's version answer offers an
 * update that downloads and goes to the installer, and by calling UpdateCallback.onSuccess
 * directly with JSON answers. In the direct calls hasnew picks the outcome: 0 shows no dialog, 1 a
 * dialog that back closes, 2 one that back leaves showing, and a check from the about source
 * reports through the listener instead.
 */
package com.eldero.android.product.base.update;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    @Test
    public void versionDoOffersTheUpdateAndItDownloads() {
        Device device = new Device();
        device.start();
        device.run("click allow");
        device.run("wait 300");
        String screen = device.show();
        assertTrue(screen, screen.contains("发现新版本，是否更新？"));
        assertTrue(screen, screen.contains("1.2.0：新增电子证照"));
        // button1 is the alert dialog's positive button, which starts the download.
        device.run("click button1");
        // The wait's output carries the log lines settle wrote, including the installer intent
        // that has no activity class in the app.
        String out = device.run("wait 3000");
        File apk = new File(Device.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zxcx.apk");
        // Reading the version from the downloaded archive shows the whole package arrived under
        // the expected name.
        assertEquals("1.2.0", Device.app().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0).versionName);
        // DownloadTask hands the package to the installer through the app's FileProvider
        assertTrue(out, out.contains("started: Intent { act=android.intent.action.VIEW dat=content://com.eldero.android.product.fileProvider/"));
    }

    @Test
    public void hasnewChoosesNoOptionalOrForcedDialog() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new UpdateCallback(AppUpdater.getInstance(), null, "splash", activity).onSuccess("{\"hasnew\":\"0\"}");
        assertNull(ShadowDialog.getLatestDialog());

        new UpdateCallback(AppUpdater.getInstance(), null, "splash", activity)
                .onSuccess("{\"hasnew\":\"1\",\"updatemsg\":{\"prompt\":\"可选\"},\"downloadurl\":\"http://gov-portal.example/apk/a.apk\"}");
        Dialog optional = ShadowDialog.getLatestDialog();
        optional.onBackPressed();
        assertFalse(optional.isShowing());

        new UpdateCallback(AppUpdater.getInstance(), null, "splash", activity)
                .onSuccess("{\"hasnew\":\"2\",\"updatemsg\":{\"prompt\":\"强制\"},\"downloadurl\":\"http://gov-portal.example/apk/a.apk\"}");
        Dialog forced = ShadowDialog.getLatestDialog();
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void aManualCheckReportsTheLatestVersion() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        String[] result = new String[1];
        // A one-element array lets the lambda store the message; the listener is cleared right
        // after, so the shared AppUpdater keeps nothing for later tests.
        AppUpdater.getInstance().setListener(msg -> result[0] = msg);
        new UpdateCallback(AppUpdater.getInstance(), null, "about", activity).onSuccess("{\"hasnew\":\"0\"}");
        AppUpdater.getInstance().setListener(null);
        assertEquals("当前客户端是最新版本", result[0]);
    }
}
