package com.eldero.android.platform.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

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
        pull(10);
        assertEquals(0, refreshes);
        pull(1000);
        pull(1000);
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        pull(1000);
        assertEquals(2, refreshes);
    }

    @Test
    public void reachingTheEndLoadsNextPageOnceAndFooterRetriesAfterFailure() {
        list.setAutoLoadMore(true);
        list.onScroll(list, 0, 10, list.getCount());
        assertEquals(0, loads);
        list.onScroll(list, 25, 10, list.getCount());
        list.onScroll(list, 25, 10, list.getCount());
        assertEquals(1, loads);

        list.setLoadFailed(true);
        list.onScroll(list, 25, 10, list.getCount());
        assertEquals(1, loads);
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertEquals(2, loads);

        list.onLoadMoreComplete();
        list.setCanLoadMore(false);
        list.onScroll(list, 25, 10, list.getCount());
        assertEquals(2, loads);
    }
}
