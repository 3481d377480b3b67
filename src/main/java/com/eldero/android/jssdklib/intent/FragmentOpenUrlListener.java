/*
 * Dialog button handler that dismisses its dialog and then opens the URL captured at build time
 * with an ACTION_VIEW intent. The intent is started through the owning client's fragment, which
 * hands it on to another app.
 */
package com.eldero.android.jssdklib.intent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FragmentOpenUrlListener implements DialogInterface.OnClickListener {

    final WebviewFragment.FragmentWebViewClient owner;
    final String url;
    FragmentOpenUrlListener(WebviewFragment.FragmentWebViewClient owner, String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.fragment.startActivity(intent);
    }
}
