/*
 * Loads favorites from its own FavoriteDao and routes the outcome to the view through
 * FavoriteListCallbackImpl.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.platform.base.BasePresenter;

public class FavoritePresenterImpl extends BasePresenter<FavoriteView> implements FavoritePresenter {

    private FavoriteDao dao;

    public FavoritePresenterImpl() {
        dao = new FavoriteDao();
    }

    @Override
    public void loadFavorites() {
        // The query runs on the calling thread and the callback fires before this returns.
        dao.queryFavorites(new FavoriteListCallbackImpl(this));
    }

}
