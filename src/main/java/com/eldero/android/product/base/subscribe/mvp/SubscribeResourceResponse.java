/*
 * Gson model of the resource-list reply, decoded by ListResponseParser, holding a version flag and
 * the resources. Each SubscribeResourceItem is also the xUtils row for the subscribeinfo table.
 * The parsed objects are cached as they are and later read back by SubscribeModel, which fills the
 * two unmapped fields at read time.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = ListResponseParser.class)
public class SubscribeResourceResponse {
    /**
     * ResourceLoadCallback stores this under the "bookcates" key when it is non-null and differs
     * from the flag sent; otherwise the whole reply is dropped.
     */
    private String flag;
    /**
     * When the flag changed, this list replaces the whole subscribeinfo table.
     */
    private List<SubscribeResourceItem> resource;

    public String getFlag() {
        return flag;
    }

    public List<SubscribeResourceItem> getResource() {
        return resource;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResource(List<SubscribeResourceItem> resource) {
        this.resource = resource;
    }

    @Table(name = "subscribeinfo")
    public static class SubscribeResourceItem {
        @Column(name = "bannerid")
        private String bannerid;
        @Column(name = "cateimgurl")
        private String cateimgurl;
        /**
         * Filter key for SubscribeModel.loadResourcesByClass.
         */
        @Column(name = "classid")
        private String classid;
        @Column(name = "commontype")
        private String commontype;
        @Column(name = "hudongtype")
        private String hudongtype;
        @Column(name = "hudongurl")
        private String  hudongurl;
        @Column(name = "inventtype")
        private String inventtype;
        @Column(name = "iscomment")
        private String iscomment;
        @Column(name = "islogin")
        private String islogin;
        @Column(name = "issearch")
        private String issearch;
        @Column(name = "lightappurl")
        private String lightappurl;
        /**
         * Sort key for loadResourcesByClass.
         */
        @Column(name = "orderid")
        private String orderid;
        @Column(name = "ordertype")
        private String ordertype;
        @Column(name = "parid")
        private String parid;
        /**
         * This is the id column. queryMySubscriptions matches it against my_subscribelist's
         * resourceid through findById, and saveOrUpdate keys rows by it.
         */
        @Column(isId = true, name = "resourceid")
        private String resourceid;
        @Column(name = "resourcename")
        private String resourcename;
        @Column(name = "resourcetype")
        private String resourcetype;
        @Column(name = "weibotype")
        private String weibotype;

        /**
         * This is not a column, so it is never stored. It is false unless loadResourcesByClass
         * sets it, so lists delivered straight from a network reply carry false.
         */
        private boolean isSubscribed = false;
        /**
         * This is not a column. Only queryMySubscriptions sets it, copying the pin value from the
         * matching my_subscribelist row.
         */
        private int topid;

        public String getBannerid() {
            return bannerid;
        }

        public String getCateimgurl() {
            return cateimgurl;
        }

        public String getClassid() {
            return classid;
        }

        public String getCommontype() {
            return commontype;
        }

        public String getHudongtype() {
            return hudongtype;
        }

        public String getHudongurl() {
            return hudongurl;
        }

        public String getInventtype() {
            return inventtype;
        }

        public String getIscomment() {
            return iscomment;
        }

        public String getIslogin() {
            return islogin;
        }

        public String getIssearch() {
            return issearch;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public String getParid() {
            return parid;
        }

        public String getResourceid() {
            return resourceid;
        }

        public String getResourcename() {
            return resourcename;
        }

        public String getResourcetype() {
            return resourcetype;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public int getTopid() { return topid; }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public void setCateimgurl(String cateimgurl) {
            this.cateimgurl = cateimgurl;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public void setCommontype(String commontype) {
            this.commontype = commontype;
        }

        public void setHudongtype(String hudongtype) {
            this.hudongtype = hudongtype;
        }

        public void setHudongurl(String hudongurl) {
            this.hudongurl = hudongurl;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public void setIscomment(String iscomment) {
            this.iscomment = iscomment;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public void setIssearch(String issearch) {
            this.issearch = issearch;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public void setParid(String parid) {
            this.parid = parid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public void setResourcename(String resourcename) {
            this.resourcename = resourcename;
        }

        public void setResourcetype(String resourcetype) {
            this.resourcetype = resourcetype;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        /**
         * Called by loadResourcesByClass for each item after its subscription lookup.
         */
        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        /**
         * A value above 0 marks a pinned resource, following the scheme in SubscribeModel.setTop.
         */
        public void setTopid(int topid) {
            this.topid = topid;
        }
    }
}
