/*
 * Gives access to the offline resources. Category lists are read through a single
 * OfflineResourceDao on the calling thread. Work that is started in the background reports back
 * through Handler messages: a fetch posts message 123 to the constructor's handler, and the
 * background tasks post message 100 to the handler passed in.
 */
package com.eldero.android.product.base.offline.common.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;

import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

public class ResourceManager {


    /**
     * Package-private so ResourceFetchThread can read it directly.
     */
    Handler handler;
    Activity activity;
    private OfflineResourceDao dataStore;

    public ResourceManager(Activity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.dataStore = new OfflineResourceDao(this.activity);
    }

    public ArrayList<CateEntity> loadResources(String catType) {
        return this.dataStore.getDownloadById(catType);
    }

    public ArrayList<CateEntity> loadCachedResources() {
        return this.dataStore.getSelectList();
    }

    public void startFetch(String keyword, int page, int pageSize) {
    	new ResourceFetchThread(this, keyword, page, pageSize).start();
    }

    public void startBackgroundTasks(Timer timer, Context context, Handler handler) {

        // The first tick comes after 40 ms and then one every 40 ms; the caller owns the timer and
        // must cancel it to stop the messages.
        timer.schedule(new RefreshTask(this, handler), 40, 40);
        // The clearing thread starts at once and runs with no ordering against the timer ticks.
        new CacheWarmThread(this, context).start();
    }
}
