/*
 * Backs a key-value store and a per-field encrypt/decrypt service for the script side.
 * executeAction sends each action to a helper, which replies through the inherited
 * callbackContext. Items live in one private SharedPreferences file. encrypt and decrypt take a
 * JSON object and return a new object with the same keys, each value run through EncryptUtils with
 * a fixed key and salt.
 */
package com.eldero.android.jssdklib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoragePlugin extends BaseCordovaPlugin {

    /**
     * This file name is shared by setItem, getItem and removeItem, so all three read and write the
     * same store.
     */
    private final String prefsName = "jssdk_sp";
    /**
     * Decryption needs the same key and salt that encryption used.
     */
    private final String encryptKey = "YOUR_ENCRYPT_KEY";
    private final String encryptSalt = "YOUR_ENCRYPT_SALT";

    private void removeItem(String key) {
        SharedPreferences preferences = cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, so success is reported before the write has
        // finished.
        preferences.edit().remove(key).apply();
        callbackContext.success("删除成功");
    }

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        // A branch matches when action is a suffix of the literal. An exact name therefore matches
        // its own branch, and the branches are tested in this order.
        if ("setItem".endsWith(action)) {
            this.setItem(args.getString(0), args.getString(1));
        } else if ("getItem".endsWith(action)) {
            this.getItem(args.getString(0));
        } else if ("removeItem".endsWith(action)) {
            this.removeItem(args.getString(0));
        } else if ("encrypt".endsWith(action)) {
            this.encryptObject(args.optJSONObject(0));
        } else if ("decrypt".endsWith(action)) {
            this.decryptObject(args.optJSONObject(0));
        }
        // true is returned for every action, whether or not a branch matched.
        return true;
    }

    private void encryptObject(JSONObject encryptObj) {
        try {
            JSONObject resultObj = new JSONObject();
            // Values are converted one key at a time and the key names are kept. An empty object
            // yields an empty result.
            Iterator<String> keys = encryptObj.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = EncryptUtils.encrypt(encryptObj.getString(key), encryptKey, encryptSalt);
                resultObj.put(key, value);
            }
            callbackContext.success(resultObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setItem(String key, String value) {
        SharedPreferences preferences = cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
        callbackContext.success("保存成功");
    }

    private void getItem(String key) {
        SharedPreferences preferences = cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A key that is absent returns an empty string rather than null.
        String value = preferences.getString(key, "");
        callbackContext.success(value);
    }

    private void decryptObject(JSONObject encryptObj) {
        try {
            JSONObject resultObj = new JSONObject();
            Iterator<String> keys = encryptObj.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // This mirrors encryptObject but calls decrypt. An exception in any field stops
                // the loop, and no callback is sent.
                String value = EncryptUtils.decrypt(encryptObj.getString(key), encryptKey, encryptSalt);
                resultObj.put(key, value);
            }
            callbackContext.success(resultObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
