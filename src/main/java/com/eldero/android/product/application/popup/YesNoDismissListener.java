/*
 * Closes the yes/no popup's paired MaskPopup whenever that popup is dismissed, whether by a choice
 * or by an outside touch.
 */
package com.eldero.android.product.application.popup;

import android.widget.PopupWindow;

class YesNoDismissListener implements PopupWindow.OnDismissListener {
    final YesNoPopup owner;

    YesNoDismissListener(YesNoPopup yesNoPopup) {
        owner = yesNoPopup;
    }

    @Override
    public void onDismiss() {
        // 如果另一个PopupWindow没有关闭， 则关闭另一个
        owner.popup.dismiss();
    }
}
