/*
 * Registers and logs in through the real screens against a local server loaded with
 * Backend.load(), filling fields with setText, clicking submit and polling for the outcome. A
 * malformed email is refused at once with a toast; a good registration closes the screen and
 * stores the account in the app's database under its email; a wrong password shows the server's
 * error and leaves the login screen open.
 */
package com.eldero.android.product.base.user.activity;

import android.app.Activity;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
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
     * Polls the condition for up to eight seconds, idling the main looper so callbacks posted
     * there run, and fails with timed out if it never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registeringLogsTheNewAccountIn() throws Exception {
        Activity register = Robolectric.buildActivity(UserCommonRegister.class).setup().get();
        type(register, R.id.user_register_email, "lisi-mail");
        type(register, R.id.user_register_nickname, "lisi2026");
        type(register, R.id.user_register_password, "secret66");
        type(register, R.id.user_register_confirm_password, "secret66");
        register.findViewById(R.id.user_register_submit).performClick();
        // Checked straight after the click with no waiting, so the email rule runs before any
        // request.
        assertEquals(register.getString(R.string.user_email_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.user_register_email, "lisi@mail.example");
        register.findViewById(R.id.user_register_submit).performClick();
        await(register::isFinishing);
        // The saved account is found by the email, which serves as its id.
        UserInfoEntity saved = x.getDb(MyApplication.daoConfig).findById(UserInfoEntity.class, "lisi@mail.example");
        assertEquals("lisi@mail.example", saved.getLoginid());

        Activity login = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        type(login, R.id.user_login_account, "lisi@mail.example");
        type(login, R.id.user_login_password, "wrong66");
        login.findViewById(R.id.user_login_btn).performClick();
        // The toast comes from the server's answer, so it is awaited rather than checked at once.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
