/*
 * Receives one article load outcome: an entity with rendered HTML, or an error string.
 */
package com.eldero.android.product.base.article.mvp;

public interface ArticleLoadCallback {
	void onLoaded(ArticleEntity article, String html);

	void onError(String code);
}
