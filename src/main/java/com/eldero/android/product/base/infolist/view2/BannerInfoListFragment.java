/*
 * Shows a paged information list under a half-screen auto-scrolling banner, and acts as the
 * InfoListView for an InfoListPresenter. The arguments from newInstance supply the banner and
 * resource ids. initView inflates the banner as a list header and wires refresh, cursor-based
 * load-more and item clicks, and lazyLoad sends the first requests. The presenter answers through
 * the show* callbacks, which fill the banner and list adapters and switch between the spinner, the
 * content and the empty text. The banner list, current pager position and dot views are
 * package-visible so that BannerPageListener can update the title and dots as pages scroll.
 */
package com.eldero.android.product.base.infolist.view2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.adapter.BannerPagerAdapter;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenterImpl;
import com.eldero.android.product.base.infolist.mvp.InfoListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * describe:列表带广告位的fragment
 */

public class BannerInfoListFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListView {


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

    private AutoScrollViewPager bannerViewPager;
    TextView bannerTitle;
    private LinearLayout dotLayout;
    private LinearLayout titleLayout;
    /**
     * Holds one dot view per banner. It stays null until updateBannerDots runs, which happens only
     * when more than one banner arrives, so BannerPageListener checks it for null first.
     */
    TextView[] dots;
    private InfoListAdapter listAdapter;
    private BannerPagerAdapter bannerAdapter;

    /**
     * Holds the latest banners from showBannerList and is null until the first banner response
     * arrives.
     */
    List<InfoListEntity.InfoEntity> bannerList;
    private String bannerId;
    private String resourceId;
    private int isSearch;
    /**
     * Holds the last pager position reported by BannerPageListener. It is always taken modulo the
     * banner count before a dot or title is chosen.
     */
    int currentPosition = 0;


    /**
     * Builds the banner header and adds it to the list; initView calls this before setAdapter. The
     * banner box is as wide as the screen and half as tall, so a 1080 px screen gives a 540 px
     * banner.
     */
    private void initBannerView() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.infolist_item_viewpager, listView, false);
        bannerViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.infolist_banner_viewpager);
        bannerTitle = (TextView) headerView.findViewById(R.id.infolist_banner_text);
        RelativeLayout rl = (RelativeLayout) headerView.findViewById(R.id.infolist_banner_rl);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.item_title_linear);
        // The title row stays hidden until updateBannerDots makes it visible.
        titleLayout.setVisibility(View.GONE);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.dian);
        int width = ScreenUtils.getScreenWidth();
        int height = width / 2;
        rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                height));
        bannerViewPager.addOnPageChangeListener(new BannerPageListener(BannerInfoListFragment.this));
        bannerViewPager.setInterval(UrlConstants.bannerInterval);
        bannerViewPager.setSlideBorderMode(1);
        listView.addHeaderView(headerView);
    }

    /**
     * Hides the spinner and the empty text when there is content, but still shows a network-error
     * toast if the device is offline.
     */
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
        // Without arguments the ids stay null and isSearch stays 0, which hides the search bar.
        if (bundle != null) {
            resourceId = bundle.getString("RESOURCE_ID");
            bannerId = bundle.getString("BANNER_ID");
            isSearch = bundle.getInt("IS_SEARCH", 0);//是否有搜索
        }

        searchLayout.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        initBannerView();
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        bannerAdapter = new BannerPagerAdapter(getActivity());
        bannerViewPager.setAdapter(bannerAdapter);
        listAdapter = new InfoListAdapter(getActivity());
        listView.setAdapter(listAdapter);

        //刷新
        listView.setOnRefreshListener(() -> {
            presenter.loadMoreList(bannerId, UrlConstants.gridColumns,true);
            presenter.loadMoreList(resourceId, UrlConstants.pageSize,false);
        });
        listView.setOnLoadListener(() -> {
            // Load-more uses the last loaded item's orderId, topId and time as the cursor and
            // passes 2 and pageSize to requestInfoList. When the list is empty nothing is
            // requested and the footer is just closed.
            if (listAdapter.getInfoList().size()>0) {
                InfoListEntity.InfoEntity infoEntity = listAdapter.getInfoList().get(listAdapter
                        .getCount() - 1);
                String orderId = String.valueOf(infoEntity.getOrderId());
                String topId = String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                //增量加载更多逻辑
                presenter.requestInfoList(resourceId, topId, orderId,time,
                        2, UrlConstants.pageSize);
            }else {
                listView.onLoadMoreComplete();
            }
        });

        //点击单条信息
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if(ClickUtils.isFastClick()) {
                return;
            }
            //防止数组越界
            if (position < 2) {
                return;
            }
            InfoRouter.openInfo(getActivity(), listAdapter.getInfoList().get(position - 2), "");
        });
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner, then asks the presenter for each feed with refreshList followed by
        // loadMoreList: banners with gridColumns and true, the list with pageSize and false.
        // Results come back through the show* callbacks.
        progressBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        // Auto-scroll starts and stops only when UrlConstants.autoLogin is set, here and in both
        // visibility hooks.
        if (UrlConstants.autoLogin){
            bannerViewPager.startAutoScroll();
        }
        presenter.refreshList(bannerId, UrlConstants.gridColumns, true);
        presenter.refreshList(resourceId, UrlConstants.pageSize, false);
        presenter.loadMoreList(bannerId, UrlConstants.gridColumns, true);
        presenter.loadMoreList(resourceId, UrlConstants.pageSize, false);
    }

    @Override
    public void onUserInvisible() {
        if (UrlConstants.autoLogin){
            bannerViewPager.stopAutoScroll();
        }
        // When the page is hidden, this stops every playing video and the list adapter's player.
        JZVideoPlayer.releaseAllVideos();
        listAdapter.pausePlayer();
    }

    @Override
    protected void onUserVisible() {
        if (UrlConstants.autoLogin){
            bannerViewPager.startAutoScroll();
        }
        bannerAdapter.refresh();
    }

    /**
     * Rebuilds one dot per banner, each 8 dp wide and 2 dp tall with a 4 dp gap to the next; the
     * last dot has no gap. The dot at currentPosition modulo the banner count gets the selected
     * background, so 3 banners at position 4 select dot 1. If the fragment has no activity, dots
     * are skipped and their slots stay null, and BannerPageListener stops at the first null slot.
     */
    public void updateBannerDots() {
        dotLayout.removeAllViews();
        titleLayout.setVisibility(View.VISIBLE);
        dots = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if (getActivity() != null) {
                int spacing=DensityUtils.dp2px(2f);
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams params=new LinearLayout
                        .LayoutParams(spacing*4,spacing);
                if (i<bannerList.size()-1) {
                    params.setMargins(0,0,spacing*2,0);
                }
                textView.setLayoutParams(params);
                dots[i] = textView;

                if (i == currentPosition%bannerList.size()) {
                    dots[i].setBackgroundResource(R.drawable.infolist_banner_select);
                } else {
                    dots[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                }
                dotLayout.addView(dots[i]);
            }
        }
    }

    /**
     * The second parameter is stored under BANNER_ID and becomes bannerId in initView.
     */
    public static BannerInfoListFragment newInstance(String resourceId,String releaseTime,
                                                     int isSearch) {

        Bundle bundle = new Bundle();
        bundle.putString("RESOURCE_ID", resourceId);
        bundle.putString("BANNER_ID", releaseTime);
        bundle.putInt("IS_SEARCH", isSearch);
        BannerInfoListFragment fragment = new BannerInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter() {
        presenter=new InfoListPresenterImpl();
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> bannerlist) {
        bannerList = bannerlist;
        // Dots and the title row are built only for two or more banners, so a single banner shows
        // neither.
        if (bannerList != null && bannerList.size() > 1) {
            updateBannerDots();
        }
        bannerAdapter.setInfos(bannerList);
        // The empty state here is shown only when neither banners nor list items exist.
        if ((bannerList != null && bannerList.size() > 0) || (listAdapter.getInfoList() != null
                && listAdapter.getInfoList().size() > 0)) {
            showLoaded();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> infoList) {
        showLoaded();
        listAdapter.setInfoList(infoList);
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showToast(R.string.net_error);
        }
        // Unlike an empty page in showMoreInfoList, an error leaves the load-failed flag false
        // before the footer is closed.
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // A non-empty page clears the load-failed flag. An empty or null page shows a toast saying
        // there is nothing more and sets the flag. The page is appended in both cases.
        if (infoList != null && infoList.size() > 0) {
            listView.setLoadFailed(false);
        } else {
            ToastUtils.showToast(R.string.infolist_withbanner_nomoreinfo);
            listView.setLoadFailed(true);
        }
        listView.onLoadMoreComplete();
        listAdapter.appendInfoList(infoList);
    }

    @Override
    public void showRefreshError() {
        listView.setLoadFailed(false);
        listView.onRefreshComplete();
        // After a failed refresh, the empty text appears only when both the list and the banners
        // are empty, so banners alone count as content.
        if ((listAdapter.getInfoList() == null || listAdapter.getInfoList().size() <= 0)&&
                (bannerList == null||bannerList.size()<=0)) {
            showEmptyState();

        } else {
            showLoaded();
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infolist) {
        // Closes both the refresh header and the load-more footer, then replaces the list. The
        // empty check here looks only at list items, not banners.
        listView.setLoadFailed(false);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listAdapter.setInfoList(infolist);
        if (listAdapter.getInfoList() != null && listAdapter.getInfoList().size() > 0) {
            showLoaded();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showTopMessage(String message) {
        // Shows the prompt, then hides it 2000 ms later through a runnable posted on the view
        // itself.
        topMessage.setVisibility(View.VISIBLE);
        topMessage.showview(R.color.prompt_text_color1, 0, message,
                R.color.prompt_text_color2, 0);
        topMessage.postDelayed(() -> topMessage.setVisibility(View.GONE), 2000);
    }
}
