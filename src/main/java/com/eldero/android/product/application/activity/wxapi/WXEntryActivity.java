/*
 * Answers the WeChat SDK's message callbacks. A request for content brings this app forward
 * through its own launch intent, and a request to show content displays the extra info of an
 * app-extend object as a short toast.
 */
package com.eldero.android.product.application.activity.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 处理微信发来的消息请求
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {

        // The launch intent of this same package opens the app at its main entry activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        startActivity(intent);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {

            WXMediaMessage.IMediaObject mediaObject = msg.mediaObject;

            // Other media object types, and a null message, are ignored.
            if (mediaObject instanceof WXAppExtendObject) {

                WXAppExtendObject appObject = (WXAppExtendObject) mediaObject;

                Toast.makeText(this, appObject.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
