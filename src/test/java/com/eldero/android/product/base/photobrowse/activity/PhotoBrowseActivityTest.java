/*
 * Checks the picture-browsing screen against a stub serving one gallery item: id 201, info type 4,
 * two pictures and one comment. The item is opened through InfoRouter.openInfo, and the screen is
 * built from the intent that call started. The test waits for the pager and the comment count to
 * fill, then moves to the second page and taps collect, expecting the item to be stored as a
 * favourite.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.favorite.FavoriteDao;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // Each picture has a source, a description and a title, and the screen's title text is
        // expected to show the source: 钟楼 for the first. The single comment belongs to 201, so the
        // comment count should read 1.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"infos\":[{\"titleid\":\"201\",\"resourceid\":\"21\",\"infotype\":\"4\",\"titletext\":\"城市风光\","
                + "\"pics\":[{\"picUrl\":\"http://gov-portal.example/images/a.png\",\"picSource\":\"钟楼\",\"picDesc\":\"夜景\",\"picTitle\":\"a\"},"
                + "{\"picUrl\":\"http://gov-portal.example/images/b.png\",\"picSource\":\"城墙\",\"picDesc\":\"南门\",\"picTitle\":\"b\"}]}],"
                + "\"comments\":[{\"commentid\":\"5\",\"titleid\":\"201\",\"context\":\"真美\"}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits up to five seconds, idling the main looper every 20 ms so that loaded data reaches the
     * views; fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void picturesPageWithCaptionsAndCanBeKept() throws Exception {
        InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();
        info.setInfoId("201");
        info.setResourceId("21");
        info.setInfoType("4");
        // Only id, resource and type 4 are set. The router is expected to start the picture
        // screen, and Robolectric records the started intent on the application, where it is read
        // back below.
        InfoRouter.openInfo(RuntimeEnvironment.getApplication(), info, "push");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.picture_viewPager);
        TextView count = activity.findViewById(R.id.picture_count);
        // The stub's two pictures give two pager pages.
        await(() -> pager.getAdapter().getCount() == 2);
        // The counter reads current/total and counts the first page as 1.
        assertEquals("1/2", count.getText().toString());
        assertEquals("钟楼", ((TextView) activity.findViewById(R.id.picture_title)).getText().toString());
        // The comment count arrives separately from the pictures, so it gets its own wait.
        await(() -> "1".equals(((TextView) activity.findViewById(R.id.comment_num_txt)).getText().toString()));

        // The counter is checked with no looper run in between, so the page change is expected to
        // update it at once.
        pager.setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
        activity.findViewById(R.id.picture_collect).performClick();
        // A new FavoriteDao is expected to see what the collect button stored for id 201.
        assertTrue(new FavoriteDao().isFavorite("201"));
    }
}
