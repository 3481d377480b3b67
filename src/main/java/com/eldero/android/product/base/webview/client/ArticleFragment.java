/*
 * Shows one article in a WebView that is created in code, with bottom buttons for back, comments,
 * share, font size and collect. newInstance packs the arguments that initView reads back. With a
 * resource id, the presenter's loadRelated runs first, and view setup, WebView setup and data
 * loading wait until showInfo delivers the info entity. Without one, the views and the WebView are
 * set up at once. initData asks the presenter for the collected state, the comments and the
 * article, and showArticle then loads the HTML. The zoom parameters are shared with
 * ArticleWebViewClient, and the file callbacks are shared with FileChooserClient.
 */
package com.eldero.android.product.base.webview.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.norlario.android.utilslibrary.BitmapUtils;
import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.event.BusEvent;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.article.mvp.ArticleEntity;
import com.eldero.android.product.base.article.mvp.ArticlePresenter;
import com.eldero.android.product.base.article.mvp.ArticlePresenterImpl;
import com.eldero.android.product.base.article.mvp.ArticleView;
import com.eldero.android.product.base.comment.activity.CommentActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 正文
 */
public class ArticleFragment extends BaseFragment<ArticlePresenter> implements ArticleView, View.OnClickListener {

    /**
     * Each view is filled in by xUtils view injection from its id, so the init methods can use
     * them only after injection has run.
     */
    @ViewInject(R.id.content_back) private ImageView backButton;
    @ViewInject(R.id.content_comment) private TextView commentButton;
    @ViewInject(R.id.content_share) private ImageView shareButton;
    @ViewInject(R.id.font_set) private ImageView fontSetButton;
    @ViewInject(R.id.content_collect) private ImageView collectButton;
    @ViewInject(R.id.comment_num_txt) private TextView commentNumText;
    @ViewInject(R.id.iscommentr1) private RelativeLayout commentLayout;// 底部评论模块
    @ViewInject(R.id.webview_linearlayout) private LinearLayout webContainer;
    @ViewInject(R.id.nodata_tv) private TextView noDataText;
    @ViewInject(R.id.content_progressbarloading) private ProgressBar progressBar;
    @ViewInject(R.id.video_viewstub) private ViewStub videoViewStub;// 视频播放器

    /**
     * Package-private so ArticleWebViewClient can run doZoom on it. It is null until initWebView
     * runs, and removeWebView destroys this instance.
     */
    WebView webView;
    /**
     * Starts as an empty entity so the share click can read its url and title before showArticle
     * replaces it.
     */
    private ArticleEntity article = new ArticleEntity();
    /**
     * The value "push" makes exitPage open the home activity before finishing.
     */
    private String from;
    private InfoListEntity.InfoEntity info;

    /**
     * A non-empty value makes initView fetch the related info first and leave the view setup to
     * showInfo.
     */
    private String resourceId;
    private String infoType;
    private String videoUrl;
    /**
     * The thumbnail is loaded from this URL with "_middle" replaced by "_source", e.g.
     * pic_middle.jpg is requested as pic_source.jpg.
     */
    private String videoImg;
    private JZVideoPlayerStandard videoPlayer;

    private String shareImageDir;

    /**
     * Mirrors the collect icon. showCollectBtn sets it from the presenter, and each collect click
     * flips it locally.
     */
    private boolean isCollected;
    /**
     * Saved font choice 0, 1 or 2, stored under font_pos with a default of 1. It changes only when
     * the font dialog is confirmed.
     */
    private int fontPos;// 轮询小变量
    /**
     * The choice currently ticked in the open font dialog. It is copied into fontPos only on OK.
     */
    private int selectedFontPos;// 字体的选中变量

    /**
     * The two arguments passed to the page's doZoom script. They are package-private because
     * ArticleWebViewClient reads them after each page load, and they stay empty if the saved
     * position is none of 0 to 2.
     */
    String zoomParamA = "";
    String zoomParamB = "";

    /**
     * Pending page file-chooser callbacks. FileChooserClient stores the array form, and
     * onActivityResult answers it once and then clears it.
     */
    private ValueCallback<Uri> fileCallbackLegacy;
    public ValueCallback<Uri[]> fileCallback;

    /**
     * The view is detached from its container before it is destroyed. The null check covers a
     * fragment that never reached initWebView.
     */
    private void removeWebView() {
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Needs info to be set. The comment bar shows only when offlineMode is true and the info's
     * iscomment is 1, and the share button shows only when forceUpdate is true.
     */
    private void initViews() {
        if (UrlConstants.offlineMode && info.getIscomment() == 1) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        if (UrlConstants.forceUpdate) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        // 这里轮询的小方法, 保持点击切换字体时, 保持一个大小
        fontPos = SpUtils.getDefaultInstance().getInt("font_pos", 1);
        // Maps the saved position to the two doZoom arguments, e.g. the default 1 gives
        // textSizeLarge and textSizeHeading.
        switch (fontPos) {
            case 0:
                zoomParamA = UrlConstants.textSizeTitle;
                zoomParamB = UrlConstants.textSizeXLarge;
                break;
            case 1:
                zoomParamA = UrlConstants.textSizeLarge;
                zoomParamB = UrlConstants.textSizeHeading;
                break;
            case 2:
                zoomParamA = UrlConstants.textSizeNormal;
                zoomParamB = UrlConstants.textSizeSubtitle;
                break;
        }
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        fontSetButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initVideo() {
        // ViewStub.inflate works only once, so this must run at most once per view. The player
        // stays hidden until showArticle shows it.
        videoPlayer =  (JZVideoPlayerStandard) videoViewStub.inflate();
        videoPlayer.setVisibility(View.GONE);
        // 全屏的方向
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        videoPlayer.setUp(videoUrl, 0, "");
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 缩略图
        GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
        builder.setImageView(videoPlayer.thumbImageView);
        builder.setUrl(videoImg.replace("_middle","_source"));
        builder.load2();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built with the application context and added in code. removeWebView later detaches and
        // destroys this same instance.
        webView = new WebView(AppContextHolder.getAppContext());
        webContainer.addView(webView);
        // Removes these named JavaScript interfaces so that page script cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        // 是否启用dom存储API
        webSettings.setDomStorageEnabled(true);
        // 这里可以配置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 禁用缓存时，WebView总是从网络加载数据。应用程序可以通过调用getCacheMode()获得当前cachemode模式。
        // 也可以通过调用应用程序的setCacheMode(int)方法设置此模式。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // FileChooserClient answers the page's file inputs. ArticleWebViewClient takes over
        // navigation and reapplies the font zoom after each load.
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.setWebViewClient(new ArticleWebViewClient(this));
    }

    private void exitPage() {
        // A page opened from "push" starts the home activity, looked up by class name in this
        // package, before the host activity finishes.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity().getPackageName(), UrlConstants.homeActivityName));
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * Sets shareImageDir under the external cache pictures folder and writes the app logo there as
     * default.png if that file is missing. Share falls back to this file when the info has no
     * image. Any exception here is only printed.
     */
    private void prepareShareDir() {
        try {
            shareImageDir = StorageUtils.getExternalCacheDirPath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (!FileUtils.exists(shareImageDir + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                BitmapUtils.saveBitmap(bitmap, shareImageDir + "default.png", Bitmap.CompressFormat.PNG);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the download when the info has no image URL or when <infoId>.png already exists.
     * x.http().get returns before the file is written, so the share that triggered it may use the
     * path before the image is there.
     */
    private void downloadShareImage() {
        if (info.getImageurl() == null || "".equals(info.getImageurl())) {
            return;
        }
        // Only the first comma-separated URL is used, e.g. "a.jpg,b.jpg" downloads only a.jpg.
        String[] split = info.getImageurl().split(",");
        String destPath = shareImageDir + info.getInfoId() + ".png";
        if (FileUtils.exists(destPath)) {
            return;
        }
        RequestParams params = new RequestParams(split[0]);
        params.setSaveFilePath(destPath);
        x.http().get(params, new DownloadCallback(this));
    }

    @Override
    protected void initData() {
        // Nothing is requested while info is null. The three calls fetch the collected state, page
        // 1 of the comments and the article body, and their results come back through this view's
        // show methods.
        if (info != null) {
            presenter.checkCollected(info.getInfoId());
            presenter.loadComments(info.getInfoId(), info.getResourceId(), 1);
            presenter.loadArticle(info);
        }
        // 在mvp的生命周期中解绑
        RxBus.getInstance().observe("article").compose(bindToLifecycle()).subscribe((rx.functions.Action1<BusEvent>) event -> {
            // Any event posted under the "article" key closes the page, whatever the event
            // carries.
            closePage();
        });
    }

    @Override
    protected void initView() {
        // Runs first so shareImageDir is set before any share click.
        prepareShareDir();
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("FROM");
            info = bundle.getParcelable("INFO_ENTITY");
            // getString with a default also returns "" when newInstance stored null, so these four
            // fields are never null after this point.
            resourceId = bundle.getString("RESOURCE_ID", "");
            infoType = bundle.getString("INFO_TYPE", "");
            videoUrl = bundle.getString("VIDEO_URL", "");
            videoImg = bundle.getString("VIDEO_IMG", "");
        }
        // The else branch builds the views and the WebView now, so it relies on info having come
        // from the arguments.
        if (resourceId != null && !"".equals(resourceId)) {
            presenter.loadRelated(resourceId);
        } else {
            initViews();
            initWebView();
        }
        // Only info type "6" gets a video player.
        if (infoType != null && "6".equals(infoType)) {
            initVideo();
        }
    }

    public void closePage() {
        exitPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // >= Android 5.0
            // 100 is the request code FileChooserClient uses. The callback is cleared after
            // delivery so the next chooser starts fresh and an old callback is not answered again.
            if (requestCode == 100) {
                if (fileCallback == null) {
                    return;
                }
                // parseResult gives null for a cancelled pick, which tells the page that no file
                // was chosen.
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                fileCallback = null;
            }
        } else { // < Android 5.0
            if (requestCode != 200) {
                Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_SHORT).show();
                return;
            }
            if (fileCallbackLegacy == null) {
                return;
            }
            // A missing intent or a result other than RESULT_OK delivers null to the page.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            fileCallbackLegacy.onReceiveValue(result);
            fileCallbackLegacy = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports are dropped, so a double tap does not toggle collect
        // twice or open two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.content_back:
                onStop();
                getActivity().finish();
                break;
            case R.id.content_collect:
                // The flag and the icon change at once, without waiting for the presenter's
                // result.
                if (isCollected) {
                    // 取消收藏
                    presenter.uncollect(info.getInfoId());
                    isCollected = false;
                    collectButton.setImageResource(R.drawable.article_collectbtn);
                    ToastUtils.showToast(R.string.favorite_cancle);
                } else {
                    // 收藏
                    presenter.collectInfo(info);
                    isCollected = true;
                    collectButton.setImageResource(R.drawable.article_collectbtn_press);
                    ToastUtils.showToast(R.string.favorite_success);
                }
                break;
            case R.id.content_comment:
                CommentActivity.intent(getActivity(), info.getInfoId(), info.getResourceId(), "1");
                break;
            case R.id.content_share:
                // Starts the image download. The local image path below is set whether or not that
                // file exists yet.
                downloadShareImage();
                String url = article.getUrl();// 分享地址
                String title = article.getTitle();// 分享标题

                OnekeyShare oks = new OnekeyShare();
                //隐藏新浪微博
                oks.addHiddenPlatform(SinaWeibo.NAME);
                //分享标题
                oks.setTitle(title);
                //标题的超链接
                oks.setTitleUrl(url);
                //分享文字
                oks.setText(title + url);
                //设置本地分享图片 情况不用 也不能 不设置
                if (info.getImageurl() == null || "".equals(info.getImageurl())) {
                    // With no image URL, the logo written by prepareShareDir is used. Otherwise
                    // the path is the downloaded <infoId>.png, and the network image is the first
                    // comma-separated URL.
                    oks.setImagePath(shareImageDir + "default.png");
                } else {
                    oks.setImagePath(shareImageDir + info.getInfoId() + ".png");
                }
                //分享网络图片
                if (info.getImageurl() != null) {
                    oks.setImageUrl(info.getImageurl().split(",")[0]);
                }
                //微信分享时点击分享后跳转链接
                oks.setUrl(url);
                //令编辑页面显示为Dialog模式
                oks.setSilent(false);
                //启动分享
                oks.show(getActivity());
                break;
            case R.id.font_set:
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                // The dialog opens with the saved position ticked, and selectedFontPos starts from
                // it, so OK without a new tick keeps the same size.
                selectedFontPos = fontPos;
                // Each tick updates the zoom parameters right away. They reach the page only when
                // OK runs doZoom or when the next page load finishes.
                dialog.setSingleChoiceItems(R.array.article_fontsize, fontPos, (dialog1, which) -> {
                    selectedFontPos = which;
                    switch (which) {
                        case 0:
                            zoomParamA = UrlConstants.textSizeTitle;
                            zoomParamB = UrlConstants.textSizeXLarge;
                            break;
                        case 1:
                            zoomParamA = UrlConstants.textSizeLarge;
                            zoomParamB = UrlConstants.textSizeHeading;
                            break;
                        case 2:
                            zoomParamA = UrlConstants.textSizeNormal;
                            zoomParamB = UrlConstants.textSizeSubtitle;
                            break;
                    }
                });
                // OK saves the position under font_pos, so initViews picks it up next time, and
                // applies the zoom to the page that is already loaded.
                dialog.setPositiveButton(R.string.sure, (dialog12, which) -> {
                    fontPos = selectedFontPos;
                    SpUtils.getDefaultInstance().put("font_pos", fontPos);
                    webView.loadUrl("javascript:doZoom('" + zoomParamA + "', '"
                            + zoomParamB + "')");
                    dialog12.dismiss();
                });
                dialog.setNegativeButton(R.string.cancle, (dialog13, which) -> dialog13.dismiss());
                dialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroyView and onDestroy tear down the WebView. releaseAllVideos is static and
        // stops every JZ player.
        removeWebView();
        if (videoPlayer != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeWebView();
        if (videoPlayer != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setPresenter() {
        presenter = new ArticlePresenterImpl();
    }

    @Override
    public void showCollectBtn(boolean isCollected) {
        // This is the result of checkCollected. It sets the flag that the collect click toggles.
        this.isCollected = isCollected;
        if (isCollected) {
            collectButton.setImageResource(R.drawable.article_collectbtn_press);
        } else {
            collectButton.setImageResource(R.drawable.article_collectbtn);
        }
    }

    @Override
    public void showCommentNum(String commentnum) {
        commentNumText.setText(commentnum);
        commentNumText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_fragment;
    }

    /**
     * Stores each argument under the key that initView reads back.
     */
    public static ArticleFragment newInstance(InfoListEntity.InfoEntity info, String resourceId, String infoType, String videoUrl, String videoImg, String from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INFO_ENTITY", info);
        bundle.putString("RESOURCE_ID", resourceId);
        bundle.putString("INFO_TYPE", infoType);
        bundle.putString("VIDEO_URL", videoUrl);
        bundle.putString("VIDEO_IMG", videoImg);
        bundle.putString("FROM", from);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showArticle(ArticleEntity article, String content) {
        // Enables the bottom buttons and shows the player only once the body has arrived. webView
        // already exists here because initView or showInfo creates it before initData requests the
        // article.
        this.article = article;
        progressBar.setVisibility(View.GONE);
        collectButton.setEnabled(true);
        shareButton.setEnabled(true);
        fontSetButton.setEnabled(true);
        commentButton.setEnabled(true);
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.VISIBLE);
        }
        // 加载成功需要在webview显示
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInfo(InfoListEntity.InfoEntity info) {
        // The entry point for the resource-id path. It binds the fetched info and then does the
        // setup that initView skipped.
        this.info = info;
        initViews();
        initWebView();
        // 等info绑定初始化后, 执行后续的展示
        initData();
    }

}
