/*
 * Dialog button handler that only dismisses its own dialog and leaves the web view as it is; it
 * holds the CountWebViewClient that built it.
 */
package com.eldero.android.jssdklib.intent;

import android.content.DialogInterface;

class CountDismissListener implements DialogInterface.OnClickListener {

    final WebviewCountActivity.CountWebViewClient owner;

    CountDismissListener(WebviewCountActivity.CountWebViewClient owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
