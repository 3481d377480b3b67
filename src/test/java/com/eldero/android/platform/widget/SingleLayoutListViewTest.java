/*
 * Exercises SingleLayoutListView's pull-to-refresh header and load-more footer by feeding a
 * 30-item list synthetic touch events, measure and layout passes, and scroll-state changes. setUp
 * enables both features, and the refreshes and loads fields count how often each listener fires;
 * each test checks them after driving the view. The pull helper sends a full down-move-up gesture
 * over a given vertical distance. layOut forces a 480 by 800 layout so that child heights and
 * visible positions are real.
 */
package com.eldero.android.platform.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SingleLayoutListViewTest {
    private SingleLayoutListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        list = new SingleLayoutListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(30, "item"))));
        list.setCanRefresh(true);
        list.setCanLoadMore(true);
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoadListener(() -> loads++);
    }

    /**
     * Each event uses the current uptime as both down time and event time, with x fixed at 10 and
     * no meta state.
     */
    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    private void pull(float distance) {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, distance);
        touch(MotionEvent.ACTION_UP, distance);
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilComplete() {
        // A 10-pixel pull is too short to pass the header, so no refresh fires.
        pull(10);
        assertEquals(0, refreshes);
        pull(1000);
        // A second long pull while a refresh is still running must not call the listener again;
        // only onRefreshComplete re-arms it, which gives the count of 2 after the next pull.
        pull(1000);
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        pull(1000);
        assertEquals(2, refreshes);
    }

    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void headerIsHiddenAtRestAndShownWhileRefreshing() {
        layOut();
        // Child 0 is the refresh header: at rest it lays out with zero height, and after goRefresh
        // it takes space.
        assertEquals(0, list.getChildAt(0).getHeight());
        list.goRefresh();
        layOut();
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void aUserScrollToTheEndLoadsNextPageOnceAndFooterRetriesAfterFailure() {
        list.setAutoLoadMore(true);
        layOut();
        // With only the first rows in view, an idle scroll state loads nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads);
        // Selecting the last position and laying out again brings the end of the list into view.
        list.setSelection(list.getCount() - 1);
        layOut();
        assertEquals(0, loads); // a layout pass with the end in view loads nothing
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two idle states in a row still load only once, because a load in progress blocks
        // another.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        list.setLoadFailed(true);
        // After a failed load, reaching idle does not retry; only a click on the footer view,
        // taken here as the last adapter position, calls the load listener again.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertEquals(2, loads);

        list.onLoadMoreComplete();
        list.setCanLoadMore(false);
        // With load-more turned off after completion, reaching the end does nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
