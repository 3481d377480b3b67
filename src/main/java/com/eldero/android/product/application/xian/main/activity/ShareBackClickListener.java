/*
 * Back button handler that only finishes the given ShareWebViewActivity, returning no result to
 * the caller.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {
  final ShareWebViewActivity activity;

  ShareBackClickListener(ShareWebViewActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.finish();
  }
}
