/*
 * Issues asynchronous GET requests through xUtils: one fetches a photo set's JSON, parsed into
 * PhotoEntity, and one downloads a URL to a given file path. Each request gets a fresh callback
 * adapter.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import com.eldero.android.product.api.UrlBuilder;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoRepository {
    public void fetchPhotoData(String infoId, String picid, PhotoDataListener callback) {
        // The URL builder takes the two ids in reverse order
        String requestUrl = UrlBuilder.getInstance().buildPicUrl(picid, infoId);
        RequestParams requestParams = new RequestParams(requestUrl);
        x.http().get(requestParams, new PhotoDataCallback(this, callback));
    }

    public void downloadFile(String url, String path, PhotoDownloadListener callback) {
        RequestParams requestParams = new RequestParams(url);
        // Setting a save path makes xUtils write the body to this file and hand the File to
        // PhotoFileCallback.
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new PhotoFileCallback(this, callback));
    }
}
