package com.eldero.android.product.application.login;

import android.app.Activity;
import com.alipay.sdk.app.AuthTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpAlipayProbeTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] r = new Object[1];
        Thread t = new Thread(() -> { try { r[0] = new AuthTask(a).authV2("app_id=1&pid=2&sign=", true); } catch (Throwable e) { r[0] = e; } });
        t.start();
        for (int i = 0; i < 300 && t.isAlive(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("PROBE alive=" + t.isAlive() + " result=" + r[0] + " started=" + shadowOf(a).getNextStartedActivity());
    }
}
