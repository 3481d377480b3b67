/*
 * Serves the page's dialog actions. execute hands alert, confirm, prompt, actionSheet,
 * showPreloader and hidePreloader to small Runnable classes run on the activity's UI thread, and
 * these call back into the show methods here; toast is shown and answered directly. Each show
 * method reads message, title and buttons from argument positions 0, 1 and 2 and attaches a
 * listener that replies with the clicked button index. Fields are shared with helper classes:
 * alertView and input link a prompt to PromptListener, and loadingDialog links showPreloader to
 * HidePreloaderRunnable.
 */
package com.eldero.android.jssdklib.notification;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.KeyboardUtils;
import com.eldero.android.jssdklib.R;

import app.ui.chooser.PreloaderDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 消息提示类插件
 *
 */
public class NotificationPlugin extends CordovaPlugin implements OnDismissListener {
    /**
     * Set only by showPrompt, since the other show methods use a local of the same name. It
     * therefore keeps the most recent prompt, which PromptListener compares the clicked object
     * against.
     */
    AlertView alertView;
    /**
     * Written by showPreloader and read by HidePreloaderRunnable, both run through runOnUiThread,
     * so they never touch it concurrently.
     */
    PreloaderDialog loadingDialog;

    /**
     * The text field of the latest prompt, replaced by each showPrompt call and read by
     * PromptListener when a button is clicked.
     */
    EditText input;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        JLog.log("==弹窗==" + action);
        if ("alert".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new AlertRunnable(this, args, callbackContext));
            return true;
        } else if ("confirm".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new ConfirmRunnable(this, args, callbackContext));
            return true;
        } else if ("prompt".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new PromptRunnable(this, args, callbackContext));
            return true;
        } else if ("actionSheet".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new ActionSheetRunnable(this, args, callbackContext));
            return true;
        } else if ("showPreloader".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new ShowPreloaderRunnable(this, args, callbackContext));
            return true;
        } else if ("hidePreloader".equals(action)) {
            this.cordova.getActivity().runOnUiThread(new HidePreloaderRunnable(this, callbackContext));
            return true;
        } else if ("toast".equals(action)) {
            // A missing message argument shows an empty toast, since optString returns "" for it.
            String message = args.optString(0);
            Toast.makeText(cordova.getActivity(), message, Toast.LENGTH_SHORT).show();
            callbackContext.success("success");
            return true;
        } else {
            return false;
        }
    }

    final void showPrompt(JSONArray args, final CallbackContext callbackContext) {
        String msg = args.optString(0);
        String title = args.optString(1);
        JSONArray buttons = args.optJSONArray(2);
        // buttonArray stays null when argument 2 is absent or an empty array, and that null is
        // what the AlertView constructor receives.
        String[] buttonArray = null;
        if (buttons != null && buttons.length() > 0) {
            buttonArray = new String[buttons.length()];
            for (int i = 0; i < buttons.length(); ++i) {
                buttonArray[i] = buttons.optString(i);
            }
        }
        alertView = new AlertView(msg, title, null, null, buttonArray, this.cordova.getActivity(), AlertView.Style.Alert, new PromptListener(this, callbackContext));
        // Only prompts register this dismiss callback, which hides the soft keyboard their text
        // field may have opened.
        alertView.setOnDismissListener(NotificationPlugin.this);
        alertView.setCancelable(true);
        alertView.show();
        // The input form is added after show(), and the input field is set in the same UI-thread
        // task, so it is in place before any click can reach PromptListener.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(cordova.getActivity()).inflate(R.layout.jssdk_alerttext_form, null);
        input = (EditText) extView.findViewById(R.id.alert_et);
        alertView.addExtView(extView);
    }

    final void showPreloader(JSONArray args, CallbackContext callbackContext) {
        String message = args.optString(0);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PreloaderDialog(cordova.getActivity(), message);
        // A second showPreloader dismisses the earlier dialog before replacing the field.
        loadingDialog.show();
        callbackContext.success("success");
    }

    final void showActionSheet(JSONArray args, final CallbackContext callbackContext) {
        String msg = args.optString(0);
        String title = args.optString(1);
        JSONArray buttons = args.optJSONArray(2);
        String[] buttonArray = null;
        if (buttons != null && buttons.length() > 0) {
            buttonArray = new String[buttons.length()];
            for (int i = 0; i < buttons.length(); ++i) {
                buttonArray[i] = buttons.optString(i);
            }
        }
        // Here the title (argument 1) goes in the third constructor position with null in the
        // second, unlike showAlert and showConfirm.
        AlertView alertView = new AlertView(msg, null, title, null, buttonArray, this.cordova.getActivity(), AlertView.Style.ActionSheet, new ActionSheetListener(this, callbackContext));
        alertView.setCancelable(true);
        alertView.show();
    }

    final void showAlert(JSONArray args, final CallbackContext callbackContext) {
        String message = args.optString(0);
        String title = args.optString(1);
        String buttonName = args.optString(2);
        // A single button name goes in the third constructor position with no button array; a
        // missing argument 2 puts an empty string there.
        AlertView alertView = new AlertView(message, title, buttonName, null, null, this.cordova.getActivity(), AlertView.Style.Alert, new AlertListener(this, callbackContext));
        alertView.setCancelable(true);
        alertView.show();
    }

    final void showConfirm(JSONArray args, final CallbackContext callbackContext) {
        String message = args.optString(0);
        String title = args.optString(1);
        JSONArray buttons = args.optJSONArray(2);
        String[] buttonArray = null;
        if (buttons != null && buttons.length() > 0) {
            buttonArray = new String[buttons.length()];
            for (int i = 0; i < buttons.length(); ++i) {
                buttonArray[i] = buttons.optString(i);
            }
        }
        AlertView alertView = new AlertView(message, title, null, null, buttonArray, this.cordova.getActivity(), AlertView.Style.Alert, new ConfirmListener(this, callbackContext));
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Registered only by showPrompt, so this runs when a prompt dialog is dismissed.
     */
    @Override
    public void onDismiss(Object o) {
        KeyboardUtils.hideSoftInput(cordova.getActivity());
    }


}
