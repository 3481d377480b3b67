/*
 * Declares what the photo browser's presenter offers its view: loading photo data and comment
 * counts, saving and sharing images, and adding, removing and checking favorites.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import com.eldero.android.platform.base.Presenter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public interface PhotoBrowseContract extends Presenter<PhotoBrowseView> {

    void loadPhotoData(String infoid, String infotitle);

    void collectInfo(InfoListEntity.InfoEntity infoEntity);

    void updateCollectState(String infoId);

    void shareImage(String shareInfoId, String imageUrl);

    void savePhoto(String img);

    void loadPraiseInfo(String infoId, String columnId, int i);

    void cancelCollect(String infoId);
}
