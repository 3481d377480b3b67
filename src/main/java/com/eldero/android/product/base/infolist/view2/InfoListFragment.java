/*
 * Shows a paged information list with an optional search bar, and acts as the InfoListView for an
 * InfoListPresenter. The COMMON_TYPE argument picks the adapter: "5" uses TwoPicAdapter and
 * anything else uses InfoListAdapter. Only that one adapter is created, so each callback repeats
 * the same check to reach the non-null adapter. lazyLoad sends the first requests, refresh and
 * load-more ask the presenter again, and the show* callbacks fill the adapter and switch between
 * the spinner, the content and the empty text.
 */
package com.eldero.android.product.base.infolist.view2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.adapter.TwoPicAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenterImpl;
import com.eldero.android.product.base.infolist.mvp.InfoListView;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * describe:通用的列表页面
 */

public class InfoListFragment extends BaseLazyFragment<InfoListPresenter>
        implements InfoListView {


    @ViewInject(R.id.infolist)
    private SingleLayoutListView listView;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchLayout;
    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage topMessage;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.info_nodata_tv)
    private TextView noDataText;


    /**
     * Exactly one of these two adapters is non-null, chosen by commonType in initView.
     */
    private InfoListAdapter listAdapter;
    private TwoPicAdapter otherAdapter;

    private String resourceId;
    /**
     * "5" selects the two-picture adapter; any other value, including the empty default or null,
     * selects InfoListAdapter.
     */
    private String commonType;
    private int isSearch;

    public static InfoListFragment newInstance(String resourceId, String commonType,
                                               int isSearch) {

        Bundle bundle = new Bundle();
        bundle.putString("RESOURCE_ID", resourceId);
        bundle.putString("COMMON_TYPE", commonType);
        bundle.putInt("IS_SEARCH", isSearch);
        InfoListFragment fragment = new InfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showLoaded() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showToast(R.string.net_error);
        }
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
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings and 0, so a fragment with missing arguments
            // gets the default adapter and no search bar.
            resourceId = bundle.getString("RESOURCE_ID", "");
            commonType = bundle.getString("COMMON_TYPE", "");
            isSearch = bundle.getInt("IS_SEARCH", 0);//是否有搜索
        }

        searchLayout.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        if ("5".equals(commonType)) {  //公共类型为带图类型
            otherAdapter = new TwoPicAdapter(getActivity());
            listView.setAdapter(otherAdapter);
        } else {
            listAdapter = new InfoListAdapter(getActivity());
            listView.setAdapter(listAdapter);
        }

        // Tapping the search bar opens SearchInfoActivity and passes this list's resource id under
        // the extra key resourceid.
        searchLayout.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchInfoActivity.class);
            intent.putExtra("resourceid", resourceId);
            startActivity(intent);
        });

        //刷新
        listView.setOnRefreshListener(() -> presenter.loadMoreList(resourceId, UrlConstants.pageSize,false));

        // Load-more takes orderId, topId and time from the last item of the active adapter as the
        // cursor. When that adapter is empty, a new default InfoEntity is used instead, so a
        // request is still sent.
        listView.setOnLoadListener(() -> {
            InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
            if ("5".equals(commonType)) {
                if (otherAdapter.getInfos().size() > 0) {
                    infoEntity = otherAdapter.getInfos().get(otherAdapter.getInfos().size() - 1);
                }
            } else {
                if (listAdapter.getInfoList().size() > 0) {
                    infoEntity = listAdapter.getInfoList().get(listAdapter.getCount() - 1);
                }
            }
            String orderId = String.valueOf(infoEntity.getOrderId());
            String topId = String.valueOf(infoEntity.getTopId());
            String time = infoEntity.getTime();
            //增量加载更多逻辑
            presenter.requestInfoList(resourceId,topId,orderId, time, 2,
                    UrlConstants.pageSize);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //防抖动
            if(ClickUtils.isFastClick()){
                return;
            }
            // Type "5" items do nothing on click. For other types one header row precedes the
            // items, so position 1 opens item 0.
            if (!"5".equals(commonType)) {
                InfoRouter.openInfo(getActivity(), listAdapter.getInfoList().get(position - 1), "");
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner and asks for the list with refreshList, then loadMoreList, both with
        // pageSize and false.
        progressBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        presenter.refreshList(resourceId, UrlConstants.pageSize,false);
        presenter.loadMoreList(resourceId, UrlConstants.pageSize,false);
    }


    @Override
    public void onUserInvisible() {
        // Only InfoListAdapter has a player to pause, and listAdapter is null for type "5".
        if (!"5".equals(commonType)) {
            JZVideoPlayer.releaseAllVideos();
            listAdapter.pausePlayer();
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void setPresenter() {
        presenter=new InfoListPresenterImpl();
    }


    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> infoList) {
        showLoaded();
        if ("5".equals(commonType)) {
            otherAdapter.setInfos(infoList);
        } else {
            listAdapter.setInfoList(infoList);
        }
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showToast(R.string.net_error);
        }
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // An empty or null page shows a toast saying there is no more content and sets the
        // load-failed flag. The page is appended to the active adapter either way.
        if (infoList != null && infoList.size() > 0) {
            listView.setLoadFailed(false);
        } else {
            ToastUtils.showToast("没有更多内容");
            listView.setLoadFailed(true);
        }
        listView.onLoadMoreComplete();
        if ("5".equals(commonType)) {
            otherAdapter.appendInfos(infoList);
        } else {
            listAdapter.appendInfoList(infoList);
        }

    }

    @Override
    public void showRefreshError() {
        // After a failed refresh, items already shown stay on screen, and the empty text appears
        // only if the active adapter holds nothing.
        if ("5".equals(commonType)) {
            if(otherAdapter.getInfos()==null||otherAdapter.getInfos().size()<=0){
                showEmptyState();
            }else {
                showLoaded();
            }
        } else {
            if(listAdapter.getInfoList()==null||listAdapter.getInfoList().size()<=0){
                showEmptyState();
            }else {
                showLoaded();
            }
        }
        listView.setLoadFailed(false);
        listView.onRefreshComplete();

    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infoList) {
        // Closes both the refresh and load-more indicators, replaces the active adapter's items,
        // then chooses content or empty text from the new count.
        listView.setLoadFailed(false);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        if ("5".equals(commonType)) {
            otherAdapter.setInfos(infoList);
            if(otherAdapter.getInfos()!=null&&otherAdapter.getInfos().size()>0){
                showLoaded();
            }else {
                showEmptyState();
            }

        } else {
            listAdapter.setInfoList(infoList);
            if(listAdapter.getInfoList()!=null&&listAdapter.getInfoList().size()>0){
                showLoaded();
            }else {
                showEmptyState();
            }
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
     * This page has no banner, so banner results are ignored.
     */
    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> bannerList) {

    }
}
