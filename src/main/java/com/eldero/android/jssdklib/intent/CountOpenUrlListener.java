/*
 * Dialog button handler that dismisses its dialog and then asks Android to open the URL captured
 * when the dialog was built, using an ACTION_VIEW intent started from the CountWebViewClient's
 * activity.
 */
package com.eldero.android.jssdklib.intent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CountOpenUrlListener implements DialogInterface.OnClickListener {

    final WebviewCountActivity.CountWebViewClient owner;
    final String url;
    CountOpenUrlListener(WebviewCountActivity.CountWebViewClient owner, String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.activity.startActivity(intent);
    }
}
