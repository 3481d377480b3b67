/*
 * Receives the response of a column request made through SearchRequester and parses it into a
 * ColumnEntity. The entity's resources go to the requester's handler under message code 1234. On
 * failure a UrlConstants.cacheLimit message is sent instead, so the handler hears back either way.
 */
package com.eldero.android.product.base.search.history;

import android.os.Message;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnParser;

import org.xutils.common.Callback;

class ColumnCallback implements Callback.CommonCallback<String> {
    final SearchRequester requester;

    ColumnCallback(SearchRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(String result) {
        ColumnEntity entity = new ColumnParser().parseColumn(result, "", false);
        Message message = new Message();
        message.what = 1234;
        message.obj = entity.getResources();
        this.requester.handler.sendMessage(message);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast appears only when isOnCallback is false, but the failure message below is sent
        // in both cases.
        if (!isOnCallback) {
            ToastUtils.showToast(R.string.bad_net);
        }

        Message message = new Message();
        message.what = UrlConstants.cacheLimit;
        this.requester.handler.sendMessage(message);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

}
