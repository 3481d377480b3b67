/*
 * Opens the all-cards screen inside WrapFragmentActivity with a signed-in user and an empty
 * card-list bundle, against a local backend, and checks the face-check gate on tapping a card. A
 * CHECK_TIME stored in SpUtils decides the branch. If it is under ten minutes old, the card detail
 * opens straight away with the user's id card. Otherwise face verification starts, ends in a
 * cancel toast, and nothing opens. setUp saves the user row and builds the activity, and
 * tapFirstCard clicks the first row that has a card_rl view.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllCardFragmentTest {
    private Server server;
    private WrapFragmentActivity activity;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        UserInfoEntity user = new UserInfoEntity();
        user.setLoginid("zhangsan");
        user.setName("张三");
        user.setIdcard("610102199001011234");
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(6)).saveOrUpdate(user);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardInfoList", new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        intent.putExtra("BUNDLE_CARD", bundle);
        activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to eight seconds, idling the main looper between 20 ms sleeps, and fails with
     * "timed out" if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void tapFirstCard() {
        ListView list = activity.findViewById(R.id.all_card_infolv);
        // populateItems makes the ListView create its child rows without a real layout pass, so
        // getChildAt can reach them.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without card_rl are skipped; if no row has one, the method returns without
            // clicking.
            if (list.getChildAt(i).findViewById(R.id.card_rl) != null) {
                list.getChildAt(i).findViewById(R.id.card_rl).performClick();
                return;
            }
        }
    }

    /** Without a recent check the card waits for face verification, which the stand-in does not pass. */
    @Test
    public void cardNeedsFaceVerification() throws Exception {
        // jiazaizhong is GONE once setup completes.
        assertEquals(View.GONE, activity.findViewById(R.id.jiazaizhong).getVisibility());
        tapFirstCard();
        await(() -> "您已取消扫脸".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed check leaves CHECK_TIME unset, so it reads as its 0 default.
        assertEquals(0L, SpUtils.getDefaultInstance().getLong("CHECK_TIME", 0L));
    }

    /** A check under ten minutes old opens the card at once; an older one asks again. */
    @Test
    public void recentCheckOpensCardDirectly() throws Exception {
        // One minute ago is inside the ten-minute window, so the tap opens the detail without
        // verification.
        SpUtils.getDefaultInstance().put("CHECK_TIME", System.currentTimeMillis() - 60_000L);
        tapFirstCard();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The CARD_DETAIL bundle carries type "1" and the saved user's id card number.
        assertEquals("1", opened.getBundleExtra("CARD_DETAIL").getString("type"));
        assertEquals("610102199001011234", opened.getBundleExtra("CARD_DETAIL").getString("idcard"));

        // Eleven minutes ago is outside the window, so the same tap goes back to face verification
        // and again opens nothing.
        SpUtils.getDefaultInstance().put("CHECK_TIME", System.currentTimeMillis() - 11 * 60_000L);
        tapFirstCard();
        await(() -> "您已取消扫脸".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
