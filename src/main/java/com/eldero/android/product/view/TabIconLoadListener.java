/*
 * Glide request listener that, once an icon loads, passes the drawable to TabAdapter.applyTint,
 * which builds the tinted image for the given ImageView.
 */
package com.eldero.android.product.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class TabIconLoadListener implements RequestListener<Drawable> {
    final TabMoreDialog.TabAdapter listener;
    final ImageView imageView;

    TabIconLoadListener(TabMoreDialog.TabAdapter listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        listener.applyTint(resource, imageView);
        // Returning true tells Glide the resource is handled, so Glide does not set it on the
        // target; applyTint sets it instead.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide run its normal failure handling.
        return false;
    }
}
