/*
 * Request callback for the area query. A successful response body is parsed into AreaEntity
 * objects and handed to the BanshiCallback, and any request error reports a fixed server-failure
 * message instead.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import java.util.List;

import org.xutils.common.Callback;

class AreaCallback implements Callback.CommonCallback<String> {
    final BanshiModel model;
    final BanshiCallback callback;

    AreaCallback(BanshiModel model, BanshiCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常，请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        //解析数据
        BanshiJsonParser parser = new BanshiJsonParser();
        // The parsed list is passed on unchanged, so whatever parseAreaList returns for empty or
        // malformed input reaches onAreaList as it is.
        List<AreaEntity> entityList = parser.parseAreaList(result);
        callback.onAreaList(entityList);
    }

    /**
     * Cancellation and completion are ignored, so onError is the only failure the callback
     * reports.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
