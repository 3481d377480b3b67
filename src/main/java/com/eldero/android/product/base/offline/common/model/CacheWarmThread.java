/*
 * Runs off the caller's thread and wipes the offline store by clearing the OfflineResourceDao
 * tables and then deleting the files at UrlConstants.officeSdcardPath.
 */
package com.eldero.android.product.base.offline.common.model;

import android.content.Context;

import com.norlario.android.utilslibrary.FileUtils;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

class CacheWarmThread extends Thread {

    final ResourceManager manager;
    final Context context;

    CacheWarmThread(ResourceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
        	new OfflineResourceDao(this.context).clearAllTables();
            FileUtils.deleteFile(UrlConstants.officeSdcardPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
