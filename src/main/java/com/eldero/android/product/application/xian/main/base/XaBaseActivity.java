package com.eldero.android.product.application.xian.main.base;

import android.os.Bundle;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.platform.base.Presenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.xutils.x;

/**
 * Activity base of the xian screens: subclasses supply a layout id, initView(Bundle) and initData,
 * and set the presenter in setPresenter(). Views are injected before initView, which gets the saved
 * state (the map views need it).
 */
public abstract class XaBaseActivity<T extends Presenter> extends RxAppCompatActivity implements BaseView {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 leaves the content view unset here.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        // Injection has to follow setContentView so the annotated views are found in the layout.
        x.view().inject(this);
        // Runs after injection and before attach. A subclass that leaves presenter null gets no
        // attach and no detach.
        setPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Pairs with the attach in onCreate.
            presenter.detach();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();
}
