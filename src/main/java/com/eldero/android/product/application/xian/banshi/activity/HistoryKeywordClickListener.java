/*
 * Item handler for the history keyword layout that records the tap, puts the chosen history word
 * into the search box and runs a search.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.View;

import com.example.library.AutoFlowLayout;

class HistoryKeywordClickListener implements AutoFlowLayout.OnItemClickListener{
    final Xa_SearchInfoActivity activity;

    HistoryKeywordClickListener(Xa_SearchInfoActivity activity){
        this.activity =activity;
    }

    public void onItemClick(int position, View view) {
        activity.searchHelper.trackSearchHistory();
        activity.keywordEdit.setText(activity.spareWords.get(position).getName());
        // Setting the selection to the text length places the cursor after the last character.
        activity.keywordEdit.setSelection(activity.spareWords.get(position).getName().length());
        activity.doSearch();
    }
}
