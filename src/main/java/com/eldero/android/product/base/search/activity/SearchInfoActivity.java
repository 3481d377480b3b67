/*
 * Runs a keyword search screen: before a search it shows hot words in a grid and recent searches
 * in a list, and after one it shows paged results. initData wires the history store, both history
 * adapters and the search requester to one SearchInfoHandler, so search results, history loads and
 * hot words all come back as messages that the handler applies to this activity's fields.
 * performSearch saves the keyword, resets to page 1 and calls requestData; scrolling to the end
 * raises nowpage and requests the next page. The refresh and more flags tell the handler and
 * showView whether a reply replaces the list or extends it.
 */
package com.eldero.android.product.base.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.HotSearchModel;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.search.adapter.HistorySearchAdapter;
import com.eldero.android.product.base.search.adapter.HotSearchAdapter;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.search.history.HistoryDao;
import com.eldero.android.product.base.search.history.SearchRequester;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class SearchInfoActivity extends BaseActivity {

    //头部搜索菜
    @ViewInject(R.id.search_back)
    private LinearLayout searchBackLayout;
    @ViewInject(R.id.search_tv)
    private TextView searchTextView;
    @ViewInject(R.id.search_et)
    protected EditText keywordEdit;
    //搜索结果列表
    @ViewInject(R.id.list)
    public SingleLayoutListView list;
    @ViewInject(R.id.proRelLayout)
    LinearLayout loadingLayout;
    @ViewInject(R.id.please_message)
    TextView pleaseMessageView;
    protected InfoListAdapter listsAdapter;
    protected ArrayList<InfoListEntity.InfoEntity> arrayList = new ArrayList<>();
    /**
     * Latest page of results; the handler replaces this reference on each reply, and showView then
     * copies or appends it into arrayList.
     */
    protected ArrayList<InfoListEntity.InfoEntity> moreList = new ArrayList<>();
    /**
     * Index into arrayList of the last tapped result, set by SearchItemClickListener.
     */
    protected int poi;
    //历史搜索record
    @ViewInject(R.id.history_gridview)
    private GridView historyGridView;
    @ViewInject(R.id.history_list)
    private ListView historyListView;
    @ViewInject(R.id.history_lin)
    private LinearLayout historyLayout;
    @ViewInject(R.id.searchhistory_txt)
    TextView searchHistoryTextView;
    @ViewInject(R.id.clearhistory)
    TextView clearHistoryView;
    HistorySearchAdapter historyListAdapter;
    HotSearchAdapter gridAdapter;
    public Handler handler;
    List<HotsearchEntity> historyGridData = new ArrayList<>();
    List<HotsearchEntity> historyListData = new ArrayList<>();
    private HistoryDao historyDao;

    //数据请求
    protected boolean refresh = true;
    protected boolean more = false;
    /**
     * Page number sent with each request; starts at 1 and is reset to 1 by performSearch.
     */
    protected int nowpage = 1;
    protected SearchRequester searchService;
    private String resourceId = "";
    private String keyword = "";
    protected AdapterView.OnItemClickListener infolistitemClickListener = new SearchItemClickListener(this);

    @Override
    protected void initData() {
        // The handler is built first because HistoryDao, both history adapters and SearchRequester
        // all take it.
        handler = new SearchInfoHandler(this);
        historyDao = new HistoryDao(this,handler);
        listsAdapter = new InfoListAdapter(this);
        list.setAdapter(listsAdapter);

        gridAdapter = new HotSearchAdapter(historyGridData,this,handler);
        historyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        historyGridView.setAdapter(gridAdapter);
        historyListAdapter = new HistorySearchAdapter(this,handler,historyListData);
        historyListView.setAdapter(historyListAdapter);

        searchService = new SearchRequester(this,handler);
        prepareParams();
        historyDao.loadHistory();
        // Hot words are posted as message 11111 so the grid is filled through the same handler
        // path as the asynchronous replies.
        handler.obtainMessage(11111, new HotSearchModel().getHotWords("c")).sendToTarget();
    }
    @Override
    protected void initView() {
        searchBackLayout.setOnClickListener(v->finish());
        searchTextView.setOnClickListener(v->performSearch());
        //list
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(false);
        list.setMoveToFirstItemAfterRefresh(true);
        list.setDoRefreshOnUIChanged(false);
        list.setOnItemClickListener(infolistitemClickListener);
        // Load-more steps to the next page before requesting it; if the request fails the handler
        // lowers nowpage again, so after page 2 fails the next attempt asks for page 2 once more.
        list.setOnLoadListener(()-> {
            more = true;
            refresh = false;
            nowpage++;
            requestData();
        });
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                performSearch();
                return true;
            }
            return false;
        });
        // Tapping a hot word or history entry only fills the edit box; the user still has to start
        // the search.
        historyGridView.setOnItemClickListener((parent, view, position, id) -> {
            keywordEdit.setText(historyGridData.get(position).getName());
        });
        historyListView.setOnItemClickListener((parent, view, position, id) -> {
            keywordEdit.setText(historyListData.get(position).getName());
        });
        // The in-memory list and adapter are cleared before the database, so the screen empties
        // even when clearHistory throws, in which case the error is only printed.
        clearHistoryView.setOnClickListener(v-> {
            try {
                historyListData.clear();
                historyListAdapter.updateItems(historyListData);
                historyDao.clearHistory();
            } catch (DbException e) {
                e.printStackTrace();
            }
        });
    }
    //初始化参数
    public void prepareParams() {
        Intent intent = getIntent();
        // A missing resourceid extra becomes an empty string so search always receives a non-null
        // id.
        resourceId = intent.getStringExtra("resourceid");
        if(resourceId==null) {
            resourceId = "";
        }
    }

    public void requestData() {
        searchService.search(keyword,resourceId,nowpage);
    }

    protected void showView() {
        // A fresh search replaces arrayList with the new page; a load-more appends the page
        // through the adapter instead.
        if (refresh) {
            arrayList.clear();
            arrayList.addAll(moreList);
            listsAdapter.setInfoList(arrayList);
        } else {
            listsAdapter.appendInfoList(moreList);
        }
        listsAdapter.notifyDataSetChanged();
    }
    private void performSearch(){
        //cancel keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);

        // Flags are set before the empty check, so a rejected empty keyword still leaves the
        // screen in fresh-search mode.
        refresh = true;
        more = false;
        keyword = keywordEdit.getText().toString().trim();
        if (!"".equals(keyword)) {
            //提交搜索内容
            keyword = keyword.trim();
            if( !"".equals(keyword) ) {
                HotsearchEntity entity = new HotsearchEntity();entity.setName(keyword);
                // A non-empty keyword is saved to history, the history panel is swapped for the
                // result list, and old results are cleared before page 1 is requested.
                historyDao.saveHistory(entity);
                historyLayout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                nowpage = 1; arrayList.clear(); listsAdapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.VISIBLE);
                pleaseMessageView.setVisibility(View.GONE);
                requestData();
            }else{
                ToastUtils.showToast(R.string.search_toast_two);
            }
        }else{
            // Empty or whitespace-only input only shows a toast and sends no request.
            ToastUtils.showToast(R.string.search_toast_one);
        }
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.search_infolist;
    }
}
