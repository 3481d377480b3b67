/*
 * Resizes an activity's content view while the soft keyboard covers part of the window. attach
 * registers an ActivityLayoutListener on the content view. On each layout pass, adjustLayout
 * compares the visible window height with the last one seen, shrinking the view while over a
 * quarter is hidden and restoring full height otherwise.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.norlario.android.utilslibrary.BarUtils;

//解决输入法问题

public class SoftKeyboardHelper {
    private FrameLayout.LayoutParams contentParams;
    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height runs the adjustment.
     */
    private int lastVisibleHeight;

    /**
     * The registered listener holds the helper, so the new instance stays reachable without being
     * stored.
     */
    public static void attach(Activity activity) {
        new SoftKeyboardHelper(activity);
    }

    private SoftKeyboardHelper(Activity activity) {
        this.contentView = ((FrameLayout)activity.findViewById(16908290)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this));
        this.contentParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    final void adjustLayout() {
        int visibleHeight = this.getVisibleHeight();
        if (visibleHeight != this.lastVisibleHeight) {
            int rootHeight = this.contentView.getRootView().getHeight();
            int hiddenHeight = rootHeight - visibleHeight;
            //被遮挡部分超过四分之一时视为软键盘弹出
            if (hiddenHeight > rootHeight / 4) {
                // Visible height plus the status bar height; for example 2000 root and 1200 visible
                // gives 1200 + the status bar.
                this.contentParams.height = rootHeight - hiddenHeight + BarUtils.getStatusBarHeight();
            } else {
                // -1 is MATCH_PARENT; for example root 2000 and visible 1800 hide 200, under 500,
                // so full height comes back.
                this.contentParams.height = -1;
            }

            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }

    }
}
