package com.eldero.android.product.base.photobrowse.mvp;

/**
 * Listener for share-image downloads started by PhotoBrowsePresenter.shareImage; it holds the
 * presenter, and both handlers are empty.
 */
class ShareFileForwarder implements PhotoDownloadListener {
    final PhotoBrowsePresenter presenter;
    ShareFileForwarder(PhotoBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadSuccess(String filePath) {

    }

    @Override
    public void onDownloadFailed() {

    }
}
