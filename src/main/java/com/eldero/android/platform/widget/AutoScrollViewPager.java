/*
 * Moves the pager forward on a main-thread Handler. startAutoScroll posts scrollTask after
 * interval, and the task reposts itself while autoScroll stays true, moving one page per run
 * through scrollOnce. dispatchTouchEvent pauses and resumes this cycle around touches, and
 * detaching drops the pending task.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms while auto scroll runs. Slide border mode:
 * 0 stops at the last page, 1 cycles back to the first, 2 also stops (the parent handles the edge).
 * A touch pauses the scrolling until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll = false;
    /**
     * Set only when a touch paused scrolling, so lifting the finger restarts a pager the touch
     * stopped and never one the caller stopped.
     */
    private boolean stoppedByTouch = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll)
                handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from queuing more than one task.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1)
            return;
        // Example with 3 pages: from page 2, next is 3; CYCLE jumps to page 0 without animation,
        // the other modes stay put, and the task keeps reposting while autoScroll holds.
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE)
                setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            // Resuming posts afresh, so the next step comes a full interval after the finger
            // lifts.
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending task is removed; autoScroll keeps its value, so scrolling after
        // reattach needs another startAutoScroll.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
