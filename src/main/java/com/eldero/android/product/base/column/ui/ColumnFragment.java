/*
 * Shows the columns of one channel as a two-wide grid and opens the page of a tapped column. The
 * channel id travels through the fragment arguments: newInstance stores it, initView reads it and
 * initData passes it to the presenter, so initView has to run before initData. The presenter is a
 * ColumnPresenter2, and each showColumnList call builds a fresh adapter over the list it receives.
 */
package com.eldero.android.product.base.column.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.channel.adapter.ColumnLevelAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.base.column.mvp.ColumnPresenter2;
import com.eldero.android.product.base.column.mvp.ColumnView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ColumnFragment extends BaseFragment<ColumnPresenter> implements ColumnView {

	@ViewInject(R.id.column_rv)
	private RecyclerView recyclerView;

	private String channelId;

	public static ColumnFragment newInstance(String channelId) {
		Bundle bundle = new Bundle();
		bundle.putString("CHANNEL_ID", channelId);
		ColumnFragment columnFragment = new ColumnFragment();
		columnFragment.setArguments(bundle);
		return columnFragment;
	}

	@Override
	protected void initData() {
		presenter.loadColumnList(channelId, "");
		presenter.loadChannelList(channelId, "");
	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Stays null when no arguments were set, and null is then passed on to the presenter.
			channelId = bundle.getString("CHANNEL_ID");
		}
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
		recyclerView.setItemAnimator(defaultItemAnimator);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.column_fragment;
	}

	@Override
	public void setPresenter() {
		presenter = new ColumnPresenter2();
	}

	@Override
	public void showColumnList(List<ResourceEntity> resource) {
		ColumnLevelAdapter adapter = new ColumnLevelAdapter(resource);
		recyclerView.setAdapter(adapter);
		// The tapped entity is read from the same list the adapter displays, so the positions line
		// up.
		adapter.setListener((view, position) -> {
			ResourceEntity entity = resource.get(position);
			WrapFragmentActivity.intent(getActivity(), entity);
		});
	}

	@Override
	public void showResources(List<ResourceEntity> resource) {

	}
}
