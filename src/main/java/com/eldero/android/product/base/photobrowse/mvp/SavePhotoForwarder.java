package com.eldero.android.product.base.photobrowse.mvp;

/**
 * Download callback for a photo saved to the gallery folder; tells the view where it went or that it failed.
 */
class SavePhotoForwarder implements PhotoDownloadListener {
    final PhotoBrowsePresenter presenter;
    SavePhotoForwarder(PhotoBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        presenter.view.toastDownMessage("图片已保存至" + filePath);
    }

    @Override
    public void onDownloadFailed() {
        presenter.view.toastDownMessage("图片保存失败");
    }
}
