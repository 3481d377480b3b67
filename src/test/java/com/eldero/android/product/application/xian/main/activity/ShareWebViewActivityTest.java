package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareWebViewActivityTest {

    private ShareWebViewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareWebViewActivity.intentActivity(from, "http://gov-service.example/jmportal/H5/xasb/index.html?a=1", "社保", "", "", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ShareWebViewActivity activity = Robolectric.buildActivity(ShareWebViewActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void pageLoadsWithTheAppsUserAgentAndTitle() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        assertTrue(web.getSettings().getUserAgentString().endsWith("govapp_android_vendor_1.4.2"));
        assertEquals("社保", ((android.widget.TextView) activity.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void downloadAsksFirstThenHandsTheFileToTheSystem() {
        ShareWebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.cordova_webview);
        shadowOf(web).getDownloadListener().onDownloadStart("http://gov-service.example/files/guide.pdf", "", "", "application/pdf", 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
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
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getScheme());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://gov-service.example/jmportal/H5/back"));
        assertTrue(activity.isFinishing());
    }
}
