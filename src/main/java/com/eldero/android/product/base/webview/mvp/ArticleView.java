/*
 * Screen contract for articles: show a parsed article with its ready HTML page, or show an error
 * message.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.product.base.article.mvp.ArticleEntity;

import com.eldero.android.platform.base.BaseView;

public interface ArticleView extends BaseView {

    void showArticle(ArticleEntity articleEntity, String html);
    void showError(String message);

}
