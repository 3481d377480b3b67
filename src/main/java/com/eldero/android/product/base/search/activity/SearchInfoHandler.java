/*
 * Applies replies for SearchInfoActivity by writing into its fields and views, choosing the action
 * by msg.what. SearchRequester.TYPE_LIST carries a result page, 11111 hot words, 333 the search
 * history and 444 a cleared history; any other code is handled as a failed search. For results and
 * failures it reads the activity's refresh and more flags to tell a fresh search from a load-more.
 */
package com.eldero.android.product.base.search.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.search.history.SearchRequester;

class SearchInfoHandler extends Handler {
    final SearchInfoActivity activity;

    SearchInfoHandler(SearchInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SearchRequester.TYPE_LIST) {
            // The new page is stored before showView runs, since showView reads moreList.
            activity.moreList = (ArrayList<InfoListEntity.InfoEntity>) msg.obj;
            if (activity.refresh) {
                activity.list.onRefreshComplete();
                activity.loadingLayout.setVisibility(View.GONE);
                // An empty first page shows the no-results message instead of an empty list.
                if (activity.moreList.size() <= 0) {
                    activity.pleaseMessageView.setVisibility(View.VISIBLE);
                    activity.pleaseMessageView.setText("暂无检索列表");
                } else {
                    activity.pleaseMessageView.setVisibility(View.GONE);
                }
            } else if (activity.more) {
                activity.list.setLoadFailed(false);
                activity.list.onLoadMoreComplete();
            }
            activity.showView();
        } else if (msg.what == 11111) {
            activity.historyGridData = (List<HotsearchEntity>) msg.obj;
            activity.gridAdapter.updateItems(activity.historyGridData);
        } else if (msg.what == 333) {// 查询历史
            activity.historyListData = (List<HotsearchEntity>) msg.obj;
            // Keeps only the first five history entries: each removal at index i shifts the next
            // entry into i, and i-- makes the loop check that slot again, so a list of 8 ends with
            // indexes 0 to 4.
            for (int i = 0; i < activity.historyListData.size(); i++) {
                if (i > 4) {
                    activity.historyListData.remove(i);
                    i--;
                }
            }
            activity.historyListAdapter.updateItems(activity.historyListData);

            // The clear button and history title are shown only when there is history to show.
            if (activity.historyListData.size() > 0) {
                activity.clearHistoryView.setVisibility(View.VISIBLE);
                activity.searchHistoryTextView.setVisibility(View.VISIBLE);
            } else {
                activity.clearHistoryView.setVisibility(View.GONE);
                activity.searchHistoryTextView.setVisibility(View.GONE);
            }
        } else if (msg.what == 444) {
            activity.clearHistoryView.setVisibility(View.GONE);
        } else {
            if (activity.refresh) {//获得索引数据错误
                activity.loadingLayout.setVisibility(View.GONE);
                activity.pleaseMessageView.setVisibility(View.VISIBLE);
                activity.pleaseMessageView.setText("暂无检索列表");
                activity.list.onRefreshComplete();
            } else if (activity.more) {
                activity.pleaseMessageView.setVisibility(View.GONE);
                // Lowering nowpage undoes the increment made by the load listener, so the same
                // page is requested on the next load-more.
                activity.nowpage--;
                activity.list.setLoadFailed(true);
                activity.list.onLoadMoreComplete();
            }
        }

        super.handleMessage(msg);
    }
}
