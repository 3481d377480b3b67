/*
 * Forwards each global layout pass of the watched view tree to SoftKeyboardHelper.adjustLayout,
 * which resizes the content view.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.ViewTreeObserver;

class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SoftKeyboardHelper owner;

  ActivityLayoutListener(SoftKeyboardHelper helper) {
    this.owner = helper;
  }

  public void onGlobalLayout() {
    this.owner.adjustLayout();
  }
}
