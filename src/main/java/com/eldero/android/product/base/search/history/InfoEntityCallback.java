/*
 * Completes a detail request for one list item. The response is parsed by
 * BanshiJsonParser.parseGuideAnswer, and only the parsed info id is copied onto the item passed in
 * at construction. That same item is sent to the requester's handler as a one-element list under
 * SearchRequester.TYPE_ENTITY. A request error toasts a network notice unless isOnCallback is set,
 * and then sends a UrlConstants.cacheLimit message.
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

class InfoEntityCallback implements Callback.CommonCallback<String> {
    final SearchRequester requester;
    final InfoListEntity.InfoEntity entity;

    InfoEntityCallback(SearchRequester requester, InfoListEntity.InfoEntity entity) {
        this.requester = requester;
        this.entity = entity;
    }

    @Override
    public void onSuccess(String result) {
        BanshiJsonParser parser = new BanshiJsonParser();
        InfoListEntity.InfoEntity entity = parser.parseGuideAnswer(result);

        List infoList = new ArrayList();
        // The receiver gets the caller's original entity, now carrying the fetched id, rather than
        // the freshly parsed one.
        this.entity.setInfoId(entity.getInfoId());
        infoList.add(this.entity);

        Message message = new Message();
        message.what = SearchRequester.TYPE_ENTITY;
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
