/*
 * Keeps one process-wide helper for the "OfflineDownload.db" database at schema version 1 and
 * creates its tables the first time the file is opened. Three resource tables share identical
 * columns: an autoincrement tid plus text res_* fields. A fourth table, OFFINFO, holds item
 * details keyed by a text id. The DAO classes obtain this helper through getInstance and issue all
 * their SQL through it.
 */
package com.eldero.android.product.base.offline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class OfflineDbHelper extends AbstractDbHelper {
    /**
     * Created on the first getInstance call and reused afterwards; the Context passed to later
     * calls is ignored.
     */
    private static OfflineDbHelper instance;

    /**
     * Version 1 means onCreate runs only when the database file does not exist yet; onUpgrade
     * would run only after this number is raised.
     */
    private OfflineDbHelper(Context context) {
        super(context, "OfflineDownload.db", null, 1);
    }

    public static OfflineDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table of finished downloads. SQLite uses type affinity, so the VARCHAR lengths are not
        // enforced and longer text is stored whole.
        String sql_offlinedownload = "CREATE TABLE offlinedownload(" +
                "tid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "res_id VARCHAR(100), " +
                "res_name VARCHAR(100), " +
                "res_pic VARCHAR(100), " +
                "res_type VARCHAR(10), " +
                "res_onlytitle VARCHAR(10), " +
                "res_ziptime VARCHAR(100), " +
                "res_isupdate VARCHAR(100), " +
                "res_time VARCHAR(100)" +
                ")";

        db.execSQL(sql_offlinedownload);

        // Same columns as offlinedownload; it holds the full resource list.
        String sql1 = "CREATE TABLE offlinealllist(" +
                "tid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "res_id VARCHAR(100), " +
                "res_name VARCHAR(100), " +
                "res_pic VARCHAR(100), " +
                "res_type VARCHAR(10), " +
                "res_onlytitle VARCHAR(10), " +
                "res_ziptime VARCHAR(100), " +
                "res_isupdate VARCHAR(100), " +
                "res_time VARCHAR(100)" +
                ")";
        db.execSQL(sql1);

        // Same columns again; it holds the user's selected resources.
        String sql2 = "CREATE TABLE offlineselectlist(" +
                "tid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "res_id VARCHAR(100), " +
                "res_name VARCHAR(100), " +
                "res_pic VARCHAR(100), " +
                "res_type VARCHAR(10), " +
                "res_onlytitle VARCHAR(10), " +
                "res_ziptime VARCHAR(100), " +
                "res_isupdate VARCHAR(100), " +
                "res_time VARCHAR(100)" +
                ")";
        db.execSQL(sql2);
        // 离线信息表
        String sql_offlineinfo = "CREATE TABLE OFFINFO(" +
                "OFFINFOID VARCHAR(100) NOT NULL," +
                "OFFINFOTITLE VARCHAR(255)," +
                "OFFINFOFROM VARCHAR(100)," +
                "OFFINFOPIC VARCHAR(255)," +
                "KEY VARCHAR(100)," +
                "TOPID INTEGER(10)," +
                "ORDERID INTEGER(10)," +
                "OFFINFOBIGPIC VARCHAR(255)," +
                "OFFINFORESOURCEID INTEGER(10) NOT NULL," +
                "OFFINFOSTATUS VARCHAR(10)," +
                "OFFINFOSUBTEXT VARCHAR(1000)," +
                "OFFINFOCONTENTTEXT VARCHAR(1000)," +
                "OFFINFOTIME VARCHAR(100)," +
                "OFFINFOTITLEURL VARCHAR(255)," +
                "INSERTTIME VARCHAR(100)," +
                "WEIBOFROM VARCHAR(1000)," +
                "headUrl Text," +
                "OFFINFOVIDEOPATH VARCHAR(255)," +
                "OFFINFOAUDIOPATH VARCHAR(255)," +
                "ISREAD TEXT," +
                "POILOCATION TEXT," +
                "POITYPE VARCHAR(10)," +
                "ADDRESS TEXT," +
                "SOURCE VARCHAR(100)," +
                "LISTTYPE VARCHAR(100)," +
                "PRIMARY KEY (OFFINFOID)" +
                ");";

        // OFFINFOID is the primary key, so inserting a second row with the same id fails. The DAOs
        // refer to this table and its columns in lowercase, which SQLite matches
        // case-insensitively.
        db.execSQL(sql_offlineinfo);

    }

    /**
     * Empty: raising the version number would leave existing tables and their data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
