/*
 * Shows one downloaded article offline in a WebView. prepareParams takes the article entity and
 * category id from the intent, then reads json.txt from the article's folder under the offline
 * download path and parses it. initView then configures the WebView, creates the handler and an
 * ArticleParser bound to it, applies the saved font size and passes the entity and parsed article
 * to publishArticle. showContent either puts the resulting HTML into the WebView with the chosen
 * font size or shows the no-data layout. Leaving with the back key returns result 33 together with
 * the entity.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.common.FileUtils;
import com.eldero.android.product.base.offline.common.PhotoBridge;
import com.eldero.android.product.base.offline.model.entity.ArticleInfo;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.eldero.android.product.base.offline.common.model.ArticleParser;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OfflineSingleContent extends BaseActivity {
	@ViewInject(R.id.font_set)private Button fontButton;
	@ViewInject(R.id.content_oritext)private Button oriTextButton;
	@ViewInject(R.id.content_share)private Button shareButton;
	@ViewInject(R.id.content_collect)private Button collectButton;
	@ViewInject(R.id.content_back)private Button backButton;
	@ViewInject(R.id.content_progressbarloading)ProgressBar progressBar;
	@ViewInject(R.id.content_webview)WebView webView;
	@ViewInject(R.id.content_nodata)LinearLayout noDataLayout;	
	private int thumbWidth;
	private int thumbHeight;
	private PhotoBridge jsInterface;
	private OfflineWebview.PageWebViewClient webClient;
	private Handler handler;
	private ArticleParser contentLoader;
	protected String tragetName;
	int fontPending;
	private String cateId;
	private ArticleParser contentParser;
	private ArticleInfo contentBean;
	String fontSizeValue = "";  
	String contentHtml = "";  
	private boolean isCollected = false;
	int fontPos = 0;
	protected OfflineInfo listEntity = new OfflineInfo();
	private boolean contentLoaded = false;

	/**
	 * 得到屏幕信息
	 */
	private void measureThumbs() {		
		// Scales against a 720×1280 reference. Height pixels go into windowsWidth and width pixels
		// into windowsHeight, so a 1080×1920 portrait screen gives thumbWidth = 1080*80/720 = 120
		// and thumbHeight = 1920*150/1280 = 225.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int windowsWidth = dm.heightPixels;
		int windowsHeight= dm.widthPixels;
		thumbWidth = windowsHeight*80 / 720;
		thumbHeight = windowsWidth*150/1280;
	}
	
	private void loadFontSize() {
		// Maps the stored "font_pos" (default 1) to a size string: 0 is title size, 1 large, 2
		// normal. Any other value keeps the previous fontSizeValue.
		int pos = SpUtils.getDefaultInstance().getInt("font_pos", 1);
		switch (pos) {
		case 0:
			fontSizeValue = UrlConstants.textSizeTitle;
			break;
		case 1:
			fontSizeValue = UrlConstants.textSizeLarge;
			break;
		case 2:
			fontSizeValue = UrlConstants.textSizeNormal;
			break;
		}
	}
	
	/**
	 * 设置webview属性
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface" })
	private void setupWebView(){
		// Page scripts reach PhotoBridge under the name "methods"; the three removals before that
		// clear those names from the WebView.
		jsInterface = new PhotoBridge(this);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	    webView.removeJavascriptInterface("accessibility");
	    webView.removeJavascriptInterface("accessibilityTraversal");	
		webView.setBackgroundColor(0);
		// webClient is not assigned in this class, and the client set at the end of this method
		// replaces this one.
		webView.setWebViewClient(webClient);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		webView.addJavascriptInterface(jsInterface, "methods");//注册一个JavaScript的接口，methods是JavaScript访问的对象
		WebSettings ws = webView.getSettings();
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);  
		// Network images are blocked; the page is loaded from local files through the file base
		// URL built in showContent.
		ws.setBlockNetworkImage(true);  
		ws.setDomStorageEnabled(true);
		ws.setUseWideViewPort(true); 
		ws.setLoadWithOverviewMode(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setJavaScriptEnabled(true);//设置WebView属性，能够执行Javascript脚本
		ws.setJavaScriptCanOpenWindowsAutomatically(true);  
		ws.setSavePassword(false);
		webView.setWebChromeClient(new WebChromeClient());
		// This last call sets the WebViewClient that stays in effect.
		webView.setWebViewClient(new OfflineWebViewClient(this));
	}
	/***
	 * 加载内容
	 */
	private void loadContent(){
		progressBar.setVisibility(View.VISIBLE);
		// contentBean is the article parsed in prepareParams, or an empty ArticleInfo when
		// json.txt was empty or reading it failed.
		contentLoader.publishArticle(listEntity, contentBean);
		
	}
	
	/**
	 * 显示内容
	 * @param content
	 */
	final void showContent(String content){
		webView.clearView();
		// The "outime" marker, a null value and an empty string all hide the WebView and show the
		// no-data layout.
		if("outime".equals(content)||null==content||"".equals(content)){
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}else{
			fontButton.setEnabled(true);			
			oriTextButton.setEnabled(true);		
			collectButton.setEnabled(true);
			shareButton.setEnabled(true);
			// The read flag is set only when real content is shown, and onKeyDown returns this
			// entity to the caller.
			listEntity.setB_isRead(true);
			// Rewrites the default large size in the HTML's style text to the chosen one, for
			// example "size: " plus the large value becomes "size: " plus the normal value when
			// font_pos is 2. replaceAll treats the search text as a regular expression.
			content = content.replaceAll("size: " + UrlConstants.textSizeLarge, "size: "
					+ fontSizeValue);
			String contentHtml = content;
			// The base URL points at res<resourceId>/info<id>/ under the download path, so
			// relative paths in the HTML resolve to local files.
			String baseUrl = "file://" + UrlConstants.offlineDownloadPath + "/res"
					+ listEntity.getI_inforesourceid() + "/info" + listEntity.getI_id() + "/";

			webView.loadDataWithBaseURL(baseUrl, contentHtml, "text/html", "utf-8", "");
		}	
	}

	/**
	 * Built when the activity is constructed and attached to the back button in initView.
	 */
	private View.OnClickListener backClickListener = new ReadOkClickListener(this);
	
	@Event(value=R.id.font_set)
	private void font_setClick(View v){
		// The saved position preselects the dialog item, and fontPos holds that value while the
		// dialog is open.
		fontPos = SpUtils.getDefaultInstance().getInt("font_pos", 1);
		AlertDialog.Builder fontBuilder = new AlertDialog.Builder(this);
		fontBuilder.setSingleChoiceItems(R.array.article_fontsize, fontPos, new FontSelectListener(this));
		fontBuilder.setPositiveButton(R.string.sure, new FontConfirmListener(this));
		fontBuilder.setNegativeButton(R.string.cancle, new DismissDialogListener(this));
		fontBuilder.show();
	}


	@SuppressLint("HandlerLeak")
	public void initHandle(){
		// Must run before contentLoader is built in initView, because that parser is given this
		// handler.
		handler = new ContentHandler(this);
	}

	/**
	 * 初始化view 和其他组件
	 */
	private void findViewById() {
		// No views are looked up here, since fields come from @ViewInject; this only measures
		// thumbnails and configures the WebView.
		measureThumbs();
		setupWebView();
	}


	@Override
	protected void initData() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.offline_content;
	}

	@Override
	public void setPresenter() {

	}

	@Override
	public void initView() {
		// Order matters: prepareParams fills listEntity and contentBean first, then the WebView,
		// handler and contentLoader are created, and loadContent runs last, once they all exist.
		prepareParams();
		findViewById();
		initHandle();
		contentLoader = new ArticleParser(this, handler);	
		loadFontSize();
		if(isCollected){
			collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
		}else{
			collectButton.setClickable(true);
			collectButton.setBackgroundResource(R.drawable.article_collectbtn);
		}
		backButton.setOnClickListener(backClickListener);
		loadContent();
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns code 33 with "readok" and listEntity; other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {		
			Intent intent = new Intent();  
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", listEntity);
	        setResult(33,intent);
	        	finish();  
	        	return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public void prepareParams(){
		// Any exception, such as a missing listEntity extra, is only logged and leaves the fields
		// as they were set up to that point.
		try{
			contentBean = new ArticleInfo();
			// Built before initHandle runs, so it gets no handler; only parseArticle is called on
			// it.
			contentParser = new ArticleParser(this, handler);
			listEntity = (OfflineInfo) getIntent().getSerializableExtra("listEntity");
			cateId = (String)getIntent().getSerializableExtra("cateid");
            // Example path: cateId "7" with id 42 reads <downloadPath>res7/7/info42/json.txt.
            String json = FileUtils.readFile(UrlConstants.offlineDownloadPath+"res"+
					cateId+"/"+cateId+"/info"+listEntity.getI_id()+"/json.txt");
			// contentLoaded ends up true whether or not json.txt had content.
			if(json!=null&&!"".equals(json)){		
				contentBean = contentParser.parseArticle(json);
				contentLoaded = true;
			}else{
				contentLoaded = true;
			}			
			loadFontSize();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
