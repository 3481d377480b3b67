package com.eldero.android.platform.thirdgit.swipebacklayout;

/**
 * What an activity with swipe-back offers.
 */
public interface SwipeBackActivityBase {
    /**
     * The layout that holds the activity's content while swipe-back is used.
     */
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
