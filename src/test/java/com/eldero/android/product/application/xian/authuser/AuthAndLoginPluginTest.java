/*
 * Tests of the Xi'an app's "xaLogin" and "auth" plugins through PluginHarness, with a local Server
 * that is started before the signature check is opened. The sign-in test checks that a user with
 * no record is answered "未登录". It then stores a user in preferences and in the database, and
 * expects a ticket answered from another thread. Logging out must clear the current user and post
 * one "loginout" event. The certification test first expects a refusal while the user has no ID
 * card. After an ID card is saved, it expects a cancelled face verification answer.
 */
package com.eldero.android.product.application.xian.authuser;

import android.Manifest;

import com.eldero.android.jssdklib.PluginHarness;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.norlario.android.utilslibrary.SpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Xi'an app's own sign-in and real-name plugins ("xaLogin", "auth"). */
@RunWith(RobolectricTestRunner.class)
public class AuthAndLoginPluginTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        // passCheck runs after the server is up. It waits until the HTTP client has no calls
        // running, then opens the check.
        PluginHarness.passCheck();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void ticketForTheSignedInUserThenLogoutForgetsIt() throws Exception {
        PluginHarness page = new PluginHarness();
        assertEquals("未登录", page.exec("xaLogin", "getTicket", "[]").message());
        // The user is stored in the user_info preferences here. signedIn then adds the database
        // record and starts collecting "loginout" events.
        SpUtils.getInstance("user_info").putString("userinfo", "{\"userid\":\"U1001\",\"name\":\"张三\"}");
        SpUtils.getInstance("user_info").putInt("type", 1);
        List<Object> signedOut = PluginHarness.signedIn();
        PluginHarness.Answer ticket = page.exec("xaLogin", "getTicket", "[]");
        // The ticket is answered from another thread, so the test polls for a result instead of
        // reading it straight after exec.
        await(() -> ticket.result != null);
        // The ticket text is also the assertion message, so a failure shows what came back.
        assertTrue(ticket.message(), ticket.message().contains("ST-"));
        assertEquals("注销成功", page.exec("xaLogin", "logout", "[]").message());
        assertEquals("未登录", page.exec("xaLogin", "getTicket", "[]").message());
        assertNull(new LoginManager(page.activity, null).getCurrentUser());
        // Exactly one "loginout" event must follow a single logout.
        assertEquals(1, signedOut.size());

        // a host that names no login screen answers 未登录 and opens nothing
        shadowOf(page.activity.getPackageManager()).getInternalMutablePackageInfo(page.activity.getPackageName())
                .applicationInfo.metaData.remove("HANWEBJSSDK_LOGINCLASSMAME");
        // The test expects loginApp to answer "未登录" after HANWEBJSSDK_LOGINCLASSMAME has been
        // removed from the app's meta-data. It also expects no screen to be started for a result.
        assertEquals("未登录", page.exec("xaLogin", "loginApp", "[]").message());
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());
    }

    @Test
    public void certificationGoesToFaceVerificationWhichTheUserCancels() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId("U1001");
        user.setName("张三");
        x.getDb(MyApplication.daoConfig).saveOrUpdate(user);
        // The camera permission is granted so that face verification is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PluginHarness page = new PluginHarness();
        // Without an ID card on file, certification is refused at once.
        PluginHarness.Answer refused = page.exec("auth", "openCertification", "[]");
        await(() -> refused.result != null);
        assertEquals("认证失败", new JSONObject(refused.message()).getString("msg"));

        // The same entity, id U1001, is saved again with an ID card, so saveOrUpdate updates the
        // stored user.
        user.setIdcard("610102199001011234");
        x.getDb(MyApplication.daoConfig).saveOrUpdate(user);
        PluginHarness.Answer answer = page.exec("auth", "openCertification", "[]");
        await(() -> answer.result != null);
        JSONObject json = new JSONObject(answer.message());
        // The test expects ret "1" with the message "认证取消".
        assertEquals("1", json.getString("ret"));
        assertEquals("认证取消", json.getString("msg"));
    }
}
