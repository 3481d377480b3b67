/*
 * Answers two page actions about other apps. checkInstalledApps filters a list of package names
 * down to those AppUtils reports as installed, and launchApp starts one package if it is
 * installed. Both reply once through the inherited callbackContext with a JSON object, and any
 * other action returns false so the caller can treat it as unhandled.
 */
package com.eldero.android.jssdklib.launcher;

import com.norlario.android.utilslibrary.AppUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动第三方app的插件
 *
 */

public class LauncherPlugin extends BaseCordovaPlugin {


    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {

        //检测目标app是否已经安装
        if ("checkInstalledApps".equals(action)) {
            try {
                // optJSONArray gives null when argument 0 is missing or not an array, so the reply
                // is then {"installed":[]}.
                JSONArray packageNameArray = args.optJSONArray(0);
                JSONObject result = new JSONObject();
                JSONArray arr = new JSONArray();
                if (packageNameArray != null && packageNameArray.length() > 0) {
                    for (int i = 0; i < packageNameArray.length(); i++) {
                        String pagName = packageNameArray.optString(i);
                        if (AppUtils.isAppInstalled(pagName)) {
                            // Names keep their input order, and a name listed twice is checked and
                            // added twice: with "a" installed, ["a","a"] yields ["a","a"].
                            arr.put(packageNameArray.optString(i));
                        }
                    }
                }
                result.put("installed", arr);
                callbackContext.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        //启动目标app
        else if ("launchApp".equals(action)) {
            try {
                String pagName = args.optString(0);
                JSONObject result = new JSONObject();
                if (AppUtils.isAppInstalled(pagName)) {
                    AppUtils.launchApp(pagName);
                    // The flag reflects only the install check made before the launch call; it is
                    // true once launchApp has been called.
                    result.put("result", true);
                } else {
                    result.put("result", false);
                }
                callbackContext.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }


}
