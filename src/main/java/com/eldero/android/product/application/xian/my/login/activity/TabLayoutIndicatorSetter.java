/*
 * Posted as a Runnable so that it runs after the TabLayout has built its tab views. It sets equal
 * side margins on every tab view in the strip.
 */
package com.eldero.android.product.application.xian.my.login.activity;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the tab indicator: each tab view gets side margins once the tabs are laid out.
 */
class TabLayoutIndicatorSetter implements Runnable {

    private final TabLayout tabLayout;

    TabLayoutIndicatorSetter(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // The TabLayout's first child is taken as the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // 30 dp converted to pixels for this screen, for example 60 px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                tabLayout.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // The cast assumes the strip lays out its tabs with LinearLayout parameters.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tabView.setLayoutParams(params);
        }
        // Redraws the strip with the new margins.
        tabStrip.invalidate();
    }
}
