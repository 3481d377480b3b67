package com.eldero.android.jssdklib;

import org.apache.cordova.CordovaWebViewImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsSdkInitializerTest {

    /** The app's start runs the signature check; the backend refuses it, so the SDK stays unlicensed. */
    @Test
    public void signatureCheckRunsAtStartAndIsRefused() throws Exception {
        assertTrue(sdk.core.base.app.ApiConstants.checkEnabled);
        assertTrue(sdk.core.base.app.ApiConstants.sdkKey.startsWith("http://"));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(CordovaWebViewImpl.isvalid);
    }
}
