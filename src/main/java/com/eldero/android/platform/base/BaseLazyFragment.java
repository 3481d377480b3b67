/*
 * Base fragment that defers its data load until the fragment is first shown to the user. The root
 * view is inflated, injected, given its presenter and set up by initView only once, then reused
 * each time the view is created again. lazyLoad runs once, from whichever of setUserVisibleHint or
 * onActivityCreated first sees a visible fragment that has a root view. After that, visibility
 * changes and resume or pause are reported through onUserVisible and onUserInvisible.
 */
package com.eldero.android.platform.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 懒加载
 */

public abstract class BaseLazyFragment<T extends Presenter> extends com.trello.rxlifecycle.components.support.RxFragment implements BaseView {
    protected T presenter;
    private View rootView;
    /**
     * Set just before lazyLoad is called and never reset, so the load never runs twice; it also
     * holds back onUserVisible until the first load has happened.
     */
    private boolean dataLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that was marked visible before its view existed, since
        // setUserVisibleHint skipped the load then because rootView was null.
        if (this.getUserVisibleHint() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            x.view().inject(this, rootView);
            setPresenter();
            if (presenter != null) {
                presenter.attach(this);
            }
            initView();
        }
        // A reused root view may still be attached to the container from an earlier creation, so
        // it is detached to let the framework add it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /**
     * 请与setUserVisibleHint()成对添加else回调
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint() && dataLoaded) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad();
        } else if (isVisibleToUser && rootView != null && dataLoaded) {
            onUserVisible();
        } else if (!isVisibleToUser && rootView != null && dataLoaded) {
            onUserInvisible();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 第一次显示才会调用
     */
    protected abstract void lazyLoad();

    protected abstract void onUserVisible();

    /**
     * pause或setUserVisibleHint(false)时调用
     */
    public abstract void onUserInvisible();
}
