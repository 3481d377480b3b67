/*
 * Resolves external storage paths through the shared application context. It offers a mount check,
 * public directories created on demand, and the app's external cache or typed files directory with
 * a hand-built fallback.
 */
package com.norlario.android.utilslibrary;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {


    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 获取外部缓存或者某文件夹path
     */
    public static String getExternalCacheDirPath(String name) {
        File file = getExternalCacheDir(name);
        // When storage is not mounted the File is null, which is returned as an empty string.
        return file != null ? file.getPath() : "";
    }

    /**
     * 获取公共目录path（如音乐、图片），目录不存在时创建
     */
    public static String getPublicDirectoryPath(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // mkdirs leaves an existing directory as it is, so repeated calls return the same path.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 获取外部缓存目录或指定类型的文件目录
     *
     * @param type 子目录类型（缓存文件夹下可以建立子目录以分类区分文件）
     */
    public static File getExternalCacheDir(String type) {
        File path = null;
        if (isExternalStorageMounted()) {
            //保存至app内部filedir 为{root}/Android/data/{应用包名}/files/，app被卸载时该目录会被删除
            if (TextUtils.isEmpty(type)) {
                path = AppContextHolder.getAppContext().getExternalCacheDir();
            } else {
                path = AppContextHolder.getAppContext().getExternalFilesDir(type);
            }
            // When the context returns no directory, the path is built by hand. For type "img" it
            // becomes Android/data/<package>/cache/img under the storage root, and it is not
            // created here.
            if (path == null) {
                path = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppContextHolder.getAppContext().getPackageName() + "/cache/" + type);
            }
        }
        return path;
    }
}
