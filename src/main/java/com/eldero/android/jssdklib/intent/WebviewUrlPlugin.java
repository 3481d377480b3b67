/*
 * Exposes two Cordova actions to page scripts: one opens a new WebviewActivity from four string
 * arguments, and the other finishes the activity hosting the plugin. executeAction reports success
 * through the plugin's callbackContext and returns false when neither action matches.
 * onActivityResult also answers that callback for one specific request code with RESULT_OK.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends BaseCordovaPlugin {
    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if("showOrHiddenNav".endsWith(action)){
            // Arguments are read as top type, URL, title and back flag, then reordered for
            // intentActivity. getString throws JSONException when fewer than four are given.
            // Success is sent even if an empty URL means nothing opens.
            openWebView(args.getString(0),args.getString(1),args.getString(2),args.getString(3));
            callbackContext.success("打开新容器成功");
            return true;
        }else if("closeWebView".endsWith(action)){
            // Finishes whichever activity hosts this plugin, which may itself be a container
            // opened earlier.
            cordova.getActivity().finish();
            callbackContext.success("关闭容器成功");
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 111 with RESULT_OK answers the callback; any other result is left to
        // super.
        if(requestCode == 111 && resultCode == Activity.RESULT_OK){
            callbackContext.success("success");
        }
    }

    /**
     * A null or empty URL opens nothing and returns quietly.
     */
    private void openWebView(String topType,String url ,String title, String isGoBack){
        if(TextUtils.isEmpty(url)){
            return;
        }
        WebviewActivity.intentActivity(cordova.getActivity(),url,title,isGoBack,topType);
    }
}
