/*
 * Read-only screen for 社保卡 details. Another screen calls intentActivity with a
 * CardInfoEntity.ResourceEntity, which travels as a parcelable inside a nested Bundle, and
 * initData copies its fields into the bound TextViews. No presenter is used. A missing entity
 * shows a toast and closes the screen.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

public class CanBaoInfoActivity extends BaseActivity {
    /**
     * Each TextView is bound by xUtils injection to the id in its annotation and is filled in
     * initData from the getter with the same suffix.
     */
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.shebao_personstate)
    private TextView personStateView;//人员状态
    @ViewInject(R.id.shebao_JBSJ)
    private TextView jbsjView;
    @ViewInject(R.id.shebao_no)
    private TextView noView;
    @ViewInject(R.id.shebao_XZLX)
    private TextView xzlxView;//险种类型
    @ViewInject(R.id.shebao_BLLX)
    private TextView bllxView;//办理类型
    @ViewInject(R.id.shebao_state)
    private TextView stateView;//参保状态
    @ViewInject(R.id.shebao_JBR)
    private TextView jbrView;//经办人
    @ViewInject(R.id.shebao_CBRQ)
    private TextView cbrqView;

    public static void intentActivity(Activity activity, CardInfoEntity.ResourceEntity CardEntity) {
        Intent intent = new Intent();
        intent.setClass(activity, CanBaoInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CardEntity", CardEntity);
        // The entity sits under key CardEntity inside a Bundle stored as extra BUNDLE; initData
        // reads the same two keys, so they must change together.
        intent.putExtra("BUNDLE", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The activity must be started through intentActivity; without the BUNDLE extra, bundle is
        // null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        CardInfoEntity.ResourceEntity detailBean = bundle.getParcelable("CardEntity");
        if (detailBean != null) {
            personStateView.setText(detailBean.getShebao_personstate());
            jbsjView.setText(detailBean.getShebao_JBSJ());
            noView.setText(detailBean.getShebao_No());
            xzlxView.setText(detailBean.getShebao_XZLX());
            bllxView.setText(detailBean.getShebao_BLLX());
            stateView.setText(detailBean.getShebao_state());
            jbrView.setText(detailBean.getShebao_JBR());
            cbrqView.setText(detailBean.getShebao_CBRQ());
        } else {
            ToastUtils.showToast("暂无详细信息");
            // With no entity there is nothing to display, so the screen closes right after the
            // toast.
            finish();
        }

    }

    @Override
    protected void initView() {
        toolbar.setTitle("社保卡");
        // The toolbar's left button behaves like the system back button.
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.canbao_info_activity;
    }
}
