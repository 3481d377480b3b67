/*
 * Handles callbacks from the push SDK's base receiver. When a notification is clicked and the
 * stored push switch is on (default true), it reads "id" from the message's custom JSON and asks
 * InfoListModel for that item; PushInfoCallback then opens it using the context saved here.
 * Unregister results go out on RxBus "push": true for error code 0, false otherwise.
 */
package com.eldero.android.product.application.receiver;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {

  /**
   * Re-read from preferences in each callback, so a change to the setting applies to the next
   * message.
   */
  private Boolean pushEnabled;//推送开关是否开启

  /**
   * Context from the latest enabled callback. PushInfoCallback reads it when the requested item
   * arrives, so it is set before requestInfo.
   */
  Context mContext;

    /*
		此处是点击消息后将进入哪个页面的代码

	 */

  @Override
  public void onNotifactionClickedResult(Context mContext, XGPushClickedResult message) {

    pushEnabled = SpUtils.getDefaultInstance().getBoolean("issetting_pushopen", true);
    if (pushEnabled) {

      this.mContext = mContext;

      // Only action type 0 is handled. Malformed custom JSON is printed and dropped, and a missing
      // or null "id" requests nothing.
      if (message.getActionType() == 0L) {
        String customContent = message.getCustomContent();
        try {
          JSONObject jsonObject = new JSONObject(customContent);
          if (!jsonObject.isNull("id")) {
            String InfoId = jsonObject.getString("id");
            new InfoListModel().requestInfo("", InfoId, new PushInfoCallback(MessageReceiver.this));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }


  }

  @Override
  public void onNotifactionShowedResult(Context mContext, XGPushShowedResult notificationShowedResult) {
    pushEnabled = SpUtils.getDefaultInstance().getBoolean("issetting_pushopen", true);
    if (pushEnabled) {
      this.mContext = mContext;
    }
  }

  @Override
  public void onUnregisterResult(Context mContext, int errorCode) {
    if (mContext == null) {
      return;
    }
    JLog.info("===onUnregisterResult===" + errorCode);
    if (errorCode == 0) {
      RxBus.getInstance().post("push", true);
    } else {
      RxBus.getInstance().post("push", false);
    }

  }


  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {

  }


  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {

  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {

  }

  @Override
  public void onTextMessage(Context mContext, XGPushTextMessage message) {

    pushEnabled = SpUtils.getDefaultInstance().getBoolean("issetting_pushopen", true);
    if (pushEnabled) {
      this.mContext = mContext;
    }
  }
}
