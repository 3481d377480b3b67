/*
 * Callback for load-more requests. It parses the page for the resource id and code, clears this
 * resource's rows marked "d" when mode is 1, saves every returned group to the database and
 * delivers the items as one flat list. Unlike InfoListCacheCallback, it saves rows on every page,
 * not only page one.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class InfoMoreCallback implements Callback.CommonCallback<String> {
    final BanshiModel model;
    final String resourceId;
    final String code;
    final BanshiCallback callback;
    final int mode;

    InfoMoreCallback(BanshiModel model, String resourceId,String code,
                            BanshiCallback callback,int mode) {
        this.model = model;
        this.resourceId = resourceId;
        this.code = code;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常,请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        BanshiJsonParser parser = new BanshiJsonParser();
        //获取分页数据
        List<InfoListEntity> entityList = parser.parseInfoListByArea(result,resourceId, code);
        // An empty page delivers an empty list, but execution continues, so with mode 1 the old
        // "d" rows are still deleted.
        if(entityList.size() == 0){
            //无数据时回调空列表
            List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
            callback.onInfoList(infoList);
        }
        // Mode 1 removes the resource's stored "d" rows before anything new is saved; any other
        // mode keeps them and saves alongside them.
        if(mode == 1){
            try {
                model.db.delete(InfoListEntity.InfoEntity.class, WhereBuilder.b().and("resourceid", "=", resourceId).and("mark", "=", "d"));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Each group's items are saved and then appended in group order; for example, groups of 3
        // and 2 items give one delivered list of 5.
        if(entityList != null && entityList.size() > 0){
            List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
            for (InfoListEntity entity : entityList) {
                List<InfoListEntity.InfoEntity> entities = entity.getInfoList();
                if(entities.size() > 0){
                    try {
                        // A failed save is printed and the items are still delivered.
                        model.db.save(entities);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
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
