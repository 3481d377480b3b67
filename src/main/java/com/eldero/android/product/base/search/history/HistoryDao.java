/*
 * Stores and reads search history rows of HotsearchEntity in the xUtils database jmportal.db,
 * version 6. Saved rows are stamped with the current time and the mark "f". Both loading and
 * clearing select only rows that carry that mark. Results reach the caller's handler as messages:
 * 333 from a background load, and 444 after a clear.
 */
package com.eldero.android.product.base.search.history;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.search.entity.HotsearchEntity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryDao {
    DbManager db;
    Handler handler;
    private DbManager.DaoConfig config;

    public HistoryDao(Activity activity, Handler handler) {
        this.handler = handler;
        this.config = (new DbManager.DaoConfig()).setDbName("jmportal.db").setDbVersion(6).setAllowTransaction(true);
        this.db = x.getDb(this.config);
    }

    public void saveHistory(HotsearchEntity entity) {
        entity.setCollectiontime(String.valueOf(System.currentTimeMillis()));
        entity.setMack("f");
        try {
            this.db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void loadHistory() {
        (new HistoryLoadThread(this)).start();
    }

    /**
     * A DbException from the delete propagates before the 444 message is sent, so the handler is
     * told only after a delete that succeeded.
     */
    public void clearHistory() throws DbException {
        this.db.delete(HotsearchEntity.class, WhereBuilder.b("mack", "=", "f"));
        Message message = new Message();
        message.what = 444;
        this.handler.sendMessage(message);
    }
}
