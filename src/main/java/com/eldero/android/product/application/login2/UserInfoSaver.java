/*
 * Turns a user-detail response into a UserInfoEntity and makes it the only stored user row. It
 * then caches a JSON summary in the "user_info" SpUtils preferences and reports through the
 * handler. The response must hold a JSON object string under QUERY_LEGAL_BY_USER_ID_RSP whose CODE
 * is "0". A type of "1" reads a person record from INFO_PERSON_B_O, and any other type reads a
 * legal-entity record from INFO_LEGAL_B_O. On success the handler gets the caller's msg code with
 * the raw response as obj; a CODE other than "0" gives MSG_INPUT_ERROR, and any exception gives
 * UrlConstants.cacheLimit with no obj.
 */
package com.eldero.android.product.application.login2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class UserInfoSaver {

    private Handler handler;
    private Context context;
    private DbManager dbManager;

    public UserInfoSaver(Context context, Handler handler, DbManager dbManager) {
        this.context = context;
        this.handler = handler;
        this.dbManager = dbManager;
    }

    /**
     * msg is the what-code posted on success. type picks the record layout. userId is stored as
     * the entity ID, and loginid, when non-empty, takes priority over the record's CUSTOMER_NAME
     * as the login ID.
     */
    public void saveUserInfo(String result, String pwd, int msg, String type, String userId, String loginid) {
        try {
            JSONObject json = new JSONObject(result);
            String info = json.optString("QUERY_LEGAL_BY_USER_ID_RSP", "");
            // A missing QUERY_LEGAL_BY_USER_ID_RSP gives "", which makes this constructor throw,
            // and the catch at the end reports cacheLimit.
            JSONObject json_info = new JSONObject(info);
            String codeinfo = json_info.optString("CODE", "");
            // Any other CODE, including a missing one that defaults to "", is treated as bad
            // credentials rather than as a server error.
            if (codeinfo.equals("0")) {
                UserInfoEntity userinfo = new UserInfoEntity();
                userinfo.setPassword(pwd);
                // type is "0" for both layouts; the person or legal distinction is kept in Xa_type
                // ("1" or "2").
                userinfo.setType("0");
                JSONObject info_json;
                if (type.equals("1")) {
                    String infoString = json_info.optString("INFO_PERSON_B_O", "");
                    info_json = new JSONObject(infoString);
                    userinfo.setXa_type("1");
                    userinfo.setId(userId);
                    if (!loginid.equals("")) {
                        userinfo.setLoginid(loginid);
                    } else {
                        // getString throws when CUSTOMER_NAME is absent. For a person record with
                        // an empty loginid, that sends the whole save to the catch; the legal
                        // branch uses optString and stores "" instead.
                        userinfo.setLoginid(info_json.getString("CUSTOMER_NAME"));
                    }
                    // isNull is true for a missing key and for a JSON null, so absent fields leave
                    // the entity's defaults in place instead of throwing.
                    if (!info_json.isNull("CUSTOMER_NAME")) {
                        userinfo.setName(info_json.getString("CUSTOMER_NAME"));
                    }
                    if (!info_json.isNull("ID_NUMBER")) {
                        userinfo.setIdcard(info_json.getString("ID_NUMBER"));
                    }
                    if (!info_json.isNull("CUSTOMER_PHONE")) {
                        userinfo.setPhone(info_json.getString("CUSTOMER_PHONE"));
                    }
                    if (!info_json.isNull("CUSTOMER_NO")) {
                        userinfo.setUser_no(info_json.getString("CUSTOMER_NO"));
                    }
                    if (!info_json.isNull("CUSTOMER_ADDRESS")) {
                        userinfo.setAddress(info_json.getString("CUSTOMER_ADDRESS"));
                    }
                    if (!info_json.isNull("SEX_FLAG")) {
                        userinfo.setSex(info_json.getString("SEX_FLAG"));
                    }
                    if (!info_json.isNull("CA_LEVEL")) {
                        // Maps the level code: "CL002" gives level "2", and any other non-null
                        // value, for example "CL001", gives "1". If CA_LEVEL is absent, the level
                        // stays unset.
                        if (info_json.optString("CA_LEVEL", "").equals("CL002")) {
                            userinfo.setUserLevel("2");
                        } else {
                            userinfo.setUserLevel("1");
                        }
                    }
                    // Checked after ID_NUMBER, so when both are present credentials_number is the
                    // idcard that ends up stored.
                    if (!info_json.isNull("credentials_number")) {
                        userinfo.setIdcard(info_json.getString("credentials_number"));
                    }
                    if (!info_json.isNull("result")) {
                        userinfo.setResult(info_json.getString("result"));
                    }
                    if (!info_json.isNull("EMAIL")) {
                        userinfo.setEmail(info_json.getString("EMAIL"));
                    }
                    if (!info_json.isNull("real_auth")) {
                        userinfo.setSfsmrz(info_json.getString("real_auth"));
                    }
                } else {
                    String infoString = json_info.optString("INFO_LEGAL_B_O", "");
                    info_json = new JSONObject(infoString);
                    userinfo.setXa_type("2");
                    userinfo.setId(userId);
                    if (!loginid.equals("")) {
                        userinfo.setLoginid(loginid);
                    } else {
                        userinfo.setLoginid(info_json.optString("CUSTOMER_NAME", ""));
                    }
                    if (!info_json.isNull("LEGAL_NAME")) {
                        userinfo.setFr_name(info_json.getString("LEGAL_NAME"));
                    }
                    if (!info_json.isNull("CUSTOMER_NAME")) {
                        userinfo.setName(info_json.getString("CUSTOMER_NAME"));
                    }
                    if (!info_json.isNull("TELE_PHONE")) {
                        userinfo.setPhone(info_json.getString("TELE_PHONE"));
                    }
                    if (!info_json.isNull("AREA_ID")) {
                        // For legal-entity users the AREA_ID value is stored in the address field.
                        userinfo.setAddress(info_json.getString("AREA_ID"));
                    }
                    if (!info_json.isNull("LEGAL_ID_NUMBER")) {
                        // The legal representative's ID number fills the same idcard field that
                        // person records use.
                        userinfo.setIdcard(info_json.getString("LEGAL_ID_NUMBER"));
                    }
                    if (!info_json.isNull("CUSTOMER_NO")) {
                        userinfo.setUser_no(info_json.getString("CUSTOMER_NO"));
                    }
                    if (!info_json.isNull("ENTERPRISE_NAME")) {
                        userinfo.setQy_name(info_json.getString("ENTERPRISE_NAME"));
                    }
                    if (!info_json.isNull("qy_type")) {
                        userinfo.setQy_type(info_json.getString("qy_type"));
                    }
                    if (!info_json.isNull("result")) {
                        userinfo.setResult(info_json.getString("result"));
                    }
                    if (!info_json.isNull("email")) {
                        userinfo.setEmail(info_json.getString("email"));
                    }
                    if (!info_json.isNull("is_certified")) {
                        userinfo.setSfsmrz(info_json.getString("is_certified"));
                    }
                    if (!info_json.isNull("fr_idcard")) {
                        userinfo.setFr_idcard(info_json.getString("fr_idcard"));
                    }
                    if (!info_json.isNull("qy_number")) {
                        userinfo.setQy_number(info_json.getString("qy_number"));
                    }
                    if (!info_json.isNull("LEGAL_SEX")) {
                        userinfo.setSex(info_json.getString("LEGAL_SEX"));
                    }
                }
                // WhereBuilder.b() has no conditions, so every UserInfoEntity row is deleted. This
                // keeps the table at one user, which getCurrentUser's first-row read depends on.
                dbManager.delete(UserInfoEntity.class, WhereBuilder.b());
                dbManager.saveOrUpdate(userinfo);
                JSONObject jso = new JSONObject();
                // The person summary adds "level"; the legal summary has the same keys without it.
                // The key names must match whatever reads the "userinfo" preference.
                if (userinfo.getXa_type().equals("1")) {
                    jso.put("name", userinfo.getName());
                    jso.put("phone", userinfo.getPhone());
                    jso.put("idCard", userinfo.getIdcard());
                    jso.put("type", userinfo.getXa_type());
                    jso.put("sex", userinfo.getSex());
                    jso.put("userid", userinfo.getId());
                    jso.put("level", userinfo.getUserLevel());
                    jso.put("customer_no", userinfo.getUser_no());
                    jso.put("adress", userinfo.getAddress());
                } else {
                    jso.put("userid", userinfo.getId());
                    jso.put("idCard", userinfo.getIdcard());
                    jso.put("type", userinfo.getXa_type());
                    jso.put("phone", userinfo.getPhone());
                    jso.put("name", userinfo.getName());
                    jso.put("customer_no", userinfo.getUser_no());
                    jso.put("sex", userinfo.getSex());
                    jso.put("adress", userinfo.getAddress());
                }
                // The summary and the type flag 0 go to the "user_info" store only after the
                // database write succeeds, because an exception above skips both.
                SpUtils.getInstance("user_info").putString("userinfo", jso.toString());
                SpUtils.getInstance("user_info").putInt("type", 0);
                Message message = new Message();
                message.what = msg;
                // obj is the whole raw response string, not the parsed entity.
                message.obj = result;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = LoginManager.MSG_INPUT_ERROR;
                message.obj = "请输入正确的用户名和密码";
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            // This catches JSON errors and any failure from delete or saveOrUpdate. If
            // saveOrUpdate fails after the delete, the table is left empty and the preferences
            // keep their earlier values.
            Message message = new Message();
            message.what = UrlConstants.cacheLimit;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
