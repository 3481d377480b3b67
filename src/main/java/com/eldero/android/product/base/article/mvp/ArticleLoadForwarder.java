/*
 * Passes article load results from ArticleModel straight to the presenter's ArticleView, casting
 * presenter.view at call time. Success goes to showArticle and failure to showError.
 */
package com.eldero.android.product.base.article.mvp;

class ArticleLoadForwarder implements ArticleLoadCallback {
	final ArticlePresenterImpl presenter;
	ArticleLoadForwarder(ArticlePresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoaded(ArticleEntity article, String html) {
		((ArticleView)presenter.view).showArticle(article, html);
	}

	@Override
	public void onError(String code) {
		((ArticleView)presenter.view).showError(code);
	}
}
