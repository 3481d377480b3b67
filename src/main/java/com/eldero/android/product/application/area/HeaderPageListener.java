/*
 * Drives the banner header while it scrolls: it records the position as bannerIndex, shows that
 * banner's title, and highlights the matching dot.
 */
package com.eldero.android.product.application.area;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.R;

class HeaderPageListener implements ViewPager.OnPageChangeListener {

    final MainFragment fragment;
    HeaderPageListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.bannerIndex = position;
        // The position can be larger than the banner count, so it is reduced by modulo. For
        // example, 4 banners at position 9 show banner 1's title. bannerList must not be empty,
        // because a zero size throws ArithmeticException.
        fragment.bannerTextView.setText(fragment.bannerList.get(fragment.bannerIndex % fragment.bannerList.size()).getInfotitle());
        for (int i = 0; i < fragment.bannerDotViews.length; i++) {
            // The dots fill from the front, so the first null slot ends the loop.
            if (fragment.bannerDotViews[i] == null) break;
            if (i == fragment.bannerIndex % fragment.bannerList.size()) {
                fragment.bannerDotViews[i].setBackgroundResource(R.drawable.main_top_dian_true);
            } else {
                fragment.bannerDotViews[i].setBackgroundResource(R.drawable.main_top_dian_false);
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
