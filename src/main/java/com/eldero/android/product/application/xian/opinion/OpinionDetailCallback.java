/*
 * Adapts an xUtils HTTP callback for the detail request. The response body is parsed by a new
 * OpinionParser and the item is handed to the wrapped OpinionCallback. Any request error becomes
 * onFailed with a fixed message, and cancellation and completion are ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import org.xutils.common.Callback;

class OpinionDetailCallback implements Callback.CommonCallback<String> {
    final OpinionRequest opinionApi;
    final OpinionCallback callback;

    OpinionDetailCallback(OpinionRequest opinionApi,OpinionCallback callback){
        this.opinionApi=opinionApi;
        this.callback=callback;
    }
    @Override
    public void onSuccess(String result) {
        OpinionItem item = new OpinionParser().parseDetail(result);
        callback.onItemLoaded(item);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onFailed("获取详情失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
