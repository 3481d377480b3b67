/*
 * Clears cached data in the background. It deletes the directory returned by
 * StorageUtils.getExternalCacheDir, then clears the image disk cache through GlideUtils, and
 * reports completion to its callback on the main thread.
 */
package com.eldero.android.product.application.callback;

import android.os.AsyncTask;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.eldero.android.platform.utils.GlideUtils;

class ClearCacheTask extends AsyncTask<Integer, Integer, Boolean> {
    private final CacheManager cacheManager;
    private final CacheTaskCallback callback;

    ClearCacheTask(CacheManager cacheManager, CacheTaskCallback callback) {
        this.cacheManager = cacheManager;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        FileUtils.deleteDir(StorageUtils.getExternalCacheDir(""));
        GlideUtils.clearDiskCache2(AppContextHolder.getAppContext());
        // The result is always true, so onCleared is called after every run whatever the two
        // delete steps did.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        callback.onCleared();
    }
}
