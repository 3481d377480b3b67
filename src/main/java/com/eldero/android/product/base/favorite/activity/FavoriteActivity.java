/*
 * Shows the user's favorite articles as a plain list. The presenter is asked to load favorites on
 * every resume and answers through showList or showEmptyView, which both fill the one adapter
 * created in initView. Refresh and paging are switched off, so each load supplies the whole list,
 * and tapping a row hands its entity to InfoRouter to open the article.
 */
package com.eldero.android.product.base.favorite.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.favorite.FavoritePresenterImpl;
import com.eldero.android.product.base.favorite.FavoritePresenter;
import com.eldero.android.product.base.favorite.FavoriteView;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.view.TopToolBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FavoriteActivity extends BaseActivity<FavoritePresenter> implements FavoriteView{

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoListView;

    private InfoListAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void initView() {
        topToolBar.setTitle(R.string.favorite_title);
        topToolBar.setOnLeftClickListener(this::onBackPressed);

        // Refresh and load-more stay off because every onResume load replaces the whole list
        // through showList.
        infoListView.setCanLoadMore(false);//不加载更多
        infoListView.setAutoLoadMore(false);//不自动加载更多
        infoListView.setCanRefresh(false);//不刷新

        adapter = new InfoListAdapter(this);
        infoListView.setAdapter(adapter);
        // The click position is shifted down by one to index the adapter list, so list position 1
        // opens entry 0; the cast relies on the adapter holding InfoEntity items.
        infoListView.setOnItemClickListener((parent, view, position, id) -> InfoRouter.openInfo(this, (InfoListEntity.InfoEntity) adapter.getInfoList().get(position - 1), ""));//列表点击看文章
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData repeats the query every time the screen returns to
        // the foreground, such as after coming back from an opened article.
        presenter.loadFavorites();
    }

    @Override
    public void setPresenter() {
        presenter = new FavoritePresenterImpl();
    }

    @Override
    public void showEmptyView() {
        // Clears old rows first, then inflates the no-data layout into the list's parent and
        // registers it as the list's empty view, so it shows while the adapter has no items.
        adapter.setInfoList(new ArrayList<>());
        View noDataView = LayoutInflater.from(this).inflate(R.layout.favorite_nodata_bg, infoListView, false);
        noDataView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) infoListView.getParent()).addView(noDataView);
        infoListView.setEmptyView(noDataView);
    }

    @Override
    public void showList(List<InfoListEntity.InfoEntity> list) {
        adapter.setInfoList(list);
    }

}
