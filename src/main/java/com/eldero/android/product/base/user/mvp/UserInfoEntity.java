/*
 * A user record that serves three roles at once. It is a row of the xUtils "userinfo" table, the
 * Gson target for login responses through UserResponseParser, and a Parcelable that can travel
 * between Android components. Fields with a Column annotation are persisted; code, password,
 * message and result are not, and message and result carry the server reply that LoginCallback
 * checks. toString renders the profile as JSON-style text, while writeToParcel and the Parcel
 * constructor carry only a subset of the fields.
 */
package com.eldero.android.product.base.user.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@Table(name = "userinfo")
@HttpResponse(parser = UserResponseParser.class)
public class UserInfoEntity implements Parcelable {

    /**
     * loginid is the table's id column, stored under the name "userid". The Java and column names
     * also differ for name ("username") and userLevel ("userlevel").
     */
    @Column(isId = true, name = "userid")
    private String loginid = "";

    @Column(name = "username")
    private String name = "";

    @Column(name = "headurl")
    private String headurl = "";

    @Column(name = "phone")
    private String phone = "";

    @Column(name = "email")
    private String email = "";

    @Column(name = "idcard")
    private String   idcard = "";

    @Column(name = "address")
    private String address = "";

    @Column(name = "sfsmrz")
    private String sfsmrz = "";

    @Column(name = "registertime")
    private String  registertime = "";

    @Column(name = "sex")
    private String   sex = "";

    @Column(name = "id")
    private String id = "";

    @Column(name = "type")
    private String type = "";

    @Column(name = "xa_type")
    private String xa_type = "";

    @Column(name = "qy_name")
    private String qy_name = "";

    @Column(name = "qy_type")
    private String qy_type = "";

    @Column(name = "user_no")
    private String user_no = "";

    @Column(name = "fr_name")
    private String fr_name = "";

    @Column(name = "fr_idcard")
    private String fr_idcard = "";

    @Column(name = "qy_number")
    private String qy_number = "";

    /**
     * userLevel has no default, unlike the other columns, so it stays null until it is set or
     * parsed.
     */
    @Column(name = "userlevel")
    private String userLevel;//用户等级

    /**
     * These four have no Column annotation, so xUtils leaves them out of the table. message and
     * result only describe the server reply.
     */
    private String code = "";
    private String password = "";
    private String message; //返回的消息
    private String result;  //返回的结果true,或false

    /**
     * Because a no-arg constructor exists, Gson calls it, so JSON that lacks a field leaves that
     * field at its "" default.
     */
    public UserInfoEntity(){}

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getFr_idcard() {
        return fr_idcard;
    }

    public String getFr_name() {
        return fr_name;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQy_name() {
        return qy_name;
    }

    public String getQy_number() {
        return qy_number;
    }

    public String getQy_type() {
        return qy_type;
    }

    public String getRegistertime() {
        return registertime;
    }

    /**
     * LoginCallback treats only the exact value "true" as success.
     */
    public String getResult() {
        return result;
    }

    public String getSex() {
        return sex;
    }

    public String getSfsmrz() {
        return sfsmrz;
    }

    public String getType() {
        return type;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getXa_type() {
        return xa_type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFr_idcard(String fr_idcard) {
        this.fr_idcard = fr_idcard;
    }

    public void setFr_name(String fr_name) {
        this.fr_name = fr_name;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQy_name(String qy_name) {
        this.qy_name = qy_name;
    }

    public void setQy_number(String qy_number) {
        this.qy_number = qy_number;
    }

    public void setQy_type(String qy_type) {
        this.qy_type = qy_type;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSfsmrz(String sfsmrz) {
        this.sfsmrz = sfsmrz;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setXa_type(String xa_type) {
        this.xa_type = xa_type;
    }

    /**
     * Key names differ from field names: loginid becomes "username", name "realname", phone
     * "phoneNumber" and type "usertype". "result" and "errmsg" are fixed text, not the result and
     * message fields. headurl, qy_name, qy_type, code and password are left out. An unset
     * userLevel is appended as null, giving "userLevel":"null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"result\":\"0\"").append(',');
        builder.append("\"errmsg\":\"成功\"").append(",");
        builder.append("\"username\":\"").append(loginid).append("\",");
        builder.append("\"realname\":\"").append(name).append("\",");
        builder.append("\"idcard\":\"").append(idcard).append("\",");
        builder.append("\"phoneNumber\":\"").append(phone).append("\",");
        builder.append("\"email\":\"").append(email).append("\",");
        builder.append("\"address\":\"").append(address).append("\",");
        builder.append("\"sfsmrz\":\"").append(sfsmrz).append("\",");
        builder.append("\"registertime\":\"").append(registertime).append("\",");
        builder.append("\"sex\":\"").append(sex).append("\",");
        builder.append("\"id\":\"").append(id).append("\",");
        builder.append("\"user_no\":\"").append(user_no).append("\",");
        builder.append("\"fr_name\":\"").append(fr_name).append("\",");
        builder.append("\"fr_idcard\":\"").append(fr_idcard).append("\",");
        builder.append("\"qy_number\":\"").append(qy_number).append("\",");
        builder.append("\"usertype\":\"").append(type).append("\",");
        builder.append("\"xa_type\":\"").append(xa_type).append("\",");
        builder.append("\"userLevel\":\"").append(userLevel).append("\"");
        builder.append("}");
        return builder.toString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 12 of the fields. Values are read back by position, so this order must match the
     * Parcel constructor exactly, and a new field must go at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginid);
        dest.writeString(this.name);
        dest.writeString(this.headurl);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.password);
        dest.writeString(this.message);
        dest.writeString(this.result);
        dest.writeString(this.xa_type);
        dest.writeString(this.userLevel);
    }

    /**
     * Field initializers run before this body, so fields not in the parcel, such as idcard,
     * address and sex, come back as "" rather than their sent values.
     */
    protected UserInfoEntity(Parcel in) {
        this.loginid = in.readString();
        this.name = in.readString();
        this.headurl = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.type = in.readString();
        this.code = in.readString();
        this.password = in.readString();
        this.message = in.readString();
        this.result = in.readString();
        this.xa_type = in.readString();
        this.userLevel = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; it delegates to
     * UserInfoEntityCreator.
     */
    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new UserInfoEntityCreator();
}
