/*
 * Hosts a Cordova web view in a full-screen activity with its own top bar, status-bar placeholder
 * and error overlay. A caller starts it through intentActivity, which packs the URL, title, back
 * flag and top-bar type as string extras. onCreate sets a preference and the layout, then runs
 * Cordova's init, which calls makeWebView and createViews; only after that does initView read the
 * extras and load the page. PageWebViewClient keeps the overlay, close button and title in step
 * with navigation. It shares the hasError flag with the activity: onReceivedError sets it and the
 * next onPageFinished uses it and clears it. It also intercepts payment-app links, attachment and
 * image links, and a "/back" link before normal loading.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.RomUtils;
import com.norlario.android.utilslibrary.StatusBarUtils;
import com.eldero.android.jssdklib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {
    /**
     * Extra keys shared by intentActivity and initView; both sides must use these same constants,
     * or initView reads null.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    SystemWebView webView;
    private RelativeLayout errorLayout;
    private TextView titleView;
    private RelativeLayout topCloseLayout;
    private View statusBarView;
    private String url = "";
    private String title = "";
    String errorMessage;
    String isGoBack = "";
    private String topType ="";
    /**
     * Set by onReceivedError, then read and cleared by onPageFinished, so the overlay shows only
     * for the load in which an error was reported.
     */
    boolean hasError = false;

    /**
     * Starts the container from any activity. The four values are passed as given, so a null title
     * or URL reaches initView as null.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType){
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        activity.startActivity(intent);
    }

    /**
     * Cordova's init calls this after makeWebView, so webView is already bound here. It replaces
     * the default client with PageWebViewClient built on the same engine, so the super calls still
     * run the engine's own handling, and it attaches the download listener.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new PageWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new WebviewDownloadListener(this));
    }

    /**
     * Must run after super.init(), because loadUrl needs the web view created there. With no
     * intent, the fields keep their empty-string defaults; a missing extra becomes null.
     */
    public void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isGoBack = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }
        loadUrl(url);
        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        // Inflated with attachToRoot false and then added by hand, so the error view takes
        // errorLayout's layout params. Only the parent's visibility is switched later, in
        // onPageFinished.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout,false);
        errorLayout.addView(errorView);
        statusBarView = findViewById(R.id.view_status_bar_place);
        // Sized to the status-bar height so content starts below the translucent status bar that
        // onCreate turns on.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        RelativeLayout top = (RelativeLayout) findViewById(R.id.top_rl);
        // Top-bar type "1" hides the whole bar; any other value, null included, keeps it visible.
        top.setVisibility("1".equals(topType)? View.GONE : View.VISIBLE);
        topCloseLayout = (RelativeLayout)findViewById(R.id.top_close_r1);
        titleView = (TextView)findViewById(R.id.webview_title);
        titleView.setText(title);
        topCloseLayout.setOnClickListener(new WebviewCloseListener(this));
        findViewById(R.id.top_refresh_r1).setOnClickListener(new WebviewRefreshListener(this));
        findViewById(R.id.top_back_rl).setOnClickListener(new WebviewBackListener(this));
    }

    /**
     * Cordova calls this during init to get its web view. Instead of creating one, it wraps the
     * SystemWebView already in the layout, which is why setContentView must come before init. Wide
     * viewport plus overview mode lays pages out at their declared width and starts them zoomed
     * out to fit; password saving is turned off.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = (SystemWebView)findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so the engine reads it when it builds its settings; the value is
        // appended to the web view's user agent.
        preferences.set("AppendUserAgent", "appsdk_1.4.2");
        setContentView(R.layout.jssdk_webview);
        super.init();
        initView();
        // Translucent status bars start at KitKat. Below it, content is not drawn under the status
        // bar, so the placeholder is hidden rather than coloured.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StatusBarUtils.setTranslucentStatus(this);
            int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
            // 白色顶栏时按系统类型切换状态栏样式，无法切换时改用浅灰色
            if(color == Color.WHITE){
                if(RomUtils.isMiui()){
                    StatusBarUtils.setMiuiStatusBarDarkMode(this,true);
                }else if(RomUtils.isFlyme()){
                    StatusBarUtils.setFlymeStatusBarDarkMode(this,true);
                }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    StatusBarUtils.setStatusBarDarkMode(this,true);
                }else{
                    color = Color.LTGRAY;
                }
            }
            if(statusBarView != null) {
                statusBarView.setBackgroundColor(color);
            }
        }else{
            if(statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Client that ties navigation events to the activity's bar and overlay, reading and writing
     * the activity's hasError, title and view fields directly.
     */
    class PageWebViewClient extends SystemWebViewClient{

        final WebviewActivity activity = WebviewActivity.this;
        PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Runs after each finished load. Because the flag is cleared right after use, an error on
         * one load does not keep the overlay up on the next successful one. The close button
         * appears only when there is history to go back through. The page's own title is used only
         * when no title was passed in; a null and an empty extra both count as none.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(hasError){
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            hasError = false;
            if(view == null){
                return;
            }
            if(view.canGoBack()){
                topCloseLayout.setVisibility(View.VISIBLE);
            }else{
                topCloseLayout.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(title)){
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorMessage = failingUrl;
            hasError = true;
        }

        /**
         * Returning true stops the web view from loading the URL itself; the super result lets
         * Cordova decide for links not handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            //处理支付宝的问题
            if(urlStr.contains("alipays:")){
                // Any URL containing the payment marker is parsed as an intent URI and handed to
                // the system. Clearing the component and selector leaves resolution to action and
                // data rather than to a class the page names. The BROWSABLE category limits
                // matches to activities that accept browser links. A parse or launch failure is
                // only printed, and true is still returned, so the page never loads that URL.
                try {
                    Intent intent = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if(urlStr.endsWith("")
                    ||urlStr.endsWith(".doc")
                    ||urlStr.endsWith("")
                    ||urlStr.endsWith(".pdf")
                    ||urlStr.endsWith("")
                    ||urlStr.endsWith("")
                    ||urlStr.endsWith("")
                    ||urlStr.endsWith("")
                    ||urlStr.endsWith(".zip")){
                // The positive button hands the URL to WebviewOpenUrlListener and the negative one
                // to the dismiss listener. The method does not return here, so the same URL still
                // goes on to super below while the dialog is open.
                AlertDialog.Builder dialog = new AlertDialog.Builder(WebviewActivity.this);
                dialog.setMessage("是否下载此附件？");
                dialog.setPositiveButton("", new WebviewOpenUrlListener(this, urlStr));
                dialog.setNegativeButton("", new WebviewDismissListener(this));
                dialog.show();
            }else if(urlStr.endsWith("jpg")
                    || urlStr.endsWith("png")) {
                // Matched without a dot, so both "/a.jpg" and "/ajpg" end here. Such links are
                // swallowed and the current page stays.
                return true;
            }else if(urlStr.endsWith("/back")){
                // Lets a page close the container with a plain link whose path ends in "/back".
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, urlStr);
        }
    }

}
