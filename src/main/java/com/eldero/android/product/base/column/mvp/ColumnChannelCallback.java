/*
 * Column callback that hands a channel's stored resources to the view and picks the display by its
 * flag: null, empty or "1" shows them as a column list, any other value as resources; an empty
 * result changes nothing.
 */
package com.eldero.android.product.base.column.mvp;

import java.util.List;

class ColumnChannelCallback implements ColumnCallback {
    final ColumnPresenter2 presenter;
    final String flag;

    ColumnChannelCallback(ColumnPresenter2 presenter, String flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        if (this.flag == null || "".equals(this.flag) || "1".equals(this.flag)) {
            ((ColumnView) this.presenter.view).showColumnList(list);
        } else {
            ((ColumnView) this.presenter.view).showResources(list);
        }
    }

    @Override
    public void onEmpty() {
    }
}
