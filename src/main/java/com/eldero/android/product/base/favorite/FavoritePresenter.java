/*
 * Presenter for the favorites screen, adding one operation that loads the saved favorites.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.platform.base.Presenter;

public interface FavoritePresenter extends Presenter<FavoriteView> {
    void loadFavorites();
}
