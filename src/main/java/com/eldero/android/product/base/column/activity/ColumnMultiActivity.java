/*
 * Screen that hosts one ColumnListFragment under a toolbar. Callers launch it through the static
 * intent helper, which packs a category id, a parent id and a display name into extras. initView
 * then reads the name back as the toolbar title and passes the two ids to the fragment it adds.
 */
package com.eldero.android.product.base.column.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.ui.ColumnListFragment;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

public class ColumnMultiActivity extends BaseActivity{

    public static final String CATES_ID = "CATES_ID";
    public static final String PARID = "PARID";
    public static final String RESOURCE_NAME = "RESOURCE_NAME";

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;

    /**
     * Builds an explicit intent to this activity and starts it from the given activity. A null
     * argument comes back as null from the matching getStringExtra call in initView.
     */
    public static void intent(Activity activity, String cateid, String parid, String name) {
        Intent intent = new Intent();
        intent.putExtra(CATES_ID, cateid);
        intent.putExtra(PARID, parid);
        intent.putExtra(RESOURCE_NAME, name);
        intent.setClass(activity, ColumnMultiActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        topToolBar.setTitle(getIntent().getStringExtra(RESOURCE_NAME));
        topToolBar.setOnLeftClickListener(this::onBackPressed);
        ColumnListFragment columnListFragment = ColumnListFragment.newInstance(getIntent().getStringExtra(CATES_ID), getIntent().getStringExtra(PARID));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds the fragment into the wrap_fl container. Commit schedules the transaction rather
        // than running it at once.
        fragmentTransaction.add(R.id.wrap_fl, columnListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    public void setPresenter() {

    }
}
