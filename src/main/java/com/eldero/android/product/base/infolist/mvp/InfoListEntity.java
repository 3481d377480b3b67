/*
 * Describes one page of info list data and the info items inside it. InfoListEntity wraps a page:
 * its items plus the lastId and count strings that InfoListRequestCallback stores through SpUtils
 * to drive the next request and the new-item badge. InfoEntity is both an xUtils row of the "info"
 * table, through its @Column fields, and a Parcelable. Its writeToParcel and Parcel constructor
 * must list the same fields in the same order. Three boolean flags have no column, so they survive
 * only in memory and in parcels.
 */
package com.eldero.android.product.base.infolist.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A parsed page from the list endpoint. InfoListRequestCallback walks a list of these, so one
 * response can hold several pages.
 */
public class InfoListEntity {
    /**
     * InfoListRequestCallback calls size() on this list for every page, so the parser must leave
     * it non-null even when the page has no items.
     */
    private List<InfoEntity> infoList;
    private String lastId;
    private String nextPage;
    private String count;

    /**
     * InfoListRequestCallback saves the first page's lastId under "infolist_" plus the resource
     * id. InfoListModel.requestInfoList sends it back as the infoid of the next list request,
     * using "-1" until one is stored.
     */
    public String getLastId() {
        return lastId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public List<InfoEntity> getInfoList() {
        return infoList;
    }

    /**
     * Read only when a response holds exactly one page. When non-empty, it must be a decimal
     * integer, since it is parsed with Integer.parseInt and compared with the previously stored
     * count.
     */
    public String getCount() {
        return count;
    }
    public void setInfoList(List<InfoEntity> infoList) {
        this.infoList = infoList;
    }

    @Table(name = "info")
    public static class InfoEntity implements Parcelable {

        /**
         * Primary key of the info table, marked by isId; it is also carried through parcels as the
         * first int.
         */
        @Column(name = "tid",isId = true)
        private int id;

        @Column(name = "infoid")
        private String infoId;

        /**
         * Groups rows by resource. Local queries filter on it, and a refresh deletes and re-saves
         * the rows whose resourceid matches the first item of each page.
         */
        @Column(name = "resourceid")
        private String resourceId;

        @Column(name = "resourcename")
        private String resName;

        @Column(name = "infotitle")
        private String infotitle;
        @Column(name = "titlesubtext")
        private String titleSubtext;
        @Column(name = "subtitle")
        private String subTilte;

        @Column(name = "imageurl")
        private String imageurl;
        @Column(name = "source")
        private String source;

        @Column(name = "time")
        private String time;

        @Column(name = "url")
        private String url;
        @Column(name = "contenturl")
        private String contentUrl;

        @Column(name = "downurl")
        private String downUrl;

        /**
         * Local queries sort descending on topid first and then on orderid. For example, a row
         * with topid 1 and orderid 3 comes before one with topid 0 and orderid 9.
         */
        @Column(name = "topid")
        private int topId;

        /**
         * Second sort key, deciding order only among rows with equal topid.
         */
        @Column(name = "orderid")
        private int orderId;

        @Column(name = "poitype")
        private String poitype;

        @Column(name = "poiLocation")
        private String poiLocation;

        @Column(name = "address")
        private String address;

        @Column(name = "infotype")
        private String infoType;

        @Column(name = "listtype")
        private String listType;

        @Column(name = "ztid")
        private String ztid;

        @Column(name = "zname")
        private String zname;

        @Column(name = "commentcount")
        private int commentcount;

        @Column(name = "iscomment")
        private int iscomment;

        @Column(name = "sendtime")
        private String sendtime;

        private boolean isRead = false;//显示的状态

        /**
         * Also has no column, so its value is lost when rows are reloaded, and it defaults to
         * false.
         */
        private boolean isCollection;

        /**
         * InfoListModel's local queries and the refresh delete in InfoListRequestCallback touch
         * only rows whose mark equals "c". Rows saved with another mark are neither returned nor
         * cleared by them.
         */
        @Column(name = "mark")
        private String mark;

        @Column(name = "tagid")
        private String tagid;

        @Column(name = "audiourl")
        private String audiourl;

        @Column(name = "audiotime")
        private String audiotime;

        @Column(name = "tagcolor")
        private String tagcolor;

        @Column(name = "tagname")
        private String tagname;

        /**
         * Stored as a column, and written to parcels right after sendtime.
         */
        @Column(name = "collectiontime")
        private String collectionTime;
        /**
         * Public and without a column, so callers may set it directly or through setIsVideoShow;
         * it is parceled as the third flag byte.
         */
        public boolean isVideoShow = false;

        @Column(name = "areacode")
        private String areacode;

        @Column(name = "code")
        private String code;

        public String getAreacode() {
            return areacode;
        }

        public String getCode() {
            return code;
        }

        @Column(name = "isappointment")
        private String isappointment;

        public String getIsappointment() {
            return isappointment;
        }

        /**
         * setCollection and setIsCollection both write isCollection, so either has the same
         * effect.
         */
        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        public String getCollectionTime() {
            return collectionTime;
        }

        public void setCollectionTime(String collectionTime) {
            this.collectionTime = collectionTime;
        }

        public boolean isVideoShow() {
            return isVideoShow;
        }

        public void setIsVideoShow(boolean isVideoShow) {
            this.isVideoShow = isVideoShow;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        /**
         * Same effect as setIsRead: both write isRead.
         */
        public void setRead(boolean read) {
            isRead = read;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getInfoId() {
            return infoId;
        }

        public String getInfotitle() {
            return infotitle;
        }

        public String getSource() {
            return source;
        }

        public String getTime() {
            return time;
        }

        public String getAudiotime() {
            return audiotime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;

        }

        public String getResName() {
            return resName;
        }

        public String getResourceId() {
            return resourceId;
        }


        public String getTitleSubtext() {
            return titleSubtext;
        }

        public String getSubTilte() {
            return subTilte;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getUrl() {
            return url;
        }

        public String getContentUrl() {
            return contentUrl;
        }


        public int getTopId() {
            return topId;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getPoitype() {
            return poitype;
        }

        public String getPoiLocation() {
            return poiLocation;
        }

        public String getAddress() {
            return address;
        }

        public String getZtid() {
            return ztid;
        }

        public String getZname() {
            return zname;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public int getIscomment() {
            return iscomment;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getMark() {
            return mark;
        }

        public String getTagid() {
            return tagid;
        }

        public String getAudiourl() {
            return audiourl;
        }

        public String getTagcolor() {
            return tagcolor;
        }

        public String getTagname() {
            return tagname;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setInfotitle(String infotitle) {
            this.infotitle = infotitle;

        }

        public void setTitleSubtext(String titleSubText) {
            this.titleSubtext = titleSubText;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }


        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIsappointment(String isappointment) {
            this.isappointment = isappointment;
        }

        public void setSubTilte(String subTilte) {
            this.subTilte = subTilte;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTime(String time) {
            this.time = time;

        }

        public void setUrl(String url) {
            this.url = url;

        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }


        public void setTopId(int topId) {
            this.topId = topId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }


        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
        }

        public void setTagcolor(String tagcolor) {
            this.tagcolor = tagcolor;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;

        }

        public void setAudiotime(String audiotime) {
            this.audiotime = audiotime;
        }


        public void setPoitype(String poitype) {
            this.poitype = poitype;

        }

        public void setPoiLocation(String poiLocation) {
            this.poiLocation = poiLocation;

        }


        public void setAddress(String address) {
            this.address = address;
        }

        public void setZtid(String ztid) {
            this.ztid = ztid;

        }

        public void setZname(String zname) {
            this.zname = zname;

        }


        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;

        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;

        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;

        }


        public void setMark(String mark) {
            this.mark = mark;

        }
        public void setTagid(String tagid) {
            this.tagid = tagid;

        }



        public void setListType(String listType) {
            this.listType = listType;

        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;

        }


        public String getInfoType() {
            return infoType;
        }

        public String getListType() {
            return listType;
        }

        /**
         * Leaves every field at its default (null strings, zero ints and false flags) until
         * setters or the database layer fill it.
         */
        public InfoEntity() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * Writes ints and strings and then the flags, in a fixed order that the Parcel constructor
         * reads back one for one. Adding, removing or reordering a field in one place without the
         * other shifts every later value, so, for instance, a string would be read where an int
         * was written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.infoId);
            dest.writeString(this.resourceId);
            dest.writeString(this.resName);
            dest.writeString(this.infotitle);
            dest.writeString(this.titleSubtext);
            dest.writeString(this.subTilte);
            dest.writeString(this.imageurl);
            dest.writeString(this.source);
            dest.writeString(this.time);
            dest.writeString(this.url);
            dest.writeString(this.contentUrl);
            dest.writeString(this.downUrl);
            dest.writeInt(this.topId);
            dest.writeInt(this.orderId);
            dest.writeString(this.poitype);
            dest.writeString(this.poiLocation);
            dest.writeString(this.address);
            dest.writeString(this.infoType);
            dest.writeString(this.listType);
            dest.writeString(this.ztid);
            dest.writeString(this.zname);
            dest.writeInt(this.commentcount);
            dest.writeInt(this.iscomment);
            dest.writeString(this.sendtime);
            dest.writeString(this.collectionTime);
            dest.writeString(this.mark);
            dest.writeString(this.tagid);
            dest.writeString(this.audiourl);
            dest.writeString(this.audiotime);
            dest.writeString(this.tagcolor);
            dest.writeString(this.tagname);
            // Each boolean travels as one byte, 1 for true and 0 for false, in the order isRead,
            // isCollection, isVideoShow.
            dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isVideoShow ? (byte) 1 : (byte) 0);
            dest.writeString(this.areacode);
            dest.writeString(this.code);
            dest.writeString(this.isappointment);
        }

        /**
         * Parcel constructor used by InfoEntityCreator. It must read exactly the sequence
         * writeToParcel writes, from id first to isappointment last.
         */
        protected InfoEntity(Parcel in) {
            this.id = in.readInt();
            this.infoId = in.readString();
            this.resourceId = in.readString();
            this.resName = in.readString();
            this.infotitle = in.readString();
            this.titleSubtext = in.readString();
            this.subTilte = in.readString();
            this.imageurl = in.readString();
            this.source = in.readString();
            this.time = in.readString();
            this.url = in.readString();
            this.contentUrl = in.readString();
            this.downUrl = in.readString();
            this.topId = in.readInt();
            this.orderId = in.readInt();
            this.poitype = in.readString();
            this.poiLocation = in.readString();
            this.address = in.readString();
            this.infoType = in.readString();
            this.listType = in.readString();
            this.ztid = in.readString();
            this.zname = in.readString();
            this.commentcount = in.readInt();
            this.iscomment = in.readInt();
            this.sendtime = in.readString();
            this.collectionTime = in.readString();
            this.mark = in.readString();
            this.tagid = in.readString();
            this.audiourl = in.readString();
            this.audiotime = in.readString();
            this.tagcolor = in.readString();
            this.tagname = in.readString();
            // Any non-zero byte reads back as true, so a written 1 restores true and a written 0
            // restores false.
            this.isRead = in.readByte() != 0;
            this.isCollection = in.readByte() != 0;
            this.isVideoShow = in.readByte() != 0;
            this.areacode = in.readString();
            this.code = in.readString();
            this.isappointment = in.readString();
        }

        /**
         * Android looks up this static field named CREATOR to unmarshal InfoEntity from a Parcel.
         */
        public static final Parcelable.Creator<InfoEntity> CREATOR = new InfoEntityCreator();
    }

}
