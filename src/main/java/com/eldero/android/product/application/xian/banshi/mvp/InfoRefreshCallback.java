/*
 * Callback for a refreshed info page. The response is parsed for the resource id, and the items of
 * every group are flattened into one list for onInfoList, with nothing written to the database or
 * preferences. Each success makes exactly one onInfoList call, with an empty list when the parse
 * yields no groups.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class InfoRefreshCallback implements Callback.CommonCallback<String> {
    final BanshiModel model;
    final String resourceId;
    final BanshiCallback callback;


    InfoRefreshCallback(BanshiModel model, String resourceId,
                               BanshiCallback callback) {
        this.model = model;
        this.resourceId = resourceId;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常,请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        BanshiJsonParser parser = new BanshiJsonParser();
        // parseInfoList must return a non-null list, because its size is read without a check.
        List<InfoListEntity> entityList = parser.parseInfoList(result,resourceId);
        if(entityList.size() == 0){
            //无数据时回调空列表
            List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
            callback.onInfoList(infoList);
        }
            // Groups are appended in order; for example, groups of 4 and 6 items deliver a single
            // list of 10.
            if(entityList.size() > 0){
                List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
                for (InfoListEntity entity : entityList) {
                    List<InfoListEntity.InfoEntity> entities = entity.getInfoList();
                    infoList.addAll(entities);
                }
                callback.onInfoList(infoList);
            }


    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
