/*
 * Opens the system share sheet with a title, link, text and image taken from a script call.
 * executeAction copies the first argument's fields into instance fields, and showShareDialog then
 * reads them, so each call overwrites the previous values.
 */
package com.eldero.android.jssdklib.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends BaseCordovaPlugin {

    private String title = "";
    private String shareUrl = "";
    private String content = "";
    private String imageUrl = "";

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("onMenuShare".equals(action)) {
            // Any key missing from the argument object becomes an empty string.
            JSONObject object = args.optJSONObject(0);
            title = object.optString("titleStr", "");
            shareUrl = object.optString("shareUrlStr", "");
            content = object.optString("contentStr", "");
            imageUrl = object.optString("imageStr", "");
            showShareDialog();
            return true;
        }
        return false;
    }

    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        // The same shareUrl is used for both the title link and the shared URL.
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl(imageUrl);
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(cordova.getActivity());
    }
}
