/*
 * Follows the same flow as CateCallback, but keyed by channel. The reply goes through parseColumn
 * with its third argument true, the version is stored under a chancates_ key, and stored rows are
 * matched on channelid.
 */
package com.eldero.android.product.base.column.mvp;

import com.norlario.android.utilslibrary.SpUtils;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class ChannelCallback implements Callback.CommonCallback<String> {

    final ColumnModel model;
    final String channelId, oldVersion;
    final ResourceCallback callback;

    ChannelCallback(ColumnModel model, String channelId, String oldVersion, ResourceCallback callback) {
        this.model = model;
        this.channelId = channelId;
        this.oldVersion = oldVersion;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        ColumnEntity entity = new ColumnParser().parseColumn(result, channelId, true);
        String version = entity.getVersion();
        // Unlike CateCallback, this returns before the callback when the version is null or
        // unchanged, so the caller hears nothing in that case. onSuccess runs only after a new
        // version has been stored.
        if (version == null || version.equals(oldVersion)) return;
        SpUtils.getDefaultInstance().put("chancates_" + channelId, version);
        try {
            model.db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", channelId));
            model.db.save(entity.getResources());
        } catch (DbException e) {
            e.printStackTrace();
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
