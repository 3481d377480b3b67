/*
 * Handles the response for the activity's category: on success it parses the text for cateId,
 * saves the returned version under "cates_" plus cateId, stores the resources on the activity and
 * binds a new ResourceListAdapter to infoList. The error, cancel and finish callbacks do nothing,
 * so a failed request leaves the list as it was.
 */
package com.eldero.android.product.application.xian.main.activity;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnParser;

import org.xutils.common.Callback;

class LifeFwCallback implements Callback.CommonCallback<String> {
  final LifeFwAllActiviy activity;

  LifeFwCallback(LifeFwAllActiviy activity) {
    this.activity = activity;
  }

  public void onSuccess(String result) {
    ColumnEntity entity = (new ColumnParser()).parseColumn(result, this.activity.cateId, false);
    String version = entity.getVersion();
    SpUtils.getDefaultInstance().put("cates_" + this.activity.cateId, version);
    this.activity.resources = entity.getResources();
    LifeFwAllActiviy.ResourceListAdapter resourceListAdapter = this.activity.new ResourceListAdapter();
    this.activity.infoList.setAdapter(resourceListAdapter);
  }

  public void onError(Throwable ex, boolean isOnCallback) {
  }

  public void onCancelled(Callback.CancelledException cex) {
  }

  public void onFinished() {
  }
}
