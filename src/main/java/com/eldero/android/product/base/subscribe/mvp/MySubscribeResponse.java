/*
 * Gson model of the subscription-list reply, decoded by MyListResponseParser: result holds the
 * status string, message holds the server's text and resource holds the items. The nested item is
 * also the xUtils row for the my_subscribelist table, keyed by resourceid.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = MyListResponseParser.class)
public class MySubscribeResponse {

    private String message;
    private List<MySubscribeItem> resource;
    /**
     * MySubscribeLoadCallback compares this with "success". Any other value, null included, routes
     * message to onError.
     */
    private String result;

    public String getMessage() {
        return message;
    }

    public List<MySubscribeItem> getResource() {
        return resource;
    }

    public String getResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResource(List<MySubscribeItem> resource) {
        this.resource = resource;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Table(name = "my_subscribelist")
    public static class MySubscribeItem {
        /**
         * This is the id column: isSubscribed, findById and deleteById all look rows up by this
         * value.
         */
        @Column(isId = true, name = "resourceid")
        private String resourceid;
        /**
         * This is the pin order. 0 means unpinned, and SubscribeModel.setTop writes the current
         * maximum plus one, so the newest pin sorts first in queryMySubscriptions.
         */
        @Column(name = "topid")
        private int topid;
        /**
         * SubscribeActionCallback writes the current time in milliseconds here as a decimal
         * string. It is the second sort key in queryMySubscriptions.
         */
        @Column(name = "oprtime")
        private String oprtime;

        public String getOprtime() {
            return oprtime;
        }

        public String getResourceid() {
            return resourceid;
        }

        public int getTopid() {
            return topid;
        }

        public void setOprtime(String oprtime) {
            this.oprtime = oprtime;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public void setTopid(int topid) {
            this.topid = topid;
        }
    }
}
