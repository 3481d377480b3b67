/*
 * Click handler that sends text captured at construction, together with the screen's userNo, to
 * the OpinionPresenter's loadDetail, reaching the activity through the list adapter.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

import com.norlario.android.utilslibrary.ClickUtils;
import com.eldero.android.product.application.xian.opinion.OpinionPresenter;

class OpinionSubmitListener implements View.OnClickListener {
    final MyOpinionListActivity.OpinionListAdapter helper;
    final String content;

    OpinionSubmitListener(MyOpinionListActivity.OpinionListAdapter helper, String content) {
        this.helper = helper;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isFastDoubleClick flags as a quick repeat return early, so a double
        // tap does not send the same request twice.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        ((OpinionPresenter)helper.activity.presenter).loadDetail(content,helper.activity.userNo);
    }
}
