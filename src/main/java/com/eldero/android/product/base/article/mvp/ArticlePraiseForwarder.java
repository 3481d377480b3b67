/*
 * Forwards praise info to the article view, reporting only the comment count; praise success and
 * failure are ignored.
 */
package com.eldero.android.product.base.article.mvp;

import com.eldero.android.product.base.praise.PraiseInfo;
import com.eldero.android.product.base.praise.PraiseListener;

class ArticlePraiseForwarder implements PraiseListener {
	final ArticlePresenterImpl presenter;
	ArticlePraiseForwarder(ArticlePresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onInfoLoaded(PraiseInfo info) {
		String commentNum = info.getCommentnum();
		// Null, "" and "0" are skipped, so the view keeps its current display, while "5" is shown.
		if (commentNum != null && !"".equals(commentNum) && !"0".equals(commentNum)) {
			((ArticleView)presenter.view).showCommentNum(info.getCommentnum());
		}
	}

	@Override
	public void onPraiseSuccess() {

	}

	@Override
	public void onPraiseFailed(String errMsg) {

	}
}
