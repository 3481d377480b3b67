/*
 * Contract for presenters that are bound to one view by attach and released by detach.
 */
package com.eldero.android.platform.base;

public interface Presenter<T extends BaseView> {
    void attach(T mvpView);
    void detach();
}
