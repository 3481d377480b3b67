package com.eldero.android.product.base.article.mvp;

import android.text.TextUtils;

import com.norlario.android.utilslibrary.DateUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.Random;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticleModel {

	/**
	 * Starts as an empty entity and is overwritten by each loadArticle. buildHtml reads whichever
	 * entity the latest call stored, so overlapping loads share it.
	 */
	private InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();

	public void loadArticle(InfoListEntity.InfoEntity info, ArticleLoadCallback callback) {
		this.info = info;
		String infoId = info.getInfoId();
		String url = UrlBuilder.getInstance().buildInfoContentUrl(infoId, "");
		RequestParams params = new RequestParams(url);
		// The GET is asynchronous: this method returns at once, and the outcome reaches callback
		// only through ArticleRequestCallback.
		x.http().get(params, new ArticleRequestCallback(this, callback));
	}

	/**
	 * content goes in as raw HTML, while title and source are HTML-escaped first. The layout is
	 * chosen from the stored entity's info type, with null or empty treated as "1".
	 */
	String buildHtml(String content, ArticleEntity article) {
		String infotype = info.getInfoType();
		if (infotype == null || "".equals(infotype)) {
			infotype = "1";
		}
		String picInfo = buildPicInfo(article);
		String count = "";
		String title = escapeHtml(article.getTitleText());//新闻标题（全部都用）
		String source = escapeHtml(article.getSource());//新闻来源（全部都用）
		String time = article.getTime();//新闻发布的时间
		String dateTime = "";
		// A non-empty time must be numeric. Otherwise Long.parseLong throws NumberFormatException,
		// and that propagates out of buildHtml.
		if (time != null && !"".equals(time)) {//可能为空
			dateTime = DateUtils.formatDate(Long.parseLong(time));//新闻发布的时间（全部都用）
		}

		// Shared head for every layout: viewport settings, the doZoom function, and base CSS with
		// a font loaded from the app's assets. Each branch below must keep a div with id zoom,
		// because doZoom finds it by that id.
		String html = "<!DOCTYPE  html><head>" +
				"<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" +
				"<meta charset=\"utf-8\"><script type=\"text/javascript\">" +
				"function doZoom(fontSize, lineHeight){" +
				" var divNode = document.getElementById('zoom');" +
				"divNode.style.fontSize=fontSize;" +
				"divNode.style.lineHeight=lineHeight;}" +
				"</script><style type=\"text/css\">" +
				"body {" +
				"padding:0px;" +
				"margin: 0px;" +
				"font-family: KannadaSangamMN;" +
				"font-color: #333333;" +
				"word-wrap: break-word;" +
				"overflow: auto;" +
				"background: #FFFFFF;" +
				" text-indent: 0em;" +
				"}" +
				"@font-face {" +
				"       font-family: KannadaSangamMN;" +
				"      src:url(file:///android_asset/fonts/fzltzh.ttf);" +
				"  }" +
				"img {" +
				"border:1px solid #eee;" +
				"height:auto;" +
				"max-width: 100%;" +
				"width:expression(this.width > 100% ? '100%' : this.width+'px');" +
				"}" +
				"a {" +
				"text-decoration: none;" +
				"}" +
				"* {" +
				"-webkit-tap-highlight-color: rgba(0,0,0,0);" +
				"}" +
				"</style>" +
				"</head>";
		// Type "1" puts a thin primaryColor bar beside the title, then a date and source line. A
		// missing source becomes the empty string held in count.
		if ("1".equals(infotype)) {

			if (source == null || "".equals(source)) {
				source = count;
			}

			html = html + "<body>" +
					"<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>" +
					"<td width=\"4\" valign=\"middle\" bgcolor=\"" + UrlConstants.primaryColor + "\"></td>" + //边栏颜色
					"<td valign=\"middle\"><div style=\"padding-left:" + UrlConstants.textSizeSmall + ";padding-right:" + UrlConstants.textSizeSmall + ";font-size: " + UrlConstants.textSizeMedium + ";color: #333333;font-weight:bold;line-height:34px;\">" +
					title + "</div></td></tr><tr><td width=\"4\"></td>" +
					"<td valign=\"middle\"><div style=\"padding:" + UrlConstants.textSizeSmall + ";font-size: " + UrlConstants.textSizeTiny + ";color: #808080;\">" +
					dateTime + "&nbsp&nbsp" +
					source + "</div></td></tr></table><div id='zoom' style='color: #333333;position: relative;line-height:27px;width: inherit;font-size: " + UrlConstants.textSizeLarge + "; padding-right:" + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + "; position: relative;  width: inherit;'><p>" +
					content + "</p> </div></body></html>";


		} else if ("2".equals(infotype)) {
			// Type "2" draws an accentColor band with the source on the left and the date on the
			// right. A missing source falls back to the escaped resource name of the stored
			// entity.
			if (source == null || "".equals(source)) {
				source = escapeHtml(info.getResName());
			}
			html = html + "<body>" +
					"<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + UrlConstants.accentColor + "'>" +//边栏颜色
					"<tr><td bgcolor='" + UrlConstants.accentColor + "'></td></tr></table>" +//边栏颜色
					"<div style='background-color:" + UrlConstants.accentColor + ";position:absolute; left:" + UrlConstants.textSizeSmall + "; width:inherit; height:30px'>" +
					"<font style='padding:5px 10px; text-align:center;line-height:27px;font-size: " + UrlConstants.textSizeTiny + ";' color='#fff'>" +
					source + "</font></div>" +
					"<div style='position:absolute; right:16px;top:0px ;width:inherit;height:30px'>" +
					"<font align='right' style='line-height:27px;font-size: " + UrlConstants.textSizeTiny + "" + ";color: #808080;'>" +
					dateTime + "</font></div>" +
					"<div align='left' style='color: #333333;font-weight:bold;line-height:34px;font-size: " + UrlConstants.textSizeMedium + "; padding-right: " + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + ";top:45px; position: relative;  width: inherit;'>" +
					title + "</div><div id='zoom' style='color: #333333;line-height:27px;font-size: " + UrlConstants.textSizeLarge + "; padding-right: " + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + ";top:45px; position: relative;  width: inherit;'><p>" +
					content + "</p></div></body></html>";

		} else if ("3".equals(infotype)) {
			// nextInt(5) yields 0 to 4, so chartColors needs at least five entries. The header
			// colour is picked afresh on every build; for example, j = 3 uses chartColors[3].
			Random random = new Random();
			int j = random.nextInt(5);
			if (source == null || "".equals(source)) {
				source = count;
			}
			html = html +
					"<body>" +
					"<div style='background-color:" + UrlConstants.chartColors[j] + ";padding-top:35px;padding-bottom:30px;padding-left:" + UrlConstants.textSizeSmall + ";padding-right:" + UrlConstants.textSizeSmall + ";color:white'>" +
					"<div style='font-size: " + UrlConstants.textSizeMedium + ";font-weight:bold;line-height:34px;'>" +
					title + "</div>" +
					"<div><span style='font-size: " + UrlConstants.textSizeTiny + ";color:white;'>" +
					dateTime + "</span>" +
					"<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>" +
					"<span style='font-size:" + UrlConstants.textSizeTiny + ";color:white;'>" +
					source + "</span></div></div><div id='zoom' style='line-height:27px;font-size: " + UrlConstants.textSizeLarge + "; padding-right:" + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + ";" +
					"position: relative;width: inherit;'><p style='text-align:justify;text-justify:inter-ideograph;'>" +
					content + "</p></div></body></html>";
		} else {
			// Any other type reuses the type-1 header without the title line height. It adds a
			// line.png divider from the assets folder between the header and the body.
			html = html + "<body>" +
					"<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>" +
					"<td width=\"4\" valign=\"middle\" bgcolor=\"" + UrlConstants.primaryColor + "\"></td>" + //边栏颜色
					"<td valign=\"middle\"><div style=\"padding-left:" + UrlConstants.textSizeSmall + ";padding-right:" + UrlConstants.textSizeSmall + ";font-size: " + UrlConstants.textSizeMedium + ";color: #333333;font-weight:bold;\">" +
					title + "</div></td></tr><tr><td width=\"4\"></td>" +
					"<td valign=\"middle\"><div style=\"padding:" + UrlConstants.textSizeSmall + ";font-size: " + UrlConstants.textSizeTiny + ";color: #808080;\">" +
					dateTime + "&nbsp&nbsp" +
					source + "</div></td></tr></table><center style='padding-right: " + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + ";'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px;" +
					" BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT:" +
					" 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center><div id='zoom' style='color: #333333;position: relative;width: inherit;font-size: " + UrlConstants.textSizeLarge + "; padding-right:" + UrlConstants.textSizeSmall + "; padding-left: " + UrlConstants.textSizeSmall + "; position: relative;  width: inherit;'><p>" +
					content + "</p></div></body></html>";
		}

		//图片集
		html += "<script type=\"text/javascript\">" +
				"var picBrowseNeed = '" + escapeJsString(picInfo) + "';" +
				"var list = '';" +
				"var images = document.getElementsByTagName(\"img\");" +
				"for (var k = 0; k < images.length; k++){" +
				"list = list + images[k].src+';';" +
				"}" +
				"c();" +
				"function c(){" +
				"for (var j = 0; j < images.length; j++){" +
				"images[j].onclick = function test() {" +
				"document.location = 'js://webview?arg1='+encodeURIComponent(list)+'&arg2='+encodeURIComponent(this.src)+'&arg3='+encodeURIComponent(picBrowseNeed);" +
				"}" +
				"}" +
				"}" +
				"</script>";
		// The page ends with the image script. Each img src is joined with a trailing ';', so two
		// images give "a.png;b.png;". A tap navigates with arg1 set to that list, arg2 to the
		// tapped src and arg3 to the escaped picInfo, each URI-encoded.
		return html;
	}

	/**
	 * Joins the title id and title text with ';', so id 42 and title News give "42;News".
	 * StringBuffer.append writes a null value as the text null.
	 */
	private String buildPicInfo(ArticleEntity article) {
		StringBuffer buffer = new StringBuffer();
		String titleText = article.getTitleText();
		return buffer.append(article.getTitleId()).append(";").append(titleText) + "";
	}

	private static String escapeHtml(String text) {
		// Null passes through as null; otherwise TextUtils.htmlEncode turns characters such as <,
		// > and & into entities.
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Escapes text for a single-quoted JavaScript literal inside a script element; text must be
	 * non-null.
	 */
	private static String escapeJsString(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Backslash and both quote characters get a leading backslash, and newline and
			// carriage return become \n and \r, so the literal stays on one line.
			switch (c) {
				case '\\':
					sb.append("\\\\");
					break;
				case '\'':
					sb.append("\\'");
					break;
				case '"':
					sb.append("\\\"");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
