/*
 * Sets up process-wide libraries once when the app starts: xUtils, the context holder, the JS SDK
 * and Umeng statistics. It also holds, as statics, the database config and the external-storage
 * folders that other classes read.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.os.Environment;

import com.eldero.android.jssdklib.JsSdkInitializer;
import com.norlario.android.utilslibrary.AppContextHolder;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 应用入口：初始化xUtils、上下文、JS-SDK和统计
 */
public class MyApplication extends Application {

    // 与LoginManager、HistoryDao共用的数据库
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("jmportal.db")
            .setDbVersion(6)
            .setAllowTransaction(true);

    /**
     * Built once when the class loads, from the external storage root at that moment. Each
     * constant below nests inside the one before it, for example <root>/eldero/office/zip/.
     */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath() + "/eldero/";
    public static final String SYSTEM_OFFICE_SDCARDPATH = SDCARD + "office/";
    public static final String OFFLINE_FILEDOWNLOAD = SYSTEM_OFFICE_SDCARDPATH + "offline/";
    public static final String SYSTEM_ZIP = SYSTEM_OFFICE_SDCARDPATH + "zip/";

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialised before any x.getDb(daoConfig) or x.http() call, so it runs
        // first.
        x.Ext.init(this);
        // UrlConstants reads the context holder when it is first loaded, so it comes before any screen
        AppContextHolder.init(this);
        JsSdkInitializer.initSdk(this, null);
        // 统计：appkey从清单的UMENG_APPKEY读取
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
