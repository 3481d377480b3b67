/*
 * Drives SubscribePresenterImpl against a local Server seeded with one subscription class and two
 * resources, 41 and 42. The attached view records each callback as a text in events and keeps the
 * last list given to showMyList. Tests wait on events, then read myList after refreshList.
 */
package com.eldero.android.product.base.subscribe.mvp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    /**
     * Flag 5, and one class, 1, holding resources 41 and 42 in that order.
     */
    private static final String SEED = "{\"subscribe\":{\"flag\":\"5\",\"classes\":[{\"classid\":\"1\",\"classname\":\"新闻\",\"orderid\":\"1\"}],"
            + "\"resource\":[{\"resourceid\":\"41\",\"resourcename\":\"政务公开\",\"classid\":\"1\",\"orderid\":\"1\",\"issearch\":\"0\"},"
            + "{\"resourceid\":\"42\",\"resourcename\":\"便民服务\",\"classid\":\"1\",\"orderid\":\"2\",\"issearch\":\"0\"}]}}";
    private Server server;
    /**
     * Written by the view callbacks: "resources" with a count, "updated", "reset", "error" with
     * its text, and "errorView".
     */
    private final List<String> events = new ArrayList<>();
    private List<SubscribeResourceResponse.SubscribeResourceItem> myList;
    private SubscribePresenterImpl presenter;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(SEED));
        presenter = new SubscribePresenterImpl();
        presenter.attach(new SubscribeView() {
            public void setPresenter() { }
            public void showErrorView() { events.add("errorView"); }
            public void showResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) { events.add("resources " + items.size()); }
            public void resetItem(int row, int column) { events.add("reset"); }
            public void refreshItem(int row, int column) { events.add("updated"); }
            public void showErrorMessage(String errorText) { events.add("error " + errorText); }
            public void showMyList(List<SubscribeResourceResponse.SubscribeResourceItem> items) { myList = items; }
            public void showClassList(List<SubscribeClassResponse.SubscribeClassItem> items) { }
        });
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

    @Test
    public void subscribedResourcesListedAndRemoved() throws Exception {
        presenter.loadResources("");
        await(() -> events.contains("resources 2"));
        // Type 1 subscribes user u1 to 42. Row 0 and column 0 are the grid position the view is
        // told to refresh.
        presenter.updateSubscription("42", "u1", 1, 0);
        await(() -> events.contains("updated"));
        // myList is read right after, so refreshList is expected to call showMyList before it
        // returns.
        presenter.refreshList();
        assertEquals(1, myList.size());
        assertEquals("便民服务", myList.get(0).getResourcename());

        // Type 2 unsubscribes. The wait is for any third event after the load and the first
        // update.
        presenter.updateSubscription("42", "u1", 2, 0);
        await(() -> events.size() == 3);
        presenter.refreshList();
        assertEquals(0, myList.size());
    }

    @Test
    public void unknownResourceIsRefusedAndKeptOut() throws Exception {
        // 99 is not in the seed, so the server refuses it with the 栏目不存在 message. The view must
        // get that message and a reset of the item, and the list stays empty.
        presenter.updateSubscription("99", "u1", 1, 0);
        await(() -> events.contains("reset"));
        assertTrue(events.contains("error 栏目不存在"));
        presenter.refreshList();
        assertEquals(0, myList.size());
    }
}
