/*
 * Operations the article screen asks of its presenter: load the article and related items, fetch
 * comment counts, and check, add or remove favorites.
 */
package com.eldero.android.product.base.article.mvp;

import com.eldero.android.platform.base.Presenter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public interface ArticlePresenter extends Presenter<ArticleView>{
	void collectInfo(InfoListEntity.InfoEntity info);

	void loadArticle(InfoListEntity.InfoEntity info);

	void checkCollected(String infoId);

	void uncollect(String infoId);

	void loadComments(String titleId, String resourceId, int praiseMode);

	void loadRelated(String resourceId);
}
