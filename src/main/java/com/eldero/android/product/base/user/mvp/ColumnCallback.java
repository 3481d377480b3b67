/*
 * Handles the column list response for one category. It parses the resources, refreshes the local
 * copy when the server version changed, then shows the list. Two cached pieces change together:
 * the version stored under "cates_" plus cateId, and the model's database rows for that cateid.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.application.callback.ColumnView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnParser;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class ColumnCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final String oldCateId;
    final String cateId;
    final ColumnView listener;

    /**
     * cateId comes before oldCateId here, the reverse of the field order, so callers must pass
     * them in this order.
     */
    ColumnCallback(UserModel model,String cateId, String oldCateId,ColumnView listener) {
        this.model = model;
        this.cateId = cateId;
        this.oldCateId = oldCateId;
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
        ColumnEntity entity = new ColumnParser().parseColumn(result,cateId, false);
        String version = entity.getVersion();
        // oldCateId is compared with the new version, so it must hold the version last stored for
        // this category. A null version skips caching, but the list is still shown.
        if (version != null && !version.equals(oldCateId)) {
            // 版本号发生变化的栏目才会更新数据库并写入本地
            SpUtils.getDefaultInstance().put("cates_" + cateId, version);
            try {
                // Old rows of this category are deleted before saving, so one category never holds
                // two generations. A database failure is only printed, and by then the version
                // above is already written.
                model.database.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("cateid", "=", cateId));
                model.database.save(entity.getResources());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        listener.showColumns(entity.getResources());
    }

}
