/*
 * Callbacks used to push article content, related info, errors, favorite state and comment counts
 * to the screen.
 */
package com.eldero.android.product.base.article.mvp;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public interface ArticleView extends BaseView{
	void showArticle(ArticleEntity entity, String html);

	void showInfo(InfoListEntity.InfoEntity info);

	void showError(String code);

	void showCollectBtn(boolean isFavorite);

	void showCommentNum(String commentNum);

}
