/*
 * Wraps a Context to show, update and remove a single progress notification posted under id 0. The
 * constructor reads the app name and channel id from resources. On Android 8.0 and later it also
 * registers a low-importance channel, which notifications there require. Each
 * showProgressNotification call builds a fresh notification and reposts it under the same id, so
 * it replaces the previous one instead of stacking.
 */
package com.eldero.android.product.base.update;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.eldero.android.product.R;

public class NotificationHelper extends ContextWrapper {

    public String channelId = "";
    private String appName = "";
    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    public NotificationHelper(Context base) {
        super(base);
        this.context = base;
        appName = context.getResources().getString(R.string.app_name);
        channelId = context.getResources().getString(R.string.notity_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        // Low importance keeps the progress updates silent, and vibration is turned off so that
        // repeated updates do not buzz.
        NotificationChannel channel = new NotificationChannel(channelId,appName,
                NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        getNotificationManager().createNotificationChannel(channel);

    }

    /**
     * 获取系统通知栏管理实例
     */
    private NotificationManager getNotificationManager() {
        // The manager is looked up once and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    /**
     * 展示通知
     * @param title 通知栏标题
     * @param content 通知栏内容
     * @param progress 当前进度
     * @param pendingIntent 点击事件
     */
    public void showProgressNotification(String title,String content,int progress,
                                         PendingIntent pendingIntent) {
        builder = buildNotification(title, content, progress, pendingIntent);
        // Reusing id 0 replaces the existing notification, and it is also the id that
        // cancelNotification removes.
        getNotificationManager().notify(0,builder.build());
    }

    public void cancelNotification() {
        getNotificationManager().cancel(0);
    }
    private NotificationCompat.Builder buildNotification(String title,String content,int progress,
                                                         PendingIntent pendingIntent) {
        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext(),channelId);
        }else {
            // Before Android 8.0 the builder takes no channel, so default lights are requested
            // directly.
            notification = new NotificationCompat.Builder(getApplicationContext());
            notification.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        }
        notification.setContentTitle(title);
        notification.setContentText(content);
        notification.setSmallIcon(R.mipmap.ic_logo);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
        // Values from 0 to 99 draw a determinate bar out of 100; 100 and above, or a negative
        // value, hide the bar and show the finished text.
        if (progress>=0 && progress<100) {
            notification.setProgress(100, progress, false);
        }else {
            notification.setProgress(0, 0, false);
            notification.setContentText("下载完成");
        }
        // Tapping the notification does not remove it.
        notification.setAutoCancel(false);
        notification.setWhen(System.currentTimeMillis());


        notification.setContentIntent(pendingIntent);
        return notification;
    }
}
