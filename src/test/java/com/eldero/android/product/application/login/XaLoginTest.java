/*
 * Drives the personal login activity against a local backend through three taps: with empty input,
 * with a wrong password and with the right one. A Server starts on http.proxyPort or 18080 before
 * the test and stops after it. The test also subscribes to the "login" tag on RxBus to count login
 * events. Success shows as the activity finishing, one event posted, the current user loaded
 * through LoginManager, and the user_info preferences string holding the id card number.
 */
package com.eldero.android.product.application.login;

import android.app.Activity;
import android.widget.EditText;

import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Subscription;
import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XaLoginTest {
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
     * Polls for up to eight seconds, idling the main looper between 20 ms sleeps so that callbacks
     * from the HTTP thread run, and fails with "timed out" if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void personalLoginChecksInputThenSavesTheUser() throws Exception {
        List<Object> loginEvents = new ArrayList<>();
        Subscription s = RxBus.getInstance().observe("login").subscribe(loginEvents::add);
        Activity activity = Robolectric.buildActivity(XaUserLoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.user_name);
        EditText password = activity.findViewById(R.id.user_password);

        // With both fields empty, the account check fails synchronously, so the toast is read
        // without waiting.
        activity.findViewById(R.id.user_to_login).performClick();
        assertEquals("请输入您的账户名", ShadowToast.getTextOfLatestToast());

        account.setText("zhangsan");
        password.setText("wrong");
        activity.findViewById(R.id.user_to_login).performClick();
        // The wrong password goes to the backend, so the test waits for the failure toast, and the
        // screen stays open.
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        password.setText("Passw0rd!");
        activity.findViewById(R.id.user_to_login).performClick();
        // A successful login finishes the activity, and waiting on isFinishing covers the network
        // round trip.
        await(activity::isFinishing);
        assertEquals(1, loginEvents.size());
        // LoginManager with a null second argument is used here only to read back the stored
        // current user.
        UserInfoEntity user = new LoginManager(activity, null).getCurrentUser();
        assertEquals("张三", user.getName());
        assertEquals("1", user.getXa_type());
        assertTrue(SpUtils.getInstance("user_info").getString("userinfo", "").contains("610102199001011234"));
        // Unsubscribing keeps this observer off the shared RxBus singleton for later tests.
        s.unsubscribe();
    }
}
