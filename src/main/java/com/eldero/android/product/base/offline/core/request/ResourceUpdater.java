package com.eldero.android.product.base.offline.core.request;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.base.offline.common.model.ListLoader;

/**
 * Checks the downloaded offline packages for newer zips (offlineupdate.do).
 */
public class ResourceUpdater extends ListLoader {

    public ResourceUpdater(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * @param ids   package ids, comma separated
     * @param times their zip times, in the same order
     */
    public void checkUpdate(String ids, String times) {
        // ids and times must list the same packages in the same order. Request code 101 reaches
        // ListCallback with the answer.
        requestUrl(UrlBuilder.getInstance().buildOfflineUpdateUrl(ids, times), 101);
    }
}
