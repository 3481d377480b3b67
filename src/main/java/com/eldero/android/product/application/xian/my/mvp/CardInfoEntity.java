/*
 * Models card records: a wrapper holding a list of ResourceEntity, plus a factory for a default
 * list of three entries. ResourceEntity carries string fields and a drawable id. Some of those
 * fields are mapped to an xUtils table keyed by idcard, while every field travels through Android
 * Parcels. writeToParcel and the Parcel constructor must visit the fields in one shared order, and
 * ResourceEntityCreator rebuilds entities through that constructor. Entries from
 * getDefaultResources set only a background drawable and a type string.
 */
package com.eldero.android.product.application.xian.my.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class CardInfoEntity {
    /**
     * Null until setResources is called. getResources returns whatever list was last set, without
     * copying it.
     */
    private List<ResourceEntity> resources;

    @Table(name = "cardinfo")
    public static class ResourceEntity implements Parcelable {
        /**
         * Parcelable needs this static CREATOR. It delegates to ResourceEntityCreator, which calls
         * the Parcel constructor below.
         */
        public static final Creator<ResourceEntity> CREATOR = new ResourceEntityCreator();
        /**
         * Primary key column of the table.
         */
        @Column(isId = true, name = "idcard")
        private String idcard = "";
        @Column(name = "filename")
        private String filename = "";
        @Column(name = "outerurl")
        private String outerurl = "";
        @Column(name = "name")
        private String name = "";
        @Column(name = "sex")
        private String sex = "";
        @Column(name = "address")
        private String address = "";
        @Column(name = "mz")
        private String mz = "";
        @Column(name = "csrq")
        private String csrq = "";
        @Column(name = "fzjg")
        private String fzjg = "";
        private String youxiaoqi_s = "";
        private String youxiaoqi_e = "";
        @Column(name = "imageurl")
        private String imageurl = "";
        private String lingzhengRQ = "";
        private String zjcx = "";
        private String syr = "";
        private String type = "";
        private String syxz = "";
        private String xinghao = "";
        private String leixing = "";
        private String hmhp = "";
        private String shibieNo = "";
        private String fadongjiNo = "";
        private String zhuce = "";
        private String fazheng = "";
        /**
         * Unlike the other strings, social_card has no initializer, so it is null on a new entity
         * until it is set.
         */
        @Column(name = "social_card")
        private String social_card;
        private String shebao_cardnum = "";
        private String shebao_state = "";
        private String shebao_personstate = "";
        private String shebao_JBSJ = "";
        private String shebao_No = "";
        private String shebao_XZLX = "";
        private String shebao_BLLX = "";
        private String shebao_JBR = "";
        private String shebao_CBRQ = "";
        /**
         * Holds a drawable resource id and defaults to 0. It is not a column, and writeToParcel
         * writes it last, as an int.
         */
        private int cardBgImgId = 0;

        /**
         * Leaves every string at its initializer ("" for all except social_card, which stays null)
         * and cardBgImgId at 0.
         */
        public ResourceEntity() {
        }

        /**
         * The getters return the stored references unchanged. After unparcelling, a field can be
         * null even where its initializer was "", if null was written.
         */
        public String getAddress() {
            return this.address;
        }

        public int getCardBgImgId() {
            return this.cardBgImgId;
        }

        public String getCsrq() {
            return this.csrq;
        }

        public String getFadongjiNo() {
            return this.fadongjiNo;
        }

        public String getFazheng() {
            return this.fazheng;
        }

        public String getFilename() {
            return this.filename;
        }

        public String getFzjg() {
            return this.fzjg;
        }

        public String getHmhp() {
            return this.hmhp;
        }

        public String getIdcard() {
            return this.idcard;
        }

        public String getImageurl() {
            return this.imageurl;
        }

        public String getLeixing() {
            return this.leixing;
        }

        public String getLingzhengRQ() {
            return this.lingzhengRQ;
        }

        public String getMz() {
            return this.mz;
        }

        public String getName() {
            return this.name;
        }

        public String getOuterurl() {
            return this.outerurl;
        }

        public String getSex() {
            return this.sex;
        }

        public String getShebao_BLLX() {
            return this.shebao_BLLX;
        }

        public String getShebao_CBRQ() {
            return this.shebao_CBRQ;
        }

        public String getShebao_JBR() {
            return this.shebao_JBR;
        }

        public String getShebao_JBSJ() {
            return this.shebao_JBSJ;
        }

        public String getShebao_No() {
            return this.shebao_No;
        }

        public String getShebao_XZLX() {
            return this.shebao_XZLX;
        }

        public String getShebao_cardnum() {
            return this.shebao_cardnum;
        }

        public String getShebao_personstate() {
            return this.shebao_personstate;
        }

        public String getShebao_state() {
            return this.shebao_state;
        }

        public String getShibieNo() {
            return this.shibieNo;
        }

        /**
         * Returns null for any entity whose social_card was never set, whereas the other string
         * getters on a no-arg instance return "".
         */
        public String getSocial_card() {
            return this.social_card;
        }

        public String getSyr() {
            return this.syr;
        }

        public String getSyxz() {
            return this.syxz;
        }

        public String getType() {
            return this.type;
        }

        public String getXinghao() {
            return this.xinghao;
        }

        public String getYouxiaoqi_e() {
            return this.youxiaoqi_e;
        }

        public String getYouxiaoqi_s() {
            return this.youxiaoqi_s;
        }

        public String getZhuce() {
            return this.zhuce;
        }

        public String getZjcx() {
            return this.zjcx;
        }

        /**
         * The setters store the argument unchanged, null included. writeString and readString
         * carry a null through a Parcel as null.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * getDefaultResources fills this with R.drawable ids.
         */
        public void setCardBgImgId(int cardBgImgId) {
            this.cardBgImgId = cardBgImgId;
        }

        public void setCsrq(String csrq) {
            this.csrq = csrq;
        }

        public void setFadongjiNo(String fadongjiNo) {
            this.fadongjiNo = fadongjiNo;
        }

        public void setFazheng(String fazheng) {
            this.fazheng = fazheng;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFzjg(String fzjg) {
            this.fzjg = fzjg;
        }

        public void setHmhp(String hmhp) {
            this.hmhp = hmhp;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setLeixing(String leixing) {
            this.leixing = leixing;
        }

        public void setLingzhengRQ(String lingzhengRQ) {
            this.lingzhengRQ = lingzhengRQ;
        }

        public void setMz(String mz) {
            this.mz = mz;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOuterurl(String outerurl) {
            this.outerurl = outerurl;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShebao_BLLX(String shebao_BLLX) {
            this.shebao_BLLX = shebao_BLLX;
        }

        public void setShebao_CBRQ(String shebao_CBRQ) {
            this.shebao_CBRQ = shebao_CBRQ;
        }

        public void setShebao_JBR(String shebao_JBR) {
            this.shebao_JBR = shebao_JBR;
        }

        public void setShebao_JBSJ(String shebao_JBSJ) {
            this.shebao_JBSJ = shebao_JBSJ;
        }

        public void setShebao_No(String shebao_No) {
            this.shebao_No = shebao_No;
        }

        public void setShebao_XZLX(String shebao_XZLX) {
            this.shebao_XZLX = shebao_XZLX;
        }

        public void setShebao_cardnum(String shebao_cardnum) {
            this.shebao_cardnum = shebao_cardnum;
        }

        public void setShebao_personstate(String shebao_personstate) {
            this.shebao_personstate = shebao_personstate;
        }

        public void setShebao_state(String shebao_state) {
            this.shebao_state = shebao_state;
        }

        public void setShibieNo(String shibieNo) {
            this.shibieNo = shibieNo;
        }

        public void setSocial_card(String social_card) {
            this.social_card = social_card;
        }

        public void setSyr(String syr) {
            this.syr = syr;
        }

        public void setSyxz(String syxz) {
            this.syxz = syxz;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setXinghao(String xinghao) {
            this.xinghao = xinghao;
        }

        public void setYouxiaoqi_e(String youxiaoqi_e) {
            this.youxiaoqi_e = youxiaoqi_e;
        }

        public void setYouxiaoqi_s(String youxiaoqi_s) {
            this.youxiaoqi_s = youxiaoqi_s;
        }

        public void setZhuce(String zhuce) {
            this.zhuce = zhuce;
        }

        public void setZjcx(String zjcx) {
            this.zjcx = zjcx;
        }

        /**
         * Returns 0 because no field is a file descriptor, so no special contents flag applies.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 34 strings and then cardBgImgId in a fixed order, which is not the declaration
         * order. The Parcel constructor reads in exactly this sequence. Adding, removing or
         * reordering a field here without the same change there shifts every later value into the
         * wrong field. flags is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idcard);
            dest.writeString(this.filename);
            dest.writeString(this.outerurl);
            dest.writeString(this.social_card);
            dest.writeString(this.name);
            dest.writeString(this.sex);
            dest.writeString(this.address);
            dest.writeString(this.mz);
            dest.writeString(this.csrq);
            dest.writeString(this.fzjg);
            dest.writeString(this.type);
            dest.writeString(this.imageurl);
            dest.writeString(this.shebao_cardnum);
            dest.writeString(this.shebao_state);
            dest.writeString(this.shebao_personstate);
            dest.writeString(this.shebao_JBSJ);
            dest.writeString(this.shebao_No);
            dest.writeString(this.shebao_XZLX);
            dest.writeString(this.shebao_BLLX);
            dest.writeString(this.shebao_JBR);
            dest.writeString(this.shebao_CBRQ);
            dest.writeString(this.youxiaoqi_s);
            dest.writeString(this.youxiaoqi_e);
            dest.writeString(this.lingzhengRQ);
            dest.writeString(this.zjcx);
            dest.writeString(this.syr);
            dest.writeString(this.syxz);
            dest.writeString(this.xinghao);
            dest.writeString(this.leixing);
            dest.writeString(this.hmhp);
            dest.writeString(this.shibieNo);
            dest.writeString(this.fadongjiNo);
            dest.writeString(this.zhuce);
            dest.writeString(this.fazheng);
            dest.writeInt(this.cardBgImgId);
        }

        /**
         * Mirrors writeToParcel one step at a time. For example, social_card is the fourth string
         * read because it is the fourth written, even though it is declared much later.
         * cardBgImgId must stay the final readInt.
         */
        protected ResourceEntity(Parcel in) {
            this.idcard = in.readString();
            this.filename = in.readString();
            this.outerurl = in.readString();
            this.social_card = in.readString();
            this.name = in.readString();
            this.sex = in.readString();
            this.address = in.readString();
            this.mz = in.readString();
            this.csrq = in.readString();
            this.fzjg = in.readString();
            this.type = in.readString();
            this.imageurl = in.readString();
            this.shebao_cardnum = in.readString();
            this.shebao_state = in.readString();
            this.shebao_personstate = in.readString();
            this.shebao_JBSJ = in.readString();
            this.shebao_No = in.readString();
            this.shebao_XZLX = in.readString();
            this.shebao_BLLX = in.readString();
            this.shebao_JBR = in.readString();
            this.shebao_CBRQ = in.readString();
            this.youxiaoqi_s = in.readString();
            this.youxiaoqi_e = in.readString();
            this.lingzhengRQ = in.readString();
            this.zjcx = in.readString();
            this.syr = in.readString();
            this.syxz = in.readString();
            this.xinghao = in.readString();
            this.leixing = in.readString();
            this.hmhp = in.readString();
            this.shibieNo = in.readString();
            this.fadongjiNo = in.readString();
            this.zhuce = in.readString();
            this.fazheng = in.readString();
            this.cardBgImgId = in.readInt();
        }

        /**
         * Sets only the drawable id and type. The other strings keep their initializers, and
         * social_card stays null.
         */
        public ResourceEntity(int cardBgImgId, String type) {
            this.cardBgImgId = cardBgImgId;
            this.type = type;
        }
    }

    /**
     * Stores the given list reference, so later changes to that list show through getResources.
     */
    public void setResources(List<ResourceEntity> resources) {
        this.resources = resources;
    }

    /**
     * Returns null if setResources was never called.
     */
    public List<ResourceEntity> getResources() {
        return this.resources;
    }

    /**
     * Returns a new list on each call with three entries in fixed order: type "1", then "4", then
     * "5", each paired with its own background drawable. No idcard or other card data is set, so
     * each entry's remaining strings are "" and social_card is null.
     */
    public static List<ResourceEntity> getDefaultResources() {
        List<ResourceEntity> resources = new ArrayList<>();
        resources.add(new ResourceEntity(R.drawable.idcard_img, "1"));
        resources.add(new ResourceEntity(R.drawable.jiashi_img, "4"));
        resources.add(new ResourceEntity(R.drawable.xingshi_img, "5"));
        return resources;
    }
}
