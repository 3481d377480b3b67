/*
 * Forwards ArticleModel results to the presenter's ArticleView, passing either the article with
 * its page or the error message unchanged. The presenter must hold a view when the reply arrives.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.product.base.article.mvp.ArticleEntity;

class ArticlePresenterCallback implements ArticleCallback {

    final ArticlePresenterImpl presenter;

    ArticlePresenterCallback(ArticlePresenterImpl p) {
        presenter = p;
    }

    @Override
    public void showArticle(ArticleEntity articleEntity, String html) {
        ((ArticleView) presenter.view).showArticle(articleEntity, html);
    }

    @Override
    public void showError(String message) {
        ((ArticleView) presenter.view).showError(message);
    }

}
