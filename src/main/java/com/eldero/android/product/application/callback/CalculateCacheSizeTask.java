/*
 * Measures the image disk cache off the main thread and hands the formatted size to its callback
 * when done.
 */
package com.eldero.android.product.application.callback;

import android.os.AsyncTask;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.FileUtils;

import java.io.File;

class CalculateCacheSizeTask extends AsyncTask<Integer, Integer, String> {
    private final CacheManager cacheManager;
    private final CacheTaskCallback callback;

    CalculateCacheSizeTask(CacheManager cacheManager, CacheTaskCallback callback) {
        this.cacheManager = cacheManager;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Integer... integers) {
        File parentFirst = AppContextHolder.getAppContext().getCacheDir();
        if (parentFirst == null) {
            return "";
        }
        // The folder is image_manager_disk_cache under the app's internal cache dir. A size of -1
        // from FileUtils counts as failure and gives an empty string, as a missing cache dir does.
        long size = FileUtils.getDirSize(parentFirst + "/image_manager_disk_cache");
        return size != -1 ? CacheManager.formatSize(size) : "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the callback can update views directly.
        callback.onSizeCalculated(result);
    }
}
