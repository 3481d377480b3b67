/*
 * Loads the service tab fragment against a local HTTP backend and checks the sections it builds
 * from the response. Before each test a Server starts on the port in the http.proxyPort property,
 * defaulting to 18080, with Backend.load's data, and it stops after the test. The await helper
 * polls a condition for up to eight seconds, idling the main looper between 20 ms sleeps so that
 * network callbacks posted to the UI thread can run. It fails with "timed out" if the condition
 * never holds.
 */
package com.eldero.android.product.application.banner;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceListFragmentTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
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

    /** The service tab's sections by resourcetype: a banner (2), a column with its service count (1), app grids (3). */
    @Test
    public void sectionsByResourceType() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "3" is the argument given to newInstance; the sections then come from the backend's
        // response.
        ServiceListFragment fragment = ServiceListFragment.newInstance("3");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup sections = fragment.getView().findViewById(R.id.add_grad_view);
        // Four children: the banner at index 0, the column header at 1, and two app grids at 2 and
        // 3. The count text must also read 5 services.
        await(() -> sections.getChildCount() == 4 && fragment.countTv != null && "5项服务".contentEquals(fragment.countTv.getText()));
        assertEquals(View.VISIBLE, sections.findViewById(R.id.infolist_banner_rl).getVisibility());
        assertEquals("便民服务", ((TextView) sections.getChildAt(1).findViewById(R.id.class_title)).getText().toString());
        // The two grids' item counts must add up to 5, the same number countTv shows.
        assertEquals(5, ((RecyclerView) sections.getChildAt(2).findViewById(R.id.apply_grid_view)).getAdapter().getItemCount()
                + ((RecyclerView) sections.getChildAt(3).findViewById(R.id.apply_grid_view)).getAdapter().getItemCount());
    }
}
