/*
 * Drives the info-list presenter against a local HTTP stub that serves fifteen items of resource
 * 711. The attached view stores each list it receives in a field, and the tests poll those fields.
 * The first test loads page one and expects the same ten items back from the cache on refresh. It
 * then asks for page two, using the last item's top id, order id and time as the cursor. The
 * second test expects no cached list for a resource that was never loaded.
 */
package com.eldero.android.product.base.infolist.mvp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoListPagingTest {
    private Server server;
    private List<InfoListEntity.InfoEntity> refreshed, more, local;
    private InfoListPresenterImpl presenter;

    @Before
    public void start() throws Exception {
        StringBuilder infos = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            // Item i gets id 700+i, order id i and time 1600000000000+i, all with top id 0. Item
            // 15 is therefore the newest, and titles run from 消息1 to 消息15.
            infos.append(i > 1 ? "," : "").append("{\"titleid\":\"").append(700 + i).append("\",\"resourceid\":\"711\",\"titletext\":\"消息")
                    .append(i).append("\",\"orderid\":\"").append(i).append("\",\"topid\":\"0\",\"time\":\"").append(1600000000000L + i).append("\"}");
        }
        // The stub listens on the port given by the http.proxyPort system property, or on 18080
        // when that is unset.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"comments\":[],\"infos\":[" + infos + "]}"));
        presenter = new InfoListPresenterImpl();
        presenter.attach(new InfoListView() {
            public void setPresenter() { }
            public void showMoreInfoList(List<InfoListEntity.InfoEntity> l) { more = l; }
            public void showRefreshList(List<InfoListEntity.InfoEntity> l) { refreshed = l; }
            public void showRefreshError() { }
            public void showMoreError() { }
            public void showBannerList(List<InfoListEntity.InfoEntity> l) { }
            public void showLocalList(List<InfoListEntity.InfoEntity> l) { local = l; }
            public void showTopMessage(String num) { }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the condition for up to about eight seconds, running pending main-looper tasks every
     * 20 ms so that results posted to the main thread reach the view. It fails with "timed out" if
     * the condition never holds.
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
    public void firstPageIsCachedAndNextPageFollowsTheLastItem() throws Exception {
        // The first-page answer comes back through showRefreshList, so the wait is on refreshed
        // and not on more.
        presenter.loadMoreList("711", 10, false);
        await(() -> refreshed != null);
        assertEquals(10, refreshed.size());
        // Newest first: the ten items run from 消息15 down to 消息6.
        assertEquals("消息15", refreshed.get(0).getInfotitle());

        presenter.refreshList("711", 10, false);
        // The assertion follows the call with no wait, so the cached list is expected to be
        // delivered synchronously.
        assertEquals(10, local.size());

        InfoListEntity.InfoEntity last = refreshed.get(9);
        // Page 2 after 消息6 holds the five older items, 消息5 down to 消息1, as the next assertions
        // expect.
        presenter.requestInfoList("711", String.valueOf(last.getTopId()), String.valueOf(last.getOrderId()), last.getTime(), 2, 10);
        await(() -> more != null);
        assertEquals(5, more.size());
        assertEquals("消息5", more.get(0).getInfotitle());
    }

    @Test
    public void nothingCachedShowsNoLocalList() {
        // Resource 712 was never loaded, so the local-list callback must not fire and local stays
        // null.
        presenter.refreshList("712", 10, false);
        assertNull(local);
    }
}
