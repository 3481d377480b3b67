/*
 * Lets the page read, write and drop WebView cookies through the shared CookieManager. Each
 * operation first creates the CookieSyncManager instance and then works on the cookie store. Only
 * setCookie and getCookie answer the callback, and executeAction returns true for every action,
 * known or not.
 */
package com.eldero.android.jssdklib.device;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class CookiePlugin extends BaseCordovaPlugin {

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("setCookie".equals(action)) {
            setCookie(args.getString(0), args.getString(1));
        } else if ("getCookie".equals(action)) {
            getCookie(args.getString(0));
        } else if ("removeCookie".equals(action)) {
            removeCookie(args.getString(0));
        } else if ("removeallCookie".equals(action)) {
            removeAllCookies();
        }
        return true;
    }

    private void removeAllCookies() {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        // No callback is sent after clearing.
        cookieManager.removeAllCookie();
    }

    private String removeCookie(String url) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        String newCookie = null;
        // Adding an empty string to a null reference yields the text "null", so the URL's cookie
        // is set to that value. The returned string is not sent to the page.
        cookieManager.setCookie(url, newCookie + "");
        return cookieManager.getCookie(url);
    }


    private String getCookie(String url) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        // When the URL has no cookies, CookieManager returns null, and that null is what the page
        // receives.
        callbackContext.success(cookieStr);
        return cookieStr;
    }

    private void setCookie(String url, String cookieStr) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager.getInstance().setCookie(url, cookieStr);
        // The answer only reflects whether the given cookie string was empty, not whether it was
        // stored: "" gives "false" and "a=1" gives "true".
        if (TextUtils.isEmpty(cookieStr)) {
            callbackContext.success("false");
        } else {
            callbackContext.success("true");
        }
    }
}
