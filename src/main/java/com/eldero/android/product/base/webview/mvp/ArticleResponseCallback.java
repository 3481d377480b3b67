/*
 * Handles the raw article reply from xUtils. It parses the reply, reports an error when no content
 * came back, and otherwise builds the HTML page and passes it on.
 */
package com.eldero.android.product.base.webview.mvp;

import com.eldero.android.product.base.article.mvp.ArticleEntity;
import com.eldero.android.product.base.article.mvp.ArticleParser;

import org.xutils.common.Callback;

class ArticleResponseCallback implements Callback.CommonCallback<String> {

    final ArticleModel model;
    final ArticleCallback callback;

    ArticleResponseCallback(ArticleModel m, ArticleCallback c) {
        model = m;
        callback = c;
    }

    @Override
    public void onSuccess(String result) {
        ArticleParser parser = new ArticleParser();
        ArticleEntity articleEntity = parser.parse(result);
        String content = articleEntity.getContent();
        // Both null and empty content count as failure, and the parser's message is shown. For
        // example, a reply whose content is "" shows that entity's message instead of a page.
        if (null == content || "".equals(content)) {
            callback.showError(articleEntity.getMessage());
        } else {
            String html = model.buildHtml(content, articleEntity);
            callback.showArticle(articleEntity, html);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Every request or network failure reports this one fixed message, and the exception
        // itself is not passed on.
        callback.showError("获取数据异常");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
