/*
 * Checks the manifest entry at the package's wxapi.WXEntryActivity. It must be exported and must
 * resolve, through targetActivity, to the WXEntryActivity class, which starts the splash screen
 * when WeChat sends a request. The test builds the activity from the manifest's target name rather
 * than from the class directly, so a wrong target fails here.
 */
package com.eldero.android.product.application.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatRequestOpensTheApp() throws Exception {
        // WeChat starts <package>.wxapi.WXEntryActivity
        Intent wechat = new Intent().setClassName("com.eldero.android.product", "com.eldero.android.product.wxapi.WXEntryActivity");
        // getActivityInfo resolves the component the intent names; targetActivity is only set when
        // that entry is an activity-alias.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(wechat.getComponent(), 0);
        assertTrue(entry.exported);
        Activity activity = Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), wechat).setup().get();
        ((WXEntryActivity) activity).onGetMessageFromWXReq(null);
        // A null request is enough, because the assertion only looks at the activity started next.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldero.android.product.base.splash.SplashActivity", launch.getComponent().getClassName());
    }
}
