package com.eldero.android.platform.base;

/**
 * Presenter实现抽象类
 * */
public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {

    /**
     * This is null before attach and after detach, so callers must check it before use.
     */
    public T mvpView;

    @Override
    public void attach(T mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detach() {
        this.mvpView = null;
    }
}
