/*
 * Item listener for the font dialog. It records the tapped index in fontPending and maps it to a
 * size constant in fontSizeValue, but applies nothing; FontConfirmListener later commits both.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.DialogInterface;

import com.eldero.android.product.api.UrlConstants;

class FontSelectListener implements DialogInterface.OnClickListener {

    final OfflineSingleContent content;

    FontSelectListener(OfflineSingleContent content) {

        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        content.fontPending = which;
        // Index 0 picks textSizeTitle, 1 picks textSizeLarge and 2 picks textSizeNormal. Any other
        // index still updates fontPending but leaves fontSizeValue at its previous value.
        switch (which) {
            case 0:
                content.fontSizeValue = UrlConstants.textSizeTitle;
                break;
            case 1:
                content.fontSizeValue = UrlConstants.textSizeLarge;
                break;
            case 2:
                content.fontSizeValue = UrlConstants.textSizeNormal;
                break;
            default:
                break;
        }
    }

}
