/*
 * Tests the complaint form against a local HTTP server. Each test run starts the server, stores a
 * logged-in user in the xUtils database the app reads, and stops the server afterwards. The single
 * test goes through the form's refusal messages in order, then fills every required choice and
 * waits for the submission to close the screen.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import org.xutils.DbManager;
import org.xutils.x;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyComplaintActivityTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // The port comes from the http.proxyPort system property, or 18080 when it is unset;
        // Backend.load() supplies the data the server answers with.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        UserInfoEntity user = new UserInfoEntity();
        user.setLoginid("zhangsan");
        user.setName("张三");
        user.setPhone("13800000000");
        user.setUser_no("U1");
        user.setXa_type("1");
        // The constructed instance is not kept by the test.
        new LoginManager(RuntimeEnvironment.getApplication(), null);
        // saveOrUpdate writes the user row into jmportal.db at schema version 6, so a row with the
        // same id left by an earlier run is updated rather than added twice.
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(6)).saveOrUpdate(user);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 8000 ms, running pending main-looper work each
     * time, then fails with "timed out" if it still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A matter before a department, empty text and missing choices are refused; a complete complaint is submitted and the form closes. */
    @Test
    public void complaintIsCheckedThenSubmitted() throws Exception {
        MyComplaintActivity activity = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        // Tapping the matter field before a department is chosen is refused with a toast, and
        // submitting with empty text gives the content error.
        activity.findViewById(R.id.txt_title).performClick();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.im_submit).performClick();
        assertEquals(activity.getString(R.string.opinion_contont_error), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_opinion)).setText("路灯不亮");
        activity.findViewById(R.id.im_submit).performClick();
        assertEquals("投诉信息不完整,请选择后提交", ShadowToast.getTextOfLatestToast());
        // Text alone is not enough: without a department, a matter and a public choice the
        // activity stays open.
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.dept_idview)).setText("D1");
        ((TextView) activity.findViewById(R.id.title_idview)).setText("M1");
        ((TextView) activity.findViewById(R.id.ispublic_idview)).setText("1");
        // With D1, M1 and 1 written into the views that hold the chosen department, matter and
        // public flag, the submit check passes.
        activity.findViewById(R.id.im_submit).performClick();
        // Finishing depends on the server's reply, so the test polls instead of asserting at once.
        await(activity::isFinishing);
    }
}
