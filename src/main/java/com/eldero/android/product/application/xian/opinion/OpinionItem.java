/*
 * Plain data holder for one feedback entry and its reply; OpinionListAdapter reads it to render
 * list rows.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

import org.json.JSONObject;

public class OpinionItem {
    /**
     * All values are strings; time goes through Long.parseLong in the list adapter, so it must
     * hold a decimal number or be null or empty. contact and imageUrl can be set but have no
     * getter here.
     */
    private String title, content, time, reply, replyTime,imageUrl, opinionId, state, category,contact, userName;
    /**
     * Attachments stay as raw JSON objects, and callers read their keys themselves.
     */
    private List<JSONObject> attachments;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * userName has no setter here; the list adapter shows a guest label when it is null or empty.
     */
    public String getUserName(){
        return userName;
    }
    public String getReplyTime(){
        return replyTime;
    }

    public String getOpinionId(){
        return opinionId;
    }
    public String getReply() {
        return reply;
    }
    public List<JSONObject> getAttachments(){return attachments;}
    public void setContact(String contact) {
        this.contact = contact;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setOpinionId(String opinionId) {
        this.opinionId = opinionId;
    }
    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAttachments(List<JSONObject> attachments) {
        this.attachments = attachments;
    }
}
