/*
 * Dialog button handler that dismisses its dialog and then opens the stored URL in another app
 * through an ACTION_VIEW intent, started from the PageWebViewClient's activity. Uri.parse does not
 * validate the address, so a URL that no app accepts shows up only as the caught exception below.
 */
package com.eldero.android.jssdklib.intent;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WebviewOpenUrlListener implements DialogInterface.OnClickListener {

    final WebviewActivity.PageWebViewClient owner;
    final String url;
    WebviewOpenUrlListener(WebviewActivity.PageWebViewClient owner,String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this address; the page stays.
        }
    }
}
