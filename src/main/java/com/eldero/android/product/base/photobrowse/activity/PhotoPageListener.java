/*
 * Page-change listener that refreshes PhotoBrowseActivity's counter and caption when a new page is
 * selected; the two scroll callbacks do nothing.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class PhotoPageListener implements ViewPager.OnPageChangeListener {
	final PhotoBrowseActivity activity;
	final ArrayList imgList;
	PhotoPageListener(PhotoBrowseActivity activity, ArrayList imgList) {
		this.activity = activity;
		this.imgList = imgList;
	}

	@Override
	public void onPageSelected(int position) {
		// The count uses the captured imgList; for example, position 0 of four URLs shows "1/4".
		// Captions change only when the activity has pictures, so in URL-list mode only the count
		// updates.
		activity.pictureCount.setText(position + 1 + "/" + imgList.size());
		if (activity.pics != null && activity.pics.size() > 0) {
			activity.pictureTitle.setText((activity.pics.get(position)).getPicSource());
			activity.pictureText.setText((activity.pics.get(position)).getPicDesc());
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
