/*
 * Shows the details of one submitted feedback, complaint or consultation record, all passed in
 * through the launching Intent's "BUNDLE" extra. initView reads the bundle, passes the name and
 * phone through StringMasker, picks the title and content label from the type code, and fills
 * three image slots before it creates the WebView. initData then escapes every value into an
 * inline HTML table and loads it into that WebView. Two nested clients route page file-chooser
 * requests to a system picker, whose results come back through onActivityResult, and handle link
 * taps. onDestroy detaches and destroys the WebView.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.util.StringMasker;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MyAllDetailActivity extends BaseActivity {

    /**
     * Request code for the API 21+ chooser path; onActivityResult matches it only in its LOLLIPOP
     * branch, while the older path uses 200.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    @ViewInject(R.id.webview_linearlayout)
    private LinearLayout webContainer;

    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar progressBar;

    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;

    @ViewInject(R.id.title)
    private TextView titleView;

    private WebView webView;

    /**
     * Filled from the bundle in initView; username and tel are stored only after masking, so the
     * page never receives the raw values.
     */
    private String time, username, tel, content, replyContent;

    /**
     * Replaced by the bundle's "imgPath" list, so it may become null; only the first three
     * entries' lightappurl values are shown.
     */
    private ArrayList<ColumnEntity.ResourceEntity> imgPaths = new ArrayList<>();

    private ArrayList<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();

    /**
     * Pending chooser callbacks: the first is for the pre-5.0 path, the second for the API 21+
     * path. Each is answered once in onActivityResult and then cleared.
     */
    private ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Type code from the bundle: "1" feedback, "2" complaint, "3" consultation; it picks the
     * title, the label and the HTML template.
     */
    private String type = "";

    private String dept = "", matter = "";

    private String htmlContent = "";

    private String contentLabel = "";

    /**
     * Per image slot, the src and the CSS display value ("block" or "none") spliced into the
     * template's img tags; slots 2 and 3 follow the same pattern.
     */
    private String img1Url = "", img1Display = "";

    private String img2Url = "", img2Display = "";

    private String img3Url = "", img3Display = "";

    @Override
    protected int getContentViewId() {
        return R.layout.my_all_detail_activity;
    }

    @Override
    public void setPresenter() {

    }

    /**
     * Detaches the view from its container before destroy(), so a destroyed WebView is never left
     * in the layout; a null webView means initWebView never ran.
     */
    private void releaseWebView() {
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built from the application context rather than the activity and added at runtime, which
        // is why releaseWebView must remove it by hand.
        webView = new WebView(AppContextHolder.getAppContext());
        webContainer.addView(webView);
        // Drops these named bridge objects if the platform registered them, so page script cannot
        // call into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setBackgroundColor(0); // 设置背景色

        webView.setVerticalScrollBarEnabled(false); // 垂直不显示

        webView.setLongClickable(true);

        WebSettings webSettings = webView.getSettings();
        // Turns off password saving; DOM storage and image loading stay on. LOAD_NO_CACHE makes
        // every load skip the HTTP cache.
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);// 可用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Both clients are inner classes, so they write the activity's callback fields and can
        // finish it directly.
        webView.setWebChromeClient(new ChooserWebChromeClient(this));
        webView.setWebViewClient(new DetailWebViewClient(this));
    }
    /**
     * Turns page file-input requests into system picker activities, keeping the page's callback in
     * the activity's fields until onActivityResult answers it.
     */
    class ChooserWebChromeClient extends WebChromeClient {

        private Context context;

        public ChooserWebChromeClient(Context context) {
            this.context = context;
        }

        // 5.0 以下的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The result comes back with request code 200, which only the pre-LOLLIPOP branch of
            // onActivityResult handles.
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            MyAllDetailActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 200);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // An earlier chooser still waiting is answered with null first, so it is not left
            // pending when a new one replaces it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = callback;
            // Returning true tells WebView that the callback will be answered later; createIntent
            // builds the picker from the page's accept types.
            MyAllDetailActivity.this.startActivityForResult(params.createIntent(), REQUEST_SELECT_FILE);
            return true;
        }
    }
    /**
     * Consumes every link the page tries to follow, so the view never navigates away from the
     * generated page.
     */
    class DetailWebViewClient extends WebViewClient {

        private Context context;

        public DetailWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL ending in "action=returnapp" (for example "page?action=returnapp") closes the
            // activity; every other URL is swallowed without loading.
            if (url.endsWith("action=returnapp")) {
                //关闭自己
                MyAllDetailActivity.this.finish();
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
    /**
     * Relies on initView having run first, because webView and all of the field values are set
     * there.
     */
    @Override
    protected void initData() {
        progressBar.setVisibility(View.GONE);
        buildHtml();
        // Loads the generated string as inline HTML in utf-8, with no network fetch for the page
        // itself.
        webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", "");
    }

    @Override
    protected void initView() {
        // With no bundle, every field keeps its default and the page shows no real values.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            time = bundle.getString("time");
            username = StringMasker.maskAllExceptLastChar(bundle.getString("username"));
            tel = StringMasker.maskIdNumber(bundle.getString("tel"));
            content = bundle.getString("content");
            dept = bundle.getString("dept");
            matter = bundle.getString("matter");

            imgPaths = bundle.getParcelableArrayList("imgPath");
            replyContent = bundle.getString("ReplyContent");
            type = bundle.getString("Type");
        }
        // Any other code leaves the title unchanged and contentLabel empty.
        if (type.equals("1")) {
            titleView.setText("意见反馈");
            contentLabel = "反馈内容";
        } else if (type.equals("2")) {
            titleView.setText("我的投诉");
            contentLabel = "投诉内容";
        } else if (type.equals("3")) {
            titleView.setText("我的咨询");
            contentLabel = "咨询内容";
        }

        // An empty or missing reply becomes a fixed placeholder text, so the reply row is never
        // blank.
        if (StringUtils.isEmpty(replyContent)) {
            replyContent = "暂无回复";
        }
        // Trace with two images: slots 1 and 2 get their URLs and "block", while slot 3 gets an
        // empty src and "none", hiding its img tag.
        if (imgPaths != null && imgPaths.size() > 0) {
            if (imgPaths.size() == 1) {
                img1Url = imgPaths.get(0).getLightappurl();
                img1Display = "block";
                img2Url = "";
                img2Display = "none";
                img3Url = "";
                img3Display = "none";
            } else if (imgPaths.size() == 2) {
                img1Url = imgPaths.get(0).getLightappurl();
                img1Display = "block";
                img2Url = imgPaths.get(1).getLightappurl();
                img2Display = "block";
                img3Url = "";
                img3Display = "none";
            } else if (imgPaths.size() == 3) {
                img1Url = imgPaths.get(0).getLightappurl();
                img1Display = "block";
                img2Url = imgPaths.get(1).getLightappurl();
                img1Display = "block";
                img3Url = imgPaths.get(2).getLightappurl();
                img1Display = "block";
            }
        } else {
            // A null or empty list hides all three img tags while their src values stay empty.
            img1Display = "none";
            img2Display = "none";
            img3Display = "none";
        }
        // The WebView is created only after the fields are set, and before initData loads it.
        initWebView();
        backLayout.setOnClickListener(v -> MyAllDetailActivity.this.finish());
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // On API 21+, only REQUEST_SELECT_FILE is handled and other codes are ignored; below API
        // 21, only 200 is handled and any other code shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult yields null when the pick was cancelled, which tells the page that
                // nothing was chosen; the callback is then cleared so it is answered once.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == 200) {
                if (filePathCallback == null) return;

                // A cancelled pick or a missing intent answers null, otherwise the single picked
                // Uri.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else {
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is torn down last.
        releaseWebView();
    }

    /**
     * String.valueOf turns a null field into the text "null"; htmlEncode then escapes characters
     * such as < and & (for example "a<b" becomes "a&lt;b"), so values cannot add markup.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Escapes each bundle-derived value into a local that shadows its field, then stores one of
     * two templates in htmlContent. contentLabel and the display values come from fixed strings
     * set in initView and are inserted unescaped.
     */
    private void buildHtml() {
        String time = escapeHtml(this.time);
        String username = escapeHtml(this.username);
        String tel = escapeHtml(this.tel);
        String content = escapeHtml(this.content);
        String dept = escapeHtml(this.dept);
        String matter = escapeHtml(this.matter);
        String replyContent = escapeHtml(this.replyContent);
        String img1Url = escapeHtml(this.img1Url);
        String img2Url = escapeHtml(this.img2Url);
        String img3Url = escapeHtml(this.img3Url);
        // The feedback template lists time, contact, phone, content, three image rows and the
        // reply, with no department or matter rows.
        if (type.equals("1")) {
            htmlContent = "<html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"initial-scale=1.0, "
                    + "maximum-scale=1.0, user-scalable=no\" /><title>意见反馈</title><style type=\"text/css\">"
                    + "/* 内容表单 */ "
                    + " /* td */"
                    + "table,table tr th, table tr  { border:1px solid #f0f0f0;font-family: \"微软雅黑\";}table { "
                    + "width: 100%; line-height: 30px; text-align: left; border-collapse: collapse;}"
                    + "td {padding-left: 10px;padding-right: 10px;} .thisSpan{"
                    + "background-color: red;width: 5px;float: left;}"
                    + ".headTitle{color: #355E92;font-size: 16px}"
                    + ".subtitle{color: #000;font-size: 14px;}"
                    + ".content{color: #333333;font-size: 14px;text-align: right;}"
                    + "</style>"
                    + "</head><body><table cellpadding=\"5px\">"
                    + "<tr><td class=\"subtitle\" colspan=\"1\"  >提交时间：</td><td id=\"name\" class=\"content\" colspan=\"1\" >"
                    + time
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\" colspan=\"1\" >联系人：</td><td id=\"title\" class=\"content\" colspan=\"1\" >"
                    + username
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\">联系电话：</td><td id=\"content\"  class=\"content\">"
                    + tel
                    + "</td></tr>"
                    + "<tr style=\"border: 0px;\">                <td class=\"subtitle\" colspan=\"1\">"
                    + contentLabel
                    + "</td><td id=\"content\"  class=\"content\"></td></tr><tr style=\"border: 0px;\"><td class=\"subtitle\" colspan=\"2\" >"
                    + content
                    + "</td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img1Url
                    + "\" style=\"width: 100%;display:"
                    + img1Display
                    + "\"></td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img2Url
                    + "\" style=\"width: 100%;display:"
                    + img2Display
                    + "\"></td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img3Url
                    + "\" style=\"width: 100%;display:"
                    + img3Display
                    + "\"></td></tr>"
                    + "<tr style=\"border-bottom: 0px;\"><td class=\"subtitle\">回复：</td><td id=\"content\" class=\"content\"></td></tr><tr style=\"border: 0px;\"><td class=\"subtitle\" colspan=\"2\" >"
                    + replyContent
                    + "</td></tr></table></body></html>";
        } else {
            // Used for every other type: it adds department and matter rows and fixes the label
            // column at 30% width.
            htmlContent = "<html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"initial-scale=1.0, "
                    + "maximum-scale=1.0, user-scalable=no\" /><title>意见反馈</title><style type=\"text/css\">"
                    + "/* 内容表单 */ "
                    + " /* td */"
                    + "table,table tr th, table tr  { border:1px solid #f0f0f0;font-family: \"微软雅黑\";}table { "
                    + "width: 100%; line-height: 30px; text-align: left; border-collapse: collapse;}"
                    + "td {padding-left: 10px;padding-right: 10px;} .thisSpan{"
                    + "background-color: red;width: 5px;float: left;}"
                    + ".headTitle{color: #355E92;font-size: 16px}"
                    + ".subtitle{color: #000;font-size: 14px;width:30%;}"
                    + ".content{color: #333333;font-size: 14px;text-align: right;}"
                    + "</style>"
                    + "</head><body><table cellpadding=\"5px\">"
                    + "<tr><td class=\"subtitle\" colspan=\"1\"  >提交时间：</td><td id=\"name\" class=\"content\" colspan=\"1\" >"
                    + time
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\" colspan=\"1\" >联系人：</td><td id=\"title\" class=\"content\" colspan=\"1\" >"
                    + username
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\">联系电话：</td><td id=\"content\"  class=\"content\">"
                    + tel
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\">部门：</td><td id=\"content\"  class=\"content\">"
                    + dept
                    + "</td></tr>"
                    + "<tr><td class=\"subtitle\">事项名称：</td><td id=\"content\"  class=\"content\">"
                    + matter
                    + "</td></tr>"
                    + "<tr style=\"border: 0px;\">                <td class=\"subtitle\" colspan=\"1\">"
                    + contentLabel
                    + "</td><td id=\"content\"  class=\"content\"></td></tr><tr style=\"border: 0px;\"><td class=\"subtitle\" colspan=\"2\" >"
                    + content
                    + "</td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img1Url
                    + "\" style=\"width: 100%;display:"
                    + img1Display
                    + "\"></td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img2Url
                    + "\" style=\"width: 100%;display:"
                    + img2Display
                    + "\"></td></tr>"
                    + "<tr style=\"border: 0px;\"><td colspan=\"2\" style=\"width: 100%;\"><div style=\"height: 20px;\"></div><img src=\""
                    + img3Url
                    + "\" style=\"width: 100%;display:"
                    + img3Display
                    + "\"></td></tr>"
                    + "<tr style=\"border-bottom: 0px;\"><td class=\"subtitle\">回复：</td><td id=\"content\" class=\"content\"></td></tr><tr style=\"border: 0px;\"><td class=\"subtitle\" colspan=\"2\" >"
                    + replyContent
                    + "</td></tr></table></body></html>";
        }
    }


}
