/*
 * Declares the info-list presenter's actions: network refresh, loading more by id, and loading the
 * local cache.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.platform.base.Presenter;

public interface InfoListPresenter extends Presenter<InfoListView> {
    void refresh();

    void loadMore(String lastId);

    void loadLocal();
}
