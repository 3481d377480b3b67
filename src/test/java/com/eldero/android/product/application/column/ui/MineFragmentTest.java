package com.eldero.android.product.application.column.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import org.xutils.DbManager;
import org.xutils.x;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        // logged out (the DB manager outlives a test)
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(6)).delete(UserInfoEntity.class);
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

    /** Logged out, the tab asks to log in; its menu comes from the server's columns (2 titles + 6 + 4 tiles). */
    @Test
    public void loggedOutMenuAndLogin() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance("4");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView menu = fragment.getView().findViewById(R.id.recyclerview);
        await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 12);
        assertEquals("立即登录", ((TextView) fragment.getView().findViewById(R.id.home_right_user_name)).getText().toString());

        fragment.getView().findViewById(R.id.user_avatar_linear).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XaUserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
