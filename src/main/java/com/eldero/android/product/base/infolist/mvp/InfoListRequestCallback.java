/*
 * Handles the xUtils response for an info list request. A parsed response updates two SpUtils
 * values per resource: the last id for the next request and the total count used to report how
 * many items are new. It then may replace that resource's cached rows and finally passes all items
 * to onListLoaded. mode carries the request direction, and only mode 1 rewrites the cache.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class InfoListRequestCallback implements Callback.CommonCallback<String> {

    final InfoListModel model;
    final String resourceId;
    final InfoListCallback callback;
    final int mode;

    InfoListRequestCallback(InfoListModel model, String resourceId, InfoListCallback callback, int mode) {
        this.model = model;
        this.resourceId = resourceId;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常,请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        InfoListJsonParser parser = new InfoListJsonParser();
        List<InfoListEntity> entities = parser.parseInfoList(result);
        if (entities != null && entities.size() > 0) {
            // The first page's lastId is what InfoListModel.requestInfoList sends as infoid on the
            // next request.
            SpUtils.getDefaultInstance().put("infolist_" + resourceId, entities.get(0).getLastId());
            // The count badge is computed only when exactly one page came back.
            if (entities.size() == 1) {
                InfoListEntity entity = entities.get(0);
                int oldCount = SpUtils.getDefaultInstance().getInt("infolist_num_" + resourceId, 0);
                String count = entity.getCount();
                if (count != null && !"".equals(count)) {
                    int newCount = Integer.parseInt(count);
                    SpUtils.getDefaultInstance().put("infolist_num_" + resourceId, newCount);
                    // With a stored count of 20, a new count of 25 shows "5" and 45 shows "10+". A
                    // stored 0, meaning no earlier count, or a count that did not grow shows
                    // nothing, though the new count is still saved.
                    if (oldCount != 0 && newCount - oldCount > 0 && newCount - oldCount <= 10) {
                        callback.showNewCount((newCount - oldCount) + "");
                    } else if (oldCount != 0 && newCount - oldCount > 10) {
                        callback.showNewCount("10+");
                    }
                }
            }
            List<InfoListEntity.InfoEntity> localArrayList = new ArrayList<>();
            for (InfoListEntity entity : entities) {
                List<InfoListEntity.InfoEntity> infos = entity.getInfoList();
                if (infos.size() > 0){
                    // 刷新时更新本地缓存
                    if (mode == 1) {
                        try {
                            model.db.delete(InfoEntity.class,
                                    WhereBuilder.b().and("resourceid", "=", infos.get(0).getResourceId()).and("mark", "=", "c"));
                            model.db.save(infos);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Items from every page are collected whatever the mode, so the caller gets them
                // even when the cache is left untouched.
                localArrayList.addAll(infos);
            }
            // Called with the parsed entries. An empty or unparsable response gets an empty list.
            callback.onListLoaded(localArrayList);
        } else {
            callback.onListLoaded(new ArrayList<InfoListEntity.InfoEntity>());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
