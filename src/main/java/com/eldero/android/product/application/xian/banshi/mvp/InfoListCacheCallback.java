/*
 * Callback for a paged info-list request that also keeps per-resource bookkeeping in shared
 * preferences and the database. On success it stores the first group's lastId for the next request
 * and compares the reported total with the stored one to announce new items. It also caches the
 * rows of page one and delivers every parsed item as one flat list. key is the resource id, used
 * in the preference names "infolist_" + key and "infolist_num_" + key.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class InfoListCacheCallback implements Callback.CommonCallback<String>{

    final BanshiModel model;
    final String key;
    final BanshiCallback callback;
    final int pageIndex;

    InfoListCacheCallback(BanshiModel model,String key,BanshiCallback callback,int pageIndex){
        this.model = model;
        this.key = key;
        this.callback = callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("服务器异常,请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        InfoListJsonParser parser = new InfoListJsonParser();
        List<InfoListEntity> entityList = parser.parseInfoList(result);
        // An empty or null parse result is delivered as an empty list.
        if (entityList != null && entityList.size() > 0) {
            // lastId is taken from the first group whatever the number of groups.
            SpUtils.getDefaultInstance().put("infolist_" + key, entityList.get(0).getLastId());
            // Count tracking runs only when exactly one group is returned.
            if (entityList.size() == 1) {
                InfoListEntity infoListEntity = entityList.get(0);
                int oldCount = SpUtils.getDefaultInstance().getInt("infolist_num_" + key, 0);
                String num = infoListEntity.getCount();
                // A null or empty count leaves the stored total untouched, and a non-numeric count
                // makes parseInt throw NumberFormatException.
                if (!(num == null || "".equals(num))) {
                    int newNum = Integer.parseInt(num);
                    SpUtils.getDefaultInstance().put("infolist_num_" + key, Integer.valueOf(newNum));
                    // While the stored total is still 0, no change is reported. After that, a rise
                    // of 1 to 10 is reported as its number and anything larger as "10+". For
                    // example, stored 20 and new 27 gives "7", and new 35 gives "10+"; a drop or
                    // no change reports nothing.
                    if (oldCount != 0 && newNum- oldCount > 0 && newNum - oldCount <= 10) {
                        callback.onCountChanged(newNum - oldCount + "");
                    } else if (oldCount != 0 && newNum - oldCount > 10) {
                        callback.onCountChanged("10+");
                    }
                }
            }
            List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
            for (InfoListEntity entity : entityList) {
                List<InfoListEntity.InfoEntity> entities = entity.getInfoList();
                // The cache is keyed by the resource id of the group's first item, so empty groups
                // are skipped.
                if (entities.size() > 0) {
                    // Only page one replaces the cache: rows with that resource id and mark "c"
                    // are deleted, then the new rows are saved. Later pages are delivered but not
                    // stored, and a DbException is printed while delivery continues.
                    if(pageIndex == 1){
                        try {
                            model.db.delete(InfoListEntity.InfoEntity.class, WhereBuilder.b().and("resourceid", "=", entities.get(0).getResourceId()).and("mark", "=", "c"));
                            model.db.save(entities);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Items from every group are appended in order into the single list passed to
                // onInfoList.
                infoList.addAll(entities);
            }
            callback.onInfoList(infoList);
        } else {
            callback.onInfoList(new ArrayList<InfoListEntity.InfoEntity>());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
