/*
 * Shows one article in a WebView inside a lazily loaded fragment. initView reads the resource id
 * and the saved font position, and lazyLoad asks ArticlePresenterImpl to fetch the article.
 * showArticle or showError then updates the screen. The WebView is created only when an article
 * arrives, and it is torn down on destroy when the fragment is not nested. DetailWebViewClient
 * reads the package-visible webView, fontSize and lineHeight fields directly.
 */
package com.eldero.android.product.base.webview2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.article.mvp.ArticleEntity;
import com.eldero.android.product.base.webview.mvp.ArticlePresenter;
import com.eldero.android.product.base.webview.mvp.ArticlePresenterImpl;
import com.eldero.android.product.base.webview.mvp.ArticleView;

import org.xutils.view.annotation.ViewInject;

public class SingleInfoFragment extends BaseLazyFragment<ArticlePresenter> implements ArticleView {

    @ViewInject(R.id.webview_linearlayout)
    private LinearLayout webviewContainer;

    @ViewInject(R.id.nodata_tv)
    private TextView nodataView;

    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar loadingProgress;

    /**
     * Null until showArticle runs, and removeWebView checks for that.
     */
    WebView webView;

    private String resourceId;
    /**
     * CSS values passed to doZoom. They stay empty unless font_pos is 0, 1 or 2.
     */
    String fontSize = "";
    String lineHeight = "";

    /**
     * The id is stored under RESOURCE_ID in the arguments, which initView reads back.
     */
    public static SingleInfoFragment newInstance(String resourceId) {
        Bundle args = new Bundle();
        args.putString("RESOURCE_ID", resourceId);
        SingleInfoFragment fragment = new SingleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detaches the view from its container before destroying it.
     */
    private void removeWebView() {
        if (webView != null) {
            webviewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built with the application context rather than the activity, and added to the container
        // from code rather than from the layout.
        webView = new WebView(AppContextHolder.getAppContext());
        webviewContainer.addView(webView);
        // Drops three bridge objects that older Android WebView builds register by default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // 排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        //不使用缓存，只从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Needed for the doZoom call and the image-click script that ArticleModel.buildHtml puts
        // in the page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webview
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    @Override
    protected void initView() {
        // The arguments must be set, as newInstance does, and a missing id falls back to an empty
        // string.
        resourceId = getArguments().getString("RESOURCE_ID", "");
        // The default position 1 maps to the large font size with the heading line height.
        int i = SpUtils.getDefaultInstance().getInt("font_pos", 1);
        switch (i){
            case 0:
                fontSize = UrlConstants.textSizeTitle;
                lineHeight = UrlConstants.textSizeXLarge;
                break;
            case 1:
                fontSize = UrlConstants.textSizeLarge;
                lineHeight = UrlConstants.textSizeHeading;
                break;
            case 2:
                fontSize = UrlConstants.textSizeNormal;
                lineHeight = UrlConstants.textSizeSubtitle;
                break;
        }
    }


    @Override
    protected void lazyLoad() {
        // Uses the resourceId read in initView, and the reply arrives through showArticle or
        // showError.
        presenter.loadArticle(resourceId);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a fragment not hosted inside another fragment destroys its WebView. onDestroyView
        // applies the same check.
        if(getParentFragment() == null){
            removeWebView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getParentFragment() == null){
            removeWebView();
        }
    }


    @Override
    public void setPresenter() {
        // Creates a fresh presenter for each fragment and stores it in the presenter field that
        // lazyLoad uses.
        presenter = new ArticlePresenterImpl();
    }

    @Override
    public void showArticle(ArticleEntity articleEntity, String html) {
        loadingProgress.setVisibility(View.GONE);
        // The WebView is built here, so each article display creates one and adds it to the
        // container.
        initWebView();
        // Uses an empty base URL, so the page comes entirely from the html string that
        // ArticleModel built.
        webView.loadDataWithBaseURL("", html, "text/html","utf-8","");
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
        loadingProgress.setVisibility(View.GONE);
        // Leaves any WebView untouched and shows only the no-data text.
        nodataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_info_fragment;
    }
}
