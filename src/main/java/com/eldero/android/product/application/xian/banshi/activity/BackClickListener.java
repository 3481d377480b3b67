/*
 * Click handler that closes the owning Xa_SearchInfoActivity by calling finish on it, ending the
 * search screen.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final Xa_SearchInfoActivity activity;

    BackClickListener(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
