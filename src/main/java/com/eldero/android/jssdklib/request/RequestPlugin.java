/*
 * Forwards a "request" call from the web side to an HTTP service. execute stores the URL and two
 * JSON strings (headers and params) in fields, then sendRequest turns the JSON into string maps
 * and enqueues a Retrofit call whose outcome goes to RequestCallback along with the Cordova
 * callback context.
 */
package com.eldero.android.jssdklib.request;

import app.platform.core.base.http.RequestService;
import app.network.api.ApiClientFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RequestPlugin extends CordovaPlugin {
    /**
     * These three fields are set by execute just before sendRequest reads them, and each call
     * overwrites the values from the previous one.
     */
    private String url;
    private String headersJson;
    private String paramsJson;

    private void sendRequest(final CallbackContext callbackContext) {
        Map<String, String> headports = new HashMap<>();
        Map<String, String> parts = new HashMap<>();

        // Headers are parsed first, so malformed header JSON throws before the params are read and
        // both maps stay empty, but the request is still sent.
        try {
            if (headersJson != null && !"".equals(headersJson)) {
                JSONObject jsonObject = new JSONObject(headersJson);
                headports = parseJsonToMap(jsonObject);
            }
            if (paramsJson != null && !"".equals(paramsJson)) {
                JSONObject jsonObject = new JSONObject(paramsJson);
                parts = parseJsonToMap(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestService developerRetrofit = ApiClientFactory.intance.create(RequestService.class);

        Call<String> call;

        // A non-empty params map selects requestWithParams, while an empty or blank params string
        // falls back to request with only the URL and headers.
        if (parts != null && parts.size() > 0) {
            call = developerRetrofit.requestWithParams(parts, url, headports);
        } else {
            call = developerRetrofit.request(url, headports);
        }

        call.enqueue(new RequestCallback(this,callbackContext));
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("request".endsWith(action)) {
            // getString throws JSONException when fewer than three arguments are given, and that
            // exception propagates out of execute.
            url = args.getString(0).trim();
            headersJson = args.getString(1).trim();
            paramsJson = args.getString(2).trim();
            sendRequest(callbackContext);
            return true;
        }
        return false;
    }

    private Map<String, String> parseJsonToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // Each value becomes its string form, so {"n":1,"o":{"a":2}} yields "1" and
                // "{"a":2}". A key whose get fails is logged and skipped.
                String value = String.valueOf(jsonObject.get(key));
                map.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
