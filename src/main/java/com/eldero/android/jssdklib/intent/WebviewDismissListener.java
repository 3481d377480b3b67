/*
 * Dialog button handler that only dismisses its own dialog; it holds the PageWebViewClient that
 * built it.
 */
package com.eldero.android.jssdklib.intent;

import android.content.DialogInterface;

class WebviewDismissListener implements DialogInterface.OnClickListener {

    final WebviewActivity.PageWebViewClient owner;

    WebviewDismissListener(WebviewActivity.PageWebViewClient owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
