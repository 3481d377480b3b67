/*
 * Keeps an InfoListBannerFragment's banner caption and indicator dots in step with its pager. On
 * each scroll callback it stores the page position in the fragment. It then shows that banner's
 * title and highlights the dot at position modulo the banner count.
 */
package com.eldero.android.product.base.infolist.view;

import android.support.v4.view.ViewPager;

import com.eldero.android.product.R;

class BannerPageListener implements ViewPager.OnPageChangeListener{
	final InfoListBannerFragment owner;

	BannerPageListener(InfoListBannerFragment outter) {
		this.owner=outter;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		owner.currentPosition=position;
		owner.bannerTitle.setText(owner.banners.get(owner.currentPosition % owner.banners.size()).getInfotitle());
		for (int i = 0; i < owner.dots.length; i++) {
			// A null slot means updateDots stopped early, so the dots after it are left as they
			// were.
			if (owner.dots[i] == null) {
				return;
			}
			if (i == (owner.currentPosition % owner.banners.size())) {
				owner.dots[i].setBackgroundResource(R.drawable.infolist_banner_select);
			} else {
				owner.dots[i].setBackgroundResource(R.drawable.infolist_banner_normal);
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
