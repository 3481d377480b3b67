/*
 * Result channel from ArticleModel: either the parsed article with its built HTML page, or an
 * error message.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.product.base.article.mvp.ArticleEntity;

public interface ArticleCallback {

    void showArticle(ArticleEntity articleEntity, String html);
    void showError(String errorMsg);

}
