/*
 * Runs the legal-person department search inside WrapFragmentActivity against the Device helper's
 * backend and checks both outcomes of tapping a department. WrapFragmentActivity.intent starts the
 * screen from a plain caller activity. The test takes that started intent back and builds the
 * screen from it, so the screen gets exactly the extras that call sets. Device.startServer runs
 * inside the test and Device.stopServer after it.
 */
package com.eldero.android.product.application.feature.search.dept;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeptSearchFragmentTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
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

    /** The legal-person dept search lists the area's departments; one with matters opens its events page, one without says so. */
    @Test
    public void deptWithMattersOpensItsEventsPage() throws Exception {
        Device.startServer();
        Activity caller = Robolectric.setupActivity(Activity.class);
        WrapFragmentActivity.intent(caller, "2", "1", 1);
        WrapFragmentActivity screen = Robolectric.buildActivity(WrapFragmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        GridView grid = screen.findViewById(R.id.search_grid_view);
        // The area's departments fill the grid with three entries: the first has no matters and
        // the third has some.
        await(() -> grid.getChildCount() == 3);

        grid.getChildAt(0).findViewById(R.id.rl_item).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        // A department without matters shows a two-line toast instead of opening a page.
        assertEquals("此部门暂无数据哦\n请选择其他部门", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(2).findViewById(R.id.rl_item).performClick();
        // peek leaves the intent queued, so the following get reads the same one.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The events page URL carries the department name, its code, user type 2, the login and
        // role flags and the area code as unencoded query parameters.
        assertEquals("http://gov-portal.example/jmportal_xcx/xianSecondPhase/html/getevents.html?name=市市场监管局&type=dept&code=D003&usertype=2&isLogin=0&role=0&areacode=610100000000",
                page.getStringExtra("URL"));
    }
}
