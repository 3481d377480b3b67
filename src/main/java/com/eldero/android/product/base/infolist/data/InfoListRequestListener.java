/*
 * Receives the outcome of an info-list request: the flattened items on success, or a message on
 * failure.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface InfoListRequestListener {
   void onSuccess(List<InfoListEntity.InfoEntity> list);
   void onFailure(String msg);
}
