/*
 * Handles the raw string reply of a category request. It parses the reply into resources,
 * refreshes the local copy when the version has changed, and always hands the parsed list on to a
 * ResourceCallback.
 */
package com.eldero.android.product.base.column.mvp;

import com.norlario.android.utilslibrary.SpUtils;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class CateCallback implements Callback.CommonCallback<String> {

    final ColumnModel model;
    final String cateId, oldVersion;
    final ResourceCallback callback;

    CateCallback(ColumnModel model, String cateId, String oldVersion, ResourceCallback callback) {
        this.model = model;
        this.cateId = cateId;
        this.oldVersion = oldVersion;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        ColumnEntity entity = new ColumnParser().parseColumn(result, cateId, false);
        String version = entity.getVersion();
        // Example: with oldVersion "3" and a parsed "4", the new version is stored and the rows
        // are replaced. A parsed "3" or null skips both, yet the list is still delivered below.
        if (version != null && !version.equals(oldVersion)) {
            // The version is recorded before the database swap, so it changes even if the swap
            // then throws.
            SpUtils.getDefaultInstance().put("cates_" + cateId, version);
            try {
                model.db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("cateid", "=", cateId));
                model.db.save(entity.getResources());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        callback.onSuccess(entity.getResources());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError("获取数据异常");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
