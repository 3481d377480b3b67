/*
 * Shows one category's info list without a banner, loaded lazily through a ColumnListPresenter.
 * initView reads the category id from the arguments and wires the adapter, pull-to-refresh and
 * item clicks. lazyLoad shows the spinner and requests columns and channel data. List results
 * arrive through showLocalList, showRefreshList and showRefreshError, which switch between the
 * content and the empty-state text.
 */
package com.eldero.android.product.base.infolist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.card.adapter.InfoListAdapter;
import com.eldero.android.product.base.columnlist.ColumnListPresenter;
import com.eldero.android.product.base.columnlist.ColumnListPresenterImpl;
import com.eldero.android.product.base.columnlist.ColumnListView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InfoListFragment extends BaseLazyFragment<ColumnListPresenter> implements
		ColumnListView {
	// view
	@ViewInject(R.id.infolist)
	private SingleLayoutListView listView;
	@ViewInject(R.id.info_progressbar)
	private ProgressBar progressBar;
	@ViewInject(R.id.info_nodata_tv)
	private TextView noDataText;
	// adapter
	private InfoListAdapter adapter;
	// data
	private String cateId;

	/**
	 * The category id goes into the arguments under "CATE_ID", the key initView reads back.
	 */
	public static InfoListFragment newInstance(String cateId) {
		Bundle args = new Bundle();
		args.putString("CATE_ID", cateId);
		InfoListFragment fragment = new InfoListFragment();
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
		
		// Without arguments cateId stays null and is passed as null to the presenter.
		if (bundle != null) {
			cateId = bundle.getString("CATE_ID");
		}
		// listview
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		// adapter
		adapter = new InfoListAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads only the channel data; columns are requested just once,
				// in lazyLoad.
				presenter.loadChannel(cateId);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// One position precedes the adapter items, so position 1 maps to item 0 and a
				// click at position 0 is ignored.
				if (position >= 1) {
					List<InfoListEntity.InfoEntity> listInfoEntity = adapter.getItems();
					String infoId = listInfoEntity.get(position - 1).getInfoId();
					// Items whose info id is null or empty are not opened.
					if (infoId != null && !("").equals(infoId)) {
						InfoListEntity.InfoEntity info = adapter.getItems().get(position - 1);
						InfoRouter.openInfo(getActivity(),info,"");
					}
				}
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// The spinner stays visible until showContent or showNoData hides it; both requests below
		// use the same cateId.
		progressBar.setVisibility(View.VISIBLE);
		noDataText.setVisibility(View.GONE);
		presenter.loadColumn(cateId);
		presenter.loadChannel(cateId);
	}

	/***** mvp ****/
	@Override
	public void setPresenter() {
		presenter = new ColumnListPresenterImpl();
	}

	@Override
	public void showLocalList(List<InfoListEntity.InfoEntity> infoList) {
		showContent();
		// Content is shown before the items are set, even when the list given is empty.
		adapter.setItems(infoList);
	}

	@Override
	public void showRefreshError() {
		// Ends the refresh indicator and keeps any earlier items, showing the empty text only when
		// the adapter holds none.
		listView.onRefreshComplete();
		if(adapter.getItems()!=null&&adapter.getItems().size()>0) {
			showContent();
		} else {
			showNoData();
		}
	}

	@Override
	public void showRefreshList(List<InfoListEntity.InfoEntity> infoList) {
		listView.onRefreshComplete();
		// The new items replace the old ones, and their count alone picks between content and the
		// empty text.
		adapter.setItems(infoList);
		if(adapter.getItems()!=null&&adapter.getItems().size()>0) {
			showContent();
		} else {
			showNoData();
		}
	}

	/**
	 * This fragment adds no banner header, so banner results are ignored.
	 */
	@Override
	public void showBannerList(List<InfoListEntity.InfoEntity> infoList) {

	}

	@Override
	public void showLocalBanner(List<InfoListEntity.InfoEntity> infoList) {

	}

	/**
	 * No auto-scroll or video playback is managed here, so both visibility callbacks do nothing.
	 */
	@Override
	protected void onUserVisible() {

	}

	@Override
	public void onUserInvisible() {

	}

	@Override
	public void showEmptyBanner() {

	}

	/**
	 * No resource-type click handler is set on the adapter here, so column resources are not kept.
	 */
	@Override
	public void showColumns(List<ColumnEntity.ResourceEntity> resouceEntities) {

	}

	/***** func ****/
	private void showContent() {
		// Whenever NetworkUtils.isConnected() returns false, the net_error message is shown in addition to the content.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showToast(R.string.net_error);
		}
		progressBar.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
	}

	/**
	 * Hides the progress bar and shows the empty-state text. It also shows net_error when NetworkUtils.isConnected() is
	 * false.
	 */
	private void showNoData() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showToast(R.string.net_error);
		}
		progressBar.setVisibility(View.GONE);
		noDataText.setVisibility(View.VISIBLE);
	}

}
