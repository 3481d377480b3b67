package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.column.mvp.ResourceCallback;

import java.util.List;

/**
 * Sections of a column from the server. The rows of every section (its category: banner column,
 * department tiles, map tabs and hot keywords) are fetched (and so cached) before the sections
 * reach the view, since the sections and the map read them from the cache.
 */
class CatesCallback implements ResourceCallback {

    final HomePresenter presenter;
    final String id;
    private int pending;

    CatesCallback(HomePresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        // A null or empty answer is shown at once, since there is nothing to fetch.
        if (list == null || list.isEmpty()) {
            show(list);
            return;
        }
        // Set before any fetch starts, so an answer that arrives immediately can't bring the count
        // to zero early.
        pending = list.size();
        ColumnModel model = new ColumnModel();
        for (ColumnEntity.ResourceEntity resource : list) {
            model.fetchCates(resource.getResourceId(), new ResourceCallback() {
                @Override
                public void onSuccess(List<ColumnEntity.ResourceEntity> children) {
                    done(list);
                }

                @Override
                public void onError(String msg) {
                    // A failure counts as done too, so one failed section never holds back the
                    // others.
                    done(list);
                }
            });
        }
    }

    private void done(List<ColumnEntity.ResourceEntity> list) {
        // Only the last answer shows the list, and only once. All callbacks must run on one thread
        // for this count to hold.
        if (--pending == 0) {
            show(list);
        }
    }

    private void show(List<ColumnEntity.ResourceEntity> list) {
        if (presenter.view != null) {
            ((ColumnListView) presenter.view).showColumnList(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (presenter.view != null) {
            ((ColumnListView) presenter.view).showColumnListerror();
        }
    }
}
