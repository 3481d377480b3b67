/*
 * Main-thread handler that applies the results posted by search requests to the views and fields
 * of Xa_SearchInfoActivity, choosing a branch by msg.what. Search result pages, entity lists, hot
 * words, history words, resource lists and a history-cleared signal each have their own branch,
 * and any other code is treated as a failed load. The activity's refresh and more flags decide
 * whether refresh or load-more completion is reported on the list, so they must be set before the
 * request that posts the message.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.base.search.history.SearchRequester;

import java.util.List;

class SearchHandler extends Handler {
    final Xa_SearchInfoActivity activity;

    SearchHandler(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // TYPE_LIST carries a page of search results. moreList is replaced rather than appended
        // to, and showView renders it.
        if(msg.what == SearchRequester.TYPE_LIST)
        {
            //搜索的结果
            activity.moreList =(List) msg.obj;
            if (activity.refresh){
                activity.list.onRefreshComplete();
                activity.proRelLayout.setVisibility(View.GONE);
                // An empty page during refresh shows the please-message layout, and a non-empty
                // page hides it.
                if (activity.moreList.size() <= 0) {
                    activity.pleaseMessageLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.pleaseMessageLayout.setVisibility(View.GONE);
                }
            }else if (activity.more){
                activity.list.setLoadFailed(false);
                activity.list.onLoadMoreComplete();
                ToastUtils.showToast("没有更多内容");
            }
            activity.showView();
        }else if(msg.what == SearchRequester.TYPE_ENTITY) {

            activity.proRelLayout.setVisibility(View.GONE);
            activity.scene_list = (List) msg.obj;
            activity.openGuide(activity.scene_list);
        }else if(msg.what == 11111){
            activity.hotWords =  (List)msg.obj;
            if (activity.hotWords.size() == 0) {
                activity.hotLayout.setVisibility(View.GONE);
            } else {
                activity.hotLayout.setVisibility(View.VISIBLE);
                activity.historyGrid.setAdapter(activity.new HotWordAdapter(activity.hotWords));
            }
        }else if(msg.what == 333){
            activity.spareWords = (List)msg.obj;
            // 只保留前5条
            for (int i = 0;i < activity.spareWords.size();i++ ){
                if(i > 4){
                    activity.spareWords.remove(i);
                    i--;
                }
            }
            // The existing item views are removed before the trimmed list is bound.
            activity.historyList.removeAllViews();
            activity.historyList.setAdapter(activity.new HotWordAdapter(activity.spareWords));
            if (activity.spareWords.size() > 0) {
                activity.clearHistoryButton.setVisibility(View.VISIBLE);
                activity.searchHistoryText.setVisibility(View.VISIBLE);
                activity.historyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.clearHistoryButton.setVisibility(View.GONE);
                activity.historyLayout.setVisibility(View.GONE);
            }
        }else if(msg.what == 444){
            activity.clearHistoryButton.setVisibility(View.GONE);
        }else if(msg.what ==1234){
            // Code 1234 carries a resource list that showappView renders, with the same empty or
            // non-empty message toggling as a refresh.
            activity.resourceList = (List)msg.obj;

            activity.proRelLayout.setVisibility(View.GONE);
            if (activity.resourceList.size() <= 0) {
                activity.pleaseMessageLayout.setVisibility(View.VISIBLE);
            } else {
                activity.pleaseMessageLayout.setVisibility(View.GONE);
            }
            activity.showappView();
        }else{
            if (activity.refresh){
                activity.proRelLayout.setVisibility(View.VISIBLE);
                activity.list.onRefreshComplete();
            }else if (activity.more){
                activity.pleaseMessageLayout.setVisibility(View.GONE);
                activity.nowpage--;
                activity.list.setLoadFailed(true);
                activity.list.onLoadMoreComplete();
            }
        }
        super.handleMessage(msg);
    }
}
