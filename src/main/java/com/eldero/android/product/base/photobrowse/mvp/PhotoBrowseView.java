package com.eldero.android.product.base.photobrowse.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.ArrayList;

/**
 * Screen updates used by the presenter and its forwarders: photos with URLs, toasts, favorite
 * button state, comment count.
 */
public interface PhotoBrowseView extends BaseView {

    void showPhoto(PhotoEntity photoEntity, ArrayList<String> urls);

    void toastNoData(String message);

    void toastDownMessage(String message);

    void showCollectBtn(boolean isCollected);
    void showCommentNum(String num);
}
