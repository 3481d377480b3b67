/*
 * Checks that a WebviewFragment hosted in a plain FragmentActivity shows the title given to
 * newInstance and routes JavaScript bridge calls to the page's plugins. The @Before hook runs
 * PluginHarness.passCheck before each test. The test then drives the fragment's cordovaWebView
 * through PluginHarness.exec, first with a storage call whose answer is read back, then with a
 * webview call that must finish the host activity.
 */
package com.eldero.android.jssdklib.intent;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.eldero.android.jssdklib.PluginHarness;
import com.eldero.android.jssdklib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {
    @Before
    public void passCheck() throws Exception {
        PluginHarness.passCheck();
    }

    @Test
    public void fragmentContainerRunsThePagesPlugins() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The arguments are the page URL, the title, an empty string and "0"; only the title is
        // checked below, against the webview_title view.
        WebviewFragment fragment = WebviewFragment.newInstance("http://portal.example/jmportal/H5/item/index.html", "轻应用", "", "0");
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("轻应用", ((TextView) fragment.getView().findViewById(R.id.webview_title)).getText().toString());

        PluginHarness.Answer saved = PluginHarness.exec(fragment.cordovaWebView, "storage", "setItem", "[\"k\",\"v\"]", new PluginHarness.Answer());
        assertEquals("保存成功", saved.message());

        // closeWebView on the fragment's bridge finishes the host activity, which isFinishing
        // confirms.
        PluginHarness.exec(fragment.cordovaWebView, "webview", "closeWebView", "[]", new PluginHarness.Answer());
        assertTrue(host.isFinishing());
    }
}
