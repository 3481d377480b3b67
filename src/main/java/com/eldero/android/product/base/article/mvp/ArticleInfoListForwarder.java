/*
 * Adapts InfoListCallback to the article screen. A single loaded info goes to ArticleView.showInfo
 * and errors go to showError, while list and new-count results are dropped.
 */
package com.eldero.android.product.base.article.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class ArticleInfoListForwarder implements InfoListCallback {

	final ArticlePresenterImpl presenter;

	ArticleInfoListForwarder(ArticlePresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onListLoaded(List<InfoListEntity.InfoEntity> list) {

	}

	/**
	 * presenter.view is read when the callback fires, so it reaches whatever view is attached at
	 * that moment.
	 */
	@Override
	public void onInfoLoaded(InfoListEntity.InfoEntity info) {
		((ArticleView)presenter.view).showInfo(info);
	}

	@Override
	public void onError(String errMsg) {
		((ArticleView)presenter.view).showError(errMsg);
	}

	@Override
	public void showNewCount(String newCount) {

	}

}
