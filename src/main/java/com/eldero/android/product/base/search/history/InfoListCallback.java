/*
 * Handles the paged list response requested by SearchRequester.getInfoList.
 * BanshiJsonParser.parseInfoList parses the body into groups; its second argument is the channel
 * code that the requester passes in as keyword. Every group's items are merged into one list,
 * which is sent as SearchRequester.TYPE_LIST. Errors take the same toast and
 * UrlConstants.cacheLimit message path as the other callbacks.
 */
package com.eldero.android.product.base.search.history;

import android.os.Message;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiJsonParser;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class InfoListCallback implements Callback.CommonCallback<String> {
    final SearchRequester requester;
    final String keyword;

    InfoListCallback(SearchRequester requester, String keyword) {
        this.requester = requester;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(String result) {
        BanshiJsonParser parser = new BanshiJsonParser();
        List<InfoListEntity> infoResults = parser.parseInfoList(result, keyword);
        List infoList = new ArrayList();

        Message message = new Message();
        // Groups are flattened in order, so groups of 3 and 4 items yield one list of 7.
        for (InfoListEntity e : infoResults) {
            infoList.addAll(e.getInfoList());
        }

        message.what = SearchRequester.TYPE_LIST;
        message.obj = infoList;

        this.requester.handler.sendMessage(message);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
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
