/*
 * Views create their presenter in setPresenter, which the base classes call before attaching it.
 */
package com.eldero.android.platform.base;

public interface BaseView {
    void setPresenter();
}
