/*
 * Contract for loading either a channel's columns or a single column's resources into a
 * ColumnListView.
 */
package com.eldero.android.product.base.columnlist;

import com.eldero.android.platform.base.Presenter;

public interface ColumnListPresenter extends Presenter<ColumnListView>{

    /**
     * 加载频道下的栏目
     */
    void loadChannel(String channelId);

    /**
     * 加载栏目下的资源
     * @param cateId    栏目id
     */
    void loadColumn(String cateId);
}
