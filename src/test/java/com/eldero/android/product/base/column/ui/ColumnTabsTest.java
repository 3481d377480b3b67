/*
 * Checks the column tabs screen against a local Server seeded with six columns: three under
 * channel ch and three under cm, each set ordered by orderid. One test opens the ch channel in
 * WrapFragmentActivity and checks the tabs, the visible hint as pages turn, a tab move and the
 * manage panel. The other drives ColumnPresenter2 directly, to check that a hidden tab and a new
 * tab order survive a reload.
 */
package com.eldero.android.product.base.column.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter2;
import com.eldero.android.product.base.column.mvp.ColumnView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnTabsTest {
    /**
     * Columns 11 to 13 belong to channel ch and carry resource and common types; 14 to 16 belong
     * to cm. Within each set, orderid 1 to 3 fixes the order, and infos is empty, so the lists
     * hold no articles.
     */
    private static final String SEED = "{\"catesflag\":\"7\",\"resources\":["
            + "{\"resourceid\":\"11\",\"resourcename\":\"要闻\",\"channel\":\"ch\",\"orderid\":\"1\",\"resourcetype\":\"2\",\"commontype\":\"1\"},"
            + "{\"resourceid\":\"12\",\"resourcename\":\"政务\",\"channel\":\"ch\",\"orderid\":\"2\",\"resourcetype\":\"2\",\"commontype\":\"1\"},"
            + "{\"resourceid\":\"13\",\"resourcename\":\"民生\",\"channel\":\"ch\",\"orderid\":\"3\",\"resourcetype\":\"2\",\"commontype\":\"1\"},"
            + "{\"resourceid\":\"14\",\"resourcename\":\"要闻\",\"channel\":\"cm\",\"orderid\":\"1\"},"
            + "{\"resourceid\":\"15\",\"resourcename\":\"政务\",\"channel\":\"cm\",\"orderid\":\"2\"},"
            + "{\"resourceid\":\"16\",\"resourcename\":\"民生\",\"channel\":\"cm\",\"orderid\":\"3\"}],"
            + "\"infos\":[]}";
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
     * Same polling as the other tests: up to 8 seconds, running main-looper tasks every 20 ms,
     * with one last check of done at the end.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void channelColumnsBecomeOneTabEach() throws Exception {
        WrapFragmentActivity.intent(RuntimeEnvironment.getApplication(), "ch", "专题", 1, "push");
        // The intent is started from the Application context, so it is recorded on the
        // application's shadow rather than on an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.column_tl);
        // The three ch columns arrive from the server, so the tab count is polled; their order
        // follows orderid.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("要闻", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("民生", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        // a tab moved in the manage panel takes its own page along; the panel covers the pages
        ColumnTabsFragment host = (ColumnTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.wrap_fl);
        // turning the page hands the visible hint from the first list to the second and back
        host.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(host.pagerAdapter.getItem(1).getUserVisibleHint() && !host.pagerAdapter.getItem(0).getUserVisibleHint());
        host.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertTrue(host.pagerAdapter.getItem(0).getUserVisibleHint() && !host.pagerAdapter.getItem(1).getUserVisibleHint());
        // Moving tab 0 to index 2 turns 要闻, 政务, 民生 into 政务, 民生, 要闻. The old second tab then leads,
        // and the page now at position 0 must sit at the left edge.
        new TabChangeHandler(host).onTabMoved(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("政务", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(0, host.pagerAdapter.getItem(0).getView().getLeft());
        // column_drop_tb opens the manage panel as the first child of column_add_fl. The panel
        // must have a background and the ViewPager's height.
        activity.findViewById(R.id.column_drop_tb).performClick();
        ShadowLooper.idleMainLooper();
        View panel = ((ViewGroup) activity.findViewById(R.id.column_add_fl)).getChildAt(0);
        assertTrue(panel.getBackground() != null && panel.getHeight() == host.viewPager.getHeight());
    }

    /** A tab taken out in the manage panel is kept hidden, and the shown tabs keep the saved order. */
    @Test
    public void hiddenAndReorderedTabsAreKept() throws Exception {
        // shown collects each showColumnList call and hidden collects each showResources call, in
        // the order they arrive.
        List<List<ColumnEntity.ResourceEntity>> shown = new ArrayList<>();
        List<List<ColumnEntity.ResourceEntity>> hidden = new ArrayList<>();
        ColumnPresenter2 presenter = new ColumnPresenter2();
        presenter.attach(new ColumnView() {
            public void setPresenter() { }
            public void showResources(List<ColumnEntity.ResourceEntity> list) { hidden.add(list); }
            public void showColumnList(List<ColumnEntity.ResourceEntity> list) { shown.add(list); }
        });
        // The first load of cm lists 要闻, 政务, 民生, in orderid order.
        presenter.loadChannelList("cm", "1");
        await(() -> shown.size() == 1);
        List<ColumnEntity.ResourceEntity> tabs = new ArrayList<>(shown.get(0));
        // 政务 is taken out and marked hidden with isShow 0. The remaining two are then swapped to
        // 民生, 要闻 before saving.
        ColumnEntity.ResourceEntity removed = tabs.remove(1);
        removed.setIsShow("0");
        presenter.openResource(removed, "cm");
        tabs.add(0, tabs.remove(1));
        presenter.saveResources(tabs, "cm");
        // Leaves 300 ms for the save before the lists are read back.
        Thread.sleep(300);
        // No await follows, so these two loads are expected to report before they return. Mode 1
        // reports through showColumnList with the saved order and two tabs; mode 0 reports through
        // showResources with the hidden 政务.
        presenter.loadColumnList("cm", "1");
        presenter.loadColumnList("cm", "0");
        assertEquals("民生", shown.get(1).get(0).getResourceName());
        assertEquals(2, shown.get(1).size());
        assertEquals("政务", hidden.get(0).get(0).getResourceName());
    }
}
