/*
 * Tests the in-app web page screen: the title and user agent it sets, its refresh and back
 * buttons, downloads, and how its WebViewClient handles special links. Each test calls open, which
 * launches through a plain activity so the intent built by intentActivity is the one used. It then
 * waits for the WebView to record a loaded URL. Assertions read back the shadow WebView's state
 * and the next intent the screen started.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.jssdklib.PluginHarness;
import com.eldero.android.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareWebViewActivityTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 8 seconds for the WebView to report a loaded URL, idling the main looper so
     * the load posted during setup runs. It returns the activity even on timeout and leaves the
     * failure to the test's own assertions.
     */
    private ShareWebViewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareWebViewActivity.intentActivity(from, "http://gov-service.example/jmportal/H5/xasb/index.html?a=1", "社保", "", "", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ShareWebViewActivity activity = Robolectric.buildActivity(ShareWebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.cordova_webview);
        long end = System.currentTimeMillis() + 8000;
        while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return activity;
    }

    @Test
    public void pageLoadsWithTheAppsUserAgentAndTitle() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        assertEquals("http://gov-service.example/jmportal/H5/xasb/index.html?a=1", shadowOf(web).getLastLoadedUrl());
        // The app's own token must be the end of the user agent string, whatever comes before it.
        assertTrue(web.getSettings().getUserAgentString().endsWith("govapp_android_vendor_1.4.2"));
        assertEquals("社保", ((android.widget.TextView) activity.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void reloadReloadsAndBackClosesWithoutHistory() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        activity.findViewById(R.id.top_refresh_r1).performClick();
        // Refresh must call reload exactly once. Back must then finish the screen instead of
        // stepping back inside the WebView.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        activity.findViewById(R.id.top_back_rl).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadAsksFirstThenHandsTheFileToTheSystem() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        // Calls the download listener as the WebView would for a 10-byte PDF. A confirmation
        // dialog comes first, and only its positive button hands the URL to the system as an
        // ACTION_VIEW intent.
        shadowOf(web).getDownloadListener().onDownloadStart("http://gov-service.example/files/guide.pdf", "", "", "application/pdf", 10);
        Dialog dialog = PluginHarness.shownWith(R.id.dialog_positive_btn);
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://gov-service.example/files/guide.pdf"), view.getData());
    }

    @Test
    public void alipayLinksGoToAlipayAndBackLinksClose() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView does not load the link itself. An alipays: link becomes
        // an outside intent, while the H5 back path finishes the screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getScheme());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://gov-service.example/jmportal/H5/back"));
        assertTrue(activity.isFinishing());
    }
}
