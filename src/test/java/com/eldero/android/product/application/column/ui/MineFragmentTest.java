/*
 * Loads the 我的 tab fragment against a local backend, once logged out and once with a saved user
 * row, and checks its menu and where taps lead. Before each test a Server starts on http.proxyPort
 * or 18080 and the UserInfoEntity table in the jmportal.db database is cleared; after each test
 * the server stops. The menu is a RecyclerView filled from the server's columns, so both tests
 * wait for its 11 items before acting. Started activities are read from the host's Robolectric
 * shadow and are not actually opened.
 */
package com.eldero.android.product.application.column.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.activity.MyComplaintActivity;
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

    /**
     * Polls for up to eight seconds, idling the main looper every 20 ms so that callbacks from the
     * HTTP thread reach the UI.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logged out, the tab asks to log in; its menu comes from the server's columns (a title + 6 tiles, then 4 items). */
    @Test
    public void loggedOutMenuAndLogin() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance("4");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView menu = fragment.getView().findViewById(R.id.recyclerview);
        // The adapter can be null until the response arrives, so it is checked before its count.
        await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        // With no user row the name slot reads 立即登录, and tapping the avatar starts the login
        // activity.
        assertEquals("立即登录", ((TextView) fragment.getView().findViewById(R.id.home_right_user_name)).getText().toString());

        fragment.getView().findViewById(R.id.user_avatar_linear).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XaUserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signed in, the items after the tiles open their screens: 我的投诉 the complaint form. */
    @Test
    public void signedInItemOpensItsScreen() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setLoginid("zhangsan");
        user.setXa_type("1");
        // Saving the user before the fragment is created makes it load as signed in.
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(6)).saveOrUpdate(user);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance("4");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView.Adapter menu = ((RecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getAdapter();
        await(() -> menu.getItemCount() == 11);
        // With the title at 0 and the tiles at 1 to 6, position 8 is the second of the four items.
        // Creating and binding its holder directly gives a view for it without depending on which
        // rows the RecyclerView has laid out.
        RecyclerView.ViewHolder complaint = menu.createViewHolder(fragment.getView().findViewById(R.id.recyclerview), menu.getItemViewType(8));
        menu.bindViewHolder(complaint, 8);
        assertEquals("我的投诉", ((TextView) complaint.itemView.findViewById(R.id.title_tv)).getText().toString());
        // A click on the bound row starts MyComplaintActivity from the host, which the shadow
        // reports.
        complaint.itemView.performClick();
        assertEquals(MyComplaintActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
