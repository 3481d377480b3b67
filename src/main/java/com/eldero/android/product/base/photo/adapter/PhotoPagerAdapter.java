/*
 * Pages through image URLs in a ViewPager, building one zoomable PhotoView per visible position.
 * Each page view is also the key object the pager tracks. The optional tap listener is attached as
 * pages are created, and views are removed from the container when the pager destroys them.
 */
package com.eldero.android.product.base.photo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.eldero.android.platform.utils.GlideUtils.ImageLoadBuilder;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    public PhotoPagerAdapter() {
        super();
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list change getCount.
     * Those edits need another notifyDataSetChanged.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity with the view
        // is the whole test.
        return view.equals(object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A fresh PhotoView is built on every call; nothing is recycled between positions.
        PhotoView photoView = new PhotoView(container.getContext());
        ImageLoadBuilder imageLoadBuilder = new ImageLoadBuilder();
        imageLoadBuilder.setImageView(photoView);
        imageLoadBuilder.setUrl(imageUrls.get(position));
        imageLoadBuilder.load2();
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        // The listener is only attached at creation, so pages built before setPhotoTapListener is
        // called do not get it.
        if (photoTapListener != null) {
            photoView.setOnPhotoTapListener(photoTapListener);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view returned by instantiateItem, so the cast always matches.
        container.removeView((View) object);
    }

}
