/*
 * Tests the district services list, the department services list it opens, and the life services
 * list, each built as its own activity from a hand-made intent. A local backend is seeded with
 * three resources in category 50. Two have a spec holding a label and an H5 address joined by
 * {!!!}, and one has an empty spec. Rows are tapped through tapRow, and the intents each activity
 * started are read back from its shadow. The tests check the URL handed on, or, for the empty
 * spec, the toast and the absence of any start.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** District services → department services → H5, and the life services list. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    /**
     * The resources are listed with orderid 1, 2 and 3, and the taps by row index expect that
     * order.
     */
    private static final String SEED = "{\"catesflag\":\"1\",\"resources\":["
            + "{\"resourceid\":\"51\",\"resourcename\":\"区婚姻登记\",\"spec\":\"婚姻{!!!}http://gov-portal.example/h5/hy.html\",\"orderid\":1,\"cate\":\"50\"},"
            + "{\"resourceid\":\"52\",\"resourcename\":\"区公安\",\"spec\":\"公安{!!!}http://gov-portal.example/h5/ga.html\",\"orderid\":2,\"cate\":\"50\"},"
            + "{\"resourceid\":\"53\",\"resourcename\":\"区税务\",\"spec\":\"\",\"orderid\":3,\"cate\":\"50\"}],"
            + "\"apps\":[]}";
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(SEED));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls done for up to 8 seconds, idling the main looper so network callbacks run, and fails
     * with "timed out" if it never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Has the shadow ListView create its rows, then counts only children that contain an rl_item,
     * so header and footer views are skipped. The post-increment compares the count before adding
     * one, so for row 1 the second such child is clicked. It throws if there are fewer rows.
     */
    private static void tapRow(ListView list, int row) {
        shadowOf(list).populateItems();
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rl_item) != null && seen++ == row) {
                list.getChildAt(i).findViewById(R.id.rl_item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /**
     * Counts data rows only: the adapter count minus headers and footers, or 0 before an adapter
     * is set. For example, 3 resources plus one footer give a count of 4 and 3 rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void districtToDepartmentServicesToPage() throws Exception {
        ColumnEntity.ResourceEntity district = new ColumnEntity.ResourceEntity();
        district.setResourceId("50");
        district.setResourceName("新城区");
        ArrayList<ColumnEntity.ResourceEntity> list = new ArrayList<>();
        list.add(district);
        // The district's resource id is the category id 50, which the department screen receives
        // as Resourceid to load the category-50 resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisAllActiviy.class);
        intent.putParcelableArrayListExtra("DISLIST", list);
        intent.putExtra("Title", "区县服务");
        Activity dis = Robolectric.buildActivity(DisAllActiviy.class, intent).setup().get();
        tapRow(dis.findViewById(R.id.infolist), 0);

        Intent fwIntent = shadowOf(dis).getNextStartedActivity();
        assertEquals("50", fwIntent.getStringExtra("Resourceid"));
        Activity fw = Robolectric.buildActivity(FwAllActiviy.class, fwIntent).setup().get();
        ListView services = fw.findViewById(R.id.infolist);
        await(() -> rows(services) == 3);

        tapRow(services, 0);
        // The first service's address comes back with areacode=610100000000 added, while the
        // second's is passed on exactly as the spec gives it.
        assertEquals("http://gov-portal.example/h5/hy.html?areacode=610100000000",
                shadowOf(fw).getNextStartedActivity().getStringExtra("URL"));
        tapRow(services, 1);
        assertEquals("http://gov-portal.example/h5/ga.html", shadowOf(fw).getNextStartedActivity().getStringExtra("URL"));
        tapRow(services, 2);
        // The third resource has an empty spec, so a toast is shown and no activity is started.
        assertEquals("暂无地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fw).getNextStartedActivity());
    }

    @Test
    public void lifeServicesFromTheCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeFwAllActiviy.class);
        // The life services screen takes the category id directly as CATE_ID and lists the same
        // three resources. Its second row opens that address unchanged.
        intent.putExtra("CATE_ID", "50");
        Activity life = Robolectric.buildActivity(LifeFwAllActiviy.class, intent).setup().get();
        ListView services = life.findViewById(R.id.infolist);
        await(() -> rows(services) == 3);
        tapRow(services, 1);
        assertEquals("http://gov-portal.example/h5/ga.html", shadowOf(life).getNextStartedActivity().getStringExtra("URL"));
    }
}
