/*
 * Wraps an activity in a SwipeBackLayout over a transparent window. The theme's window background
 * moves onto the content view, so the page stays opaque while the activity beneath can show
 * through during a swipe.
 */
package com.eldero.android.platform.thirdgit.swipebacklayout;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Puts an activity's content into a SwipeBackLayout: call onActivityCreate() from onCreate and
 * onPostCreate() from onPostCreate.
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // onActivityCreate must have run first, or swipeBackLayout is still null here.
        swipeBackLayout.attachToActivity(activity);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        View content = activity.findViewById(android.R.id.content);
        if (content != null && background != null) {
            content.setBackgroundDrawable(background);
        }
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate has run.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
