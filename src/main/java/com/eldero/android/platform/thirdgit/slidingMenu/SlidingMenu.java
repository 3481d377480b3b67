/*
 * Stacks two full-size frames, a menu frame under a content frame, and opens the menu by moving
 * the content frame sideways rather than moving the menu. setContent and setMenu fill the frames,
 * and showMenu, showContent and toggle switch between the two states. The menuShowing flag they
 * set is also read by the content frame's touch handling, which turns the visible strip of content
 * into a close button. Offsets come from dimension resources in pixels. showMenu reads the current
 * width, so it only gives the intended position after layout.
 */
package com.eldero.android.platform.thirdgit.slidingMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Sliding menu: a menu (behind) under the content (above). showMenu() slides the content aside so
 * the menu shows, leaving behindOffset pixels of the content visible; showContent() slides it back.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Values for setMode; showMenu only checks for RIGHT, so LEFT and LEFT_RIGHT both move the
     * content to the right.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    /**
     * Pixels of content left showing when the menu opens on the left; secondaryOffset does the
     * same for RIGHT mode.
     */
    private int behindOffset;
    private int secondaryOffset;
    private float behindScrollScale;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context) {
            // While the menu shows, the strip of content left visible takes the touches, and a tap on it closes the menu.
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Intercepting keeps touches away from the content's own children for as long as
                // the menu is open.
                return menuShowing;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (menuShowing && ev.getAction() == MotionEvent.ACTION_UP)
                    showContent();
                // Returning true while open consumes the whole gesture, ACTION_DOWN included, so
                // the later ACTION_UP reaches this handler.
                return menuShowing || super.onTouchEvent(ev);
            }
        };
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so the content frame is drawn over the menu and gets touches first.
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        // the menu is as wide as the screen less the strip of content left showing
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
    }

    public void setSecondaryMenuOffsetRes(int resId) {
        secondaryOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindScrollScale(float scale) {
        this.behindScrollScale = scale;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        // Example: width 1080 and behindOffset 200 give 880, so in LEFT mode the content moves
        // right to x=880 and a 200-pixel strip stays on screen; RIGHT mode uses secondaryOffset
        // instead and moves the content to -880.
        int width = getWidth() - (mode == RIGHT ? secondaryOffset : behindOffset);
        above.setTranslationX(mode == RIGHT ? -width : width);
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
    }

    public void toggle() {
        if (menuShowing)
            showContent();
        else
            showMenu();
    }
}
