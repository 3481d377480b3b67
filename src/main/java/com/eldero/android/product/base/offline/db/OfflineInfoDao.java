/*
 * Stores and reads OfflineInfo records in the offinfo table through the shared OfflineDbHelper.
 * Insert and update build their column values from the entity's getters. Insert always stores
 * isread as "false", update leaves that column untouched, and markAsRead sets it to "true".
 * queryInfoPage selects rows whose resource id is in a comma-separated list, one page at a time,
 * newest topid first. It turns each row back into an entity, with text fields trimmed and null
 * replaced by "".
 */
package com.eldero.android.product.base.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.product.base.offline.model.entity.OfflineInfo;

import java.util.ArrayList;

public class OfflineInfoDao {
    /**
     * The singleton helper, so every DAO instance shares one database connection.
     */
    private OfflineDbHelper dbHelper;
    /**
     * Kept only so markInfoAsRead can build another DAO.
     */
    private Context context;

    public OfflineInfoDao(Context context) {
        this.context = context;
        this.dbHelper = OfflineDbHelper.getInstance(this.context);
    }

    /**
     * 离线数据插入数据库时构造ContentValues
     */
    private ContentValues buildInsertValues(OfflineInfo info) {
        // Keys are lowercase column names, which match the uppercase OFFINFO columns because
        // SQLite identifiers are case-insensitive.
        ContentValues values = new ContentValues();
        values.put("offinfoid", info.getI_id());
        values.put("offinfotitle", info.getVc_infotitle());
        values.put("offinfofrom", info.getVc_infofrom());
        values.put("weibofrom", info.getVc_weibofrom());
        values.put("offinfopic", info.getVc_infopic());
        values.put("offinfobigpic", info.getVc_infobigpic());
        values.put("offinforesourceid", info.getI_inforesourceid());
        values.put("offinfostatus", info.getVc_infostatus());
        values.put("offinfosubtext", info.getVc_infosubtext());
        values.put("offinfocontenttext", info.getVc_infocontenttext());
        values.put("offinfotime", info.getVc_infotime());
        values.put("offinfotitleurl", info.getVc_infotitleurl());
        values.put("inserttime", info.getVc_inserttime());
        values.put("offinfovideopath", info.getVc_infovideopath());
        values.put("offinfoaudiopath", info.getVc_infoaudiopath());
        // A new row always starts unread; readers treat anything other than the exact text "true"
        // as unread.
        values.put("isread", "false");
        values.put("key", info.getKey());
        values.put("topid", info.getTopId());
        values.put("orderid", info.getOrderid());
        values.put("poilocation", info.getVc_poiLocation());
        values.put("poitype", info.getPoiType());
        values.put("address", info.getAddress());
        values.put("source", info.getSource());
        values.put("listtype", info.getListtype());
        return values;
    }

    /**
     * 离线数据插入数据库
     */
    public boolean insertInfo(OfflineInfo info) {
        ContentValues values = buildInsertValues(info);
        // An insert whose offinfoid already exists breaks the primary key, so insert returns -1
        // and this method returns false.
        return dbHelper.insert("offinfo", null, values) != -1;
    }

    /**
     * 离线更新数据库时构造ContentValues
     */
    private ContentValues buildUpdateValues(OfflineInfo info) {
        // Same mapping as buildInsertValues minus isread, so an update keeps the stored read
        // state.
        ContentValues values = new ContentValues();
        values.put("offinfoid", info.getI_id());
        values.put("offinfotitle", info.getVc_infotitle());
        values.put("offinfofrom", info.getVc_infofrom());
        values.put("weibofrom", info.getVc_weibofrom());
        values.put("offinfopic", info.getVc_infopic());
        values.put("offinfobigpic", info.getVc_infobigpic());
        values.put("offinforesourceid", info.getI_inforesourceid());
        values.put("offinfostatus", info.getVc_infostatus());
        values.put("offinfosubtext", info.getVc_infosubtext());
        values.put("offinfocontenttext", info.getVc_infocontenttext());
        values.put("offinfotime", info.getVc_infotime());
        values.put("offinfotitleurl", info.getVc_infotitleurl());
        values.put("inserttime", info.getVc_inserttime());
        values.put("offinfovideopath", info.getVc_infovideopath());
        values.put("offinfoaudiopath", info.getVc_infoaudiopath());
        values.put("key", info.getKey());
        values.put("topid", info.getTopId());
        values.put("orderid", info.getOrderid());
        values.put("poilocation", info.getVc_poiLocation());
        values.put("poitype", info.getPoiType());
        values.put("address", info.getAddress());
        values.put("source", info.getSource());
        values.put("listtype", info.getListtype());
        return values;
    }

    /**
     * 离线更新数据库
     */
    public boolean updateInfo(OfflineInfo info) {
        ContentValues values = buildUpdateValues(info);

        // True only if a row with this offinfoid existed and was changed; an unknown id changes 0
        // rows and gives false.
        return dbHelper.update("offinfo", values, "offinfoid = ?",
                new String[]{info.getI_id()}) > 0;
    }

    /**
     * 分页查询离线信息
     */
    public ArrayList<OfflineInfo> queryInfoPage(String offlineId, int pageSize, int pageNum) {
        ArrayList<OfflineInfo> offlineinfolist = new ArrayList<OfflineInfo>();
        // A null or empty id list returns an empty list without touching the database.
        if (offlineId == null || offlineId.equals("")) {
            return offlineinfolist;
        }

        // Any page number below 1 is treated as the first page.
        if (pageNum < 1) {
            pageNum = 1;
        }

        // Converts the 1-based page to a row offset: pageNum 3 with pageSize 10 gives (3-1)*10 =
        // 20.
        pageNum -= 1;
        int offsetNum = pageNum * pageSize;

        // Splits and trims the ids, dropping blank pieces: "12, 15,,7" becomes ["12","15","7"].
        ArrayList<String> idArgs = new ArrayList<String>();
        for (String id : offlineId.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.equals("")) {
                idArgs.add(trimmed);
            }
        }
        // Input made only of commas or spaces ends up with no ids and returns the empty list.
        if (idArgs.isEmpty()) {
            return offlineinfolist;
        }
        // One "?" per id, so three ids give "?,?,?" and each id is bound as an argument rather
        // than written into the SQL.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArgs.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }

        Cursor cursor = null;
        try {
            // The projection order fixes the cursor indices read below. The limit
            // "offset,pageSize" (for example "20,10") returns the requested page, ordered by topid
            // descending.
            cursor = dbHelper.queryWithLimit("offinfo", new String[]{"offinfoid",
                            "offinfotitle", "offinfofrom", "offinfopic",
                            "offinfobigpic", "offinforesourceid",
                            "offinfostatus", "offinfosubtext",
                            "offinfocontenttext", "offinfotime",
                            "offinfotitleurl", "inserttime",
                            "offinfovideopath", "offinfoaudiopath",
                            "weibofrom", "isread", "source", "key",
                            "topid", "orderid", "poilocation",
                            "poitype", "address","listtype"}, "offinforesourceid" + " IN("
                            + placeholders + ")", idArgs.toArray(new String[idArgs.size()]), null, null,
                    "topid desc", offsetNum + ","
                            + pageSize);
            while (cursor.moveToNext()) {
                OfflineInfo offlineinfo = new OfflineInfo();
                // Indices follow the projection array, so reordering or adding a column there
                // means shifting every index here.
                offlineinfo.setI_id(cursor.getString(0));
                offlineinfo.setVc_infotitle(trimOrEmpty(cursor.getString(1)));
                offlineinfo.setVc_infofrom(trimOrEmpty(cursor.getString(2)));
                offlineinfo.setVc_infopic(trimOrEmpty(cursor.getString(3)));
                offlineinfo.setVc_infobigpic(trimOrEmpty(cursor.getString(4)));
                offlineinfo.setI_inforesourceid(cursor.getInt(5));
                offlineinfo.setVc_infostatus(trimOrEmpty(cursor.getString(6)));
                offlineinfo.setVc_infosubtext(trimOrEmpty(cursor.getString(7)));
                offlineinfo.setVc_infocontenttext(trimOrEmpty(cursor
                        .getString(8)));
                offlineinfo.setVc_infotime(trimOrEmpty(cursor.getString(9)));
                offlineinfo.setVc_infotitleurl(trimOrEmpty(cursor.getString(10)));
                offlineinfo.setVc_inserttime(trimOrEmpty(cursor.getString(11)));
                offlineinfo
                        .setVc_infovideopath(trimOrEmpty(cursor.getString(12)));
                offlineinfo
                        .setVc_infoaudiopath(trimOrEmpty(cursor.getString(13)));
                offlineinfo.setVc_weibofrom(trimOrEmpty(cursor.getString(14)));
                // The raw value is kept so that only the exact string "true" marks the entity as
                // read.
                String b_isRead = cursor.getString(15);
                offlineinfo.setSource(trimOrEmpty(cursor.getString(16)));
                offlineinfo.setKey(trimOrEmpty(cursor.getString(17)));
                offlineinfo.setTopId(trimOrEmpty(cursor.getString(18)));
                offlineinfo.setOrderid(trimOrEmpty(cursor.getString(19)));
                offlineinfo.setVc_poiLocation(trimOrEmpty(cursor.getString(20)));
                offlineinfo.setPoiType(cursor.getInt(21));
                offlineinfo.setAddress(trimOrEmpty(cursor.getString(22)));
                offlineinfo.setListtype(trimOrEmpty(cursor.getString(23)));
                if ("true".equals(b_isRead)) {
                    offlineinfo.setB_isRead(true);
                } else {
                    offlineinfo.setB_isRead(false);
                }
                offlineinfolist.add(offlineinfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return offlineinfolist;
    }

    /**
     * 根据id查询离线信息是否存在
     */
    public boolean hasInfo(String offlineinfoid) {
        boolean result = false;
        // Selects only the key column; one matching row is enough.
        Cursor cursor = dbHelper.rawQuery(
                "SELECT offinfoid FROM offinfo WHERE offinfoid = ?",
                new String[]{offlineinfoid});
        try {
            // Returns on the first row, and the finally block still closes the cursor before the
            // method exits.
            while (cursor.moveToNext()) {
                // 存在
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 标记已读离线详情
     */
    public boolean markInfoAsRead(String infoId) {
        // Builds a second DAO on the same context and delegates to it; both use the same singleton
        // helper, so the effect matches calling markAsRead directly.
        OfflineInfoDao dao = new OfflineInfoDao(context);
        return dao.markAsRead(infoId);
    }

    /**
     * 标记已读离线
     */
    public boolean markAsRead(String id) {
        // Changes only isread; returns false when no row has this id.
        ContentValues values = buildReadValues();

        return dbHelper.update("offinfo", values, "offinfoid = ?", new String[]{id}) > 0;
    }

    /**
     * 构造ContentValues，将isread的值设为true
     */
    private ContentValues buildReadValues() {
        ContentValues values = new ContentValues();
        values.put("isread", "true");
        return values;
    }

    /**
     * Null becomes "", and anything else loses surrounding whitespace: " a " gives "a".
     */
    public static String trimOrEmpty(String str) {
        return (str == null ? "" : str).trim();
    }
}
