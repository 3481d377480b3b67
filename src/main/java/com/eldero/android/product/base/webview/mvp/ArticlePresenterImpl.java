/*
 * Owns one ArticleModel and starts each article load with a fresh callback that routes the result
 * back to this presenter's view.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.platform.base.BasePresenter;

public class ArticlePresenterImpl extends BasePresenter<ArticleView> implements ArticlePresenter {

    private ArticleModel model = new ArticleModel();

    @Override
    public void loadArticle(String resourceId) {
        model.loadArticle(resourceId, new ArticlePresenterCallback(this));
    }

}
