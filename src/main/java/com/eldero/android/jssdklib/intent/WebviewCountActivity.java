/*
 * Works like the plain web-view container, but ties each session to a statistics service. initView
 * reads the extras and device identifiers. When counting is enabled, it runs ConfigFetchTask for
 * the URL; only a response with a non-empty key loads the page and starts a location client and a
 * one-shot timer, and any other outcome shows a toast and closes. While the page is open,
 * CountWebViewClient counts overridden navigations in pageCount and reports a 404 or a 500 at most
 * once each. On API 23 and up the reports come from HTTP status; below that, TitleWebChromeClient
 * infers them from page titles. onDestroy stops the timer and location client and sends one
 * closing report with the page count and start and end times.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import stats.count.sdk.core.ApiConstants;
import stats.count.sdk.core.CountUtils;
import sdk.platform.core.util.LocationClient;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.PhoneUtils;
import com.norlario.android.utilslibrary.RomUtils;
import com.norlario.android.utilslibrary.StatusBarUtils;
import com.eldero.android.jssdklib.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewCountActivity extends CordovaActivity {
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
    boolean hasError = false;
    /**
     * key and secret stay null until the config response fills them. Every report checks for a
     * non-empty key, so with counting disabled nothing is ever sent.
     */
    String key,secret,deviceId,clientVersion;
    /**
     * startTime is set in initView as milliseconds in text form and goes out with the closing
     * report from onDestroy.
     */
    String uniqueId = "",startTime = "";
    /**
     * Starts at 1 for the first page and rises on every shouldOverrideUrlLoading call, including
     * links that are intercepted or that close the activity. For example, one in-page link
     * followed by a "/back" link ends the session at 3.
     */
    private int pageCount = 1;
    LocationClient locationClient ;
    /**
     * One-shot latches: once a 404 or a 500 has been reported, later ones with the same code are
     * ignored for the life of the activity, whichever callback sees them.
     */
    private boolean httpErrorReported = false;
    private boolean reported404 = false;
    private boolean reported500 = false;

    Handler handlerlocation = new CountMessageHandler(this);
    Timer timer ;


    /**
     * Runs only after the config gave a non-empty key. It starts location updates delivered to
     * handlerlocation and schedules CountTimerTask once, 5000 ms later, on the Timer's own
     * background thread. Both objects are kept in fields so onDestroy can stop them.
     */
    private void startTimer(){

        locationClient = new LocationClient(handlerlocation);
        locationClient.start();

        timer = new Timer();
        timer.schedule(new CountTimerTask(this), 5000);
    }

    /**
     * Same launcher contract as WebviewActivity, but it opens this counting container; values are
     * passed as given.
     */
    public static void intentActivity(Activity activity, String url,String title, String isGoBack, String topType){
        Intent intent = new Intent();
        intent.setClass(activity, WebviewCountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        activity.startActivity(intent);
    }

    /**
     * Besides the navigation client, it installs TitleWebChromeClient so page titles can stand in
     * for HTTP status on older API levels.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new CountWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new TitleWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new WebviewDownloadListener(this));
    }

    /**
     * Unlike the plain container, this one does not load the page here when counting is on;
     * ConfigFetchTask loads it in onPostExecute, and only after a usable key comes back.
     */
    public void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isGoBack = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }
        // Taken before the config fetch, so the reported session time includes the wait for the
        // config.
        startTime = String.valueOf(System.currentTimeMillis());
        uniqueId = CountUtils.getUniqueId(getApplicationContext());
        deviceId = FileUtils.getDeviceId();
        clientVersion = PhoneUtils.getOperatorType();



        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout,false);
        errorLayout.addView(errorView);
        statusBarView = findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        RelativeLayout top = (RelativeLayout) findViewById(R.id.top_rl);
        top.setVisibility("1".equals(topType)? View.GONE : View.VISIBLE);
        topCloseLayout = (RelativeLayout)findViewById(R.id.top_close_r1);
        titleView = (TextView)findViewById(R.id.webview_title);
        titleView.setText(title);
        topCloseLayout.setOnClickListener(new CountCloseListener(this));
        findViewById(R.id.top_refresh_r1).setOnClickListener(new CountRefreshListener(this));
        findViewById(R.id.top_back_rl).setOnClickListener(new CountBackListener(this));

        // With counting off, the page loads at once and key stays null, so no report is sent for
        // this session.
        if(ApiConstants.COUNT_ENABLED){
            new ConfigFetchTask(url).execute();
        }else{
            loadUrl(url);
        }
    }

    /**
     * Wraps the layout's SystemWebView for Cordova, as in WebviewActivity; setContentView must run
     * before init for the lookup to find it.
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
        // Set before init so the engine reads it while building its settings.
        preferences.set("AppendUserAgent", "appsdk_1.4.2");
        setContentView(R.layout.jssdk_webview);
        super.init();
        initView();
        // Below KitKat there is no translucent status bar, so the placeholder is hidden instead of
        // coloured.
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
     * Both timer and locationClient are null if startTimer never ran, because the fetch failed or
     * counting is off, hence the null checks. The closing report goes out only when a key was
     * obtained. It carries pageCount as text plus startTime and the current time, so a session
     * opened at 1000 and closed at 61000 spans 60000 ms.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null){
            timer.cancel();
        }

        if(locationClient != null){
            locationClient.release();
        }
        if (key != null && !"".equals(key)) {
            StatisticsReporter.report(getApplicationContext(),
                    "",
                    key,
                    secret,
                    uniqueId,
                    "",
                    "",
                    "",
                    "",
                    "",
                    pageCount + "",
                    startTime,
                    String.valueOf(System.currentTimeMillis()),
                    "",
                    "",
                    "");

        }
    }

    /**
     * Fallback for API levels below 23, where onReceivedHttpError is not delivered, so the error
     * is guessed from the page title. A title containing "404", or "error" in any case, counts as
     * a 404; one containing "500" counts as a 500. For example, "Server Error 500" matches both,
     * and both reports go out on that title if neither was sent before.
     */
    private class TitleWebChromeClient extends SystemWebChromeClient{
        private TitleWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!reported404) {
                    if (key != null && !"".equals(key)
                            && (title.contains("404") || title.toLowerCase().contains("error"))) {
                        StatisticsReporter.report(getApplicationContext(),
                                "",
                                key,
                                secret,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                String.valueOf(System.currentTimeMillis()),
                                "");
                        reported404 = true;
                        httpErrorReported = true;
                    }
                }
                if (!reported500) {
                    if (key != null && !"".equals(key)
                            && (title.contains("500"))) {
                        StatisticsReporter.report(getApplicationContext(),
                                "",
                                key,
                                secret,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                String.valueOf(System.currentTimeMillis()),
                                "");
                        reported500 = true;
                        httpErrorReported = true;
                    }
                }
            }

        }
    }

    /**
     * Same navigation handling as WebviewActivity's client, plus page counting and HTTP error
     * reports that share the activity's latches and key.
     */
    class CountWebViewClient extends SystemWebViewClient{

        final WebviewCountActivity activity = WebviewCountActivity.this;
        CountWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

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
         * Delivered from API 23 for HTTP statuses of 400 and up, for subresources as well as the
         * main page. A missing image that returns 404 therefore triggers the same report as a
         * missing page. Only 404 and 500 are reported, each once.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int errorCode = errorResponse.getStatusCode();
            JLog.debug("==statusCode==" + errorCode);
            if (!reported404) {
                if (key != null && !"".equals(key) && errorCode == 404) {
                    StatisticsReporter.report(getApplicationContext(),
                            "",
                            key,
                            secret,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            String.valueOf(System.currentTimeMillis()),
                            "");
                    reported404 = true;
                    httpErrorReported = true;
                }
            }
            if (!reported500) {
                if (key != null && !"".equals(key) && errorCode == 500) {
                    StatisticsReporter.report(getApplicationContext(),
                            "",
                            key,
                            secret,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            String.valueOf(System.currentTimeMillis()),
                            "");
                    reported500 = true;
                    httpErrorReported = true;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            //处理支付宝的问题
            pageCount++;
            // Payment-marker URLs go to the system as a browsable intent with no explicit
            // component. Failures are only printed, and the web view never loads the URL.
            if(urlStr.contains("alipays:")){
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
                // Shows the download prompt, but the method carries on to super below for the same
                // URL.
                AlertDialog.Builder dialog = new AlertDialog.Builder(WebviewCountActivity.this);
                dialog.setMessage("是否下载此附件？");
                dialog.setPositiveButton("", new CountOpenUrlListener(this, urlStr));
                dialog.setNegativeButton("", new CountDismissListener(this));
                dialog.show();
            }else if(urlStr.endsWith("jpg")
                    || urlStr.endsWith("png")) {
                return true;
            }else if(urlStr.endsWith("/back")){
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, urlStr);
        }
    }

    /**
     * Fetches the statistics config for one page URL on a background thread and applies it on the
     * main thread. doInBackground returns the response body on HTTP 200 and the string "false" for
     * any other status or any exception, so onPostExecute has a single value to check.
     */
    private class ConfigFetchTask extends AsyncTask<String,String,String> {
        private String url;
        private ConfigFetchTask(String url){
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            // 请求失败时返回 "false"
            String result = "false";
            try {
                // One timestamp feeds both uniquecode and, after EncryptUtils, tokenuuid, so both
                // values in a request come from the same instant.
                long tokenTime = System.currentTimeMillis();
                String tokenuuid = EncryptUtils.encrypt(tokenTime+"");
                URL mURL = new URL(ApiConstants.CONFIG_URL);
                HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect phase is limited, to 5000 ms; reading uses the connection's
                // default timeout.
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                conn.setDoOutput(true);
                // Fields are joined as name=value pairs separated by &. They are written before
                // getResponseCode, because reading the response code is what sends the request.
                String body = "appUrl="+ this.url+"&udid="+"000000000000000"+"&uniquecode="+tokenTime+"&tokenuuid="+tokenuuid;
                byte[] b = body.getBytes();
                conn.getOutputStream().write(b);

                if (conn.getResponseCode()==200){
                    result = CountUtils.readStream(conn.getInputStream());
                }
            }catch (Exception e){

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if("false".equals(result)){
                Toast.makeText(WebviewCountActivity.this,"",Toast.LENGTH_SHORT).show();
                finish();
            }else{
                try {
                    // If the body is not valid JSON, the exception is printed and the activity
                    // stays open with no page loaded.
                    JSONObject jsonObject = new JSONObject(result);
                    if(!jsonObject.isNull("key")){
                        key = jsonObject.optString("key","");
                    }
                    if(!jsonObject.isNull("secret")){
                        secret = jsonObject.optString("secret","");
                    }
                    if(!jsonObject.isNull("modules")){
                        JSONArray modulesArray = jsonObject.optJSONArray("modules");
                        if(null != modulesArray && modulesArray.length() > 0){
                            for(int i=0;i<modulesArray.length();i++){
                                JSONObject itemObject = modulesArray.getJSONObject(i);
                            }
                        }
                    }

                    if(!TextUtils.isEmpty(key)){
                        // Loads the activity's url field, which is the same value this task was
                        // built with.
                        loadUrl(WebviewCountActivity.this.url);
                        startTimer();
                    }else{
                        Toast.makeText(WebviewCountActivity.this,"",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
