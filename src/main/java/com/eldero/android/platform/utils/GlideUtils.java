/*
 * Loads images from a URL into an ImageView with Glide through a fluent builder, and offers two
 * helpers that clear Glide's disk and memory caches. Callers set options on ImageLoadBuilder and
 * then call load. load skips the request when there is no view or no URL. Otherwise it builds
 * RequestOptions from the set fields and starts one Glide request, chosen by the cross-fade and
 * listener settings.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 使用glide加载图片的工具类
 */

public class GlideUtils {


    /**
     * Each setter returns the builder for chaining. Resource ids left unset stay 0, which means no
     * placeholder or error image.
     */
    public static class ImageLoadBuilder {
        private ImageView imageView;
        private int placeholderRes;
        private int errorRes;
        private String url;
        private RequestListener<Drawable> listener;
        private boolean crossFade = true;
        /**
         * Cross-fade length in milliseconds; no setter changes it, so every fade lasts 400 ms.
         */
        private int duration = 400;
        private boolean circle = false;


        public ImageLoadBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoadBuilder setPlaceholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public ImageLoadBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageLoadBuilder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public ImageLoadBuilder setError(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public ImageLoadBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageLoadBuilder setListener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }


        public void load() {
            load2();
        }

        public void load2() {
            // With a null or empty URL, or no target view, the method returns without starting a
            // request, and the view keeps whatever image it already shows.
            if (imageView == null || url == null || "".equals(url))
                return;

            RequestOptions options = new RequestOptions();
            if (placeholderRes != 0)
                options.placeholder(placeholderRes);
            if (errorRes != 0)
                options.error(errorRes);
            if (circle)
                options.circleCrop();
            // Only the decoded resource is written to the disk cache, not the original downloaded
            // data.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The four branches differ only in the transition and in whether the listener is
            // attached; dontTransition shows the image with no animation.
            if (crossFade) {
                if (listener != null)
                    Glide.with(imageView.getContext())
                        .load(url)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(duration))
                        .listener(listener)
                        .into(imageView);
                else
                    Glide.with(imageView.getContext())
                        .load(url)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(duration))
                        .into(imageView);
            } else {
                if (listener != null)
                    Glide.with(imageView.getContext())
                            .load(url)
                            .apply(options)
                            .transition(new DrawableTransitionOptions().dontTransition())
                            .listener(listener)
                            .into(imageView);
                else
                    Glide.with(imageView.getContext())
                            .load(url)
                            .apply(options)
                            .transition(new DrawableTransitionOptions().dontTransition())
                            .into(imageView);
            }
        }
    }


    public static void clearDiskCache2(Context context) {
        // Glide requires clearDiskCache to be called off the main thread, and this helper does not
        // switch threads itself.
        Glide.get(context).clearDiskCache();
    }

    public static void clearMemory2(Context context) {
        // clearMemory, by contrast, must run on the main thread.
        Glide.get(context).clearMemory();
    }
}
