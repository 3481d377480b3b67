package com.eldero.android.product.base.webview.mvp;

import android.text.TextUtils;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.article.mvp.ArticleEntity;

import org.xutils.http.RequestParams;
import org.xutils.x;

class ArticleModel {

    public void loadArticle(String resourceId, final ArticleCallback callback) {
        // The first argument is an empty string, so only resourceId varies between requests.
        String url = UrlBuilder.getInstance().buildInfoContentUrl("", resourceId);
        RequestParams params = new RequestParams(url);
        // Returns at once. The result arrives later through ArticleResponseCallback, which needs
        // this model to build the page.
        x.http().get(params, new ArticleResponseCallback(this, callback));
    }

    String buildHtml(String content, ArticleEntity articleEntity) {
        // The author text goes into a single-quoted JavaScript string below, so it is escaped for
        // JavaScript. The title goes into HTML, so it is HTML-encoded instead.
        String author = escapeJsString(joinAuthorAndSource(articleEntity));
        // String.valueOf turns a null title into the text null.
        String title = TextUtils.htmlEncode(String.valueOf(articleEntity.getTitle()));
        String html = "" +
                "<!DOCTYPE  html><head>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1, " +
                "minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes'>"
                + "<meta charset=\"utf-8\">"
                //js方法
                + "<script type=\"text/javascript\">"
                + "function doZoom(fontSize, lineHeight){ "
                + "var divNode = document.getElementById('zoom');"
                + "divNode.style.fontSize=fontSize;"
                + "divNode.style.lineHeight=lineHeight;"
                + "}</script>"
                + "<style type=\"text/css\">"
                + "body {padding:0px;margin: 0px;font-family: " +
                "KannadaSangamMN;font-color: #333333;"
                + "word-wrap: break-word;overflow: auto;background: #FFFFFF; text-indent: 0em;}"
                + "@font-face {       " +
                "font-family: KannadaSangamMN;      src:url(file:///android_asset/fonts/fzltzh.ttf);  }" +
                "img {"
                + "border:1px solid #eee;"
                + "height:auto;"
                + "max-width: 100%;"
                + "width:expression(this.width > 100% ? '100%' : this.width+'px');"
                + "}"
                + "a {"
                + "text-decoration: none;"
                + "}"
                + "* {"
                + "-webkit-tap-highlight-color: rgba(0,0,0,0);"
                + "}"
                + "</style>"
                + "</head>";

        // The title and body divs share the small padding constant. The body div carries id zoom,
        // which doZoom looks up, and content is inserted as-is as HTML markup.
        html += "<body>"
                + "<br>"
                + "<div style='padding-left:" + UrlConstants.textSizeSmall + ";padding-right:" + UrlConstants.textSizeSmall + ";"
                + "font-size: " + UrlConstants.textSizeMedium + ";"
                + "color: #333333;font-weight:bold;font-weight:bold;line-height:34px;'>" + title
                + "</div>"
                + "<div id='zoom' style='color: #333333;position: relative;width: inherit;font-size: " + UrlConstants.textSizeLarge +"; "
                + "padding-right:" + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + "; position: relative;  width: inherit;'>"
                + "<p>" + content + "</p>"
                +" </div></body></html>";

        html += "<script type=\"text/javascript\">"
                + "var picBrowseNeed = '" + author + "';"
                + "var list = '';"
                + "var images = document.getElementsByTagName(\"img\");"
                + "for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
                + "c();"
                + "function c(){"
                + "for (var j = 0; j < images.length; j++){"
                + "images[j].onclick = function test() {"
                + "document.location = 'js://webview?arg1='+encodeURIComponent(list)+'&arg2='+encodeURIComponent(this.src)+'&arg3='+encodeURIComponent(picBrowseNeed);"
                + "}"
                + "}}"
                + "</script>";
        return html;
    }

    private String joinAuthorAndSource(ArticleEntity articleEntity) {
        // 拼接来源和标题
        StringBuffer buffer = new StringBuffer();
        String title = articleEntity.getTitle();
        // Produces source;title. For example, source News and title Storm give News;Storm, and a
        // null part appends as the text null.
        return String.valueOf(buffer.append(articleEntity.getSource()).append(";").append(title));
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
