/*
 * Holds one parsed column reply, a version string plus its resources. It also defines
 * ResourceEntity, the row type that xUtils maps to the resource table and that Android can pass
 * between components as a Parcelable. Each ResourceEntity field is bound to a table column by its
 * annotation. writeToParcel and the Parcel constructor walk the same fields in the same order, so
 * the two must be changed together.
 */
package com.eldero.android.product.base.column.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class ColumnEntity {

    /**
     * The callbacks compare this against the caller's old version to decide whether stored rows
     * are replaced.
     */
    private String version;
    /**
     * Saved as a batch and delivered to callbacks as is; it is null if never set.
     */
    private List<ResourceEntity> resources;

    /**
     * Returns null until setVersion is called; CateCallback and ChannelCallback treat null as no
     * new version.
     */
    public String getVersion() {
        return version;
    }

    public List<ResourceEntity> getResources() {
        return resources;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResources(List<ResourceEntity> resources) {
        this.resources = resources;
    }

    /**
     * Instances are rows of the resource table. The callbacks delete them by cateid or channelid
     * before saving fresh ones.
     */
    @Table(name = "resource")
    public static class ResourceEntity implements Parcelable{

        /**
         * Primary key column tid; it is written into the Parcel first and read back first.
         */
        @Column(isId = true, name = "tid")
        private int id;
        /**
         * Most String fields start as empty strings rather than null. isShow, isshowtopview and
         * time differ, as their declarations show.
         */
        @Column(name = "resourceid")
        private String resourceId = "";
        @Column(name = "spec")
        private String spec = "";
        @Column(name = "resourcename")
        private String resourceName = "";
        @Column(name = "resourcetype")
        private String resourceType = "";
        @Column(name = "commontype")
        private String commonType = "";
        @Column(name = "hudongtype")
        private String hudongType = "";
        @Column(name = "inventtype")
        private String inventtype = "";
        @Column(name = "hudongurl")
        private String hudongUrl = "";
        @Column(name = "lightapptype")
        private String lightapptype = "";
        @Column(name = "lightappurl")
        private String lightappurl = "";
        @Column(name = "showtype")
        private String showtype = "";
        @Column(name = "cateimgurl")
        private String cateimgUrl = "";
        @Column(name = "islogin")
        private String islogin = "";
        /**
         * Stored as an int column, unlike most fields, and defaults to 0.
         */
        @Column(name = "orderid")
        private int orderid;
        /**
         * ColumnListPresenterImpl reads only the first resource's bannerid to pick the banner, and
         * treats an empty value as no banner.
         */
        @Column(name = "bannerid")
        private String bannerid = "";
        @Column(name = "parid")
        private String parid = "";
        @Column(name = "channelid")
        private String channelid = "";
        /**
         * Matched by CateCallback and EmptyCateCallback when clearing a category's rows; channelid
         * plays the same role for ChannelCallback.
         */
        @Column(name = "cateid")
        private String cateid = "";
        @Column(name = "weibotype")
        private String weibotype = "";
        /**
         * The int flags default to 0, while the two String flags below default to "1" and "0".
         */
        @Column(name = "iscomment")
        private int iscomment;
        @Column(name = "issearch")
        private int issearch;
        /**
         * The column name keeps its mixed case, isShow, unlike the other lowercase column names.
         */
        @Column(name = "isShow")
        private String isShow = "1";
        @Column(name = "isshowtopview")
        private String isshowtopview = "0";
        /**
         * The only String field without a default, so it stays null until set. writeString and
         * readString carry the null across a Parcel.
         */
        @Column(name = "time")
        private String time;

        /**
         * Needed as an explicit no-argument constructor, because declaring the Parcel constructor
         * removes the implicit one.
         */
        public ResourceEntity() {
        }

        public String getBannerid() {
            return bannerid;
        }

        public String getCateid() {
            return cateid;
        }

        public String getCateimgUrl() {
            return cateimgUrl;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getCommonType() {
            return commonType;
        }

        public String getHudongType() {
            return hudongType;
        }

        public String getHudongUrl() {
            return hudongUrl;
        }

        public int getId() {
            return id;
        }

        public String getInventtype() {
            return inventtype;
        }

        public String getIsShow() {
            return isShow;
        }

        public int getIscomment() {
            return iscomment;
        }

        public String getIslogin() {
            return islogin;
        }

        public int getIssearch() {
            return issearch;
        }

        public String getIsshowtopview() {
            return isshowtopview;
        }

        public String getLightapptype() {
            return lightapptype;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public int getOrderid() {
            return orderid;
        }

        public String getParid() {
            return parid;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getShowtype() {
            return showtype;
        }

        public String getSpec() {
            return spec;
        }

        /**
         * Can return null, unlike most String getters here.
         */
        public String getTime() {
            return time;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setCateimgUrl(String cateimgUrl) {
            this.cateimgUrl = cateimgUrl;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public void setCommonType(String commonType) {
            this.commonType = commonType;
        }

        public void setHudongType(String hudongType) {
            this.hudongType = hudongType;
        }

        public void setHudongUrl(String hudongUrl) {
            this.hudongUrl = hudongUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public void setIsShow(String is) {
            this.isShow = is;
        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public void setIssearch(int issearch) {
            this.issearch = issearch;
        }

        public void setIsshowtopview(String isshowtopview) {
            this.isshowtopview = isshowtopview;
        }

        public void setLightapptype(String lightapptype) {
            this.lightapptype = lightapptype;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public void setParid(String parid) {
            this.parid = parid;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Creator<ResourceEntity> CREATOR = new ResourceEntityCreator();

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order matters: the Parcel constructor reads the fields in exactly this sequence, ints
         * included. spec is written last even though it is declared second.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(resourceId);
            dest.writeString(resourceName);
            dest.writeString(resourceType);
            dest.writeString(commonType);
            dest.writeString(hudongType);
            dest.writeString(inventtype);
            dest.writeString(hudongUrl);
            dest.writeString(lightapptype);
            dest.writeString(lightappurl);
            dest.writeString(showtype);
            dest.writeString(cateimgUrl);
            dest.writeString(islogin);
            dest.writeInt(orderid);
            dest.writeString(bannerid);
            dest.writeString(parid);
            dest.writeString(channelid);
            dest.writeString(cateid);
            dest.writeString(weibotype);
            // iscomment and issearch travel as ints, matching their int declarations.
            dest.writeInt(iscomment);
            dest.writeInt(issearch);
            dest.writeString(isShow);
            dest.writeString(isshowtopview);
            dest.writeString(time);
            // Adding a field means appending a write here and the matching read at the end of the
            // constructor.
            dest.writeString(spec);
        }

        /**
         * Reads in writeToParcel's order; a mismatch would shift every later value into the wrong
         * field.
         */
        protected ResourceEntity(Parcel in) {
            id = in.readInt();
            resourceId = in.readString();
            resourceName = in.readString();
            resourceType = in.readString();
            commonType = in.readString();
            hudongType = in.readString();
            inventtype = in.readString();
            hudongUrl = in.readString();
            lightapptype = in.readString();
            lightappurl = in.readString();
            showtype = in.readString();
            cateimgUrl = in.readString();
            islogin = in.readString();
            orderid = in.readInt();
            bannerid = in.readString();
            parid = in.readString();
            channelid = in.readString();
            cateid = in.readString();
            weibotype = in.readString();
            iscomment = in.readInt();
            issearch = in.readInt();
            isShow = in.readString();
            isshowtopview = in.readString();
            time = in.readString();
            spec = in.readString();
        }
    }
}
