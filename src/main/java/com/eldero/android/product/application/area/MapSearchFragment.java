/*
 * Runs paged AMap cloud searches over one table, shows the hits in a PoiAdapter list, and passes
 * each successful page to an OnResultListener as a Bundle. newInstance puts the table id and
 * location into the arguments, and initView reads them and sets up the adapter and load-more.
 * lazyLoad then creates the CloudSearch and requests page 1. search restarts paging with a new
 * keyword, searchCloud sends each request, and onCloudSearched merges the replies. search and
 * searchCloud depend on initView and lazyLoad having run first, since they use adapter and
 * cloudSearch.
 */
package com.eldero.android.product.application.area;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.map.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 地图框架
 */
public class MapSearchFragment extends BaseLazyFragment implements CloudSearch.OnCloudSearchListener {
    @ViewInject(R.id.infolist)
    private SingleLayoutListView listView;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.info_nodata_tv)
    private TextView noDataText;
    private OnResultListener listener;
    private String keyword = "";
    private String title = "";
    private CloudSearch cloudSearch;
    private CloudSearch.Query query;
    private List<CloudItem> cloudItems;
    /**
     * Replaced in initView by the "TABLEID" argument when arguments exist.
     */
    private String tableId = "YOUR_AMAP_TABLE_ID";
    private LatLng location;
    /**
     * Used as the search centre only when there is no keyword and no location.
     */
    private LatLonPoint defaultLocation = new LatLonPoint(34.337654 , 108.937578);
    /**
     * One-based page number. It goes back to 1 on a new search and rises by one on each load-more.
     */
    private int pageIndex = 1;
    /**
     * Holds only the latest page, because searchCloud clears it before each request. A full page
     * is how load-more decides there may be more.
     */
    private ArrayList<CloudItem> items = new ArrayList<>();
    /**
     * Collects every page of the current search and backs the adapter.
     */
    private ArrayList<CloudItem> resultItems = new ArrayList<>();
    private PoiAdapter adapter;

    @Override
    public void setPresenter() {
    }

    /**
     * Packs the table id and location into the arguments so initView can read them back.
     */
    public static MapSearchFragment newInstance(String newTableId, LatLng newLocation) {
        Bundle args = new Bundle();
        args.putString("TABLEID", newTableId);
        args.putParcelable("LatLng", newLocation);
        MapSearchFragment fragment = new MapSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xa_map_fragment;
    }

    /**
     * Both empty-state helpers also show a network error toast when the device is offline.
     */
    private void showEmptyState() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    private void hideEmptyState() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    /**
     * Starts a new search: it resets to page 1 and empties the list right away, before the reply
     * arrives.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        resultItems.clear();
        adapter.setItems(resultItems);
        progressBar.setVisibility(View.VISIBLE);
        searchCloud(this.keyword, pageIndex);
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "TABLEID" gives an empty table id, not the default.
            tableId = args.getString("TABLEID", "");
            location = args.getParcelable("LatLng");
            title = keyword;
        }

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        adapter = new PoiAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setMyLocation(location);
        listView.setOnLoadListener(() -> {
            // A page holding exactly maxItems rows means there may be more, so the next page is
            // requested. A shorter page stops paging with a no-more-data toast.
            if (items.size() == UrlConstants.maxItems) {
                pageIndex++;
                searchCloud(keyword, pageIndex);
            } else {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                ToastUtils.showToast("暂无更多数据");
            }
        });
    }

    @Override
    protected void lazyLoad() {
        progressBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);

        // cloudSearch exists only from here on, and this fragment is registered to receive results
        // in onCloudSearched.
        cloudSearch = new CloudSearch(getContext());
        cloudSearch.setOnCloudSearchListener(this);
        searchCloud(keyword, 1);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    public ArrayList<CloudItem> getItems() {
        return items;
    }

    public String getTableId() {
        return tableId;
    }

    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
        progressBar.setVisibility(View.GONE);
        // On page 1 both lists are cleared, unless the reply names a different query. In that case
        // the rows on screen stay.
        if (pageIndex == 1 && (result == null || result.getQuery() == null || result.getQuery().equals(query))) {
            resultItems.clear();
            items.clear();
        }
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    cloudItems = result.getClouds();
                    if (cloudItems != null && cloudItems.size() > 0) {
                        for (CloudItem cloudItem : cloudItems) {
                            items.add(cloudItem);
                        }
                        // items holds just this page, so the Bundle carries this page's rows while
                        // resultItems keeps growing across pages.
                        if (items.size() > 0) {
                            resultItems.addAll(items);
                            adapter.setItems(resultItems);
                            hideEmptyState();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("DATA", items);
                            bundle.putString("TITLE", title);
                            bundle.putString("TABLEID", tableId);
                            // Without a listener, the rows still show in the list.
                            if (listener != null) {
                                listener.onResult(bundle);
                            }
                        }
                    } else if (resultItems.size() > 0) {
                        ToastUtils.showToast("暂无搜索结果");
                    } else {
                        ToastUtils.showToast("暂无搜索结果");
                        showEmptyState();
                    }
                }
            } else {
                ToastUtils.showToast("暂无搜索结果");
                showEmptyState();
            }
        } else {
            // The raw result code itself is shown as the toast text.
            ToastUtils.showToast(String.valueOf(rCode));
            showEmptyState();
        }
    }

    /**
     * Clears items before sending, so the load-more check always sees the size of the newest page.
     */
    private void searchCloud(String keyword, int pageNum) {
        items.clear();
        CloudSearch.SearchBound bound;
        // 没有关键字时按当前位置（或默认位置）周边搜索，否则全国搜索
        if (StringUtils.isBlank(this.keyword) && location != null) {
            bound = new CloudSearch.SearchBound(new LatLonPoint(location.latitude, location.longitude), 50000);
        } else if (StringUtils.isBlank(this.keyword)) {
            ToastUtils.showToast("定位失败");
            bound = new CloudSearch.SearchBound(new LatLonPoint(defaultLocation.getLatitude(), defaultLocation.getLongitude()), 50000);
        }  else {
            bound = new CloudSearch.SearchBound("全国");
        }
        try {
            // query is kept in a field so onCloudSearched can tell whether a reply belongs to this
            // request.
            query = new CloudSearch.Query(tableId, keyword, bound);
            query.setPageNum(pageNum);
            query.setPageSize(UrlConstants.maxItems);
            cloudSearch.searchCloudAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }

    /**
     * The listener is optional; onCloudSearched checks it for null before calling it.
     */
    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public interface OnResultListener {
        void onResult(Bundle bundle);
    }
}
