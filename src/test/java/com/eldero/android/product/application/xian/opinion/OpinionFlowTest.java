/*
 * Robolectric tests of the feedback form and the user's feedback and question lists, against a
 * local Server. In its seed data, one stored question's submit time is blanked. Before each test a
 * user is written into jmportal.db. The form must refuse empty text with a toast, and after a real
 * submission the form must finish. The Type "1" list must then show the new entry with today's
 * date, and its row must open a detail page carrying the text. The Type "3" list must still list
 * the question that has no time. await polls while it runs the main looper, because list data
 * comes back from network threads.
 */
package com.eldero.android.product.application.xian.opinion;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.activity.MyOpinionListActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpinionFlowTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // the user's stored question FK1001 has lost its submit time
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(Backend.seed().replace("\"20251120100000\"", "\"\"")));
        UserInfoEntity user = new UserInfoEntity();
        user.setLoginid("zhangsan");
        user.setName("张三");
        user.setPhone("13800000000");
        user.setUser_no("C1001");
        user.setXa_type("1");
        // Writes the user through a new DaoConfig for jmportal.db at version 6, not through the
        // app's own config object.
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(6)).saveOrUpdate(user);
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

    /** Feedback with empty text is refused; a sent one shows up in the user's feedback list. */
    @Test
    public void feedbackIsSentThenListed() throws Exception {
        MyOpinionActivity form = Robolectric.buildActivity(MyOpinionActivity.class).setup().get();
        // Submitting with no text shows the error toast at once, so no waiting is needed.
        form.findViewById(R.id.im_submit).performClick();
        assertEquals(form.getString(R.string.opinion_contont_error), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_opinion)).setText("希望增加夜间办理");
        form.findViewById(R.id.im_submit).performClick();
        // The form finishing is the signal that the feedback was sent.
        await(form::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOpinionListActivity.class);
        // "Type" picks which list is shown: "1" lists feedback here and "3" lists questions
        // further down.
        intent.putExtra("Type", "1");
        MyOpinionListActivity list = Robolectric.buildActivity(MyOpinionListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.infolist);
        // Waits for the adapter to be set and for the new feedback to appear in it.
        await(() -> listView.getAdapter() != null && indexOf(listView.getAdapter(), "希望增加夜间办理") >= 0);
        // its row shows the day it was sent and opens its detail with the text sent
        View row = listView.getAdapter().getView(indexOf(listView.getAdapter(), "希望增加夜间办理"), null, listView);
        // Formats today in the device's default time zone as yyyy-MM-dd, the form the row's time
        // view must show.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, ((TextView) row.findViewById(R.id.infolist_item_time)).getText().toString());
        row.findViewById(R.id.item_rl).performClick();
        // peekNextStartedActivity checks for the intent without taking it, so
        // getNextStartedActivity can still read it next.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("希望增加夜间办理", shadowOf(list).getNextStartedActivity().getBundleExtra("BUNDLE").getString("content"));

        // the user's question that lost its submit time is still listed
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), MyOpinionListActivity.class).putExtra("Type", "3");
        ListView askedList = Robolectric.buildActivity(MyOpinionListActivity.class, asked).setup().get().findViewById(R.id.infolist);
        await(() -> askedList.getAdapter() != null && indexOf(askedList.getAdapter(), "社保卡补办咨询") >= 0);
    }

    /**
     * Scans the adapter for the first OpinionItem whose content equals the text and returns its
     * position. Other item types are skipped, and it returns -1 when there is no match.
     */
    private static int indexOf(ListAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OpinionItem && text.equals(((OpinionItem) item).getContent())) return i;
        }
        return -1;
    }
}
