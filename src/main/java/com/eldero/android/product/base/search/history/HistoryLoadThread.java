/*
 * Runs the history query off the calling thread and posts the result to the HistoryDao's handler
 * as message 333.
 */
package com.eldero.android.product.base.search.history;

import android.os.Message;

import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

class HistoryLoadThread extends Thread {
    final HistoryDao dao;

    HistoryLoadThread(HistoryDao historyDao) {
        super();
        this.dao = historyDao;
    }

    @Override
    public void run() {
        List allhistory = new ArrayList();

        try {
            // Selects rows marked "f", ordered by collectiontime with the descending flag set, so
            // the newest comes first.
            List found = this.dao.db.selector(HotsearchEntity.class).where("mack", "=", "f").orderBy("collectiontime", true).findAll();
            if(found != null && found.size() > 0) {
                // keep only the five most recent entries
                for(int e = 0; e < found.size(); ++e) {
                    // Each removal shifts later items down, so e is stepped back to recheck the
                    // same index; with 8 rows, index 5 is removed three times and 5 rows remain.
                    if(e > 4) {
                        found.remove(e);
                        --e;
                    }
                }
                allhistory = found;
            }
        } catch (DbException ex) {
            ex.printStackTrace();
        }

        // An empty list is sent when the query fails or finds nothing.
        Message message = new Message();
        message.what = 333;
        message.obj = allhistory;
        this.dao.handler.sendMessage(message);
    }
}
