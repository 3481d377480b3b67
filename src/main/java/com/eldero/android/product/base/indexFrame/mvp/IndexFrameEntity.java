/*
 * Shape of the channel-frame response: logoicon, bgcolor and flag values plus a list of channels.
 * IndexFrameResponseParser fills the outer class from JSON. Through xUtils annotations, each
 * nested ChannelsBean is also a row of the local "channels" table, and it can travel between
 * components as a Parcelable. In ChannelsRequestCallback, the flag decides whether the stored rows
 * are replaced. The bean's Parcel write order and read order must stay in step.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils hands the raw response text to IndexFrameResponseParser, so a
 * CommonCallback<IndexFrameEntity> receives a built object instead of a string.
 */
@HttpResponse(parser = IndexFrameResponseParser.class)
public class IndexFrameEntity {

    /**
     * Gson fills each of these fields from the JSON key that matches the field name.
     */
    private String logoicon;
    private String bgcolor;
    /**
     * ChannelsRequestCallback compares this value with the saved "first_flag"; only a non-null,
     * different value replaces the cached channels.
     */
    private String flag;
    /**
     * When this is null, ChannelsRequestCallback reports onError(null) instead of delivering a
     * list.
     */
    private List<ChannelsBean> channels;

    public String getLogoicon() {
        return logoicon;
    }

    public void setLogoicon(String logoicon) {
        this.logoicon = logoicon;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * Each bean is one row of table "channels". ChannelsRequestCallback deletes every row of this
     * table before it saves a new list.
     */
    @Table(name = "channels")
    public static class ChannelsBean implements Parcelable{
        /**
         * This is the primary key, so saveOrUpdate matches rows on it. Two beans with the same id
         * in one response end up as a single row.
         */
        @Column(name = "id", isId = true)
        private String id;
        @Column(name = "havenew")
        private String havenew;
        @Column(name = "channeltype")
        private String channeltype;
        @Column(name = "firstpic")
        private String firstpic;
        @Column(name = "name")
        private String name;
        /**
         * Kept as text, so any ordering on this column compares strings: "10" sorts before "9".
         */
        @Column(name = "orderid")
        private String orderid;
        @Column(name = "coltype")
        private String coltype;
        @Column(name = "type")
        private String type;
        @Column(name = "islogin")
        private String islogin;
        @Column(name = "hudongtype")
        private String hudongtype;
        @Column(name = "hudongurl")
        private String hudongurl;
        @Column(name = "inventtype")
        private String inventtype;
        @Column(name = "hudongname")
        private String hudongname;
        @Column(name = "remark")
        private String remark;
        @Column(name = "cateimgurl")
        private String cateimgurl;
        @Column(name = "lightappurl")
        private String lightappurl;
        @Column(name = "issearch")
        private String issearch;
        @Column(name = "bannerid")
        private String bannerid;
        @Column(name = "weibotype")
        private String weibotype;
        @Column(name = "commontype")
        private String commontype;

        /**
         * Gson writes the fields directly by reflection and bypasses these setters, so side
         * effects added here would not run during JSON parsing.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHavenew() {
            return havenew;
        }

        public void setHavenew(String havenew) {
            this.havenew = havenew;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public void setChanneltype(String channeltype) {
            this.channeltype = channeltype;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public void setFirstpic(String firstpic) {
            this.firstpic = firstpic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getColtype() {
            return coltype;
        }

        public void setColtype(String coltype) {
            this.coltype = coltype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIslogin() {
            return islogin;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public String getHudongtype() {
            return hudongtype;
        }

        public void setHudongtype(String hudongtype) {
            this.hudongtype = hudongtype;
        }

        public String getHudongurl() {
            return hudongurl;
        }

        public void setHudongurl(String hudongurl) {
            this.hudongurl = hudongurl;
        }

        public String getInventtype() {
            return inventtype;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public String getHudongname() {
            return hudongname;
        }

        public void setHudongname(String hudongname) {
            this.hudongname = hudongname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCateimgurl() {
            return cateimgurl;
        }

        public void setCateimgurl(String cateimgurl) {
            this.cateimgurl = cateimgurl;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        public String getIssearch() {
            return issearch;
        }

        public void setIssearch(String issearch) {
            this.issearch = issearch;
        }

        public String getBannerid() {
            return bannerid;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        public String getCommontype() {
            return commontype;
        }

        public void setCommontype(String commontype) {
            this.commontype = commontype;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors; only strings are written.
            return 0;
        }

        /**
         * Writes all twenty string fields in a fixed order, which the Parcel constructor must read
         * back in exactly the same order. A null field is written as null and read back as null.
         * The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.havenew);
            dest.writeString(this.channeltype);
            dest.writeString(this.firstpic);
            dest.writeString(this.name);
            dest.writeString(this.orderid);
            dest.writeString(this.coltype);
            dest.writeString(this.type);
            dest.writeString(this.islogin);
            dest.writeString(this.hudongtype);
            dest.writeString(this.hudongurl);
            dest.writeString(this.inventtype);
            dest.writeString(this.hudongname);
            dest.writeString(this.remark);
            dest.writeString(this.cateimgurl);
            dest.writeString(this.lightappurl);
            dest.writeString(this.issearch);
            dest.writeString(this.bannerid);
            dest.writeString(this.weibotype);
            dest.writeString(this.commontype);
        }

        /**
         * A no-argument constructor for code that creates empty beans and fills them field by
         * field, kept apart from the Parcel constructor.
         */
        public ChannelsBean() {
        }

        /**
         * The read order must mirror writeToParcel field for field. Adding, removing or moving one
         * field on only one side shifts every later value into the wrong field.
         */
        protected ChannelsBean(Parcel in) {
            this.id = in.readString();
            this.havenew = in.readString();
            this.channeltype = in.readString();
            this.firstpic = in.readString();
            this.name = in.readString();
            this.orderid = in.readString();
            this.coltype = in.readString();
            this.type = in.readString();
            this.islogin = in.readString();
            this.hudongtype = in.readString();
            this.hudongurl = in.readString();
            this.inventtype = in.readString();
            this.hudongname = in.readString();
            this.remark = in.readString();
            this.cateimgurl = in.readString();
            this.lightappurl = in.readString();
            this.issearch = in.readString();
            this.bannerid = in.readString();
            this.weibotype = in.readString();
            this.commontype = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR when it unparcels a
         * ChannelsBean. ChannelsBeanCreator can call the protected constructor because it is in
         * the same package.
         */
        public static final Creator<ChannelsBean> CREATOR = new ChannelsBeanCreator();
    }
}
