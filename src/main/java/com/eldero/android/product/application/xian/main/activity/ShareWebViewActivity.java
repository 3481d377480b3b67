/*
 * Hosts a Cordova web view that shows one page URL passed in by intent, with a top bar for back,
 * reload, close and share. The page is loaded only after an asynchronous report-info lookup
 * answers. Location and visit reports need both the returned id and code to be non-empty, while
 * error reports need only a non-empty id; all go through ReportPresenter. A custom web view client
 * filters navigations, closing on certain URLs, handing alipays links to other apps and dropping
 * image links, and drives the error layer and close button. A chrome client covers error detection
 * on Android versions before 23.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.platform.core.util.LocationClient;
import stats.count.sdk.core.CountUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.norlario.android.utilslibrary.BitmapUtils;
import com.norlario.android.utilslibrary.DeviceUtils;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.PhoneUtils;
import com.norlario.android.utilslibrary.RomUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.ReportPresenter;
import com.eldero.android.product.view.TwoButtonDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class ShareWebViewActivity extends CordovaActivity {

    /**
     * Extra key for the page URL; the other extras use literal keys, so intentActivity and
     * initView must stay in step, including the spelling TOP_TYOE.
     */
    public static final String URL = "URL";
    SystemWebView webView;
    private RelativeLayout closeLayout, shareLayout, errorLayout;
    private ReportPresenter reportPresenter;
    String errorMessage, goBackFlag = "";
    private TextView titleText;
    private String pageUrl = "", pageTitle = "", topType = "", shareFlag = "";
    boolean hasLoadError = false;
    private View statusBarPlace;
    /**
     * Once an intercepted URL contains exit, this stays true for the activity's life, and that URL
     * and every later one are appended to historyUrls.
     */
    private boolean exitVisited = false;
    List<String> historyUrls = new ArrayList<>();
    private String lastUrl = "";
    private String lastTitle = "";
    private String lastSource = "";
    private String lastType = "";
    private String shareImageDir;
    private Subscription permissionSubscription;
    private LocationClient locationClient;
    private LocationHandler locationHandler;
    /**
     * Filled only by the requestReportInfo callback; until it runs both are null, which every
     * report guard treats as no reporting.
     */
    private String reportId, reportCode;
    private String reportSource = "";
    private String clientId = "";  //客户端标识
    private String deviceModel, deviceId;
    private long startTime;
    /**
     * Starts at 1 for the initial load and gains one per shouldOverrideUrlLoading call, including
     * URLs that are then swallowed or close the page; it is sent in the visit report.
     */
    private int urlLoadCount = 1;
    /**
     * Latches so the 404 and the 500 error are each reported at most once per activity, whether
     * found by HTTP status or by page title.
     */
    private boolean reported404 = false, reported500 = false;

    /**
     * Starts this activity; isgoback, topType and isShare are string flags, and a topType or
     * isShare equal to 1 hides the top bar or the share button respectively.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType, String isShare) {
        Intent intent = new Intent();
        intent.setClass(activity, ShareWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isgoback);
        intent.putExtra("TOP_TYOE", topType);
        intent.putExtra("IS_SHARE", isShare);
        activity.startActivity(intent);
    }

    /**
     * Called from Cordova init once appView exists; it installs this class's client subclasses on
     * the raw SystemWebView, each still given the engine for its Cordova superclass.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new ShareWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new FileDownloadListener(this));
        webView.setWebChromeClient(new TitleChromeClient((SystemWebViewEngine) appView.getEngine()));
    }

    /**
     * Reads the launch extras, wires the top bar and records start time and device info; an intent
     * lacking an extra leaves that field null rather than empty.
     */
    public void initView() {
        reportPresenter = new ReportPresenter();
        locationHandler = new LocationHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra(URL);
            pageTitle = intent.getStringExtra("TITLE");
            goBackFlag = intent.getStringExtra("ISGOBACK");
            topType = intent.getStringExtra("TOP_TYOE");
            shareFlag = intent.getStringExtra("IS_SHARE");
        }
        errorLayout = findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(errorView);
        statusBarPlace = findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams params = statusBarPlace.getLayoutParams();
        params.height = com.norlario.android.utilslibrary.BarUtils.getStatusBarHeight();
        statusBarPlace.setLayoutParams(params);
        RelativeLayout rl_top = findViewById(R.id.top_rl);
        rl_top.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        closeLayout = findViewById(R.id.top_close_r1);
        titleText = findViewById(R.id.webview_title);
        titleText.setText(pageTitle);
        shareLayout = findViewById(R.id.share);
        shareLayout.setVisibility("1".equals(shareFlag) ? View.GONE : View.VISIBLE);
        // Each click builds a fresh OnekeyShare with Sina Weibo hidden, after writing the logo to
        // cache so the image path exists.
        shareLayout.setOnClickListener(v -> {
            prepareShareImage();
            final OnekeyShare oks = new OnekeyShare();
            oks.addHiddenPlatform(SinaWeibo.NAME);
            oks.setTitle(pageTitle);
            // Appends &share=1 to the URL as it is; for example page?id=7 is shared as
            // page?id=7&share=1.
            oks.setTitleUrl(pageUrl + "&share=1");
            oks.setText(pageTitle);
            oks.setUrl(pageUrl + "&share=1");
            oks.setImagePath(shareImageDir + "default.png");
            oks.setSilent(false);
            oks.show(this);
        });
        closeLayout.setOnClickListener(new ShareBackClickListener(this));
        findViewById(R.id.top_refresh_r1).setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.top_back_rl).setOnClickListener(new BackClickListener(this));
        // Start of the visit window used in onDestroy and in location reports.
        startTime = System.currentTimeMillis();
        clientId = CountUtils.getUniqueId(this);
        deviceModel = DeviceUtils.getModel();
        deviceId = PhoneUtils.getOperatorType();
        // loadUrl runs only in this callback, so nothing shows until the lookup answers; location
        // starts only if both id and code came back non-empty.
        reportPresenter.requestReportInfo(pageUrl, (reportId, reportCode) -> {
            this.reportId = reportId;
            this.reportCode = reportCode;
            loadUrl(pageUrl);
            if (!TextUtils.isEmpty(this.reportId) && !TextUtils.isEmpty(this.reportCode)) {
                startLocation();
            }
        });
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Called by Cordova init; the settings fit wide pages to the screen, enable DOM storage
        // and JavaScript and stop the web view saving form passwords.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init() so the preference is already in place when the web view is
        // built.
        preferences.set("AppendUserAgent", "govapp_android_vendor_1.4.2");
        // The layout must be set before super.init(), because makeWebView looks up
        // R.id.cordova_webview in it.
        setContentView(R.layout.share_webview);
        super.init();
        // initView comes after init because its callback calls loadUrl, which needs appView.
        initView();
        SoftKeyboardHelper.attach(this);
        // From API 19 the status bar is made translucent and the placeholder view, sized to the
        // status bar in initView, takes the top bar color instead.
        if (Build.VERSION.SDK_INT >= 19) {
            com.norlario.android.utilslibrary.BarUtils.setTranslucentStatus(this);
            int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
            // -1 is opaque white as an ARGB int; with white, a light status bar mode is requested
            // on MIUI, Flyme or API 23+, and other systems get a gray placeholder instead.
            if (color == -1) {
                if (RomUtils.isMiui()) {
                    com.norlario.android.utilslibrary.BarUtils.setMiuiLightStatusBar(this, true);
                } else if (RomUtils.isFlyme()) {
                    com.norlario.android.utilslibrary.BarUtils.setFlymeLightStatusBar(this, true);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    com.norlario.android.utilslibrary.BarUtils.setLightStatusBar(this, true);
                } else {
                    color = 0xffcccccc;// 设置状态栏底色颜色
                }
            }
            if (statusBarPlace != null) {
                statusBarPlace.setBackgroundColor(color);
            }
        } else {
            if (statusBarPlace != null) {
                statusBarPlace.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending permission request so its callback cannot start location after the
        // activity is destroyed.
        if (permissionSubscription != null && !permissionSubscription.isUnsubscribed()) {
            permissionSubscription.unsubscribe();
        }
        if (locationClient != null) {
            locationClient.release();
        }
        // The visit is reported only when the lookup produced both id and code, with urlLoadCount
        // and the span from startTime to now.
        if (!TextUtils.isEmpty(reportId) && !TextUtils.isEmpty(reportCode)) {
            reportPresenter.reportVisit(reportId, reportCode, clientId, "0", urlLoadCount, startTime, System.currentTimeMillis());
        }
    }

    /**
     * Asks for coarse location; when granted, LocationClient reports back through locationHandler,
     * and when denied a location report with an empty location is sent at once.
     */
    private void startLocation() {
        RxPermissions rxPermission = new RxPermissions(this);
        permissionSubscription = rxPermission.request(new String[]{"android.permission.ACCESS_COARSE_LOCATION"})
                .subscribe(granted -> {
                    if (granted) {
                        locationClient = new LocationClient(locationHandler);
                        locationClient.start();
                    } else {
                        if (!TextUtils.isEmpty(reportId) && !TextUtils.isEmpty(reportCode)) {
                            reportPresenter.reportLocation(reportId,
                                    reportCode,
                                    clientId,
                                    "",
                                    deviceModel, deviceId,
                                    "0",
                                    startTime);
                        }
                    }
                });
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class LocationHandler extends Handler {
        private WeakReference<ShareWebViewActivity> activityRef;

        private LocationHandler(ShareWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareWebViewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 456 carries a city in its data bundle; the client is stopped on
                // receiving it.
                case 456:
                    if (activity.locationClient != null) {
                        activity.locationClient.stop();
                    }
                    String city = msg.getData().getString("city", "");
                    String location;
                    // A name containing 市 has every 市 removed, so AB市 becomes AB; an empty or
                    // other name falls back to the fixed default, which keeps the character.
                    if (city.contains("市")) {
                        location = city.replace("市", "");
                    } else {
                        location = "西安市";
                    }
                    if (!TextUtils.isEmpty(activity.reportId) && !TextUtils.isEmpty(activity.reportCode)) {
                        activity.reportPresenter.reportLocation(activity.reportId,
                                activity.reportCode,
                                activity.clientId,
                                location,
                                activity.deviceModel, activity.deviceId,
                                "0",
                                activity.startTime);
                    }
                    break;
                // Message 123 only stops the client; nothing is reported.
                case 123:
                    if (activity.locationClient != null) {
                        activity.locationClient.stop();
                    }
                    break;
            }
        }
    }

    /**
     * Writes the app logo as default.png under the external cache pictures dir once and reuses the
     * file on later shares; any failure is printed and sharing goes on with whatever path was set.
     */
    private void prepareShareImage() {
        try {
            shareImageDir = StorageUtils.getExternalCacheDirPath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (!FileUtils.isFileExists(
                    shareImageDir + "default.png")) {
                BitmapUtils.save(BitmapFactory.decodeResource(ShareWebViewActivity.this.getResources(),
                        R.mipmap.ic_logo),
                        shareImageDir + "default.png",
                        Bitmap.CompressFormat.PNG);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each download the page starts first asks for confirmation in a two-button dialog, whose
     * buttons are handled by DownloadConfirmListener with the URL and the dialog.
     */
    class FileDownloadListener implements DownloadListener {

        Activity activity;

        public FileDownloadListener(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            TwoButtonDialog dialog = new TwoButtonDialog(ShareWebViewActivity.this, "提示", "是否下载此附件？");
            dialog.setOnButtonClickListener(new DownloadConfirmListener(this, url, dialog));
            dialog.show();
        }

    }

    /**
     * hasLoadError is reset after each finished page, so the error layer shows only for the page
     * that failed.
     */
    private class ShareWebViewClient extends SystemWebViewClient {
        ShareWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error layer is shown or hidden when the load finishes, according to whether
            // onReceivedError fired during it.
            if (hasLoadError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            hasLoadError = false;
            if (view != null) {
                // Close appears only when there is history to go back through.
                if (view.canGoBack()) {
                    closeLayout.setVisibility(View.VISIBLE);
                } else {
                    closeLayout.setVisibility(View.GONE);
                }
                // The page's own title is used only when no title was passed in.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleText.setText(view.getTitle());
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorMessage = failingUrl;
            hasLoadError = true;
        }

        /**
         * HTTP status callbacks exist only from API 23; a 404 is reported as type 1 and a 500 as
         * type 2.
         */
        @Override
        @TargetApi(23)
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if (!reported404 && reportId != null && !"".equals(reportId) && statusCode == 404) {
                reportPresenter.reportError(reportId, reportCode, "", "0", 1, System.currentTimeMillis(), "url报错404");
                reported404 = true;
            }
            if (!reported500 && reportId != null && !"".equals(reportId) && statusCode == 500) {
                reportPresenter.reportError(reportId, reportCode, "", "0", 2, System.currentTimeMillis(), "url报错500");
                reported500 = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            urlLoadCount++;
            // Empty URLs are consumed without loading.
            if (StringUtils.isEmpty(url)) {
                return true;
            }
            // Any URL containing popview closes the activity, unless it contains
            // backUrl=popview.html, which goes on to the checks below.
            if (!url.contains("backUrl=popview.html") && url.contains("popview")) {
                finish();
                return true;
            }
            if (url.contains("exit")) {
                exitVisited = true;
            }
            if (exitVisited) {
                historyUrls.add(url);
            }
            // alipays links go to an external app as a browsable intent with the explicit
            // component and selector from the URI cleared; a parse or start failure is printed,
            // and the URL is consumed either way.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".xls") ||
                    url.endsWith(".doc") ||
                    url.endsWith(".ppt") ||
                    url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") ||
                    url.endsWith(".docx") ||
                    url.endsWith(".pptx") ||
                    url.endsWith(".rar") ||
                    url.endsWith(".zip")) {
                //处理文档类
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                // Links ending in jpg or png are swallowed; the check has no dot, so a path like
                // /logo-png also matches.
                return true;
            } else if (url.endsWith("/back")) {
                // A URL ending in /back closes the activity.
                finish();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    private class TitleChromeClient extends SystemWebChromeClient {
        private TitleChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Before API 23 there is no onReceivedHttpError, so errors are read from the page
            // title: 404 or error in any case counts as a 404, and 500 as a 500, sharing the same
            // latches.
            if (Build.VERSION.SDK_INT < 23) {
                // For example a title Server Error 500 trips both checks, reporting type 1 and
                // type 2 once each.
                if (!reported404 && reportId != null && !"".equals(reportId) && (title.contains("404") || title.toLowerCase().contains("error"))) {
                    reportPresenter.reportError(reportId, reportCode, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    reported404 = true;
                }
                if (!reported500 && reportId != null && !"".equals(reportId) && title.contains("500")) {
                    reportPresenter.reportError(reportId, reportCode, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    reported500 = true;
                }
            }
        }
    }
}
