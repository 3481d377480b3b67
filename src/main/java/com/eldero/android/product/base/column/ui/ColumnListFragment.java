/*
 * Lists the resources of one category and routes each tap either to a nested multi-column screen
 * or to a generic wrapped page. The arguments decide the requests: with needRequest set, the
 * category is loaded as its own parent and its column list is also requested; otherwise only the
 * categories under the given parent id are loaded. A progress bar shows from initData until
 * showColumnList runs, then either the list or an empty-state text is shown. The adapter is
 * created in initView, so initView must run before showColumnList.
 */
package com.eldero.android.product.base.column.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.channel.adapter.ColumnMultiAdapter;
import com.eldero.android.product.base.column.activity.ColumnMultiActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.base.column.mvp.ColumnPresenter2;
import com.eldero.android.product.base.column.mvp.ColumnView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ColumnListFragment extends BaseFragment<ColumnPresenter> implements ColumnView {

	@ViewInject(R.id.column_rv)
	private RecyclerView columnList;

	@ViewInject(R.id.column_progressbar)
	private ProgressBar progressBar;

	@ViewInject(R.id.column_nodata_tv)
	private TextView emptyView;

	private ColumnMultiAdapter adapter;
	private String cateId = "";
	private String parentId = "";
	private boolean needRequest = true;

	public static ColumnListFragment newInstance(String catedId, String parId) {
		// Plain instances skip the extra column request; newInstanceWithRequest turns it on with
		// an empty parent id.
		return newInstance(catedId, parId, false);
	}

	public static ColumnListFragment newInstanceWithRequest(String catedId) {
		return newInstance(catedId, "", true);
	}

	@Override
	protected void initData() {
		progressBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if (needRequest) {
			// The category id fills both arguments here, in place of a parent id.
			presenter.loadCates(cateId, cateId);
			presenter.loadColumn(cateId);
		} else {
			presenter.loadCates(cateId, parentId);
		}
	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			cateId = bundle.getString("CATE_ID", "");
			parentId = bundle.getString("PARID", "");
			// Missing keys fall back to empty ids and to requesting, the same as the field
			// defaults.
			needRequest = bundle.getBoolean("NEED_REQUEST", true);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		columnList.setLayoutManager(layoutManager);
		columnList.setItemAnimator(new DefaultItemAnimator());
		adapter = new ColumnMultiAdapter();
		columnList.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.column_fragment;
	}

	/**
	 * The first argument is stored under CATE_ID and the second under PARID, so callers pass the
	 * category id first.
	 */
	public static ColumnListFragment newInstance(String parentId, String cateId, boolean needRequest) {
		Bundle bundle = new Bundle();
		bundle.putString("CATE_ID", parentId);
		bundle.putString("PARID", cateId);
		bundle.putBoolean("NEED_REQUEST", needRequest);
		ColumnListFragment multiColumnFragment = new ColumnListFragment();
		multiColumnFragment.setArguments(bundle);
		return multiColumnFragment;
	}

	@Override
	public void showResources(List<ColumnEntity.ResourceEntity> resource) {

	}

	@Override
	public void setPresenter() {
		presenter = new ColumnPresenter2();
	}

	@Override
	public void showColumnList(List<ResourceEntity> resource) {
		adapter.setItems(resource);
		// setItems turns null into an empty list, so a size of zero covers both null and empty
		// results and shows the empty text.
		if (adapter.getDataSize() > 0) {
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter.setClickListener((v, position) -> {
			// Both type fields must equal "1" to open the nested screen, which gets this
			// fragment's category id plus the tapped resource's id and name; any other value, null
			// included, opens the wrapped page.
			if ("1".equals(resource.get(position).getResourceType()) && "1".equals(resource.get(position).getInventtype())) {
				ColumnMultiActivity.intent(getActivity(), cateId, resource.get(position).getResourceId(), resource.get(position).getResourceName());
			} else {
				WrapFragmentActivity.intent(getActivity(), resource.get(position));
			}
		});
	}
}
