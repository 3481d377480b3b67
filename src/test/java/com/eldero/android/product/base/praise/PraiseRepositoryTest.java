/*
 * Runs PraiseRepository against a local HTTP server seeded from a JSON string, with a listener
 * that turns each callback into one line of text in a shared list. The test fetches the counts,
 * praises twice, fetches again and waits for each new line before the next call, then checks the
 * four lines in order. The server starts before each test on the port named by the http.proxyPort
 * property, 18080 when unset, and stops after it.
 */
package com.eldero.android.product.base.praise;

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
public class PraiseRepositoryTest {
    private Server server;
    private final List<String> events = new ArrayList<>();
    private final PraiseListener listener = new PraiseListener() {
        public void onInfoLoaded(PraiseInfo info) { events.add("count " + info.getGoodnum() + "/" + info.getIsgood() + " comments " + info.getCommentnum()); }
        public void onPraiseSuccess() { events.add("praised"); }
        public void onPraiseFailed(String message) { events.add("failed " + message); }
    };

    @Before
    public void start() throws Exception {
        // One info for title 101 in resource 11 with four praises, and one comment on that title,
        // so the first fetch reads count 4/0 comments 1.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"infos\":[{\"titleid\":\"101\",\"resourceid\":\"11\",\"goodnum\":\"4\"}],"
                + "\"comments\":[{\"commentid\":\"5\",\"titleid\":\"101\",\"context\":\"已收到\"}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls until n lines exist or five seconds pass, idling the main looper so callbacks posted
     * to it run; the final check fails on too few lines as well as too many.
     */
    private void await(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < n && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(n, events.size());
    }

    @Test
    public void praiseCountsOnceAndShowsInTheCounts() throws Exception {
        PraiseRepository praise = new PraiseRepository();
        praise.fetchPraiseInfo("101", "11", 1, listener);
        await(1);
        praise.submitPraise("101", "11", 1, listener);
        await(2);
        // The same title and resource again, which the server refuses with its message.
        praise.submitPraise("101", "11", 1, listener);
        await(3);
        praise.fetchPraiseInfo("101", "11", 1, listener);
        await(4);
        assertEquals("count 4/0 comments 1", events.get(0));
        assertEquals("praised", events.get(1));
        assertEquals("failed 您已经赞过了", events.get(2));
        assertEquals("count 5/1 comments 1", events.get(3));
    }
}
