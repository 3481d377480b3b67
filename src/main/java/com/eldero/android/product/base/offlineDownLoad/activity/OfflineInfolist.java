/*
 * Shows a paged list of OfflineInfo items for the category passed in the starting intent under
 * "offlineSelectEntity". initView reads that category, configures the refreshable list, and wires
 * a handler, an adapter over arrayList, and a ResourceManager that fetches pages for the category
 * id back to that handler. initData depends on initView having already created dataRequester: it
 * resets to page 1 and requests data. showView appends moreList to arrayList, clearing it first
 * when refresh is set. When a detail screen returns "readok", the row at poi is replaced with the
 * returned item, and that item is marked read in the local DAO.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.info.adapter.InfoListAdapter;
import com.eldero.android.product.base.offline.db.OfflineInfoDao;
import com.eldero.android.product.base.offline.common.model.ResourceManager;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OfflineInfolist extends BaseActivity {

	@ViewInject(R.id.top_title_txt)
	private TextView titleTxt;

	@ViewInject(R.id.nodata_layout)
	private LinearLayout nodataLayout;

	@ViewInject(R.id.offline_list)
	SingleLayoutListView offlineList;

	/**
	 * Starts as an empty entity and is replaced by the intent extra in prepareParams. The title
	 * shown in configureList comes from this entity.
	 */
	private CateEntity selectEntity = new CateEntity();

	public Handler handler;

	private ResourceManager dataRequester;

	protected InfoListAdapter listsAdapter;

	/**
	 * The adapter keeps this exact list, so showView and getResultData change it in place rather
	 * than reassigning it. Otherwise notifyDataSetChanged would not show the change.
	 */
	protected ArrayList<OfflineInfo> arrayList = new ArrayList<OfflineInfo>();
	protected ArrayList<OfflineInfo> moreList = new ArrayList<OfflineInfo>();

	/**
	 * When true, showView clears arrayList before appending. showfirstView sets it for a fresh
	 * first page.
	 */
	protected boolean refresh = true;
	protected boolean more = false;

	protected String topId = "";
	protected String orderId = "";
	protected String time = "";

	protected int type = 1;
	protected int nowpage = 1;

	protected String resid = "";

	protected String title;

	/**
	 * getResultData replaces the row at this index, so it must be a valid index into arrayList
	 * when the result comes back.
	 */
	protected int poi;

	protected OfflineInfoDao offinfodata;

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new InfolistItemClickListener(
			this);

	@Override
    protected int getContentViewId() {
        return R.layout.offline_infolist;
    }

    @Override
    protected void initData() {
        showfirstView();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initView() {
    	// Must run before configureList, which sets the title from selectEntity.
    	prepareParams();
        configureList();
        handler = new InfolistHandler(this);
        listsAdapter = new InfoListAdapter(arrayList, this);
        offlineList.setAdapter(listsAdapter);
        // The handler is created just above because the requester is given it to deliver fetched
        // pages.
        dataRequester = new ResourceManager(this, handler);
        offlineList.setOnItemClickListener(infolistitemcClickListener);
        offlineList.setOnRefreshListener(new InfolistRefreshListener(this));
        offlineList.setOnLoadListener(new InfolistLoadMoreListener(this));
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 33 and 44 are handled alike; only a non-null intent whose "result" extra is
		// "readok" updates the list.
		if (resultCode == 33 || resultCode == 44) {
			if (data != null) {
				String style = data.getStringExtra("result");
				if ("readok".equals(style)) {
					getResultData(data);
				}
			}
		}
	}

    public void getResultData(Intent data) {
		OfflineInfo listEntity = (OfflineInfo) data
				.getSerializableExtra("listEntity");
		// Marks the item read by its id, then swaps it in with remove then add so the size stays
		// the same. For example, with 5 rows and poi 2, the removal leaves 4 rows and the add puts
		// the returned item back at index 2.
		offinfodata.markInfoAsRead(listEntity.getI_id());
		arrayList.remove(poi);
		arrayList.add(poi, listEntity);
		listsAdapter.notifyDataSetChanged();

	}

    public void prepareParams() {
		// Any failure is printed and swallowed, so resid keeps its empty default.
		try {
			selectEntity = (CateEntity) getIntent().getSerializableExtra("offlineSelectEntity");
			resid = selectEntity.getCateId();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Event(R.id.top_back_btn)
	private void backonClick(View view) {
		finish();
	}

    /**
     * Configures the list and title.
     */
    private void configureList() {
        offlineList.setCanLoadMore(true);
        offlineList.setAutoLoadMore(true);
        offlineList.setCanRefresh(true);
        offlineList.setMoveToFirstItemAfterRefresh(false);
        offlineList.setDoRefreshOnUIChanged(false);
        titleTxt.setText(selectEntity.getCateName());
        // The DAO is created here, so getResultData depends on configureList having run first.
        offinfodata = new OfflineInfoDao(this);
    }
    
    @Override
    public void setPresenter() {

    }

	public void requestData() {
		// Asks for page nowpage, with 15 items per page, of category resid; results arrive through
		// the handler given to dataRequester.
		dataRequester.startFetch(resid, 15, nowpage);
	}

    protected void showView() {
        if (refresh) {
            arrayList.clear();
        }
        // Without refresh, the new page is added after the existing rows. For example, 15 rows
        // plus a page of 15 gives 30.
        arrayList.addAll(moreList);
        if (arrayList.size() > 0) {
            nodataLayout.setVisibility(View.GONE);
        } else {
            nodataLayout.setVisibility(View.VISIBLE);
        }
        listsAdapter.notifyDataSetChanged();
    }
    
    /*
     * 显示刚进入第1页的数据
     */
    public void showfirstView() {
        // Paging state is reset before goRefresh shows the list's refreshing state and page 1 is
        // requested.
        refresh = true;
        more = false;
        nowpage = 1;
        offlineList.goRefresh();
        requestData();
    }
    
}
