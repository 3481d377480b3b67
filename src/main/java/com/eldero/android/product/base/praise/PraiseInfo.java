/*
 * Data model for an info item's counters, filled by Gson from JSON keys that match the field
 * names; the annotation routes its parsing to PariseResponseParser.
 */
package com.eldero.android.product.base.praise;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = PariseResponseParser.class)
public class PraiseInfo {

    /**
     * Kept as a string; CommentCountForwarder treats null, empty and "0" as nothing to show.
     */
    private String commentnum;
    private String goodnum;
    private String isgood;
    private String visitnum;

    public String getCommentnum() {
        return commentnum;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public String getIsgood() {
        return isgood;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

}
