/*
 * Connects ColumnView requests to ColumnModel. Each load method starts a model call and passes a
 * small callback that holds this presenter and the ids; on success the callback either starts the
 * next step or calls the view. Channel loading fetches first and then reads stored channel rows;
 * column loading fetches categories and then reads stored rows sorted by parent. Saves go straight
 * to the model.
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.platform.base.BasePresenter;

import java.util.List;

public class ColumnPresenter2 extends BasePresenter<ColumnView> implements ColumnPresenter {
    private ColumnModel model = new ColumnModel();

    @Override
    public void loadChannelList(String channelId, String categoryId) {
        model.fetchChannelCates(channelId, new CateColumnsCallback(this, channelId, categoryId));
    }

    @Override
    public void loadColumnList(String channelId, String categoryId) {
        // categoryId is used twice: as the isShow filter of the query and as the flag that picks
        // column list or resource display.
        model.findChannelResources(channelId, categoryId, new ColumnChannelCallback(this, categoryId));
    }

    @Override
    public void openResource(ColumnEntity.ResourceEntity resource, String param) {
        model.saveResource(resource, param);
    }

    @Override
    public void loadCates(String categoryId, String param) {
        model.findCateResourcesSorted(categoryId, param, new ColumnDisplayCallback(this));
    }

    @Override
    public void saveResources(List<ColumnEntity.ResourceEntity> resources, String param) {
        model.saveChannelResources(resources, param);
    }

    @Override
    public void loadColumn(String columnId) {
        model.fetchCates(columnId, new CateFetchCallback(this, columnId));
    }
}
