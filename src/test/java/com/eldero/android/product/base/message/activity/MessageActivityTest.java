/*
 * Checks the message screen against a stub serving three items, two of them marked as pushed. The
 * screen is expected to list only those two and show a load-more footer. On a second visit with
 * the stub stopped it must list the same two again, so they come from local storage.
 */
package com.eldero.android.product.base.message.activity;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // Items 101 and 103 carry "push":"1" and 102 does not. The expected count of 2 therefore
        // matches the pushed items only, even though they belong to different resources, 11 and
        // 12.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"comments\":[],\"infos\":["
                + "{\"titleid\":\"101\",\"resourceid\":\"11\",\"titletext\":\"停水通知\",\"push\":\"1\",\"time\":\"1600000000002\"},"
                + "{\"titleid\":\"102\",\"resourceid\":\"11\",\"titletext\":\"普通消息\",\"time\":\"1600000000001\"},"
                + "{\"titleid\":\"103\",\"resourceid\":\"12\",\"titletext\":\"停电通知\",\"push\":\"1\",\"time\":\"1600000000000\"}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Counts data rows whether or not the adapter wraps header or footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    @Test
    public void pushedMessagesAreListedAndKeptForTheNextVisit() throws Exception {
        MessageActivity first = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = first.findViewById(R.id.infolist);
        long end = System.currentTimeMillis() + 5000;
        // Rows arrive asynchronously, so this polls for up to five seconds and runs main-looper
        // tasks between checks.
        while (rows(list) < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, rows(list));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The last ListView position is the footer view, expected to read "上拉加载更多".
        assertEquals("上拉加载更多", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());

        // With the stub stopped there is no network source, so the second screen's two rows can
        // only come from what the first visit stored.
        server.stop();
        MessageActivity second = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows((ListView) second.findViewById(R.id.infolist)));
        // Starts a stub with empty data so that stop() in @After has a server to stop.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{}"));
    }
}
