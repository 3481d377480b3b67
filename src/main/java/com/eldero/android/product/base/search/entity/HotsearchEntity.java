/*
 * Holds one search entry, mapped by xUtils to the "hotsearch" table, with all fields stored as
 * strings. The "name" column is the row id, so two entries with the same name map to the same row.
 * Serializable lets instances be put into an Intent or Bundle. The search adapters display only
 * getName.
 */
package com.eldero.android.product.base.search.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 热门搜索实体类
 */
@Table(name = "hotsearch")
public class HotsearchEntity implements Serializable {
    //热度搜索的名称
    @Column(isId = true, name = "name")
    private String name;
    //热度搜索的名称
    @Column(name = "hotname")
    private String hotname;
    @Column(name = "mack")
    private String mack;
    @Column(name = "historyid")
    private String historyid;
    //记录收藏时间
    @Column(name = "collectiontime")
    private String collectiontime;

    public String getCollectiontime() {
        return collectiontime;
    }

    public String getHistoryid() {
        return historyid;
    }

    public String getHotname() {
        return hotname;
    }

    public String getMack() {
        return mack;
    }

    public String getName() {
        return name;
    }

    public void setCollectiontime(String collectiontime) {
        this.collectiontime = collectiontime;
    }

    public void setHistoryid(String historyid) {
        this.historyid = historyid;
    }

    public void setHotname(String hotname) {
        this.hotname = hotname;
    }

    public void setMack(String mack) {
        this.mack = mack;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Concatenates every field into one debug string, with null fields printed as "null".
        return "HotsearchEntity{" +
                "name='" + name + '\'' +
                "hotname='" + hotname + '\'' +
                ", mack='" + mack + '\'' +
                ", historyid='" + historyid + '\'' +
                ", collectiontime='" + collectiontime + '\'' +
                '}';
    }
}
