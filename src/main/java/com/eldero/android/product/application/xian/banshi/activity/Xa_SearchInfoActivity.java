/*
 * Runs a keyword search and shows the results in one of two lists. doSearch, called from the
 * search icon and after a speech result, saves the keyword to history, resets paging and calls
 * requestData. requestData asks SearchRequester for columns when fromSource is "1", and for a page
 * of info entries otherwise. SearchRequester and HistoryDao share the SearchHandler created in
 * initData. showView renders info entries from moreList into arrayList, and showappView renders
 * resourceList. Scrolling to the end of the result list fetches the next page with the same
 * keyword.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import com.norlario.android.utilslibrary.ToastUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.SpUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.HotSearchModel;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.search.history.HistoryDao;
import com.eldero.android.product.base.search.history.SearchRequester;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.util.EmptyPlaceholder;
import com.eldero.android.product.util.SearchEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class Xa_SearchInfoActivity extends BaseActivity{
	
	@ViewInject(R.id.search_et)
	protected EditTextWithDelete keywordEdit;
	/**热门搜索*/
	@ViewInject(R.id.li_remen)
	LinearLayout hotLayout;
	/**搜索历史标题 */
	@ViewInject(R.id.li_lishi)
	LinearLayout historyLayout;
	@ViewInject(R.id.search_iv)
	private ImageView searchIcon;
	@ViewInject(R.id.content_back)
	private TextView contentBackText;
	/**
	 * list shows info entries and applistLv shows column resources; showView and showappView each
	 * make one of them visible and hide the other.
	 */
	@ViewInject(R.id.list)
	public SingleLayoutListView list;

	@ViewInject(R.id.appinfoLv)
	public SingleLayoutListView applistLv;

	protected Xa_SearchInfoActivity.InfoListAdapter listsAdapter;
	private com.eldero.android.product.application.feature.search.app.SearchAppAdapter appAdapter;
	
	public  Handler handler;
	public EmptyPlaceholder prefsUtil;
	SearchEventTracker searchHelper;
	protected SearchRequester searchService;
	protected int poi;
	// 登陆信息相关
	UserInfoEntity userInfo;
	@ViewInject(R.id.history_list)
	AutoFlowLayout historyList;
	@ViewInject(R.id.history_gridview)
	AutoFlowLayout historyGrid;
	@ViewInject(R.id.clearhistory)
	ImageView clearHistoryButton;

	@ViewInject(R.id.searchhistory_txt)
	TextView searchHistoryText;
	@ViewInject(R.id.please_message)
	RelativeLayout pleaseMessageLayout;
	@ViewInject(R.id.history_lin)
	LinearLayout historyLin;
	/** 加载进度框布局 */
	@ViewInject(R.id.proRelLayout)
	LinearLayout proRelLayout;
	//用于存储搜索后的列表信息
	protected List<InfoEntity> arrayList = new ArrayList<InfoEntity>();
	/**
	 * Backing list of InfoListAdapter; setData points it at arrayList, so after the first render
	 * both fields refer to the same list.
	 */
	protected List<InfoEntity> new_arrayList = new ArrayList<InfoEntity>();
	protected List<InfoEntity> scene_list = new ArrayList<InfoEntity>();
    //办事加记录更多的集合
	protected List<InfoEntity> moreList = new ArrayList<InfoEntity>();
	//办事加热门搜索
	List<HotsearchEntity> hotWords = new ArrayList<HotsearchEntity>();
	List<HotsearchEntity> spareWords = new ArrayList<HotsearchEntity>();
    private List<HotsearchEntity> hotList = new ArrayList<HotsearchEntity>();
	List<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();
	//历史访问记录 数据对象
	HistoryDao historyService;
	/**
	 * Set in prepareParams from preferences, with a fixed default code, and sent with every info
	 * request and every guide page URL.
	 */
	String areaCode;
	//搜索内容
	String keyword = "";
	//应用
	private  String fromSource = "";
	//登录
	LoginManager userHelper;
	//是否刷新(加载状态)
	protected boolean refresh = true;
	//是否加载状态
	protected boolean more = false;
	//页码
	protected int nowpage = 1;

	protected AdapterView.OnItemClickListener infolistitemClickListener = new SearchItemClickListener(this);

	@Override
	@SuppressLint("HandlerLeak")
	public void initData() {
		// The handler is created first because both HistoryDao and SearchRequester take it; saved
		// history is loaded right away.
		handler = new SearchHandler(this);
		historyService = new HistoryDao(this,handler);
		historyService.loadHistory();
		listsAdapter=new Xa_SearchInfoActivity.InfoListAdapter();
		list.setAdapter(listsAdapter);
		appAdapter=new com.eldero.android.product.application.feature.search.app.SearchAppAdapter(this);
		applistLv.setAdapter(appAdapter);
		// 初始化数据的请求对象
		searchService = new SearchRequester(this,handler);
		//热词
		if(fromSource.equals("1")){
			// fromSource, read from the "from" extra in initWidget, picks the key HotSearchModel
			// is asked with; the words are shown in historyGrid through HotWordAdapter.
			hotWords = new HotSearchModel().getHotWords("d");
		}else{
			hotWords = new HotSearchModel().getHotWords("c");
		}
		historyGrid.setAdapter(new HotWordAdapter(hotWords));


		// Loads the area code and current user and subscribes to login and logout events.
		prepareParams();
	}

	/**
	 * Hides the keyboard, then searches on the trimmed text, so "  tax " becomes "tax"; blank
	 * input only shows a toast. Before requesting, it saves the keyword to history and swaps the
	 * history panel for the result list. It also resets to page 1, and clears and redraws the old
	 * rows so they disappear before the new response arrives.
	 */
	final void doSearch() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					keywordEdit.getWindowToken(),
					0);
		}
		keyword = keywordEdit.getText().toString().trim();
		 if (!"".equals(keyword)) {
			 // 进行关键字前后空格过滤
			 keyword =keyword.trim();
			 if (!"".equals(keyword)) {
				 //记录历史记录
				 HotsearchEntity hs = new HotsearchEntity();
				 hs.setName(keyword);
				 historyService.saveHistory(hs);
				 // 重新设置标记位
				 historyLin.setVisibility(View.GONE);
				 list.setVisibility(View.VISIBLE);
				 nowpage = 1;
				 arrayList.clear();
				 resourceList.clear();
				 listsAdapter.notifyDataSetChanged();
				 proRelLayout.setVisibility(View.VISIBLE);
				 pleaseMessageLayout.setVisibility(View.GONE);
				 requestData();
			 } else {
				 ToastUtils.showToast(this.getString(R.string.search_toast_two));
			 }
		 } else {
			 ToastUtils.showToast(this.getString(R.string.search_toast_one));
		 }
	}

	/**
	 * 跳转办事指南详情
	 * @param list
	 */
	final void openGuide(List<InfoEntity> list){
		// Only the first entry is used, so an empty list throws. An empty info id opens the scene
		// choice page with the code and title; otherwise the item detail page gets both ids and
		// the resource id. A logged-in user adds their ids and type to the query; otherwise those
		// parameters are left empty.
		String infotitle = list.get(0).getInfotitle();
		String sceneId = list.get(0).getInfoId();
		String itemId = list.get(0).getCode();
		String source = list.get(0).getResourceId();
		list.get(0).getResName();

		if(sceneId.equals("")){
			if(userInfo!=null) {
				ShareWebViewActivity.intentActivity(Xa_SearchInfoActivity.this, "http://portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?" +
								"id="+itemId+"&type=0"+"&name="+infotitle+"&loginname=" + userInfo.getLoginid() + "&userid=" + userInfo.getId()+"&areacode=" + areaCode
						, "办事指南", "", "", "1");
			}else{
				ShareWebViewActivity.intentActivity(Xa_SearchInfoActivity.this, "http://portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?" +
								"id="+itemId+"&type=0"+"&name="+infotitle+"&loginname=" +"&userid=" +"&areacode=" + areaCode
						, "办事指南", "", "", "1");
			}
		}else{
			if(userInfo!=null) {
				ShareWebViewActivity.intentActivity(Xa_SearchInfoActivity.this, "http://portal.example/jmportal/H5/item-detail/index.html?id=" + itemId
								+ "&sceneid=" + sceneId + "&userid=" + userInfo.getId() + "&areacode=" + areaCode + "&userType=" + userInfo.getXa_type()+"&itemType="+source
						, "办事指南", "", "", "1");
			}else{
				ShareWebViewActivity.intentActivity(Xa_SearchInfoActivity.this, "http://portal.example/jmportal/H5/item-detail/index.html?id=" + itemId
								+ "&sceneid=" + sceneId + "&userid=" +"&areacode=" + areaCode + "&userType=" +"&itemType="+source
						, "办事指南", "", "", "1");
			}
		}

	}

	@Override
	protected void initView() {
		initWidget();
	}

	/**
	 * 初始化布局
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void initWidget() {
		// 添加列表的点击事件
		list.setCanLoadMore(true);
		// Results page by scrolling only: pull-to-refresh is off, and reaching the end runs the
		// loader below.
		list.setAutoLoadMore(true);
		list.setCanRefresh(false);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
		list.setOnItemClickListener(infolistitemClickListener);
		list.setOnLoadListener(() -> {
			// Marks the request as an append, so showView adds the next page to the rows already
			// shown; the keyword stays that of the last search.
			more=true;
			refresh=false;
			nowpage++;
			requestData();
		});
		// Without a "from" extra this is null, and the fromSource.equals calls in initData and
		// requestData then throw.
		fromSource = getIntent().getStringExtra("from");
		prefsUtil = new EmptyPlaceholder();
		searchHelper = new SearchEventTracker(this);

		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchIcon.setOnClickListener(v -> doSearch());
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
		historyGrid.setOnItemClickListener(new HotKeywordClickListener(this));
		historyList.setOnItemClickListener(new HistoryKeywordClickListener(this));
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
		//点击后退
		contentBackText.setOnClickListener(new BackClickListener(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 33 with data carries recognized speech in the "speech" extra. The text goes
		// into the edit box with the cursor at its end, and doSearch reads it back from there.
		if(resultCode==33&&data!=null){
			keywordEdit.setText(data.getStringExtra("speech"));
			keywordEdit.setSelection(data.getStringExtra("speech").length());
			if(!StringUtils.isEmpty(keyword)){
				keywordEdit.setSelection(keyword.length());
			}
			doSearch();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set here directly, before the base onCreate; getContentViewId returns 0.
		setContentView(R.layout.xa_search_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void prepareParams() {
		// bindToLifecycle ends both subscriptions with this activity's lifecycle. userInfo is read
		// once here, and setData also overwrites it.
		areaCode = SpUtils.getDefaultInstance().getString("area_code","610100000000");
		userHelper = new LoginManager(this, null);
		userInfo = userHelper.getCurrentUser();
		RxBus.getInstance().observe("login").compose(bindToLifecycle()).subscribe(new SearchLoadAction(this));
		RxBus.getInstance().observe("loginout").compose(bindToLifecycle()).subscribe(new SearchRefreshAction(this));

	}

	/**
	 * App mode sends only the keyword, with no page number. Info mode sends the user's type, or an
	 * empty string when logged out, along with the area code, page and page size.
	 */
	public void requestData() {
		//获取数据源 内容集合
		if(fromSource.equals("1")){//应用
			searchService.getColumn(keyword);
		}else{
			if(userInfo!=null) {
				searchService.getInfoList(userInfo.getXa_type(), areaCode, "", "", nowpage, UrlConstants.pageSize, keyword);
			}else{
				searchService.getInfoList("", areaCode, "", "", nowpage, UrlConstants.pageSize, keyword);
			}
		}

	}

	/**
	 * 展示指定的页面
	 * 初始化数据展示
	 */
	protected  void showView(){
		list.setVisibility(View.VISIBLE);
		applistLv.setVisibility(View.GONE);

		// moreList's entries either replace the rows (refresh) or are appended to them: a first
		// page of 10 followed by a load-more of 10 gives 20 rows. A new search still starts empty
		// in either branch, because doSearch clears arrayList itself.
		if(refresh){
			arrayList.clear();
			arrayList.addAll(moreList);
			listsAdapter.setData(arrayList,userInfo);
		}else{
			arrayList.addAll(moreList);
			listsAdapter.setData(arrayList,userInfo);
		}
    }
	/**
	 * app数据源
	 */
	protected  void showappView(){
		list.setVisibility(View.GONE);
		applistLv.setVisibility(View.VISIBLE);
		appAdapter.setItems(resourceList);
	}
	@Override
	protected int getContentViewId() {
		return 0;
	}


	@Override
	public void setPresenter() {

	}
	/**
	 * 适配器
	 */
	class InfoListAdapter extends BaseAdapter {

		/**
		 * Besides swapping the row list, this replaces the activity's userInfo, which requestData
		 * and openGuide read.
		 */
		public void setData(List<InfoEntity> new_arrayList, UserInfoEntity entity) {
			Xa_SearchInfoActivity.this.new_arrayList = new_arrayList;
			Xa_SearchInfoActivity.this.userInfo =entity;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return new_arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return new_arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused through the ViewHolder tag, so each view is inflated once and only
			// its texts are reset.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.banshi_item,
						parent, false);
				viewHolder.item = (RelativeLayout) convertView
						.findViewById(R.id.infolist_item_rl);
				viewHolder.title = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolder.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//第一行 设置文章标题
			viewHolder.title.setText(new_arrayList.get(position).getInfotitle());

				viewHolder.source.setText(new_arrayList.get(position).getResName());

			// Each row's own click listener shows the progress layout and asks SearchRequester for
			// that entry's detail; position is captured when the view is bound.
			viewHolder.item.setOnClickListener(v-> {

				proRelLayout.setVisibility(View.VISIBLE);
				searchService.getInfoDetail(new_arrayList.get(position));
			});

			return convertView;
		}
	}

	private class ViewHolder {
		//标题
		private TextView title = null;
		//来源
		private TextView source = null;
		private RelativeLayout item = null;
	}

	/**
	 * Stores the word list in the activity's hotList, which getView reads; a word with an empty
	 * name shows its hotname instead.
	 */
	class HotWordAdapter extends com.example.library.FlowAdapter {
		public HotWordAdapter(List allChannels) {
			super(allChannels);
			hotList = allChannels;
		}

		@Override
		public View getView(int position) {
			View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_hot_item_layout,null);
			TextView tv = convertView.findViewById(R.id.hottv);
			String this_name = hotList.get(position).getName();
			String this_hotname = hotList.get(position).getHotname();
			if(!StringUtils.isEmpty(this_name)){
				tv.setText(this_name);
			}else{
				tv.setText(this_hotname);
			}
			return convertView;
		}

	}

}
