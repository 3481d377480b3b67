/*
 * Parcelable holder for one entry of the area, department or theme lists. Every field is a String,
 * and the parcel constructor reads them in the same order that writeToParcel writes them.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An area, department or theme entry of the banshi lists (getArea.do, getDept1.do, getTheme.do).
 */
public class AreaEntity implements Parcelable {
    /**
     * Android looks for a public static field named CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<AreaEntity> CREATOR = new AreaEntityCreator();

    /**
     * Fields start as "", so a default-constructed entry returns non-null strings until a setter
     * or a parcel gives null.
     */
    private String areacode = "";
    private String iid = "";
    private String name = "";
    private String code = "";
    private String orderId = "";
    private String pid = "";
    private String siteId = "";
    private String type = "";

    public AreaEntity() {
    }

    /**
     * Each readString pairs with the writeString at the same position. Adding or reordering a
     * field means changing both methods together, or every later field is shifted.
     */
    protected AreaEntity(Parcel in) {
        areacode = in.readString();
        iid = in.readString();
        name = in.readString();
        code = in.readString();
        orderId = in.readString();
        pid = in.readString();
        siteId = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areacode);
        dest.writeString(iid);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(orderId);
        dest.writeString(pid);
        dest.writeString(siteId);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getAreacode() { return areacode; }

    public void setAreacode(String areacode) { this.areacode = areacode; }

    public String getIid() { return iid; }

    public void setIid(String iid) { this.iid = iid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getPid() { return pid; }

    public void setPid(String pid) { this.pid = pid; }

    public String getSiteId() { return siteId; }

    public void setSiteId(String siteId) { this.siteId = siteId; }

    /** The area level for getArea.do entries: "0" city, "1" district, "2" street. */
    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
