/*
 * Glide listener that, once an image is ready, sizes its ImageView to half the screen width less
 * 30dp, with a height that keeps the drawable's aspect ratio. Both callbacks return false, so
 * Glide still sets the drawable or the error image itself.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;

class StaggeredImageListener implements RequestListener<Drawable> {
    final StaggeredAdapter adapter;
    final ImageView imageView;

    StaggeredImageListener(StaggeredAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // For example a 1080px screen where 30dp is 90px gives (1080 - 90) / 2 = 495.
        int width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 2;
        // Multiplying before dividing keeps integer precision; for example an 800x600 drawable at
        // width 495 gives 600 * 495 / 800 = 371.
        int height = resource.getIntrinsicHeight() * width / resource.getIntrinsicWidth();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layout);
        return false;
    }
}
