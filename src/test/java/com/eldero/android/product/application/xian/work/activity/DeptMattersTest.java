/*
 * Drives the path from a list of departments to one department's matters under Robolectric,
 * against a local Server. A one-department list opens in DeptThemeMoreActivity, and a click on
 * that department starts BanshiMoreActivity with the department's code. The test waits for the
 * matters list there to fill from the backend. It then stops the server and pulls the list down,
 * to check that a failed refresh clears the list's refreshing flag. A new Server is started before
 * each test and stopped after it.
 */
package com.eldero.android.product.application.xian.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All departments → the matters of one, in the kept area. */
@RunWith(RobolectricTestRunner.class)
public class DeptMattersTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // Listens on the port named by the http.proxyPort system property, or 18080 when that
        // property is unset, with the data Backend.load() reads.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls done for up to 8 seconds. Each round runs the tasks queued on Robolectric's main
     * looper and sleeps 20 ms, so background work can post its results. done is checked once more
     * at the end, so a condition met right at the deadline still passes.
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
    public void departmentListOpensItsMatters() throws Exception {
        AreaEntity dept = new AreaEntity();
        dept.setCode("D001");
        dept.setName("市公安局");
        ArrayList<AreaEntity> depts = new ArrayList<>();
        depts.add(dept);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeptThemeMoreActivity.class);
        intent.putExtra("DEPTTYPE", "1");
        intent.putExtra("TYPE", "1");
        intent.putParcelableArrayListExtra("LIST", depts);
        Activity all = Robolectric.buildActivity(DeptThemeMoreActivity.class, intent).setup().get();
        RecyclerView grid = all.findViewById(R.id.info_rv);
        // RecyclerView makes no view holders before it is laid out. Without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dept_ll).performClick();

        // Robolectric records the started intent instead of opening the screen. The department's
        // code must come across as the CODE extra.
        Intent moreIntent = shadowOf(all).getNextStartedActivity();
        assertEquals("D001", moreIntent.getStringExtra("CODE"));
        Activity more = Robolectric.buildActivity(BanshiMoreActivity.class, moreIntent).setup().get();
        ListView matters = more.findViewById(R.id.infolist);
        // A ListView's adapter count includes its header and footer views, so they are subtracted
        // to count only the two matter rows.
        await(() -> matters.getAdapter() != null
                && matters.getAdapter().getCount() - matters.getHeaderViewsCount() - matters.getFooterViewsCount() == 2);

        // A pull to refresh that fails ends the refreshing state, so the list can be pulled again.
        server.stop();
        long now = SystemClock.uptimeMillis();
        // A press at y 0, a drag to y 400 and a release, all stamped with the same time, make a
        // 400 px pull.
        matters.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        matters.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        matters.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        // refreshing is private, so it is read by reflection. It must be true right after the
        // release, then back to false once the request to the stopped server fails.
        Field refreshing = SingleLayoutListView.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        assertTrue(refreshing.getBoolean(matters));
        await(() -> {
            try {
                return !refreshing.getBoolean(matters);
            } catch (IllegalAccessException e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflection failure is
                // rethrown unchecked.
                throw new AssertionError(e);
            }
        });
    }
}
