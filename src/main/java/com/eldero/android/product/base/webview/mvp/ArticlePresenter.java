/*
 * Presenter contract for the article screen, with one call that loads an article by resource id.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.platform.base.Presenter;

public interface ArticlePresenter extends Presenter<ArticleView>{

    void loadArticle(String resourceId);

}
