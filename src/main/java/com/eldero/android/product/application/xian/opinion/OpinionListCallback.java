/*
 * Adapts an xUtils HTTP callback for the list request. The body is parsed into items and passed to
 * onListLoaded, a request error becomes onFailed with a fixed message, and cancellation and
 * completion do nothing.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class OpinionListCallback implements Callback.CommonCallback<String> {
    final OpinionRequest opinionApi;
    final OpinionCallback callback;

    OpinionListCallback(OpinionRequest opinionApi, OpinionCallback callback) {
        this.opinionApi = opinionApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        List<OpinionItem> opinions = new OpinionParser().parseList(result);
        // On a JSONException or an unsuccessful reply, parseList yields an empty list. That case
        // lands here, so the listener still gets one call, with a fresh empty list. The two size
        // tests exclude each other, so exactly one call is made.
        if (opinions.size() == 0) {
            List<OpinionItem> nodata = new ArrayList<>();
            callback.onListLoaded(nodata);
        }
        if (opinions.size() > 0) {
            callback.onListLoaded(opinions);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onFailed("获取列表失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
