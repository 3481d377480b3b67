/*
 * Tests the comment screen for info 101 against a server seeded with one comment. Posting adds a
 * row, a praise raises the count and still shows as a disabled praise button after a reload, and
 * blank text is refused and never stored. Each test waits for the first list load before acting. A
 * reload rebuilds the activity from the same intent so that the list is fetched again.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private Server server;
    private CommentActivity activity;

    @Before
    public void start() throws Exception {
        // One comment, id 5, with goodnum 2, so the praise count starts at 2.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"infos\":[{\"titleid\":\"101\",\"resourceid\":\"11\",\"titletext\":\"停水通知\"}],"
                + "\"comments\":[{\"commentid\":\"5\",\"titleid\":\"101\",\"context\":\"已收到\",\"name\":\"网友\",\"infotime\":\"1600000000000\",\"goodnum\":\"2\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("TITLE_ID", "101").putExtra("RESOURCE_ID", "11").putExtra("CTYPE", "1");
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Counts comments only, leaving out header and footer views.
     */
    private int rows() {
        ListView list = activity.findViewById(R.id.comment_list);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * writeOnClick(null) opens the writing dialog; the text goes into its edit field, and its
     * submit button sends it.
     */
    private void submit(String text) {
        activity.writeOnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void commentIsPostedAndListed() throws Exception {
        await(() -> rows() == 1);
        submit("水什么时候来？");
        // The list grows to two rows once the post is accepted.
        await(() -> rows() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPraisedCommentShowsAsPraisedWhenTheListLoadsAgain() throws Exception {
        await(() -> rows() == 1);
        activity.findViewById(R.id.comment_item_parise).performClick();
        // The praise raises the count from 2 to 3.
        await(() -> "3".contentEquals(((TextView) activity.findViewById(R.id.comment_item_parisenum)).getText()));
        activity = Robolectric.buildActivity(CommentActivity.class, activity.getIntent()).setup().get();
        // On a fresh activity the praised comment's button is disabled, which shows the praise
        // outlived the first screen.
        await(() -> rows() == 1 && !activity.findViewById(R.id.comment_item_parise).isEnabled());
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        await(() -> rows() == 1);
        submit("   ");
        // Sleeps 300 ms and then drains the main looper, so work scheduled after the click has run
        // before the toast is read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("评论内容不能全为空格", ShadowToast.getTextOfLatestToast());
        activity = Robolectric.buildActivity(CommentActivity.class, activity.getIntent()).setup().get();
        await(() -> rows() == 1);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The same wait after a reload confirms that the blank comment did not become a second
        // row.
        assertEquals(1, rows());
    }
}
