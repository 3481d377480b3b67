/*
 * Turns a comment-list JSON body into a CommentListResult; xUtils calls parse once the request
 * completes. Each element of the infolist array becomes one CommentItem, with every field read as
 * a string.
 */
package com.eldero.android.product.base.comment.mvp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Xutils框架请求的时候，获取了响应结果后，对响应结果进行解析的时候用到
 */
public class CommentResponseParser implements ResponseParser {

    /**
     * No status check is done, so every response is handed to parse.
     */
    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {

    }

    @Override
    public CommentListResult parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // The type arguments are ignored, and the result is always a CommentListResult.
        return parserCommentList(result);
    }

    public CommentListResult parserCommentList(String result) {
        CommentListResult commentListResult = new CommentListResult();
        try {
            List<CommentListResult.CommentItem> infolist = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-array infolist gives null here. The loop is then skipped and an
            // empty list is set.
            JSONArray jsonArray = jsonObject.optJSONArray("infolist");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CommentListResult.CommentItem conmmentItem = new CommentListResult.CommentItem();
                // Missing keys default to empty strings, so downstream code sees "" rather than
                // null for absent fields.
                conmmentItem.setCommentId(object.optString("commentid", ""));
                conmmentItem.setClientType(object.optString("clienttype", ""));

                conmmentItem.setContext(object.optString("context", ""));
                conmmentItem.setInfoTime(object.optString("infotime", ""));

                conmmentItem.setAddress(object.optString("address", ""));
                conmmentItem.setNameImage(object.optString("nameimage", ""));
                conmmentItem.setName(object.optString("name", ""));
                conmmentItem.setGoodNum(object.optString("goodnum", ""));
                conmmentItem.setIsGood(object.optString("isgood", ""));
                infolist.add(conmmentItem);
            }
            commentListResult.setInfolist(infolist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentListResult;
    }

}
