/*
 * Holds a parsed comment-list response as a list of CommentItem values. Each item keeps every
 * field as a string, exactly as CommentResponseParser read it from the JSON. The annotation makes
 * xUtils build this class from the response body through that parser.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = CommentResponseParser.class)
public class CommentListResult {
    /**
     * This is null when parsing failed before the list was set. Otherwise it holds a list that may
     * be empty.
     */
    private List<CommentItem> infolist;

    public List<CommentItem> getInfolist() {
        return infolist;
    }

    public void setInfolist(List<CommentItem> infolist) {
        this.infolist = infolist;
    }

    /**
     * The fields are mutable so the adapter can update goodNum and isGood in place after a praise
     * succeeds. The parser stores missing JSON keys as empty strings rather than null.
     */
    public static class CommentItem {

        private String commentId;
        private String clientType;
        /**
         * Holds the comment text. The JSON key is "context", which is unrelated to an Android
         * Context.
         */
        private String context;
        /**
         * Numeric text that the adapter parses as a long for relative time display.
         */
        private String infoTime;
        private String address;
        private String nameImage;
        private String name;
        /**
         * A count stored as text, for example "12". The adapter shows "0" as blank, and
         * markPraised increments the value.
         */
        private String goodNum;
        //当前用户是否对该评论点了赞，true表示点过了，false没有点
        private String isGood;

        public String getAddress() {
            return address;
        }

        public String getClientType() {
            return clientType;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getContext() {
            return context;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public String getInfoTime() {
            return infoTime;
        }

        public String getIsGood() {
            return isGood;
        }

        public String getName() {
            return name;
        }

        public String getNameImage() {
            return nameImage;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public void setInfoTime(String infoTime) {
            this.infoTime = infoTime;
        }

        public void setIsGood(String isGood) {
            this.isGood = isGood;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameImage(String nameImage) {
            this.nameImage = nameImage;
        }
    }
}
