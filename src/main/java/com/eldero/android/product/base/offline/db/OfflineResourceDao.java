/*
 * Maintains the three resource tables (offlinedownload, offlinealllist and offlineselectlist) as
 * lists of CateEntity, and also clears the offinfo table in bulk. The full and selected lists are
 * saved by emptying the table and then inserting each entity in turn. Readers rebuild entities by
 * column name in ascending tid order, which is insertion order. saveDownload adds a row only when
 * its res_id is not yet present. The select-list update methods match rows by res_id and report
 * whether each update found a row.
 */
package com.eldero.android.product.base.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.product.base.offline.model.entity.CateEntity;

import java.util.ArrayList;

public class OfflineResourceDao {
    /**
     * Static, but each constructor assigns the same singleton from getInstance, so every DAO
     * instance sees the same helper.
     */
    private static OfflineDbHelper dbHelper;

    public OfflineResourceDao(Context context) {
        dbHelper = OfflineDbHelper.getInstance(context);
    }

    /**
     * 保存下载完成的离线资源信息
     */
    public boolean saveDownload(CateEntity infoentity) {
        // Stays false when the resource already exists or an exception is caught.
        boolean result = false;
        try {
            ContentValues values = new ContentValues();
            values.put("res_id", infoentity.getCateId());
            values.put("res_name", infoentity.getCateName());
            values.put("res_pic", infoentity.getCateImg());
            values.put("res_type", infoentity.getCateType());
            values.put("res_time", infoentity.getCateTime());
            values.put("res_onlytitle", infoentity.getOnlyTitle());
            values.put("res_ziptime", infoentity.getZipTime());
            values.put("res_isupdate", infoentity.getIsupdate());

            // The existence check keeps at most one offlinedownload row per res_id from this
            // method.
            boolean downloadIsExists = existsDownload(infoentity.getCateId() + "");
            if (!downloadIsExists) {
                // 不存在，执行插入
                dbHelper.insert("offlinedownload", null, values);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据资源id，判断offline是否存在
     */
    public boolean existsDownload(String resid) {
        Cursor cursor = null;
        try {
            // Empty strings for groupBy, having and orderBy are treated by Android's query builder
            // as absent clauses. Exceptions here are not caught locally, so they propagate to the
            // caller.
            cursor = dbHelper.query("offlinedownload", new String[]{"res_id"},
                    "" + "res_id" + " = ?", new String[]{resid}, "", "", "");
            while (cursor.moveToNext()) {
                // 存在
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 更新选中列表更新状态
     */
    public boolean updateSelectIsUpdate(ArrayList<CateEntity> selectables) {
        // Stops at the first entity whose res_id matches no row and returns false; earlier updates
        // stay applied because there is no transaction. An empty list returns true.
        for (int i = 0; i < selectables.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("res_isupdate", selectables.get(i).getIsupdate());

            long result = dbHelper.update("offlineselectlist", values, "res_id = ?",
                    new String[]{selectables.get(i).getCateId()});
            if (result <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新选中列表压缩包时间
     */
    public boolean updateSelectZipTime(ArrayList<CateEntity> selectables) {
        // Same early-stop rule as updateSelectIsUpdate, applied to the zip time.
        for (int i = 0; i < selectables.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("res_ziptime", selectables.get(i).getZipTime());

            long result = dbHelper.update("offlineselectlist", values, "res_id = ?",
                    new String[]{selectables.get(i).getCateId()});
            if (result <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取离线资源列表
     */
    public ArrayList<CateEntity> getAllList() {
        ArrayList<CateEntity> allent = new ArrayList<CateEntity>();
        Cursor cursor = null;
        try {
            // A null projection returns every column, and "tid asc" yields the rows in insertion
            // order; columns are then looked up by name, so their order does not matter.
            cursor = dbHelper.query("offlinealllist", null, null, null, null, null,
                    "tid asc");

            while (cursor.moveToNext()) {
                CateEntity infoentiy = new CateEntity();
                String tid = cursor.getString(cursor.getColumnIndex("res_id"));
                String name = cursor.getString(cursor.getColumnIndex("res_name"));
                String res_pic = cursor.getString(cursor.getColumnIndex("res_pic"));
                // The type is set only when it is non-null and non-empty; otherwise the entity
                // keeps its default.
                if ((cursor.getString(cursor.getColumnIndex("res_type")) != null)
                        && (!cursor.getString(cursor.getColumnIndex("res_type")).equals(""))) {
                    String res_type = cursor.getString(cursor.getColumnIndex("res_type"));
                    infoentiy.setCateType(res_type);
                }
                String onlytitle = cursor.getString(cursor.getColumnIndex("res_onlytitle"));
                String istime = cursor.getString(cursor.getColumnIndex("res_time"));
                String ziptime = cursor.getString(cursor.getColumnIndex("res_ziptime"));
                String isupdate = cursor.getString(cursor.getColumnIndex("res_isupdate"));
                infoentiy.setCateId(tid);
                infoentiy.setCateName(name);
                infoentiy.setCateImg(res_pic);
                infoentiy.setOnlyTitle(onlytitle);
                infoentiy.setCateTime(istime);
                infoentiy.setZipTime(ziptime);
                infoentiy.setIsupdate(isupdate);
                // Every entity from this table gets the same fixed status label.
                infoentiy.setResSubscribe("准备下载");
                allent.add(infoentiy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allent;
    }

    /**
     * 获取已选择列表
     */
    public ArrayList<CateEntity> getSelectList() {
        ArrayList<CateEntity> selectent = new ArrayList<CateEntity>();
        Cursor cursor = null;
        try {
            // Same row-to-entity mapping as getAllList, applied to the selected table.
            cursor = dbHelper.query("offlineselectlist", null, null, null, null, null,
                    "tid asc");

            while (cursor.moveToNext()) {
                CateEntity infoentiy1 = new CateEntity();
                String tid = cursor.getString(cursor.getColumnIndex("res_id"));
                String name = cursor.getString(cursor.getColumnIndex("res_name"));
                String res_pic = cursor.getString(cursor.getColumnIndex("res_pic"));
                if ((cursor.getString(cursor.getColumnIndex("res_type")) != null)
                        && (!cursor.getString(cursor.getColumnIndex("res_type")).equals(""))) {
                    String res_type = cursor.getString(cursor.getColumnIndex("res_type"));
                    infoentiy1.setCateType(res_type);
                }
                String onlytitle = cursor.getString(cursor.getColumnIndex("res_onlytitle"));
                String istime = cursor.getString(cursor.getColumnIndex("res_time"));
                String ziptime = cursor.getString(cursor.getColumnIndex("res_ziptime"));
                String isupdate = cursor.getString(cursor.getColumnIndex("res_isupdate"));
                infoentiy1.setCateId(tid);
                infoentiy1.setCateName(name);
                infoentiy1.setCateImg(res_pic);
                infoentiy1.setOnlyTitle(onlytitle);
                infoentiy1.setCateTime(istime);
                infoentiy1.setZipTime(ziptime);
                infoentiy1.setIsupdate(isupdate);
                infoentiy1.setResSubscribe("准备下载");
                selectent.add(infoentiy1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return selectent;
    }

    /**
     * 将离线资源列表保存到数据库
     */
    public void saveAllList(ArrayList<CateEntity> listent) {
        // 清空资源列表中的内容
        if (listent.size() > 0) {
            // The table is cleared only for a non-empty list, so saving an empty list leaves the
            // old rows in place.
            clearAllList();
        }
        // One ContentValues is reused, which is sound only because every iteration overwrites all
        // eight keys. Each insert stands alone, and an entity that throws is printed and skipped.
        ContentValues values = new ContentValues();
        for (int i = 0; i < listent.size(); i++) {
            try {
                values.put("res_id", listent.get(i).getCateId());
                values.put("res_name", listent.get(i).getCateName());
                values.put("res_pic", listent.get(i).getCateImg());
                values.put("res_type", listent.get(i).getCateType());
                values.put("res_time", listent.get(i).getCateTime());
                values.put("res_onlytitle", listent.get(i).getOnlyTitle());
                values.put("res_ziptime", listent.get(i).getZipTime());
                values.put("res_isupdate", listent.get(i).getIsupdate());

                dbHelper.insert("offlinealllist", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空离线资源信息表和已下载表内容
     */
    public void clearInfoAndDownload() {
        // Android returns the writable database from getReadableDatabase when it can open it for
        // writing. The two deletes share one transaction, so they are committed together.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offinfo", null, null);
            db.delete("offlinedownload", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空离线资源列表中的内容
    public void clearAllList() {
        // Empties only the full resource list, inside its own transaction.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offlinealllist", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将选择的离线资源列表保存到数据库
     */
    public void saveSelectList(ArrayList<CateEntity> listent) {
        // 清空已选择列表中的内容
        clearSelectList();
        // Unlike saveAllList, the clear above runs unconditionally, so an empty list leaves the
        // selected table empty.
        ContentValues values = new ContentValues();
        for (int i = 0; i < listent.size(); i++) {
            try {
                values.put("res_id", listent.get(i).getCateId());
                values.put("res_name", listent.get(i).getCateName());
                values.put("res_pic", listent.get(i).getCateImg());
                values.put("res_type", listent.get(i).getCateType());
                values.put("res_time", listent.get(i).getCateTime());
                values.put("res_onlytitle", listent.get(i).getOnlyTitle());
                values.put("res_ziptime", listent.get(i).getZipTime());
                values.put("res_isupdate", listent.get(i).getIsupdate());

                dbHelper.insert("offlineselectlist", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空离线详情、已下载列表和已选择列表
     */
    public void clearAllTables() {
        // Empties three tables in one transaction; offlinealllist is left as it is.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offinfo", null, null);// 离线详情
            db.delete("offlinedownload", null, null);// 已下载列表
            db.delete("offlineselectlist", null, null);// 已选择列表
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新选择表中资源的时间
     */
    public boolean updateSelectTime(String resid, String istime) {
        ContentValues values = new ContentValues();
        values.put("res_time", istime);

        // True only if some selected row has this res_id.
        long result = dbHelper.update("offlineselectlist", values, "res_id = ?", new String[]{resid});
        return result > 0;
    }

    // 清空已选择列表中的内容
    public void clearSelectList() {
        // Empties only the selected list; saveSelectList calls this before inserting.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offlineselectlist", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据资源Id,从已下载表中获取对应的列表
     */
    public ArrayList<CateEntity> getDownloadById(String resid) {
        // A null or empty id returns an empty list without querying. Rows are mapped like
        // getAllList except that no status label is set; saveDownload normally leaves at most one
        // row per id.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<CateEntity> alllist = new ArrayList<CateEntity>();
        if (resid == null || "".equals(resid)) {
            return alllist;
        }
        try {
            cursor = db.query("offlinedownload", null, "res_id = ?",
                    new String[]{resid}, null, null, "tid asc");
            while (cursor.moveToNext()) {
                CateEntity infoentiy = new CateEntity();
                String tid = cursor.getString(cursor.getColumnIndex("res_id"));
                String name = cursor.getString(cursor.getColumnIndex("res_name"));
                String res_pic = cursor.getString(cursor.getColumnIndex("res_pic"));
                if ((cursor.getString(cursor.getColumnIndex("res_type")) != null)
                        && (!cursor.getString(cursor.getColumnIndex("res_type")).equals(""))) {
                    String res_type = cursor.getString(cursor.getColumnIndex("res_type"));
                    infoentiy.setCateType(res_type);
                }
                String onlytitle = cursor.getString(cursor.getColumnIndex("res_onlytitle"));
                String istime = cursor.getString(cursor.getColumnIndex("res_time"));
                String ziptime = cursor.getString(cursor.getColumnIndex("res_ziptime"));
                String isupdate = cursor.getString(cursor.getColumnIndex("res_isupdate"));
                infoentiy.setCateId(tid);
                infoentiy.setCateName(name);
                infoentiy.setCateImg(res_pic);
                infoentiy.setOnlyTitle(onlytitle);
                infoentiy.setCateTime(istime);
                infoentiy.setZipTime(ziptime);
                infoentiy.setIsupdate(isupdate);
                alllist.add(infoentiy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return alllist;
    }
}
