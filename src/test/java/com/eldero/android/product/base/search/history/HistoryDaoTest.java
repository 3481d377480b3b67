/*
 * Exercises HistoryDao, which answers loadHistory with a message whose what is 333 and
 * clearHistory with 444, on the Handler it is given. The handler keeps copies of every message,
 * and await picks the first one with the wanted code, so the list is cleared before each repeated
 * load. A hot word saved through HotSearchModel checks that clearing the history leaves hot words
 * alone.
 */
package com.eldero.android.product.base.search.history;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.application.home.banner.HotSearchModel;
import com.eldero.android.product.base.search.entity.HotsearchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    private final List<Message> got = new ArrayList<>();
    /**
     * Looper recycles a Message once handleMessage returns, so a copy is kept for later reads of
     * what and obj.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    /**
     * Returns the first stored message with that code, running the main looper every 10 ms for up
     * to 5 seconds, and fails otherwise.
     */
    private Message await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Message m : got) if (m.what == what) return m;
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + what);
    }

    private static HotsearchEntity word(String name) {
        HotsearchEntity e = new HotsearchEntity();
        e.setName(name);
        e.setHotname(name);
        return e;
    }

    /** History lists the five newest keywords, newest first; clearing it leaves the hot words. */
    @Test
    public void historyKeepsTheFiveNewestAndClearSparesHotWords() throws Exception {
        HistoryDao dao = new HistoryDao(Robolectric.setupActivity(Activity.class), handler);
        HotsearchEntity hot = word("公积金");
        hot.setMack("c");
        new HotSearchModel().saveHotSearch(new ArrayList<>(Collections.singletonList(hot)), "c");
        dao.clearHistory();
        // Seven words are saved a few ms apart, so each one is newer than the last. Only the five
        // newest, 词7 down to 词3, come back.
        for (int i = 1; i <= 7; i++) {
            dao.saveHistory(word("词" + i));
            Thread.sleep(2);
        }
        dao.loadHistory();
        List<HotsearchEntity> shown = (List<HotsearchEntity>) await(333).obj;
        List<String> names = new ArrayList<>();
        for (HotsearchEntity e : shown) names.add(e.getName());
        assertEquals(java.util.Arrays.asList("词7", "词6", "词5", "词4", "词3"), names);

        // Searching a kept word again moves it to the top.
        got.clear();
        Thread.sleep(2);
        // Saving 词4 again moves it to the front without a second entry, and the list stays at
        // five.
        dao.saveHistory(word("词4"));
        dao.loadHistory();
        names.clear();
        for (HotsearchEntity e : (List<HotsearchEntity>) await(333).obj) names.add(e.getName());
        assertEquals(java.util.Arrays.asList("词4", "词7", "词6", "词5", "词3"), names);

        got.clear();
        dao.clearHistory();
        // Waiting for 444 makes sure the load runs after the clear has finished.
        await(444);
        dao.loadHistory();
        assertTrue(((List<?>) await(333).obj).isEmpty());
        assertEquals("公积金", new HotSearchModel().getHotWords("c").get(0).getName());
    }
}
