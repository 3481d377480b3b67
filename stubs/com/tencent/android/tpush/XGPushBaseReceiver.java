// Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushBaseReceiver): the device delivers a message by broadcasting one of the actions below to the app's receiver.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Actions: {@link #ACTION_PUSH_MESSAGE} (a text message), {@link #ACTION_NOTIFICATION_SHOWED} and
 * {@link #ACTION_NOTIFICATION_CLICKED} (a notification shown / tapped), {@link #ACTION_FEEDBACK}
 * (register or unregister result). Extras: "title", "content", "custom_content", "action_type",
 * "msg_id", "error_code", "feedback" ("register" / "unregister"), "token".
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        long msgId = intent.getLongExtra("msg_id", 0L);
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
        } else if (ACTION_NOTIFICATION_SHOWED.equals(action)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                    intent.getLongExtra("action_type", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
        } else if (ACTION_FEEDBACK.equals(action)) {
            int errorCode = intent.getIntExtra("error_code", 0);
            if ("unregister".equals(intent.getStringExtra("feedback"))) {
                onUnregisterResult(context, errorCode);
            } else {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * This stub's onReceive never calls onSetTagResult or onDeleteTagResult, so subclasses get no
     * tag results, unlike the XG SDK, which reports setTag and deleteTag outcomes through these
     * callbacks.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
