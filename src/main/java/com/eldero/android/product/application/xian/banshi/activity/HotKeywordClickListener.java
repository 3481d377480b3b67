/*
 * Item handler for the hot keyword layout. The tapped index is looked up in activity.hotWords, so
 * that list must match the items the layout shows.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.View;

import com.example.library.AutoFlowLayout;

class HotKeywordClickListener implements AutoFlowLayout.OnItemClickListener{
    final Xa_SearchInfoActivity activity;

    HotKeywordClickListener(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void onItemClick(int index, View view) {
        activity.searchHelper.trackHotSearch();
        activity.keywordEdit.setText(activity.hotWords.get(index)
                .getHotname());
        activity.keywordEdit.setSelection(activity.hotWords.get(index)
                .getHotname().length());
        // The tap is tracked first, then the box text and cursor are set, and only then is
        // doSearch called.
        activity.doSearch();
    }
}
