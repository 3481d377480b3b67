/*
 * Opens the tapped search result through InfoRouter and records its index on the activity.
 */
package com.eldero.android.product.base.search.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.base.InfoRouter;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchInfoActivity activity;

    SearchItemClickListener(SearchInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one, so list position 1 maps to arrayList index 0.
        activity.poi = position - 1;
        InfoRouter.openInfo(activity,activity.arrayList.get(activity.poi),"");
    }
}
