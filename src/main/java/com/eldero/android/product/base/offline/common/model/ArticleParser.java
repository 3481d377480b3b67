/*
 * Parses article JSON into an ArticleInfo and renders an offline article as a complete HTML page
 * posted to a Handler. publishArticle rewrites relative image sources to the offline download
 * folder, wraps non-empty content through buildHtml and sends the result as what 101. buildHtml
 * takes title, time and source from the OfflineInfo, not the ArticleInfo. It appends a script that
 * reports each image click, with the image list and the buildSummary caption, to a JavaScript
 * interface.
 */
package com.eldero.android.product.base.offline.common.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.norlario.android.utilslibrary.DateUtils;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.model.entity.ArticleInfo;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser {
    private Activity activity;
    private ArticleInfo article;
    private JSONObject json;
    private int screenWidth;
    private double density;
    private Handler handler;

    public ArticleParser(Activity activity, Handler handler) {
        super();
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Builds a fresh ArticleInfo per call. Keys that are absent or JSON null leave their property
     * unset. On malformed JSON the exception is swallowed, so the caller gets whatever was set
     * before it, never null.
     */
    public ArticleInfo parseArticle(String arg) {
        this.article = new ArticleInfo();
        try {
            this.json = new JSONObject(arg);
            if (!json.isNull("address")) {
                article.setAddress(json.getString("address"));
            }
            if (!json.isNull("author")) {
                article.setAuthor(json.getString("author"));
            }
            if (!json.isNull("downurl")) {
                article.setDownurl(json.getString("downurl"));
            }
            if (!json.isNull("iscomment")) {
                article.setIscomment(json.getString("iscomment"));
            }
            if (!json.isNull("orderid")) {
                article.setOrderid(json.getString("orderid"));
            }
            if (!json.isNull("poilocation")) {
                // Spaces are stripped from the location, so "12.3, 45.6" becomes "12.3,45.6".
                article.setPoilocation(json.getString("poilocation")
                        .replaceAll(" ", ""));
            }
            if (!json.isNull("poitype")) {
                article.setPoitype(json.getString("poitype"));
            }
            if (!json.isNull("source")) {
                article.setSource(json.getString("source"));
            }
            if (!json.isNull("subtitle")) {
                article.setSubtitle(json.getString("subtitle"));
            }
            if (!json.isNull("time")) {
                article.setTime(json.getString("time"));
            }
            if (!json.isNull("titlecontent")) {
                article.setTitlecontent(json.getString("titlecontent"));
            }
            if (!json.isNull("titleid")) {
                article.setTitleid(json.getString("titleid"));
            }
            if (!json.isNull("titlesubtext")) {
                article.setTitlesubtext(json.getString("titlesubtext"));
            }
            if (!json.isNull("titletext")) {
                article.setTitletext(json.getString("titletext"));
            }
            if (!json.isNull("topid")) {
                article.setTopid(json.getString("topid"));
            }
            if (!json.isNull("url")) {
                article.setUrl(json.getString("url"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return this.article;
    }

    public void publishArticle(OfflineInfo offlineInfo, ArticleInfo article) {
        String id = String.valueOf(offlineInfo.getI_inforesourceid());
        String infoId = String.valueOf(article.getTitleid());
        String content = article.getTitlecontent();
        // Relative image sources are rebased into the download folder. With resource id 5 and info
        // id 9, ' src="./img/a.jpg' becomes ' src="' + offlineDownloadPath +
        // 'res5/5/info9/img/a.jpg'. Only the exact text with one space and a double quote matches,
        // and every occurrence is replaced.
        if (content != null && containsText(content, " src=\".")) {
            String basePath = UrlConstants.offlineDownloadPath
                    + "res"
                    + id
                    + "/"
                    + id
                    + "/"
                    + "info"
                    + offlineInfo.getI_id();
            String url1 = " src=\".";
            content = content.replace(url1, " src=\"" + basePath);
        }
        String html = content;
        // Null or empty content is posted without the page wrapper.
        if (content != null && !"".equals(content)) {
            html = buildHtml(content, offlineInfo);
        }
        // The handler receives what 101 with the page, or the bare content, in obj.
        Message msg = new Message();
        msg.obj = html;
        msg.what = 101;
        handler.sendMessage(msg);
    }

    /**
     * Plain substring test; text must not be null.
     */
    public static boolean containsText(String text, String part) {
        if (text.contains(part)) {
            return true;
        }
        return false;
    }

    private String buildHtml(String content, OfflineInfo offlineInfo) {
        loadDisplayMetrics();
        String summary;

        String title = offlineInfo.getVc_infotitle();
        // The summary ends up inside a single-quoted JavaScript string in a script element;
        // escaping '<' as \x3c keeps a "</script>" in the title from ending that element.
        summary = buildSummary(offlineInfo);
        // 转义后放入 JS 单引号字符串
        String jsSummary = summary.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3c");
        String source = offlineInfo.getSource();
        if (source == null || "".equals(source)) {
            source = "";
        }
        // vc_infotime must be a decimal long; otherwise Long.parseLong throws here, uncaught, and
        // no message reaches the handler.
        String time = DateUtils.formatDate(Long.parseLong(offlineInfo
                .getVc_infotime()));
        // The head fixes the viewport width and defines doZoom, which sets the font size of the
        // element with id 'zoom', the div that holds the article content below.
        String html = "<html><head><meta name='viewport' content='width=device-width, "
                + "minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= "
                + "device-width'>"
                + "<script type=\"text/javascript\">"
                + "function doZoom(fontSize)"
                + "{ var divNode = document.getElementById('zoom');"
                + "divNode.style.fontSize=fontSize;"
                + "}"
                + "</script>"
                + "<style type=\"text/css\">"
                + "body {margin: 0px;line-height: "
                + UrlConstants.textSizeHeading
                + ";"
                + "font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;"
                + "overflow: auto;background: #F6F6F6; "
                + "}img {border:1px solid #eee;height:auto;max-width: 100%;width:expression(this.width > 100% ? '100%' : this.width+'px');"
                + "}a {text-decoration: none;}"
                + "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}"
                + "</style></head>";
        // Body layout: a title row marked by a 4-pixel bar in the primary colour, a grey time and
        // source row, the divider image, then the content in the zoom div.
        html += "<body>"
                + "<br>"
                + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
                + "<tr>"
                + "<td width=\"4\" valign=\"middle\" bgcolor=\""
                + UrlConstants.primaryColor
                + "\"></td>"
                + "<td valign=\"middle\"><div style=\"padding-left:10px;padding-right:10px;"
                + "font-size: "
                + UrlConstants.textSizeMedium
                + ";color: #333333;\">"
                + title
                + "</div></td>"
                + "</tr>"
                + "<tr>"
                + "<td width=\"4\"></td>"
                + "<td valign=\"middle\"><div style=\"padding:10px;font-size: "
                + UrlConstants.textSizeTiny
                + ";color: #808080;\">"
                + time
                + "&nbsp&nbsp"
                + source
                + "</div></td>"
                + "</tr>"
                + "</table>"
                + "<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; "
                + "BORDER-LEFT: 0px;BORDER-TOP: 0px; "
                + "BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"
                + "<div id='zoom' style='color: #333333;font-size: "
                + UrlConstants.textSizeLarge
                + "; padding-right: 15px; padding-left: 15px; "
                + "position: relative;  width: inherit;'><p>" + content + "</p></div>" + "</body></html>";
        // Placed after the closing html tag so every img already exists when it runs. It joins all
        // img sources into "src1;src2;" and makes each click call window.methods.getUrl(list,
        // clicked src, summary), the three-string signature PhotoBridge.getUrl declares.
        String LookPicturesJs = "<script type=\"text/javascript\">"
                + "var picBrowseNeed = '"
                + jsSummary
                + "';"
                +
                // 大图浏览
                "var list = '';"
                +
                // 全局list大图链接
                "var images = document.getElementsByTagName(\"img\");"
                +
                // 获取所有图片对象
                "for (var k = 0; k < images.length; k++){"
                + "list = list + images[k].src+';';"
                + "}"
                + "c();"
                + "function c(){"
                + "for (var j = 0; j < images.length; j++){"
                + "images[j].onclick = function test() {"
                + "window.methods.getUrl(list,this.src,picBrowseNeed);"
                + "}"
                + "}"
                + "}"
                + "</script>"
                + "";
        // 集成大图浏览
        return html + LookPicturesJs;
    }

    /**
     * Joins subtext and title as "subtext;title", the order PhotoBridge splits back into text and
     * title. Subtext "A" and title "B" give "A;B", and a null part is appended as "null".
     */
    public String buildSummary(OfflineInfo offlineInfo) {
        StringBuffer sbSummary = new StringBuffer();
        String title = offlineInfo.getVc_infotitle();
        sbSummary.append(offlineInfo.getVc_infosubtext()).append(";")
                .append(title);
        return String.valueOf(sbSummary);
    }

    /**
     * densityDpi / 160 is integer division done before widening to double, so 240 dpi gives 1 and
     * is raised to 1.5, 320 gives 2.0 and 480 gives 3.0.
     */
    private void loadDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.densityDpi / 160;
        if (this.density <= 1.0) {
            this.density = 1.5;
        }
        this.screenWidth = dm.widthPixels;
    }

}
