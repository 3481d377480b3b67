/*
 * Base fragment for MVP screens. It inflates the subclass's layout and injects annotated fields
 * with xUtils once the view exists. It then has the subclass build its presenter through
 * setPresenter, attaches the fragment to that presenter, and runs initView and initData in that
 * order.
 */
package com.eldero.android.platform.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public  abstract class BaseFragment<T extends Presenter> extends com.trello.rxlifecycle.components.support.RxFragment implements BaseView {
    public T presenter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to the default fragment view.
        if (getLayoutId() != 0)
            return inflater.inflate(getLayoutId(), null);
        else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs first so that initView and initData can use the injected fields.
        x.view().inject(this,view);
        setPresenter();
        if (presenter != null)
            presenter.attach(this);
        initView();
        initData();
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initView();
}
