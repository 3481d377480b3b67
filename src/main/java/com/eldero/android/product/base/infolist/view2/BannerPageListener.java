/*
 * Keeps the banner title and dot indicators of a BannerInfoListFragment in step with its pager,
 * writing straight into the fragment's package-visible fields as pages scroll.
 */
package com.eldero.android.product.base.infolist.view2;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerInfoListFragment owner;

    BannerPageListener(BannerInfoListFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Stores the scrolled position and maps it to a banner with modulo, so position 7 with 3
        // banners shows banner 1's title and selects dot 1. The loop stops at the first null dot
        // slot.
        owner.currentPosition = arg0;
        owner.bannerTitle.setText(owner.bannerList.get(owner.currentPosition%owner.bannerList.size()).getInfotitle());
        // dots are only built when there is more than one banner
        if (owner.dots == null) {
            return;
        }
        for (int i = 0; i < owner.dots.length; i++) {
            if (owner.dots[i] == null) {
                return;
            }
            if (i == owner.currentPosition%owner.bannerList.size()) {
                owner.dots[i].setBackgroundResource(R.drawable.infolist_banner_select);
            } else {
                owner.dots[i].setBackgroundResource(R.drawable.infolist_banner_normal);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
