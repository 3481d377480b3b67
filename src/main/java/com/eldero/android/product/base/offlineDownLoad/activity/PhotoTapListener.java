/*
 * Toggles the photo viewer's top and bottom bars on each photo tap, using the bottom bar's
 * visibility as the only state. Hidden bars are shown with enter animations, and visible bars are
 * hidden with exit animations.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.eldero.android.product.R;

//隐藏图标
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final OfflinePhoto photo;

    PhotoTapListener(OfflinePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (photo.bottomLayout.getVisibility() == View.GONE) {
            photo.bottomLayout.setVisibility(View.VISIBLE);

            photo.topLayout.setVisibility(View.VISIBLE);
            photo.bottomLayout.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.bootom_view_enter));// 底部文字
            photo.topLayout.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.top_view_enter));

        } else {
            // The top bar always follows the bottom bar's state, so if the two ever differ, both
            // end up in the same state here.
            photo.bottomLayout.setVisibility(View.GONE);
            photo.topLayout.setVisibility(View.GONE);
            photo.bottomLayout.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.bootom_view_exit));
            photo.topLayout.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.top_view_exit));
        }
    }

    /**
     * Taps outside the photo are ignored.
     */
    public void onOutsidePhotoTap() {

    }
}
