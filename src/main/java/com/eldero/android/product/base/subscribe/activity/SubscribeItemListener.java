/*
 * Adapter listener that turns a subscription change on a list row into a presenter call, adding
 * the activity's userId to the row id, operation type and position; plain item clicks are ignored.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.view.View;

import com.eldero.android.product.base.subscribe.adapter.SubscribeAdapter;

class SubscribeItemListener implements SubscribeAdapter.ItemActionListener {

    final SubscribeListActivity activity;

    SubscribeItemListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeChange(final String id, int operationType,int position) {
        //传入列表项目的Id，以及我们要做哪一种操作
        activity.presenter.updateSubscription(id,activity.userId,operationType,position);
    }

    @Override
    public void onItemClick(final View view, int position) {

    }
}
