/*
 * Turns the card-info response text into a CardInfoEntity with CardInfoParser's parsePolicePhoto
 * and shows its resources through a ColumnView. A failed request shows the fixed data-error text
 * through showColumnError instead.
 */
package com.eldero.android.product.base.user.mvp;

import com.eldero.android.product.application.callback.ColumnView;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoParser;

import org.xutils.common.Callback;

class CardInfoCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final ColumnView listener;

    CardInfoCallback(UserModel model,ColumnView listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.showColumnError("获取数据异常");
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        CardInfoEntity entity = new CardInfoParser().parsePolicePhoto(result);
        // Cards go to showCards, while ColumnCallback feeds the same ColumnView type through
        // showColumns.
        listener.showCards(entity.getResources());
    }
}
