/*
 * Base fragment that inflates its layout once, binds views with xUtils injection, attaches the
 * presenter chosen by setPresenter, and defers data loading until the fragment is first visible.
 * lazyLoad runs once, from whichever of onActivityCreated or setUserVisibleHint first sees a
 * visible hint with a built view. Later visibility changes, and the app going to background or
 * returning, are routed to onUserVisible and onUserInvisible.
 */
package com.eldero.android.product.application.xian.main.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.platform.base.Presenter;

import org.xutils.x;

/**
 * 懒加载的fragment基类
 */

public abstract class BaseLazyFragment<T extends Presenter>
        extends com.trello.rxlifecycle.components.support.RxFragment implements BaseView {

    public T presenter;
    //是否已执行过懒加载
    private boolean dataLoaded = false;
    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setUserVisibleHint can arrive while rootView is still null, in which case nothing loads,
        // so this check catches that first-visible case once the view exists.
        if (getUserVisibleHint() && rootView != null && !dataLoaded) {
            //第一次可见且初始化了布局
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept and reused when the view is recreated, so injection, presenter
        // attach and initViews run only on the first call.
        if (rootView == null){
            rootView = inflater.inflate(getLayoutId(),null);
            x.view().inject(this, rootView);
            setPresenter();
            if (presenter != null){
                presenter.attach(this);
            }
            initViews(savedInstanceState);
        }
        // A reused rootView may still be attached to the previous container, and a View can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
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
        // Unlike onResume, this does not check dataLoaded, so onUserInvisible can run before
        // lazyLoad has.
        super.onPause();
        //app退到后台时
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //app从后台返回时
        if (getUserVisibleHint() && dataLoaded) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && !dataLoaded) {
            //第一次可见且初始化了布局
            dataLoaded = true;
            lazyLoad();
        } else if (isVisibleToUser && rootView != null && dataLoaded) {
            //非第一次可见
            onUserVisible();
        } else if (!isVisibleToUser && rootView != null && dataLoaded) {
            onUserInvisible();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void onUserVisible();

    public abstract void onUserInvisible();

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);
}
