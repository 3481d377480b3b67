/*
 * Click handler that empties the activity's in-memory history words, clears the stored history and
 * hides the history section.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.View;

import org.xutils.ex.DbException;

class ClearHistoryClickListener implements View.OnClickListener{
    final Xa_SearchInfoActivity activity;

    ClearHistoryClickListener(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        try {
            activity.spareWords.clear();
            // If clearHistory throws DbException, spareWords is already empty but the history
            // layout stays visible, and the stack trace is printed.
            activity.historyService.clearHistory();

            activity.historyLayout.setVisibility(View.GONE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
