/*
 * Shows one category's info list with an auto-scrolling banner pager as a list header, loaded
 * lazily through a ColumnListPresenter. initView reads the category id and wires the adapters and
 * listeners. lazyLoad requests columns and channel data, and the ColumnListView methods below take
 * the loaded banners, list items and column resources. banners, bannerTitle, dots and
 * currentPosition are package-visible so BannerPageListener can update the caption and dots while
 * the pager scrolls. Visibility changes start or stop auto-scroll, and hiding the fragment also
 * releases video players and pauses the list adapter.
 */
package com.eldero.android.product.base.infolist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.infolist.adapter.BannerPagerAdapter;
import com.eldero.android.product.base.card.adapter.InfoListAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.columnlist.ColumnListPresenter;
import com.eldero.android.product.base.columnlist.ColumnListPresenterImpl;
import com.eldero.android.product.base.columnlist.ColumnListView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InfoListBannerFragment extends BaseLazyFragment<ColumnListPresenter> implements ColumnListView {
	// view
	@ViewInject(R.id.infolist)
	private SingleLayoutListView listView;
	@ViewInject(R.id.info_progressbar)
	private ProgressBar progressBar;
	@ViewInject(R.id.info_nodata_tv)
	private TextView noDataText;
	private View bannerView;
	private AutoScrollViewPager bannerPager;
	 /**
	  * Caption under the pager, rewritten by BannerPageListener with the title of the banner at
	  * the current position.
	  */
	 TextView bannerTitle;
	private LinearLayout dotsLayout;
	 /**
	  * One indicator per banner, rebuilt by updateDots; it stays null until updateDots first runs,
	  * which happens only when more than one banner arrives.
	  */
	 TextView[] dots;
	// adapter
	private InfoListAdapter listAdapter;
	private BannerPagerAdapter bannerAdapter;
	// data
	 List<InfoListEntity.InfoEntity> banners;
	/**
	 * Column resources from showColumns, searched by id when an item's resource type is clicked;
	 * null until showColumns runs.
	 */
	private List<ColumnEntity.ResourceEntity> resources;
	private String cateId;

	// 当前页
	 int  currentPosition = 0;

	/**
	 * The category id goes into the arguments under "CATE_ID", the same key initView reads back.
	 */
	public static InfoListBannerFragment newInstance(String cateId) {
		Bundle args = new Bundle();
		args.putString("CATE_ID", cateId);
		InfoListBannerFragment fragment = new InfoListBannerFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.infolist_fragment;
	}

	@Override
	protected void initView() {
		// data
		Bundle bundle = getArguments();
		// Without arguments cateId stays null and is passed as null to every presenter request.
		if (bundle != null) {
			cateId = bundle.getString("CATE_ID");
		}
		// banner
		initBanner();
		// listview
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		// adapter
		bannerAdapter = new BannerPagerAdapter(getActivity());
		// bannerPager exists only once initBanner has run, so initBanner must stay ahead of this
		// line.
		bannerPager.setAdapter(bannerAdapter);
		listAdapter = new InfoListAdapter(getActivity());
		listView.setAdapter(listAdapter);
		// listener
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads only the channel data; columns are requested once, in
				// lazyLoad.
				presenter.loadChannel(cateId);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// With banners present, two positions precede the adapter items, so position 2
				// maps to item 0 and positions 0 and 1 are ignored. Without banners one position
				// precedes them, so position 1 maps to item 0.
				if (banners!=null&&banners.size() > 0) {
					if (position < 2) {
						return;
					}
					List<InfoListEntity.InfoEntity> listInfoEntity = listAdapter.getItems();
					String infoId = listInfoEntity.get(position -2).getInfoId();
					// Items whose info id is null or empty are not opened.
					if (infoId != null && !("").equals(infoId)) {
						InfoListEntity.InfoEntity info = listAdapter.getItems().get(position - 2);
						InfoRouter.openInfo(getActivity(),info,"");
					}
				} else {
					List<InfoListEntity.InfoEntity> listInfoEntity = listAdapter.getItems();
					String infoId = listInfoEntity.get(position -1).getInfoId();
					if (infoId != null && !("").equals(infoId)) {
						InfoListEntity.InfoEntity info = listAdapter.getItems().get(position - 1);
						InfoRouter.openInfo(getActivity(),info,"");
					}
				}
			}
		});
		listAdapter.setResourceListener(new InfoListAdapter.ResourceListener() {
			@Override
			public void typeClick(String resourceId) {
				// Clicks before showColumns has delivered resources are ignored.
				if (resources == null) {
					return;
				}
				for (ColumnEntity.ResourceEntity resource : resources) {
					// The first resource whose id matches is opened and the loop stops, so later
					// duplicates are never used.
					if (resourceId.equals(resource.getResourceId())) {
						WrapFragmentActivity.intent(getActivity(),resource);
						break;
					}
				}
			}
		});
	}

	/**
	 * Builds the banner header and its pager. The view is inflated with listView as parent for
	 * layout params but not attached, so it can be added as a list header later.
	 */
	private void initBanner() {
		bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, listView, false);
		bannerPager = bannerView.findViewById(R.id.infolist_banner_viewpager);
		bannerTitle = bannerView.findViewById(R.id.infolist_banner_text);
		RelativeLayout bannerRl = bannerView.findViewById(R.id.infolist_banner_rl);
		LinearLayout titleLayout = bannerView.findViewById(R.id.item_title_linear);
		dotsLayout = bannerView.findViewById(R.id.dian);
		int screenWidth = com.norlario.android.utilslibrary.ScreenUtils.getScreenWidth();
		// Height is half the screen width, giving a 2:1 banner; a 1080 px wide screen gives a 540
		// px tall banner.
		bannerRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenWidth / 2));
		bannerPager.addOnPageChangeListener(new BannerPageListener(this));
		bannerPager.setInterval(UrlConstants.bannerInterval);
		bannerPager.setSlideBorderMode(1);
	}

	/**
	 * Shows the spinner and hides the empty text, then requests both columns and channel data for
	 * cateId. Auto-scroll starts only when UrlConstants.autoLogin is true.
	 */
	@Override
	protected void lazyLoad() {
		progressBar.setVisibility(View.VISIBLE);
		noDataText.setVisibility(View.GONE);
		if (UrlConstants.autoLogin) {
			bannerPager.startAutoScroll();
		}
		presenter.loadColumn(cateId);
		presenter.loadChannel(cateId);
	}

	@Override
	public void onUserInvisible() {
		if (UrlConstants.autoLogin) {
			bannerPager.stopAutoScroll();
		}
		JZVideoPlayer.releaseAllVideos();
		listAdapter.pause();
	}

	@Override
	protected void onUserVisible() {
		if (UrlConstants.autoLogin) {
			bannerPager.startAutoScroll();
		}
		// Besides restarting auto-scroll, the banner adapter is refreshed each time the fragment
		// becomes visible again.
		bannerAdapter.refresh();
	}


	/**
	 * 轮播图框小圆点
	 */

	public void updateDots() {
		// Old dots are removed first so repeated calls don't stack indicators, and the array is
		// sized to the new banner count.
		dotsLayout.removeAllViews();
		dots = new TextView[banners.size()];
		for (int i = 0; i < banners.size(); i++) {
			// If the fragment has lost its activity, building stops and the remaining array slots
			// stay null.
			if (getActivity() == null) {
				return;
			}
			// Dots measure 4x by 1x of DensityUtils.dp2px(2.0F). Every dot except the last gets a right gap of
			// 2x.
			int bottomMargin = DensityUtils.dp2px(2.0F);
			TextView dot = new TextView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bottomMargin * 4, bottomMargin);
			if (i < banners.size() - 1) {
				layoutParams.setMargins(0, 0, bottomMargin * 2, 0);
			}
			dot.setLayoutParams(layoutParams);
			dots[i] = dot;
			// The highlighted dot is currentPosition modulo the count; position 7 with 3 banners
			// selects dot 1.
			if (i == (currentPosition % banners.size())) {
				dots[i].setBackgroundResource(R.drawable.infolist_banner_select);
			} else {
				dots[i].setBackgroundResource(R.drawable.infolist_banner_normal);
			}
			dotsLayout.addView(dots[i]);
		}
	}

	/***** mvp ****/
	@Override
	public void setPresenter() {
		presenter = new ColumnListPresenterImpl();
	}

	@Override
	public void showBannerList(List<InfoListEntity.InfoEntity> infoList) {
		// Removing before adding keeps a single copy of the banner header when banners arrive more
		// than once.
		listView.removeHeaderView(bannerView);
		listView.addHeaderView(bannerView);
		this.banners = infoList;
		// Dots are rebuilt only for two or more banners; with one or none, whatever dots the
		// layout already holds stay in it.
		if (this.banners != null && this.banners.size() > 1) {
			updateDots();
		}
		bannerAdapter.setInfos(banners);
		// The empty-state text here is shown only when neither banners nor list items exist.
		if((banners!=null&&banners.size()>0) || (listAdapter.getItems()!=null&&listAdapter.getItems().size()>0)) {
			showContent();
		} else {
			showNoData();
		}
	}

	@Override
	public void showLocalBanner(List<InfoListEntity.InfoEntity> infoList) {
		// Same header, dot and adapter handling as showBannerList, but content is shown first and
		// without the empty-state check.
		showContent();
		listView.removeHeaderView(bannerView);
		listView.addHeaderView(bannerView);
		this.banners = infoList;
		if (this.banners != null && this.banners.size() > 1) {
			updateDots();
		}
		bannerAdapter.setInfos(banners);
	}

	@Override
	public void showLocalList(List<InfoListEntity.InfoEntity> infoList) {
		showContent();
		listAdapter.setItems(infoList);
	}

	@Override
	public void showRefreshError() {
		// Ends the refresh indicator. The empty text appears only when both the list items and the
		// banners are empty; otherwise content is shown.
		listView.onRefreshComplete();
		if (listAdapter.getItems()==null||listAdapter.getItems().size()<=0) {
			if (banners==null||banners.size()<=0) {
				showNoData();
			} else {
				showContent();
			}
		} else {
			showContent();
		}
	}

	@Override
	public void showRefreshList(List<InfoListEntity.InfoEntity> infoList) {
		listView.onRefreshComplete();
		// Unlike showBannerList, the empty-state choice here looks only at list items, not at
		// banners.
		listAdapter.setItems(infoList);
		if(listAdapter.getItems()!=null&&listAdapter.getItems().size()>0) {
			showContent();
		} else {
			showNoData();
		}
	}

	@Override
	public void showEmptyBanner() {
		// An empty but non-null list makes the item-click handler use the one-position offset,
		// matching the removed header.
		banners = new ArrayList<>();
		listView.removeHeaderView(bannerView);
	}

	@Override
	public void showColumns(List<ColumnEntity.ResourceEntity> resouceEntities) {
		// Stored for the resource-type click handler set up in initView.
		this.resources = resouceEntities;
	}

	/***** func ****/
	private void showContent() {
		// A missing connection only adds the net_error toast; the spinner and empty text are
		// hidden either way.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showToast(R.string.net_error);
		}
		progressBar.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
	}

	private void showNoData() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showToast(R.string.net_error);
		}
		progressBar.setVisibility(View.GONE);
		noDataText.setVisibility(View.VISIBLE);
	}

}
