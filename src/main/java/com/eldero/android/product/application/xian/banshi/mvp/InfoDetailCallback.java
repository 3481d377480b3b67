/*
 * Callback for the detail request of one InfoEntity. The response is parsed, the parsed item's
 * infoId is copied onto the original entity, and that entity alone is delivered as a one-item
 * list. The caller's object is changed in place, so anything that holds it sees the new infoId.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class InfoDetailCallback implements Callback.CommonCallback<String> {
    final BanshiModel model;
    final InfoListEntity.InfoEntity entity;
    final BanshiCallback callback;

    InfoDetailCallback(BanshiModel model, InfoListEntity.InfoEntity entity, BanshiCallback callback) {
        this.model = model;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常,请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        //解析数据
        BanshiJsonParser parser = new BanshiJsonParser();
        // parseGuideAnswer must return a non-null item, because its infoId is read without a
        // check.
        InfoListEntity.InfoEntity detail = parser.parseGuideAnswer(result);
        List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
        entity.setInfoId(detail.getInfoId());
        // The list holds the requested entity, not the parsed one, so all of its fields except
        // infoId keep their earlier values.
        infoList.add(entity);
        callback.onInfoList(infoList);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
