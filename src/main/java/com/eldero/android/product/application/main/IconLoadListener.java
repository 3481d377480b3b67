/*
 * A Glide listener that passes each loaded tab icon to HomeFragment.tintIcon, together with the
 * ImageView the listener was built for.
 */
package com.eldero.android.product.application.main;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class IconLoadListener implements RequestListener<Drawable> {

    final HomeFragment fragment;
    final ImageView imageView;

    IconLoadListener(HomeFragment homeFragment, ImageView imageView) {
        fragment = homeFragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.tintIcon(resource, imageView);
        // Returning true marks the result as handled, so Glide does not set the untinted drawable
        // itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }
}
