/*
 * Drives the photo browser screen by handing each request to one of three repositories created in
 * the constructor. Photo data and file downloads go through the photo repository, favorites
 * through the favorite store, and comment counts through the praise repository. Asynchronous
 * results come back through small forwarder objects that hold this presenter and call its
 * inherited view field. Favorite checks answer the view at once, inside the same call.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import android.os.Environment;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.favorite.FavoriteDao;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.praise.PraiseRepository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoBrowsePresenter extends BasePresenter<PhotoBrowseView> implements PhotoBrowseContract {
    private FavoriteDao collectRepository;
    private PhotoRepository photoRepository;
    private PraiseRepository praiseRepository;

    public PhotoBrowsePresenter() {
        photoRepository = new PhotoRepository();
        collectRepository = new FavoriteDao();
        praiseRepository = new PraiseRepository();
    }

    @Override
    public void savePhoto(String img) {
        // The file is named after the current time to the second, so two saves within one second
        // target the same path.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String pictureName = Environment.getExternalStorageDirectory().getPath()
                + "/Pictures/" + AppContextHolder.getAppContext().getPackageName() + "/"
                + formater.format(new Date()) + ".jpg";
        photoRepository.downloadFile(img, pictureName, new SavePhotoForwarder(this));
    }

    @Override
    public void collectInfo(InfoListEntity.InfoEntity infoEntity) {
        collectRepository.addFavorite(infoEntity);
    }

    @Override
    public void updateCollectState(String infoId) {
        // The lookup runs synchronously, and its result goes straight to the view.
        boolean isFavorite = collectRepository.isFavorite(infoId);
        view.showCollectBtn(isFavorite);
    }

    @Override
    public void loadPhotoData(String infoId, String picid) {
        // Through PhotoDataForwarder, the view receives either the photo plus its list of picture
        // URLs, or a no-data toast on failure.
        photoRepository.fetchPhotoData(infoId, picid, new PhotoDataForwarder(this));
    }

    @Override
    public void shareImage(String shareInfoId, String imageUrl) {
        String savePath = StorageUtils.getExternalCacheDirPath(Environment.DIRECTORY_PICTURES) + "/share/";
        // The cached file is keyed only by shareInfoId, so every share of the same id reuses one
        // file: id 42 maps to the share folder's 42.png.
        String filePath = savePath + shareInfoId + ".png";
        File imageFile = FileUtils.getFileByPath(filePath);
        // Only download when the share image is not cached yet
        if (!FileUtils.isFileExists(imageFile)) {
            photoRepository.downloadFile(imageUrl, filePath, new ShareFileForwarder(this));
        }
    }

    @Override
    public void loadPraiseInfo(String id, String columnid, int type) {
        // The view receives the count only when it is non-empty and not "0", as filtered by
        // CommentCountForwarder.
        praiseRepository.fetchPraiseInfo(id, columnid, type, new CommentCountForwarder(this));
    }

    @Override
    public void cancelCollect(String articleId) {
        collectRepository.removeFavorite(articleId);
    }
}
