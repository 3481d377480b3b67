/*
 * Receives the keyword search response from SearchRequester.postKeyword. For the list type,
 * InfoListParser parses it and the entities go to the requester's handler as
 * SearchRequester.TYPE_LIST. The type passed at construction decides the branch, and onSuccess
 * sends a message whatever the type. Request errors toast a network notice unless isOnCallback is
 * set, and always send UrlConstants.cacheLimit.
 */
package com.eldero.android.product.base.search.history;

import android.os.Message;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;

import java.util.ArrayList;

import org.xutils.common.Callback;

class KeywordSearchCallback implements Callback.CommonCallback<String> {
    final SearchRequester requester;
    final int type;

    KeywordSearchCallback(SearchRequester requester, int type) {
        this.requester = requester;
        this.type = type;
    }

    @Override
    public void onSuccess(String result) {
        // The requester's activity is passed as the parser's context.
        InfoListParser parser = new InfoListParser(this.requester.activity);
        Message message = new Message();
        if(this.type == SearchRequester.TYPE_LIST) {
            ArrayList infolist = new ArrayList();
            infolist = parser.parseInfoList(result);
            message.what = SearchRequester.TYPE_LIST;
            message.obj = infolist;
        }

        this.requester.handler.sendMessage(message);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if(!isOnCallback) {
            ToastUtils.showToast(R.string.bad_net);
        }

        Message message = new Message();
        message.what = UrlConstants.cacheLimit;
        this.requester.handler.sendMessage(message);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
