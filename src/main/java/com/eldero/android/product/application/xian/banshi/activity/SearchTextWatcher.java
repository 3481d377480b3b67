/*
 * Watches the search box and, once it is emptied, switches the screen from results back to the
 * history view and reloads the saved history.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{
    final Xa_SearchInfoActivity activity;

    SearchTextWatcher(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    /**
     * afterTextChanged and beforeTextChanged are required by TextWatcher but do nothing.
     */
    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence result, int start, int before, int count) {
        // Only the empty-text case acts: typing never starts a search here, and clearing the box
        // hides both result lists and the please-message layout.
        if (result.length() == 0) {

            activity.historyLin.setVisibility(View.VISIBLE);
            activity.historyService.loadHistory();

            activity.pleaseMessageLayout.setVisibility(View.GONE);
            activity.list.setVisibility(View.GONE);
            activity.applistLv.setVisibility(View.GONE);

        }
    }

}
