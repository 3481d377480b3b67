/*
 * Receives the xUtils response for one info detail request. The body is parsed with
 * InfoListJsonParser.parseInfo and the entity goes to onInfoLoaded. Any error becomes a fixed
 * server-failure message for onError, and cancellation and completion do nothing.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import org.xutils.common.Callback;

class InfoDetailRequestCallback implements Callback.CommonCallback<String> {

    final InfoListModel model;
    final InfoListCallback callback;

    InfoDetailRequestCallback(InfoListModel model, InfoListCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常，请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        InfoListJsonParser parser = new InfoListJsonParser();
        InfoEntity entity = parser.parseInfo(result);

        callback.onInfoLoaded(entity);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
