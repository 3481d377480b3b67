/*
 * Shows the static help page from activity_help_guide. The only behaviour is the toolbar's left
 * button closing the screen, and the screen is started through intent(Context).
 */
package com.eldero.android.product.application.activity;

import android.content.Context;
import android.content.Intent;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

/**
 * 帮助指南
 */
public class HelpGuideActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;

    public static void intent(Context context) {
        context.startActivity(new Intent(context, HelpGuideActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_guide;
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected void initView() {
        topToolBar.setOnLeftClickListener(this::finish);
    }

    @Override
    protected void initData() {
    }
}
