/*
 * Photo tap handler that shows or hides PhotoBrowseActivity's top toolbar and bottom bar together,
 * playing an enter or exit animation on each; the outside-tap callback does nothing.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.eldero.android.product.R;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final PhotoBrowseActivity activity;

	PhotoTapListener(PhotoBrowseActivity activity) {
		this.activity = activity;
	}

	public void onOutsidePhotoTap() {

	}

	// 点击图片时切换顶部栏和底部栏的显示
	@Override
	public void onPhotoTap(View view, float v, float v1) {
		// Only the bottom bar's visibility decides the branch, and the toolbar is always set to
		// the same state, so the two bars stay in step.
		if (activity.bottomLayout.getVisibility() == View.GONE) {
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.toolBar.setVisibility(View.VISIBLE);
			activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_enter));
			activity.toolBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_enter));
		} else {
			activity.bottomLayout.setVisibility(View.GONE);
			activity.toolBar.setVisibility(View.GONE);
			activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_exit));
			activity.toolBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_exit));
		}
	}
}
