/*
 * Keeps the photo viewer's position, counter and captions in step with the ViewPager. Only page
 * selection is handled; both scroll callbacks are empty.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final OfflinePhoto photo;

    PhotoPageChangeListener(OfflinePhoto photo) {
        this.photo = photo;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int cutPosition) {
        // The counter is 1-based over picUrls: selecting index 2 of 5 photos reads "3/5".
        photo.curPosition = cutPosition;

        photo.pictureCountText.setText((cutPosition + 1) + "/"
                + photo.picUrls.size());
        // Captions change only when picItems is non-empty; otherwise the old title and text stay.
        // picItems is indexed with the same position as picUrls.
        if (photo.picItems != null && photo.picItems.size() > 0) {

            photo.pictureTitleText.setText(photo.picItems.get(cutPosition)
                    .getTitleText());

            photo.pictureTextView.setText(photo.picItems.get(cutPosition)
                    .getTitleSubText());
        }

    }


}
