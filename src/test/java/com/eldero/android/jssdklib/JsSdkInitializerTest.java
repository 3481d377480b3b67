/*
 * A Robolectric test that runs the app's JS-SDK start against a local backend server. It checks
 * that the refused signature check makes the web container refuse plugin calls. Each test gets a
 * fresh server, started before and stopped after, and PluginHarness drives the page's calls
 * through the container's PluginManager.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CordovaWebViewImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsSdkInitializerTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // Serves Backend.load() on the port from the system property http.proxyPort, or 18080 when
        // it is unset.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app's start runs the signature check; the backend refuses it, so a page's plugin calls are refused and the container closes cleanly. */
    @Test
    public void signatureCheckStaysInForceAndIsRefused() throws Exception {
        // Precondition: the check must be on, or initSdk would have nothing to refuse.
        assertTrue(sdk.core.base.app.ApiConstants.checkEnabled);
        JsSdkInitializer.initSdk(RuntimeEnvironment.getApplication(), "xa");
        // Forty rounds of 50 ms give the check about 2 s of real time. The main looper is idled
        // each round so the answer delivered there is handled.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // After the refusal, the container's validity flag must be false.
        assertFalse(CordovaWebViewImpl.isvalid);

        PluginHarness page = new PluginHarness();
        PluginHarness.Answer closed = page.exec("webview", "closeWebView", "[]");
        assertEquals("JS-SDK signature check not passed", closed.message());
        // A refused closeWebView leaves the activity running.
        assertFalse(page.activity.isFinishing());

        PluginHarness.Answer where = page.exec("location", "getLocation", "[]");
        assertEquals("JS-SDK signature check not passed", where.message());
        // Drives the activity through pause, stop and destroy so the container is torn down
        // cleanly.
        page.controller.pause().stop().destroy();
    }
}
