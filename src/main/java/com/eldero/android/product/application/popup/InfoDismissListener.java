/*
 * When the info popup closes, this listener also closes its paired MaskPopup, so the mask closes
 * along with the list.
 */
package com.eldero.android.product.application.popup;

import android.widget.PopupWindow;

class InfoDismissListener implements PopupWindow.OnDismissListener {
    final InfoPopup owner;

    InfoDismissListener(InfoPopup infoPopup) {
        owner = infoPopup;
    }

    @Override
    public void onDismiss() {
        // 如果另一个PopupWindow没有关闭， 则关闭另一个
        owner.popup.dismiss();
    }
}
