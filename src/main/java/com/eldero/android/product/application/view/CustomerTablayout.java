/*
 * A FrameLayout whose only child is a TabLayout created in code. The colour fields are
 * package-visible so that TabColorListener, which gets this wrapper, can read them on each tab
 * change.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A TabLayout whose tabs carry custom views (tab_item_text, tab_item_indicator) that
 * TabColorListener colours for the selected tab.
 */
public class CustomerTablayout extends FrameLayout {

    final TabLayout tabLayout;
    int selectedTextColor = Color.parseColor("#1E88E5");
    int normalTextColor = Color.parseColor("#333333");
    int indicatorColor = Color.parseColor("#1E88E5");

    public CustomerTablayout(Context context) {
        this(context, null);
    }

    public CustomerTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        addView(tabLayout);
        // Registered in the constructor, so it sees every selection change from the start.
        tabLayout.addOnTabSelectedListener(new TabColorListener(this));
    }
}
