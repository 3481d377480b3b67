/*
 * Bridges the xUtils string response to ArticleLoadCallback. It parses the JSON, renders HTML
 * through the model when content exists, and otherwise reports an error.
 */
package com.eldero.android.product.base.article.mvp;

import org.xutils.common.Callback;

class ArticleRequestCallback implements Callback.CommonCallback<String> {
	final ArticleModel model;

	final ArticleLoadCallback callback;
	ArticleRequestCallback(ArticleModel model, ArticleLoadCallback callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		//解析
		ArticleParser parser = new ArticleParser();
		ArticleEntity article = parser.parse(result);
		String text = article.getContent();
		// Empty or missing content counts as failure. In that case the article's url, which may be
		// empty, is passed as the error code.
		if (text != null && !"".equals(text)) {
			String html = model.buildHtml(text, article);
			callback.onLoaded(article, html);
		} else {
			callback.onError(article.getUrl());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Every network or request error reports the same fixed message, and the throwable is not
		// passed on.
		callback.onError("\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b");
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}
