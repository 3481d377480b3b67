package com.eldero.android.jssdklib;

import android.app.Dialog;
import android.content.Intent;

import com.eldero.android.jssdklib.intent.WebviewActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * A page in the JS-SDK web container calling a plugin the way cordova.exec does: the container's
 * PluginManager finds the feature named in res/xml/config.xml, the answer is caught from the
 * callback.
 */
public class PluginHarness {
    public final CordovaActivity activity;

    public PluginHarness() {
        this(WebviewActivity.class);
    }

    public PluginHarness(Class<? extends CordovaActivity> container) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), container)
                .putExtra("URL", "http://portal.example/jmportal/H5/item/index.html")
                .putExtra("TITLE", "测试");
        activity = Robolectric.buildActivity(container, intent).setup().get();
    }

    /** The showing dialog that holds the view. */
    public static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    public CordovaPlugin plugin(String service) throws Exception {
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        return ((CordovaWebView) f.get(activity)).getPluginManager().getPlugin(service);
    }

    public Answer exec(String service, String action, String jsonArgs) throws Exception {
        Answer answer = new Answer();
        plugin(service).execute(action, new JSONArray(jsonArgs), answer);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    /** The callback a page would get. */
    public static class Answer extends CallbackContext {
        public PluginResult result;

        public Answer() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }

        public String message() {
            if (result == null) return null;
            return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
        }

        public boolean ok() {
            return result != null && result.getStatus() == PluginResult.Status.OK.ordinal();
        }
    }
}
