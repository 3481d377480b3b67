/*
 * Builds Intents for SMS, mail, phone calls and the camera; the caller starts them. Every intent
 * except the camera one gets FLAG_ACTIVITY_NEW_TASK so it can be started from a non-Activity
 * context. cameraIntent uses the shared application context to check for a camera app. On Android
 * N and later it also uses it to register the output file with the media store.
 */
package com.norlario.android.utilslibrary;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class IntentUtils {

    /**
     * 打开短信界面并填入短信内容
     */
    public static Intent smsIntentWithBody(String smsPhone, String smsContent) {
        Uri smsToUri = Uri.parse("smsto:" + smsPhone);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsContent);
        return sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 打开系统短信界面
     */
    public static Intent smsIntent(String smsPhone) {
        // An empty body still adds the sms_body extra, just with no text.
        return smsIntentWithBody(smsPhone, "");
    }

    /**
     * 打开邮件系统界面
     */
    public static Intent mailIntent(String mailAddress) {
        Uri mailToUri = Uri.parse("mailto:" + mailAddress);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, mailToUri);
        return sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 直接拨打电话
     */
    public static Intent dialIntent(String phone) {
        // ACTION_CALL places the call immediately instead of showing the dialer, so the caller
        // must hold the phone-call permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 打开相机
     *
     * @param file 拍摄照片的存储路径
     */
    public static Intent cameraIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(AppContextHolder.getAppContext().getPackageManager()) != null) {
            // Ensure that there's a camera activity to handle the intent:file
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Before N a file Uri is passed directly. From N on, file Uris exposed to other
                // apps are rejected, so a MediaStore content Uri is used instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                // The insert adds a media store row for the file path and returns its content Uri,
                // which the camera app writes to.
                Uri uri = AppContextHolder.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        } else {
            // Without a camera app, the toast is shown and the intent is still returned, with no
            // output extra.
            Toast.makeText(AppContextHolder.getAppContext(), "没有系统相机", Toast.LENGTH_SHORT).show();
        }
        return intent;
    }
}
