/*
 * Routes article screen requests to four collaborators built with the presenter: ArticleModel for
 * the page, FavoriteDao for favorites, PraiseRepository for comment counts and InfoListModel for
 * related items. Asynchronous results return through forwarder objects that hold this presenter
 * and read its view when they fire.
 */
package com.eldero.android.product.base.article.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.favorite.FavoriteDao;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;
import com.eldero.android.product.base.praise.PraiseRepository;

public class ArticlePresenterImpl extends BasePresenter<ArticleView> implements ArticlePresenter {

	private ArticleModel model = new ArticleModel();
	private FavoriteDao collectDao = new FavoriteDao();
	private PraiseRepository praiseModel = new PraiseRepository();
	private InfoListModel infoListModel = new InfoListModel();
	@Override
	public void loadRelated(String resourceId) {
		infoListModel.requestInfo(resourceId, "", new ArticleInfoListForwarder(this));
	}

	@Override
	public void collectInfo(InfoListEntity.InfoEntity info) {
		collectDao.addFavorite(info);
	}

	@Override
	public void loadArticle(InfoListEntity.InfoEntity info) {
		model.loadArticle(info, new ArticleLoadForwarder(this));
	}
	@Override
	public void uncollect(String preId) {
		collectDao.removeFavorite(preId);
	}

	@Override
	public void loadComments(String titleId, String resourceId, int praiseMode) {
		praiseModel.fetchPraiseInfo(titleId, resourceId, praiseMode, new ArticlePraiseForwarder(this));
	}

	@Override
	public void checkCollected(String infoId) {
		// Answered synchronously from the DAO and pushed to the view at once, so the view field
		// must already be set when this is called.
		boolean flag = collectDao.isFavorite(infoId);
		view.showCollectBtn(flag);
	}
}
