/*
 * Downloads an APK into the external download cache on a background thread, reports progress in a
 * notification, and on success opens the system installer. onPreExecute fixes the file path and
 * posts a 0% notification. doInBackground streams the file while a Timer, given this task, fires
 * every two seconds. onPostExecute removes the notification and installs only an archive that
 * carries this app's own package name.
 */
package com.eldero.android.product.base.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask<Void,Integer,String> {

    private Context context;
    private String url;
    private Timer timer;
    private String apkPath;
    private NumberFormat sizeFormat = NumberFormat.getInstance();
    private String apkName = "zxcx.apk";
    /**
     * Content length reported by the server, or -1 when the header is absent; it is the divisor
     * for the progress percentage.
     */
    int totalSize;
    int downloadedSize;
    NotificationHelper notificationHelper;
    private final int notifyId = 1;

    public DownloadTask(final Context context,final String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        notificationHelper = new NotificationHelper(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is set here on the main thread before doInBackground runs, so the file creation
        // and the install step both use the same location.
        apkPath = StorageUtils.getExternalCacheDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + apkName;
        intent.setDataAndType(Uri.parse(apkPath), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notificationHelper.showProgressNotification("更新","客户端版本更新",0, pendingIntent);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try{
            URL httpUrl = new URL(url);
            URLConnection conn = httpUrl.openConnection();
            conn.setConnectTimeout(4 * 1000);
            // The length comes from this URLConnection, while the bytes are fetched by a separate
            // HttpGet request below.
            totalSize = conn.getContentLength();
            timer = new Timer();
            File apk = FileUtils.createFile(apkPath);
            //下载前，先开始启动计时器
            timer.schedule(new ProgressTimerTask(this), 2 * 1000, 2 * 1000);
            HttpGet httpGet = new HttpGet(url);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpGet);
            // Any status other than 200 stops the timer and returns null, so onPostExecute skips
            // installation.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                FileOutputStream fos = new FileOutputStream(apk);
                byte[] buf = new byte[8912];
                int c = -1;
                while ((c = is.read(buf)) != -1) {
                    fos.write(buf, 0, c);
                    downloadedSize += c;
                }
                // Forces the counter to the reported total, so any later progress reading equals
                // the full size.
                downloadedSize = totalSize;
                timer.cancel();
                fos.close();
                is.close();
            }else {
                timer.cancel();
                return null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            // The timer is still null if the URL or the connection failed before it was created.
            if (timer != null) {
                timer.cancel();
            }
            return null;
        }
        return "downover";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Converts bytes to a percentage: 4,500,000 of 9,000,000 gives 0.5 and a 50% bar; with
        // totalSize at -1 the value turns negative.
        double n = (double)values[0]/ (double)totalSize;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(apkPath), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notificationHelper.showProgressNotification("更新","客户端版本更新",(int)(n*100), pendingIntent);

    }

    @Override
    protected void onPostExecute(String result) {
        if ("downover".equals(result)) {
            //移除掉那个消息
            notificationHelper.cancelNotification();
            // Reads the downloaded archive's manifest; a file that fails to parse, or that carries
            // another package name, is not installed.
            PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
                return;
            }
            File htmlFile = new File(apkPath);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                //安卓7.0及以上使用FileProvider方式安装
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", htmlFile);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                it.setDataAndType(Uri.fromFile(htmlFile), "application/vnd.android.package-archive");
            }
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(it, 0);
            // startActivity is only called when some activity can handle the install intent, which
            // avoids an ActivityNotFoundException.
            if (resInfoList.size() > 0) {
                context.startActivity(it);
            }
        }
    }

    /**
     * 供计时器发布下载进度
     */
    void publishDownloadProgress(int progress) {
        publishProgress(progress);
    }
}
