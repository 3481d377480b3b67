package com.eldero.android.product.base.info.service;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.product.base.offline.common.model.ResourceRequester;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;

import java.util.ArrayList;

/**
 * Offline package bookkeeping for the "my offline" screen.
 */
public class OfflineService {

    private final OfflineMyList activity;
    private final OfflineResourceDao dao;

    public OfflineService(OfflineMyList activity) {
        this.activity = activity;
        // The DAO uses the activity as its context.
        this.dao = new OfflineResourceDao(activity);
    }

    /** Stores the new zip times of an update run; the packages are current again. */
    public void saveCateList(ArrayList<CateEntity> list) {
        // Flags are reset before storing, so the saved rows show no pending update.
        for (CateEntity entity : list) {
            entity.setIsupdate("0");
        }
        // Both updates take the same list: first the new zip times, then the cleared update flags.
        dao.updateSelectZipTime(list);
        dao.updateSelectIsUpdate(list);
    }

    /** A package counts as downloaded once its zip finished and was recorded. */
    public boolean isDownloaded(String cateId) {
        // Answered by the DAO alone; no request is made.
        return dao.existsDownload(cateId);
    }

    /** Refreshes the list of all offline categories from offlinelist.do. */
    public void requestOfflineList() {
        // Failures only leave the stored list as it was.
        new ResourceRequester(activity, new Handler(Looper.getMainLooper())).requestCategories();
    }
}
