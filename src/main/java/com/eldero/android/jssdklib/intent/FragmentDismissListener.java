/*
 * Dialog button handler that only dismisses its own dialog and leaves the page loaded; it holds
 * the FragmentWebViewClient that built it.
 */
package com.eldero.android.jssdklib.intent;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnClickListener {

    final WebviewFragment.FragmentWebViewClient owner;

    FragmentDismissListener(WebviewFragment.FragmentWebViewClient owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
