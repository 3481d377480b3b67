/*
 * Lists the current user's feedback, complaint or consultation items, chosen by the "Type" extra,
 * in a pull-to-refresh list with automatic load-more. OpinionPresenter fetches the pages and
 * answers through the OpinionView methods. showRefresh replaces the data, showMore appends to it,
 * and the error callbacks restore the list state and the page index. Clicking a row gives its id
 * to OpinionSubmitListener, and showDetail packs one item into a bundle and opens
 * MyAllDetailActivity.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.opinion.OpinionPresenter;
import com.eldero.android.product.application.xian.opinion.OpinionView;
import com.eldero.android.product.application.xian.opinion.OpinionItem;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈列表页
 */
public class MyOpinionListActivity extends BaseActivity<OpinionPresenter> implements OpinionView{
    @ViewInject(R.id.infolist)
    private SingleLayoutListView listView;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.info_nodata_tv)
    private TextView noDataText;
    @ViewInject(R.id.title)
    private TextView titleText;
    @ViewInject(R.id.rl_back_list)
    private RelativeLayout backLayout;

    private OpinionListAdapter adapter;
    /**
     * dataList is the accumulated page data, and adapterList is what the adapter draws;
     * setData(dataList) makes both refer to the same list object.
     */
    private List<OpinionItem> dataList = new ArrayList<>();
    private List<OpinionItem> adapterList = new ArrayList<>();
    /**
     * pageIndex is the last page asked for. Refresh resets it to 1, load-more raises it before
     * asking, and showMoreError lowers it again so a failed page is asked for once more.
     */
    private int pageIndex;
    private UserInfoEntity userInfo;
    private LoginManager userInfoLoader;
    String userNo;
    private String type="";
    /**
     * One list is reused for every showDetail call and cleared at its start.
     */
    private ArrayList<ResourceEntity> imageList = new ArrayList<ResourceEntity>();

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.my_opinion_activity;
    }

    @Override
    protected void initView() {
    	// The "Type" extra must be present, since equals is called on it. "1" means feedback, "2"
    	// means complaint, and any other value means consultation.
    	type = getIntent().getStringExtra("Type");
    	if(type.equals("1")){
    		titleText.setText("意见反馈");
    	}else if(type.equals("2")){
    		titleText.setText("我的投诉");
    	}else{
    		titleText.setText("我的咨询");
    	}
        userInfoLoader = new LoginManager(this,null);
        // The current user's number is sent with every list request, so only that user's items are
        // listed.
        userInfo = userInfoLoader.getCurrentUser();
        userNo = userInfo.getUser_no();
        presenter.refreshList(type, 1, UrlConstants.pageSize, userNo);
        // pageIndex matches the page just requested, and the progress bar stays visible until
        // showRefresh or showRefreshError hides it.
        pageIndex = 1;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);

        adapter = new OpinionListAdapter();
        listView.setAdapter(adapter);

        backLayout.setOnClickListener(new OpinionListCloseListener(this));

        // Pull-to-refresh asks for page 1 again and resets the page index to match.
        listView.setOnRefreshListener(() -> {
            presenter.refreshList(type, 1, UrlConstants.pageSize, userNo);
            pageIndex = 1;
        });

        listView.setOnLoadListener(() -> {
            // Load-more runs only once some data exists, so an empty list never asks for page 2.
            if (dataList.size() > 0) {
                pageIndex++;
                presenter.loadMore(type,pageIndex, UrlConstants.pageSize, userNo);
            }
        });
    }

    @Override
    public void showRefresh(List<OpinionItem> refreshDataList) {
        listView.setLoadFailed(false);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // The presenter's list becomes dataList itself, so later showMore calls append into that
        // same object.
        dataList = refreshDataList;
        adapter.setData(dataList);
        if (dataList.size() > 0) {
            showLoadedState();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infoEntities) {

    }

    @Override
    public void showRefreshError() {
        // On a refresh failure, any earlier data stays on screen; only the progress bar and the
        // no-data text change.
        if (dataList.size() > 0) {
            showLoadedState();
        } else {
            showEmptyState();
        }
        listView.setLoadFailed(false);
        listView.onRefreshComplete();
    }

    @Override
    public void showMore(List<OpinionItem> loadMoreDataList) {
        // An empty page shows the 没有更多内容 toast and flags the list through setLoadFailed(true); a
        // non-empty page clears that flag.
        if (loadMoreDataList != null && loadMoreDataList.size() > 0) {
            listView.setLoadFailed(false);
        } else {
            ToastUtils.showToast("没有更多内容");
            listView.setLoadFailed(true);
        }
        listView.onLoadMoreComplete();
        dataList.addAll(loadMoreDataList);
        adapter.setData(dataList);
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_error);
        }
        // This undoes the increment made before the request, so the next load-more asks for the
        // same page. E.g. a failed page 3 leaves pageIndex at 2.
        pageIndex--;
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
    }

    @Override
    public void toastFailed(String error) {
    }

    @Override
    public void toastSuccessed(String message) {
    }

    @Override
    public void showArea(List<AreaEntity> mlist) {

    }

    class OpinionListAdapter extends BaseAdapter {
        // 供点击监听访问所在的Activity
        final MyOpinionListActivity activity = MyOpinionListActivity.this;

        public void setData(List<OpinionItem> list) {
            adapterList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OpinionItemHolder holder;
            // Each new row stores its holder as the view tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                holder = new OpinionItemHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.opinion_item_layout, parent, false);

                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_rl);
                holder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                convertView.setTag(holder);
            } else {
                holder = (OpinionItemHolder) convertView.getTag();
            }

            if (!adapterList.get(position).getContent().equals("")) {
                // The row's title line shows the item's content, not its title.
                holder.titleView.setText(adapterList.get(position).getContent());
            }
            holder.timeView.setText(adapterList.get(position).getTime());
            String id = adapterList.get(position).getOpinionId();
            // A new OpinionSubmitListener with this row's opinion id is attached on every bind,
            // replacing the one a reused row had.
            holder.itemLayout.setOnClickListener(new OpinionSubmitListener(this,id));
            return convertView;
        }
    }

    @Override
    public void showDetail(OpinionItem vo) {
	    	// Some bundle keys carry other fields than their names suggest: username holds the
	    	// title, tel the reply, matter the reply time and ReplyContent the state.
	    	String 	time = vo.getTime();
	    	String  title = vo.getTitle();
	    	String  tel = vo.getReply();
	    	String  content = vo.getContent();
	    	String  dept = vo.getCategory();
	    	String  matter = vo.getReplyTime();
			List<JSONObject> attachmentList = vo.getAttachments();
			imageList.clear();
			// Each attachment's FILE_ACCESS_ADDRESS becomes an image URL, or "" when it is absent.
			// These are the keys FileUploadCallback writes when a complaint is submitted.
			for (int i =0;i< attachmentList.size();i++) {

				JSONObject obj = attachmentList.get(i);

				ResourceEntity rsentity = new ResourceEntity();
				rsentity.setLightappurl(obj.optString("FILE_ACCESS_ADDRESS", ""));
				imageList.add(rsentity);
			}
	    	String replyContent = vo.getState();
			Bundle bundle = new Bundle();
			bundle.putString("time", time);
			bundle.putString("username", title);
			bundle.putString("tel", tel);
			bundle.putString("content", content);
			bundle.putString("dept", dept);
			bundle.putString("matter", matter);
			bundle.putParcelableArrayList("imgPath", imageList);
			bundle.putString("ReplyContent", replyContent);
			bundle.putString("Type", type);
			// The bundle goes under the "BUNDLE" extra, the same key MyOpinionDetailActivity reads
			// its fields from.
			Intent intent = new Intent(MyOpinionListActivity.this, MyAllDetailActivity.class);
			intent.putExtra("BUNDLE", bundle);
			startActivity(intent);
	}

    private class OpinionItemHolder {
        /**
         * Holds the row views found once at inflation and reused on each bind.
         */
        private RelativeLayout itemLayout;
        private TextView titleView = null;
        private TextView timeView = null;
    }

    /**
     * 控制无数据展示
     */
    private void showLoadedState() {
        // Both state helpers toast the network error when offline and hide the progress bar; they
        // differ only in whether the no-data text is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Starting point from any activity. type must not be null, because initView calls equals on
     * it.
     */
    public static void intentActivity(Activity context,String type){
        Intent intent = new Intent(context, MyOpinionListActivity.class);
        intent.putExtra("Type",type);
        context.startActivity(intent);
    }
}
