package com.eldero.android.product.application.activity.wxapi;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatRequestOpensTheApp() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onGetMessageFromWXReq(null);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldero.android.product.base.splash.SplashActivity", launch.getComponent().getClassName());
    }
}
