package com.eldero.android.product.application.banner;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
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
    private static final String SEED = "{\"catesflag\":\"1\",\"resources\":["
            + "{\"resourceid\":\"601\",\"resourcename\":\"社保医疗\",\"resourcetype\":\"3\",\"orderid\":1,\"cate\":\"60\"}],"
            + "\"apps\":["
            + "{\"resourceid\":\"6011\",\"appname\":\"社保查询\",\"url\":\"http://gov-portal.example/h5/sb.html\",\"colId\":\"601\",\"orderid\":1},"
            + "{\"resourceid\":\"6012\",\"appname\":\"医保查询\",\"url\":\"http://gov-portal.example/h5/yb.html\",\"colId\":\"601\",\"orderid\":2},"
            + "{\"resourceid\":\"6013\",\"appname\":\"公积金提取\",\"url\":\"http://gov-portal.example/h5/gjj.html\",\"colId\":\"601\",\"orderid\":3}]}";
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(SEED));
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

    /** An app column of the service hall becomes a grid of its apps with the service count. */
    @Test
    public void appColumnBecomesAGrid() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceListFragment fragment = ServiceListFragment.newInstance("60");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup sections = fragment.getView().findViewById(R.id.add_grad_view);
        await(() -> sections.findViewById(R.id.apply_grid_view) != null
                && ((RecyclerView) sections.findViewById(R.id.apply_grid_view)).getAdapter().getItemCount() == 3);
        assertEquals("3项服务", ((TextView) sections.findViewById(R.id.count_tv)).getText().toString());
    }
}
