/*
 * Moves the activity's whole window content inside this frame and lets a ViewDragHelper drag it to
 * the right, starting only from the left edge. On release, the callback either settles the content
 * back to 0 or slides it off to the full width. The shared finishing flag tells computeScroll,
 * which drives the settle frame by frame, whether to finish the activity once the movement stops.
 * attachToActivity must run before any drag or scrollToFinishActivity call, because both rely on
 * activity and content.
 */
package com.eldero.android.platform.thirdgit.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: dragging it from the left edge past a third of the width (or
 * flinging it right) slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // The helper reports release speeds below 400 dp per second as zero velocity, so a slow
        // drag only finishes by crossing the distance threshold.
        dragHelper.setMinVelocity(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400,
                getResources().getDisplayMetrics()));
    }

    /** Moves the decor view's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        // Until this runs, content is null and scrollToFinishActivity finishes without sliding.
        content = decorChild;
        addView(decorChild);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        if (content == null) {
            activity.finish();
            return;
        }
        finishing = true;
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture)
            return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (finishing && activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture a drag that starts on a clickable child.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example: a width of 1080 gives a threshold of 324 px. A release at left 400
            // finishes; a release at 200 settles back unless the finger was moving right.
            finishing = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD;
            dragHelper.settleCapturedViewAt(finishing ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
