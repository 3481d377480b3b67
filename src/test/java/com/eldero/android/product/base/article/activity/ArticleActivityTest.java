/*
 * Tests the article screen opened through InfoRouter for a pushed notice. Its page is built from
 * the server's copy of info 101, the favourite button toggles the stored favourite, and confirming
 * the font dialog unchanged keeps the saved font position. The activity is built in setup from the
 * intent the router started, so the test begins on that screen.
 */
package com.eldero.android.product.base.article.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.favorite.FavoriteDao;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    private Server server;
    private ArticleActivity activity;

    @Before
    public void start() throws Exception {
        // The server holds only info 101, with its title, source, time and body, and has no
        // resources or comments.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"comments\":[],\"infos\":[{\"titleid\":\"101\",\"resourceid\":\"11\","
                + "\"titletext\":\"停水通知\",\"source\":\"市水务局\",\"time\":\"1600000000000\",\"titlecontent\":\"明日全市停水。\"}]}"));
        InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();
        info.setInfoId("101");
        info.setResourceId("11");
        info.setInfotitle("停水通知");
        info.setInfoType("1");
        // Opened from the application context with the "push" source. The resulting intent is read
        // from the application's shadow and used to build the activity.
        InfoRouter.openInfo(RuntimeEnvironment.getApplication(), info, "push");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 5000 ms, running pending main-looper work each
     * time, then fails with "timed out" if it still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns the HTML last loaded into the first WebView child that has any. While nothing is
     * loaded it returns an empty string, so the callers' contains() checks simply fail until the
     * content arrives.
     */
    private String page() {
        LinearLayout container = activity.findViewById(R.id.webview_linearlayout);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                String html = shadowOf((WebView) container.getChildAt(i)).getLastLoadDataWithBaseURL() == null ? null
                        : shadowOf((WebView) container.getChildAt(i)).getLastLoadDataWithBaseURL().data;
                if (html != null) return html;
            }
        }
        return "";
    }

    @Test
    public void articlePageIsBuiltFavouriteTogglesAndFontSizeKeeps() throws Exception {
        await(() -> page().contains("明日全市停水。"));
        // The title from the opened info also appears in the page.
        assertTrue(page().contains("停水通知"));

        FavoriteDao favorites = new FavoriteDao();
        // The first tap stores 101 as a favourite and the second tap removes it.
        activity.findViewById(R.id.content_collect).performClick();
        assertTrue(favorites.isFavorite("101"));
        // Advances the main looper two seconds before the next tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.content_collect).performClick();
        assertFalse(favorites.isFavorite("101"));

        // the font dialog confirmed with the current size still checked keeps that size
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.font_set).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, SpUtils.getDefaultInstance().getInt("font_pos", 1));
    }
}
