/*
 * An xUtils HTTP callback for the channel request. For a parsed entity that has channels, it
 * compares the entity's flag with the one saved under "first_flag". When they differ, it replaces
 * the cached channel rows, saves the new flag and forwards the list. A response without channels
 * reports onError(null), and a network failure reports the net_error string.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

class ChannelsRequestCallback implements Callback.CommonCallback<IndexFrameEntity> {


    final ChannelsCallback callback;
    final IndexFrameModel model;

    ChannelsRequestCallback(IndexFrameModel model, ChannelsCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IndexFrameEntity indexFrameEntity) {
        if(indexFrameEntity.getChannels()!=null){
            String lastFlag = SpUtils.getDefaultInstance().getString("first_flag","-1");
            String flag = indexFrameEntity.getFlag();
            // A null flag, or a flag equal to the saved one, fires no callback at all. The default
            // "-1" means the first response counts as changed: saved "-1" and server "5" gives
            // delete, save, store "5", forward.
            if (flag!= null&&!flag.equals(lastFlag)) {
                try {
                    // The table is cleared first so that channels missing from the new response do
                    // not stay cached. If the database throws, the flag is not saved, so the next
                    // response retries, but the list is still forwarded.
                    model.db.delete(IndexFrameEntity.ChannelsBean.class);
                    model.db.saveOrUpdate(indexFrameEntity.getChannels());
                    SpUtils.getDefaultInstance().put("first_flag",flag);
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
                callback.onChannels(indexFrameEntity.getChannels());
            }
        }else{
            callback.onError(null);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError(AppContextHolder.getAppContext().getString(R.string.net_error));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
