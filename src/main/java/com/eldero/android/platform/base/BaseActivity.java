package com.eldero.android.platform.base;

import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.xutils.x;

/**
 * Activity base: subclasses supply a layout id, initView and initData, and set the presenter in
 * setPresenter(). Views are injected before initView; bindToLifecycle() comes from RxAppCompatActivity.
 */
public abstract class BaseActivity<T extends Presenter> extends RxAppCompatActivity implements BaseView {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 leaves the content view unset.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        // Injection runs after the layout is set, so annotated views can be found before initView.
        x.view().inject(this);
        // The presenter is attached before initView and initData so both can use it. A null
        // presenter skips attaching.
        setPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();
}
