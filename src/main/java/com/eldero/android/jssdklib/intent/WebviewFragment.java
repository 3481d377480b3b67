/*
 * Hosts a Cordova-driven web page inside a support Fragment, with its own top bar, status-bar
 * placeholder and error overlay. newInstance stores the URL, title, back mode and top-bar type in
 * the arguments. onCreateView builds the Cordova web view from the parsed config, and initViews
 * then reads those arguments, wires the bar's close, refresh and back listeners and loads the URL.
 * FragmentWebViewClient records load errors and, as each page finishes, updates the overlay, the
 * close button and the title. The fragment also serves as the CordovaInterface and routes plugin
 * activity results through activityResultCallback.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewFragment extends Fragment implements CordovaInterface {
    private TextView titleView;
    private RelativeLayout topCloseLayout;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;
    protected CordovaInterfaceImpl cordovaInterface;
    protected CordovaWebView cordovaWebView;
    private RelativeLayout errorLayout;
    private String url = "";
    private String title = "";
    /**
     * Back mode taken from the ISGOBACK argument; "1" makes FragmentBackListener finish the
     * activity instead of walking back through web history.
     */
    String goBackMode = "";
    /**
     * Set by onReceivedError and read by onPageFinished, which shows the error overlay once and
     * then clears the flag; FragmentRefreshListener also clears it.
     */
    boolean hasLoadError = false;
    /**
     * Package-visible so the listener classes can go back, reload or load a URL on it.
     */
    SystemWebView webView;
    /**
     * Holds the failing URL from onReceivedError, not message text, so a refresh retries that same
     * address.
     */
    String errorMessage;
    private String topBarType = "";
    /**
     * Plugin that receives the next onActivityResult; each startActivityForResult or
     * setActivityResultCallback call replaces it.
     */
    protected CordovaPlugin activityResultCallback = null;
    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;
    /**
     * Cached pool handed to plugins through getThreadPool; it creates threads as needed and reuses
     * idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Forwards every result to the most recently registered plugin without checking requestCode;
     * with no plugin registered, only the superclass sees the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through a FragmentCordovaContext makes the inflated views' context a
        // CordovaInterface that forwards to this fragment.
        inflater = inflater.cloneInContext(new FragmentCordovaContext(getActivity(), this));
        View view = inflater.inflate(R.layout.jssdk_webview, container, false);
        cordovaInterface = new CordovaInterfaceImpl(getActivity());
        // When the fragment is recreated, Cordova's interface state is restored from the saved
        // bundle before the web view is set up.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        webView = (SystemWebView) view.findViewById(R.id.cordova_webview);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        // Preferences come from the parsed config with the activity's intent extras attached, and
        // AppendUserAgent adds a fixed suffix to the web view's user agent.
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        preferences.set("AppendUserAgent", "examplecorp_1.4.2");
        pluginEntries = parser.getPluginEntries();
        // The engine wraps the inflated SystemWebView and init runs only once; onCordovaInit must
        // come after it so that the plugin manager exists.
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        if (!cordovaWebView.isInitialized()) {
            cordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(cordovaWebView.getPluginManager());
        // Runs last because it reads cordovaWebView's engine and replaces the web client that init
        // installed.
        initViews(view);
        return view;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    /**
     * Remembers the plugin so that onActivityResult can hand the result back to it; keepRunning is
     * saved first and then switched off, but only when a plugin is given.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The bundle keys, including the spelling "TOP_TYOE", must match the ones initViews reads, or
     * those values come back null.
     */
    public static WebviewFragment newInstance(String url, String title, String isGoBack, String toptype) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putString("ISGOBACK", isGoBack);
        args.putString("TOP_TYOE", toptype);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void initViews(View view) {
        final Bundle arg = getArguments();
        // Without any arguments the fields keep their "" defaults; a missing key yields null
        // instead, which the URL check and the "1".equals tests both handle.
        if (arg != null) {
            url = arg.getString("URL");
            title = arg.getString("TITLE");
            goBackMode = arg.getString("ISGOBACK");
            topBarType = arg.getString("TOP_TYOE");
        }
        errorLayout = (RelativeLayout) view.findViewById(R.id.error_rl);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // The error view is inflated against errorLayout to get its layout params and then added
        // by hand; onPageFinished controls whether it is visible.
        View v = mInflater.inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(v);

        RelativeLayout topRl = (RelativeLayout) view.findViewById(R.id.top_rl);
        // A topBarType of "1" hides the whole top bar; any other value, null included, shows it.
        topRl.setVisibility("1".equals(topBarType) ? View.GONE : View.VISIBLE);

        View statusBarView = view.findViewById(R.id.view_status_bar_place);
        // From KitKat on, the status bar is made transparent and the placeholder view is painted
        // in the top-bar colour; on older versions the placeholder is hidden.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTransparent(getActivity());
            int color = ContextCompat.getColor(getActivity(), R.color.jssdk_layout_top);
            // A white bar needs dark status icons. The two vendor ROMs that RomUtils detects have
            // their own switches, Android M and later uses the standard light mode, and below M
            // the placeholder falls back to light grey instead of white.
            if (color == Color.WHITE) {
                //修改状态栏字体颜色
                if (RomUtils.isMiui()) {
                    StatusBarUtils.setMiuiLightMode(getActivity(), true);
                } else if (RomUtils.isFlyme()) {
                    StatusBarUtils.setFlymeLightMode(getActivity(), true);
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StatusBarUtils.setLightMode(getActivity(), true);

                    } else {
                        color = Color.LTGRAY;
                    }
                }
            }
            statusBarView.setBackgroundColor(color);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        topCloseLayout = (RelativeLayout) view.findViewById(R.id.top_close_r1);
        titleView = (TextView) view.findViewById(R.id.webview_title);
        titleView.setText(title);
        // Close always finishes the activity, refresh retries errorMessage or reloads the page,
        // and back follows goBackMode.
        topCloseLayout.setOnClickListener(new FragmentCloseListener(this));
        view.findViewById(R.id.top_refresh_r1).setOnClickListener(new FragmentRefreshListener(this));
        view.findViewById(R.id.top_back_rl).setOnClickListener(new FragmentBackListener(this));
        cordovaWebView.getView().requestFocusFromTouch();
        // A wide viewport together with overview mode lets pages that declare a wide layout fit
        // the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // Replaces Cordova's default client with the subclass below while keeping the same engine.
        webView.setWebViewClient(new FragmentWebViewClient((SystemWebViewEngine) this.cordovaWebView.getEngine()));
        webView.setDownloadListener(new WebviewDownloadListener(this.getActivity()));
        // Nothing is loaded for a null or empty URL, so the page stays blank.
        if (url != null && !"".equals(url))
            webView.loadUrl(url);
    }

    /**
     * Web client that drives the error overlay, the close button and the title, and intercepts
     * some URLs before Cordova's own handling.
     */
    class FragmentWebViewClient extends SystemWebViewClient {

        /**
         * Exposes the outer fragment to FragmentOpenUrlListener, which starts its intent through
         * it.
         */
        final WebviewFragment fragment = WebviewFragment.this;

        FragmentWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The overlay shows only errors reported since the last finished load; resetting the
            // flag here lets the next successful page hide it again.
            if (hasLoadError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            hasLoadError = false;
            // A null view stops here, after the overlay update but before the close-button and
            // title changes.
            if (view == null) return;
            // Close is offered only when there is history to go back through, for example after
            // one link has been followed.
            if (view.canGoBack()) {
                topCloseLayout.setVisibility(View.VISIBLE);
            } else {
                topCloseLayout.setVisibility(View.GONE);
            }
            // A title passed to newInstance is kept; otherwise each page's own title is shown.
            if (TextUtils.isEmpty(title)) {
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Keeps the failing URL for refresh; the overlay itself waits for onPageFinished.
            errorMessage = failingUrl;
            hasLoadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "alipays:" is consumed here and never loaded by the web view,
            // even when parsing it fails.
            if (url.contains("alipays:")) {
                try {
                    // The URL is parsed as an intent URI and is launched only when its scheme is
                    // alipays, ignoring case.
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    if ("alipays".equalsIgnoreCase(intent.getScheme())) {
                        // Adding BROWSABLE and clearing the component and selector limit the
                        // launch to activities that accept browsable links for that scheme.
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Parse errors, and a missing app to handle the intent, end up here and are
                    // only printed.
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith("") || url.endsWith(".doc")
                    || url.endsWith("") || url.endsWith(".pdf")
                    || url.endsWith("") || url.endsWith("")
                    || url.endsWith("") || url.endsWith("")
                    || url.endsWith(".zip")) {
                //通过跳转url地址来判断文件类型
                //下载网络文件
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Asks before leaving the web view: the positive button opens the URL in another
                // app and the negative one only dismisses the dialog. No return follows, so once
                // the dialog is shown the URL still goes on to Cordova's handling below.
                builder.setMessage("是否下载此附件？");
                builder.setPositiveButton("", new FragmentOpenUrlListener(FragmentWebViewClient.this, url));
                builder.setNegativeButton("", new FragmentDismissListener(FragmentWebViewClient.this));
                builder.show();
            } else if (url.endsWith("jpg") || url.endsWith("png")) {

                return true;
            } else if (url.endsWith("/back")) {
                getActivity().finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Always answers false; the two request methods below do nothing and send no result back.
     */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    /**
     * Returns null for every message, so plugin messages get no reply from the fragment.
     */
    @Override
    public Object onMessage(String id, Object data) {

        return null;
    }

    /**
     * Context given to the inflater. It acts as the activity for resources and services and
     * forwards activity, thread-pool, message and activity-result calls to the fragment, while it
     * answers permission calls itself with false or nothing.
     */
    private class FragmentCordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface delegate;

        public FragmentCordovaContext(Context base, CordovaInterface delegate) {
            super(base);
            this.delegate = delegate;
        }

        @Override
        public Activity getActivity() {
            return delegate.getActivity();
        }

        @Override
        public ExecutorService getThreadPool() {
            return delegate.getThreadPool();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return delegate.onMessage(id, data);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            delegate.setActivityResultCallback(plugin);
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            delegate.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }

        @Override
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

        }

        @Override
        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

        }
    }

}
