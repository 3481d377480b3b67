/*
 * Robolectric tests of MainFragment, hosted in a bare FragmentActivity and fed by a local Server
 * built from Backend. One test waits until the home tab has built its department and district
 * sections and the main grid. It then checks the counts, the area name and the banner, and clicks
 * a department tile to see which page it starts. The other stops the server and clears the active
 * network, then expects the retry panel in place of the spinner. await polls each condition while
 * it runs the main looper, so network callbacks can reach the views.
 */
package com.eldero.android.product.application.area;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // Integer.getInteger reads the http.proxyPort system property and falls back to 18080.
        // Each test gets a fresh server, and @After stops it.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Checks the condition for up to 8 seconds. Between checks it runs the main looper and sleeps
     * 20 ms, so results posted from other threads are handled; if the condition still fails, the
     * test fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The home tab builds its sections from the server column's specs, each filled with its apps. */
    @Test
    public void homeSectionsComeFromTheColumnSpecs() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = MainFragment.newInstance("1");
        // commitNow attaches the fragment at once, so getView is not null on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as visible to the user, as a pager would, before the test waits for
        // its content.
        fragment.setUserVisibleHint(true);
        LinearLayout main = fragment.getView().findViewById(R.id.ll_main);
        // Waits for two things: the department "more" text must exist and the main grid must hold
        // 6 apps. Only then are the sections read.
        await(() -> main.findViewById(R.id.dept_more_tv) != null
                && ((GridView) main.findViewById(R.id.main_grid_view)).getAdapter().getCount() == 6);
        // The counts in these labels come from the backend's column specs: 2 departments and 2
        // districts.
        assertEquals("已入驻2家部门单位", ((TextView) main.findViewById(R.id.dept_more_tv)).getText().toString());
        assertEquals("已入驻2家区县级单位", ((TextView) main.findViewById(R.id.dis_more_tv)).getText().toString());
        assertEquals("西安市", ((TextView) fragment.getView().findViewById(R.id.tv_area)).getText().toString());
        // the banner shows the first column under 今日西安; a department tile opens the page its spec names
        await(() -> fragment.bannerList != null && fragment.bannerList.size() == 2);
        GridView depts = main.findViewById(R.id.dept_grid_view);
        // getView with a null convertView builds a new row for the first department; its
        // lightapply view is clicked.
        depts.getAdapter().getView(0, null, depts).findViewById(R.id.lightapply).performClick();
        // getNextStartedActivity takes the intent that the click started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://gov-portal.example/jmportal/H5/app/1041.html", page.getStringExtra("URL"));
    }

    /** Offline, a failed column load stops the spinner and shows the retry panel. */
    @Test
    public void failedLoadOfflineShowsTheRetryPanel() throws Exception {
        // Stopping the server makes the column load fail. A null active network makes the device
        // look offline.
        server.stop();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = MainFragment.newInstance("1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // The spinner is checked only after the retry panel has appeared, so the load has already
        // failed by then.
        await(() -> fragment.getView().findViewById(R.id.rl_wuwangluo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.info_progressbar).getVisibility());
    }
}
