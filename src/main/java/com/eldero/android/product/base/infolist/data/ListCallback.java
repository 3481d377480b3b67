/*
 * Receives items read from the local cache; it is called only when the cache is not empty.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

/**缓存本地回调*/
public interface ListCallback {
    void onLoaded(List<InfoListEntity.InfoEntity> list);

}
