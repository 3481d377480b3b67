/*
 * Holds the attached view between attach and detach; view is null before attach and after detach.
 */
package com.eldero.android.platform.base;

/**
 * Presenter实现抽象类
 * */
public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {

    public T view;

    @Override
    public void attach(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
