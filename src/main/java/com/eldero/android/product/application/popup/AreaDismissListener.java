/*
 * When the area popup closes, this listener also closes the MaskPopup it was built with, so the
 * dimming layer closes along with the list.
 */
package com.eldero.android.product.application.popup;

import android.widget.PopupWindow;

/**
 * PopupWindow 关闭-监听接口
 **/
class AreaDismissListener implements PopupWindow.OnDismissListener {
    final AreaPopup owner;

    AreaDismissListener(AreaPopup areaPopup) {
        owner = areaPopup;
    }

    @Override
    public void onDismiss() {
        // 如果另一个PopupWindow没有关闭， 则关闭另一个
        owner.popup.dismiss();
    }
}
