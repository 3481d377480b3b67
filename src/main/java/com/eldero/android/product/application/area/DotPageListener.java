/*
 * Keeps the card pager's dot row in step with scrolling: it records the scrolled position as
 * cardIndex and highlights the one dot that matches it.
 */
package com.eldero.android.product.application.area;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.R;

class DotPageListener implements ViewPager.OnPageChangeListener {

    final MainFragment fragment;
    DotPageListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // cardIndex can exceed the card count, so the dot is picked by modulo. For example, 3
        // cards at position 7 highlight dot 1.
        fragment.cardIndex = position;
        for (int i = 0; i < fragment.cardDotViews.length; i++) {
            // Dots are filled from the front, so the first empty slot marks the end of the used
            // dots.
            if (fragment.cardDotViews[i] == null) break;
            // cardList must not be empty, because a modulo by zero throws ArithmeticException.
            if (i == fragment.cardIndex % fragment.cardList.size()) {
                fragment.cardDotViews[i].setBackgroundResource(R.drawable.card_dian_bg_true);
            } else {
                fragment.cardDotViews[i].setBackgroundResource(R.drawable.card_dian_bg_false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
