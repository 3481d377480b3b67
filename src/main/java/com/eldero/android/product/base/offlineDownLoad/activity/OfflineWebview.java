/*
 * In-app browser that takes its title and URL from the intent's "title" and "hudongurl" extras.
 * initView reads the extras, sets the title and configures the WebView, which then loads the URL
 * or shows a toast when the URL is empty. The back, forward and refresh buttons work through the
 * WebView history. The two inner classes define a client that keeps links inside the WebView,
 * updates the arrow images and shows the no-data layout on errors, and a chrome client that drives
 * the progress bar and grants geolocation.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;

import org.xutils.view.annotation.ViewInject;

public class OfflineWebview extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.back_btn)
    private RelativeLayout backBtn;
    @ViewInject(R.id.title_txt)
    private TextView titleText;
    @ViewInject(R.id.webview_goback_btn)
    private ImageView goBackImage;
    @ViewInject(R.id.webview_forword_btn)
    private ImageView goForwardImage;
    @ViewInject(R.id.webview_refresh_btn)
    private ImageView refreshImage;
    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.webview_progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.content_nodata)
    protected LinearLayout nodataLinear;
    @ViewInject(R.id.top_rl)
    public RelativeLayout top_rl;

    protected String tragetName;
    private String pageTitle = "";
    private String pageUrl = "";
    protected boolean isShowTop = true;
    protected boolean isShowMenu = true;
    /**
     * Last value from onProgressChanged, in the range 0 to 100.
     */
    private int progress = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_link_webview_content;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(11)
    private void setupWebView() {
        // All settings and clients are applied before the load call at the end, so the first page
        // uses them.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultFontSize(17);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setLongClickable(true);
        webView.setDownloadListener(new OfflineDownloadListener(this));
        // OfflineWebviewClientB/A are PageWebViewClient and ProgressChromeClient below.
        webView.setWebViewClient(new OfflineWebviewClientB(this));
        webView.setWebChromeClient(new OfflineWebviewClientA(this));

        // A null or empty URL loads nothing and only shows a toast; the button listeners are still
        // attached below.
        if (null == pageUrl || "".equals(pageUrl)) {
            Toast.makeText(this, getString(R.string.article_no_link), Toast.LENGTH_SHORT)
                    .show();
        } else {
            webView.clearView();
            webView.loadUrl(pageUrl);
        }
        backBtn.setOnClickListener(this);
        goBackImage.setOnClickListener(this);
        goForwardImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
    }


    @Override
    public void setPresenter() {
    }

    /**
     * 初始化view 和其他组件
     */
    private void findViewById() {
        titleText.setText(pageTitle);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is paused after the base class teardown.
        webView.onPause();
    }

    @Override
    protected void initView() {
        prepareParams();
        findViewById();
        setupWebView();
    }

    @Override
    public void onClick(View v) {
        // The history buttons act only when the WebView allows it, and they first bring the
        // WebView back over the no-data layout that an error may have shown. Refresh reloads only
        // when a start URL was given.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.webview_goback_btn:
                if (webView.canGoBack()) {
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.goBack();
                }
                break;
            case R.id.webview_forword_btn:
                if (webView.canGoForward()) {
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh_btn:
                if (null == pageUrl || "".equals(pageUrl)) {
                } else {
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.reload();
                }
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    class PageWebViewClient extends WebViewClient {
        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            // The arrow images show the state of the history after each finished page; on the
            // first page both show their "no" drawables.
            if (webView.canGoBack()) {
                goBackImage.setBackgroundResource(R.drawable.article_link_goback);
            } else {
                goBackImage.setBackgroundResource(R.drawable.article_link_nogoback);
            }
            if (webView.canGoForward()) {
                goForwardImage.setBackgroundResource(R.drawable.article_link_goforword);
            } else {
                goForwardImage.setBackgroundResource(R.drawable.article_link_nogoforword);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true marks it handled, so
            // no other app takes the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every error replaces the WebView with the no-data layout.
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
            // -2 is WebViewClient.ERROR_HOST_LOOKUP; only a failed host lookup also shows the
            // network toast.
            if (errorCode == -2) {
                Toast.makeText(OfflineWebview.this, getString(R.string.bad_net),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }
        // 设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            // At 100 the bar hides. Any lower value shows the bar again if it was hidden and sets
            // it, so 40 sets the progress to 40.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location to every origin without prompting (allow true) and without keeping
            // the grant (retain false).
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    public void prepareParams() {
        try {
            // An absent extra leaves pageTitle or pageUrl null; setupWebView and onClick treat a
            // null URL like an empty one.
            pageTitle = getIntent().getStringExtra("title");
            pageUrl = getIntent().getStringExtra("hudongurl");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
