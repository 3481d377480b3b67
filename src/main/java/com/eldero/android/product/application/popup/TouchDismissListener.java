/*
 * Dismisses the given MaskPopup on the first touch event of any kind and returns true, so the
 * event is consumed and goes no further.
 */
package com.eldero.android.product.application.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸背景时关闭PopupWindow
 **/
class TouchDismissListener implements View.OnTouchListener {
    final MaskPopup popup;

    TouchDismissListener(MaskPopup maskPopup) {
        popup = maskPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        return true;
    }
}
