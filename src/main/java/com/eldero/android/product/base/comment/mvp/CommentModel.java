/*
 * Issues the two comment HTTP calls through xUtils, and both run asynchronously. The first is a
 * GET for a page of comments, whose URL UrlBuilder assembles from the caller's arguments. The
 * second is a form POST that adds a comment. Results come back through a CommentCallback wrapped
 * by CommentListCallback or CommentSubmitCallback.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.Date;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;

public class CommentModel {

    public void loadCommentList(String titleid, String resourceid, String jsondata, String autoinfo, int refresh, CommentCallback commentCallback) {
        String requestUrl = UrlBuilder.getInstance().buildCommentListUrl(titleid, resourceid, jsondata, autoinfo, refresh);
        RequestParams requestParams = new RequestParams(requestUrl);
        x.http().get(requestParams, new CommentListCallback(CommentModel.this, commentCallback));
    }

    public void submitComment(String titleid, String resourceid, String content, String autoinfo, String lgname, String ctype, CommentCallback callback) {
        String url = UrlBuilder.getInstance().getCommentAddUrl();
        RequestParams params = new RequestParams(url);
        // Fixed site and client codes. Client type "3" is the code the adapter labels as Android.
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", UrlConstants.deviceId);
        params.addBodyParameter("version", "1.1.2");
        params.addBodyParameter("titleid", titleid);
        params.addBodyParameter("resourceid", resourceid);
        params.addBodyParameter("context", content);//评论内容
        params.addBodyParameter("address", autoinfo);//评论地址
        params.addBodyParameter("lgname", lgname);
        params.addBodyParameter("ctype", ctype);
        // One Date supplies both uniquecode and the input of the MD5 token, so the two carry the
        // same millisecond value. The token hashes that time, a fixed string and the device id.
        Date date = new Date();

        params.addBodyParameter("uniquecode", date.getTime() + "");
        String md5 = MD5.md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
        params.addBodyParameter("tokenuuid", md5);

        x.http().post(params, new CommentSubmitCallback(this, callback));
    }
}
