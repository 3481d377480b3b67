/*
 * Handles a category reply parsed with parseAppColumn. It writes no version key and keeps the
 * category's stored rows unless the parsed version is an empty string. It then always passes the
 * parsed resources to the ResourceCallback.
 */
package com.eldero.android.product.base.column.mvp;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class EmptyCateCallback implements Callback.CommonCallback<String> {

    final ColumnModel model;
    final String cateId;
    final ResourceCallback callback;

    EmptyCateCallback(ColumnModel model, String cateId, ResourceCallback callback) {
        this.model = model;
        this.cateId = cateId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Uses parseAppColumn, unlike the other callbacks.
        ColumnEntity entity = new ColumnParser().parseAppColumn(result, cateId, false);
        // Only an empty version triggers the delete-and-save for this cateid; any other version
        // leaves the table untouched.
        if (entity.getVersion().equals("")) {
            try {
                model.db.delete(ColumnEntity.ResourceEntity.class,
                        WhereBuilder.b("cateid", "=", cateId));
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
