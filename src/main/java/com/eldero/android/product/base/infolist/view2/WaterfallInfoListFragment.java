/*
 * Shows a paged information list in a staggered waterfall layout with an optional search bar, and
 * acts as the InfoListView for an InfoListPresenter. initView reads the resource id and search
 * flag, then wires pull-to-refresh and cursor-based load-more on the WaterfallListView. lazyLoad
 * sends the first requests, and the show* callbacks fill the StaggeredAdapter and switch between
 * the spinner, the content and the empty text. Banner results and visibility changes are ignored.
 */
package com.eldero.android.product.base.infolist.view2;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.infolist.adapter.StaggeredAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenterImpl;
import com.eldero.android.product.base.infolist.mvp.InfoListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *  瀑布流列表页面
 */

public class WaterfallInfoListFragment extends BaseLazyFragment<InfoListPresenter> implements
        InfoListView {


    @ViewInject(R.id.waterfall_list)
    private WaterfallListView waterfallListView;

    @ViewInject(R.id.search_rl)
    private RelativeLayout searchLayout;

    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage topMessage;

    @ViewInject(R.id.info_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.info_nodata_tv)
    private TextView noDataText;


    private StaggeredAdapter adapter;

    private String resourceId;

    private int isSearch;

    /**
     * These arguments are read back in initView; this page takes no type or banner id.
     */
    public static WaterfallInfoListFragment newInstance(String resourceId, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("RESOURCE_ID", resourceId);
        bundle.putInt("IS_SEARCH", isSearch);
        WaterfallInfoListFragment fragment = new WaterfallInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike showEmptyState, this shows no network-error toast when the device is offline.
     */
    private void showLoaded() {
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }
    private void showEmptyState() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.infolist_staggered_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to an empty resource id and 0, which hides the search bar.
            resourceId = bundle.getString("RESOURCE_ID", "");
            isSearch = bundle.getInt("IS_SEARCH", 0);//是否有搜索
        }
        searchLayout.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        waterfallListView.setCanRefresh(true);
        waterfallListView.setCanLoadMore(true);
        waterfallListView.setAutoLoadMore(true);
        adapter = new StaggeredAdapter(getActivity());
        waterfallListView.setAdapter(adapter);
        //刷新
        waterfallListView.setOnRefreshListener(()-> presenter.loadMoreList(resourceId, UrlConstants.pageSize,false));

        // Load-more passes the last item's orderId, topId and time to requestInfoList along with 2
        // and pageSize. With no items it only closes the footer.
        waterfallListView.setOnLoadListener(()-> {
            if (adapter.getInfos().size()>0) {
                InfoListEntity.InfoEntity infoEntity = adapter.getInfos().get(adapter.getCount() - 1);
                String orderId = String.valueOf(infoEntity.getOrderId());
                String topId =String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                //增量加载更多逻辑
                presenter.requestInfoList(resourceId, topId,orderId,time,
                        2, UrlConstants.pageSize);
            }else {
                waterfallListView.onLoadMoreComplete();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Turns the spinner on and the empty text off, then calls refreshList followed by
        // loadMoreList for the resource id.
        progressBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        presenter.refreshList(resourceId, UrlConstants.pageSize,false);
        presenter.loadMoreList(resourceId, UrlConstants.pageSize,false);
    }

    /**
     * Nothing is started or stopped when this page's visibility changes.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void setPresenter() {
        presenter=new InfoListPresenterImpl();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> infoList) {
        showLoaded();
        adapter.setInfos(infoList);
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showToast(R.string.net_error);
        }
        waterfallListView.setLoadFailed(false);
        waterfallListView.onLoadMoreComplete();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // An empty or null page shows a toast saying there is no more content and sets the
        // load-failed flag. The page is appended in both cases.
        if (infoList != null && infoList.size() > 0) {
            waterfallListView.setLoadFailed(false);
        } else {
            ToastUtils.showToast("没有更多内容");
            waterfallListView.setLoadFailed(true);
        }
        waterfallListView.onLoadMoreComplete();
        adapter.appendInfos(infoList);
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps any items already shown and shows the empty text only when the
        // adapter is empty.
        waterfallListView.setLoadFailed(false);
        waterfallListView.onRefreshComplete();
        if(adapter.getInfos()==null||adapter.getInfos().size()<=0){
            showEmptyState();
        }else {
            showLoaded();
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infoList) {
        // Closes both indicators, replaces the items, then chooses content or empty text from the
        // new count.
        waterfallListView.setLoadFailed(false);
        waterfallListView.onRefreshComplete();
        waterfallListView.onLoadMoreComplete();
        adapter.setInfos(infoList);
        if(adapter.getInfos()!=null&&adapter.getInfos().size()>0){
            showLoaded();
        }else {
            showEmptyState();
        }
    }

    @Override
    public void showTopMessage(String message) {
        // The prompt hides itself 2000 ms after it is shown.
        topMessage.setVisibility(View.VISIBLE);
        topMessage.showview(R.color.prompt_text_color1, 0, message,
                R.color.prompt_text_color2, 0);
        topMessage.postDelayed(() -> topMessage.setVisibility(View.GONE), 2000);
    }


    /**
     * This page has no banner, so banner results are dropped.
     */
    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> bannerList) {

    }
}
