/*
 * Turns photo-data results into view updates for the presenter, pairing the entity with a flat
 * list of its picture URLs, and shows failure messages as a no-data toast.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import java.util.ArrayList;

class PhotoDataForwarder implements PhotoDataListener {
    final PhotoBrowsePresenter presenter;
    PhotoDataForwarder(PhotoBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataLoaded(PhotoEntity photoEntity) {
        ArrayList<String> urls = new ArrayList<>();
        // URLs keep the order of getPics, so three pictures give a three-item list.
        for (PhotoEntity.PicEntity entity : photoEntity.getPics()) {
            urls.add(entity.getPicUrl());
        }
        presenter.view.showPhoto(photoEntity, urls);
    }

    @Override
    public void onLoadFailed(String message) {
        presenter.view.toastNoData(message);
    }
}
