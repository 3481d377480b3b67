/*
 * Confirm-button listener for the font dialog. It commits the pending index to fontPos and saves
 * it under the "font_pos" preference key. It then asks the page's doZoom script to apply
 * fontSizeValue, which FontSelectListener set when the item was picked.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.DialogInterface;

import com.norlario.android.utilslibrary.SpUtils;

class FontConfirmListener implements DialogInterface.OnClickListener {

    final OfflineSingleContent content;

    FontConfirmListener(OfflineSingleContent content) {

        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The choice is applied only on confirm; until then the selection waits in fontPending.
        content.fontPos = content.fontPending;
        SpUtils.getDefaultInstance().put("font_pos",
                Integer.valueOf(content.fontPos));
        // The size is passed to doZoom as a single-quoted string argument.
        content.webView.loadUrl("javascript:doZoom('" + content.fontSizeValue
                + "')");
        dialog.dismiss();
    }

}
