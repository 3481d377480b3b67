/*
 * Keeps the splash image in a splash folder under the app's external pictures cache, named
 * splash<flag>.jpg, where flag is the splash_flag string in the default shared preferences.
 * requestSplashInfo and downloadSplash start xUtils GET requests whose results go to
 * SplashInfoCallback and SplashImageCallback. Both store their handle in downloadTask, so
 * cancelDownload stops only the most recently started request. getSplashPath and
 * saveSplashToGallery read the same flag to find the cached file, so they use whichever image
 * matches the flag stored when they are called.
 */
package com.eldero.android.product.base.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.eldero.android.product.api.UrlBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashImageManager {
    /**
     * Stays empty when the cache path is null or empty, so file paths then become just
     * splash<flag>.jpg with no directory.
     */
    String splashDir = "";

    public SplashImageManager() {
        String pictures = StorageUtils.getExternalCacheDirPath(Environment.DIRECTORY_PICTURES);
        if (pictures != null && !"".equals(pictures)) {
            splashDir = pictures + "/splash/";
        }
    }

    //把当前的启动页保存到相册-图库
    public boolean saveSplashToGallery() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);//设置日期格式
        // Each save is named from the current time to the second, so two saves within the same
        // second target the same path.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/" + df.format(new Date()) + ".jpg";//保存路径
        String flag=SpUtils.getDefaultInstance().getString("splash_flag","");//图片标识
        boolean isSuccess= FileUtils.copyFile(splashDir + "splash" + flag + ".jpg",filePath);//保存图片

        // Any exception from the broadcast is only printed, and the returned result reflects the
        // copy alone.
        try {//提示图库更新
            // From KitKat on, only the new file is scanned; older versions get a media-mounted
            // broadcast for the whole external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(new File(filePath)));
                AppContextHolder.getAppContext().sendBroadcast(intent);
            } else {
                AppContextHolder.getAppContext().sendBroadcast(
                        new Intent(
                                Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://"
                                        + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    //获取启动图路径
    public String getSplashPath() {
        String flag=SpUtils.getDefaultInstance().getString("splash_flag","");
        String path = splashDir + "splash" + flag + ".jpg";
        return FileUtils.isFileExists(path) ? path : "";
    }

    /**
     * 获取启动图信息
     */
    public void requestSplashInfo(SplashLoadCallback callback) {
        // With no stored flag the server receives -1, while the file paths built in this class use
        // an empty flag, i.e. splash.jpg.
        String oldTime = SpUtils.getDefaultInstance().getString("splash_flag", "-1");
        String url = UrlBuilder.getInstance().buildSplashUrl(oldTime);

        RequestParams params = new RequestParams(url);
        downloadTask = x.http().get(params, new SplashInfoCallback(this, oldTime, callback));
    }

    private Callback.Cancelable downloadTask;

    /**
     * 下载启动图
     */
    public void downloadSplash(String url, SplashLoadCallback callback) {
        String flag = SpUtils.getDefaultInstance().getString("splash_flag", "");
        final String filePath = splashDir + "splash" + flag + ".jpg";

        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setSaveFilePath(filePath);

        downloadTask = x.http().get(params, new SplashImageCallback(this, callback, filePath));
    }

    public void cancelDownload() {
        if (downloadTask != null) downloadTask.cancel();
    }
}
