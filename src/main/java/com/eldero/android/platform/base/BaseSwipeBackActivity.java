/*
 * Base activity for MVP screens that can be closed with a swipe gesture and that ignore the system
 * font scale. onCreate sets the content view, injects fields, creates and attaches the presenter,
 * and runs initView and initData. It then builds the swipe-back helper, which finishes its setup
 * in onPostCreate. The presenter is detached in onDestroy.
 */
package com.eldero.android.platform.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.eldero.android.platform.thirdgit.swipebacklayout.SwipeBackActivityBase;
import com.eldero.android.platform.thirdgit.swipebacklayout.SwipeBackActivityHelper;
import com.eldero.android.platform.thirdgit.swipebacklayout.SwipeBackLayout;
import com.eldero.android.platform.thirdgit.swipebacklayout.SwipeBackUtils;

import org.xutils.x;

public abstract class BaseSwipeBackActivity<T extends Presenter> extends
	AppCompatActivity implements SwipeBackActivityBase, BaseView {

    protected T presenter;
    SwipeBackActivityHelper mHelper;

    @Override
    public View findViewById(int id) {
        // Views not found in the content hierarchy are looked up through the swipe-back helper.
        // mHelper is still null while onCreate runs initView, so lookups made there use only the
        // normal path.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default font scale is reset to the defaults so that text sizes do not follow the
        // user's font setting; for example, a scale of 1.3 goes back to 1.0.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate has built mHelper.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void onBackPressed() {
        // Back press finishes the activity directly instead of calling the superclass handler.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        x.view().inject(this);
        setPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        initView();
        initData();
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    public void scrollToFinishActivity() {
        SwipeBackUtils.convertActivityToTranslucent(this);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.scrollToFinishActivity();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

}
