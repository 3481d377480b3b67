/*
 * Keeps the banner's indicator dots in step with the ViewPager. On every scroll callback it stores
 * the page position in the fragment's currentPage and repaints each dot, giving the highlighted
 * drawable to exactly one dot and the plain drawable to the rest.
 */
package com.eldero.android.product.application.banner;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ServiceListFragment banner;
    final BannerPagerAdapter pagerAdapter;

    BannerPageChangeListener(ServiceListFragment serviceListFragment, BannerPagerAdapter bannerPagerAdapter) {
        banner = serviceListFragment;
        pagerAdapter = bannerPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This callback fires repeatedly while the user drags, with the index of the leftmost page
        // on screen, so currentPage changes before a page settles; with 3 dots, position 7 lights
        // dot 1.
        banner.currentPage = position;
        // 高亮当前页对应的指示点
        for (int i = 0; i < banner.dotViews.size(); i++) {
            // The modulo uses the number of dots, so any page position maps onto one of them.
            if (i == banner.currentPage % banner.dotViews.size()) {
                banner.dotViews.get(i).setBackgroundResource(R.drawable.banner_dian_bg_true);
            } else {
                banner.dotViews.get(i).setBackgroundResource(R.drawable.banner_dian_bg_false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
