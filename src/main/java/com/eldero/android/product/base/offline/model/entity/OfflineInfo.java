/*
 * Holds one entry of the offline article list as twenty-four fields with plain getters and setters
 * that store values unchanged. Most fields are text and start null. i_inforesourceid and poiType
 * are ints that start at 0, and b_isRead is a boolean that starts false, so an entry built without
 * setting them reads as unread with both numbers 0. No field is transient, so Java serialization
 * writes them all, and with no serialVersionUID declared, any field change alters the derived one.
 */
package com.eldero.android.product.base.offline.model.entity;

import java.io.Serializable;

/**
 * 离线文章列表中的一条（表 offinfo 的一行）
 */
public class OfflineInfo implements Serializable {

    /**
     * Text id, unlike the numeric i_inforesourceid; the two are set and compared separately.
     */
    private String i_id;
    private String vc_infotitle;
    private String vc_infofrom;
    private String vc_weibofrom;
    private String vc_infopic;
    private String vc_infobigpic;
    /**
     * An int, so text from JSON or a cursor must be converted before setI_inforesourceid; an unset
     * value cannot be told apart from a stored 0.
     */
    private int i_inforesourceid;
    private String vc_infostatus;
    private String vc_infosubtext;
    private String vc_infocontenttext;
    private String vc_infotime;
    private String vc_infotitleurl;
    private String vc_inserttime;
    private String vc_infovideopath;
    private String vc_infoaudiopath;
    /**
     * Unset reads as false, so a fresh entry counts as unread.
     */
    private boolean b_isRead;
    private String key;
    private String topId;
    private String orderid;
    private String vc_poiLocation;
    /**
     * Starts at 0 like i_inforesourceid, so a stored 0 and a never-set value look the same.
     */
    private int poiType;
    private String address;
    private String source;
    private String listtype;

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getVc_infotitle() {
        return vc_infotitle;
    }

    public void setVc_infotitle(String vc_infotitle) {
        this.vc_infotitle = vc_infotitle;
    }

    public String getVc_infofrom() {
        return vc_infofrom;
    }

    public void setVc_infofrom(String vc_infofrom) {
        this.vc_infofrom = vc_infofrom;
    }

    public String getVc_weibofrom() {
        return vc_weibofrom;
    }

    public void setVc_weibofrom(String vc_weibofrom) {
        this.vc_weibofrom = vc_weibofrom;
    }

    public String getVc_infopic() {
        return vc_infopic;
    }

    public void setVc_infopic(String vc_infopic) {
        this.vc_infopic = vc_infopic;
    }

    public String getVc_infobigpic() {
        return vc_infobigpic;
    }

    public void setVc_infobigpic(String vc_infobigpic) {
        this.vc_infobigpic = vc_infobigpic;
    }

    public int getI_inforesourceid() {
        return i_inforesourceid;
    }

    public void setI_inforesourceid(int i_inforesourceid) {
        this.i_inforesourceid = i_inforesourceid;
    }

    public String getVc_infostatus() {
        return vc_infostatus;
    }

    public void setVc_infostatus(String vc_infostatus) {
        this.vc_infostatus = vc_infostatus;
    }

    public String getVc_infosubtext() {
        return vc_infosubtext;
    }

    public void setVc_infosubtext(String vc_infosubtext) {
        this.vc_infosubtext = vc_infosubtext;
    }

    public String getVc_infocontenttext() {
        return vc_infocontenttext;
    }

    public void setVc_infocontenttext(String vc_infocontenttext) {
        this.vc_infocontenttext = vc_infocontenttext;
    }

    public String getVc_infotime() {
        return vc_infotime;
    }

    public void setVc_infotime(String vc_infotime) {
        this.vc_infotime = vc_infotime;
    }

    public String getVc_infotitleurl() {
        return vc_infotitleurl;
    }

    public void setVc_infotitleurl(String vc_infotitleurl) {
        this.vc_infotitleurl = vc_infotitleurl;
    }

    public String getVc_inserttime() {
        return vc_inserttime;
    }

    public void setVc_inserttime(String vc_inserttime) {
        this.vc_inserttime = vc_inserttime;
    }

    public String getVc_infovideopath() {
        return vc_infovideopath;
    }

    public void setVc_infovideopath(String vc_infovideopath) {
        this.vc_infovideopath = vc_infovideopath;
    }

    public String getVc_infoaudiopath() {
        return vc_infoaudiopath;
    }

    public void setVc_infoaudiopath(String vc_infoaudiopath) {
        this.vc_infoaudiopath = vc_infoaudiopath;
    }

    /**
     * Named isB_isRead because the field is boolean; bean-style tools that find properties by
     * getter name see it as b_isRead.
     */
    public boolean isB_isRead() {
        return b_isRead;
    }

    public void setB_isRead(boolean b_isRead) {
        this.b_isRead = b_isRead;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Returned as the stored text; nothing here splits or parses it.
     */
    public String getVc_poiLocation() {
        return vc_poiLocation;
    }

    public void setVc_poiLocation(String vc_poiLocation) {
        this.vc_poiLocation = vc_poiLocation;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }
}
