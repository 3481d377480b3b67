/*
 * Provides the user-account data access behind the presenter: local user rows in the xUtils
 * database, HTTP requests built from UrlBuilder URLs, and ShareSDK third-party authorization. The
 * network methods return at once and pass the caller's callback or view into a response handler,
 * which receives the result asynchronously. Login and user submit send the same site, client,
 * device and time-based token fields. The login type saved in shared preferences under
 * "login_type" selects which stored row is the current user. Logout removes the rows of a given
 * type and announces it to subscribers over RxBus.
 */
package com.eldero.android.product.base.user.mvp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.callback.CardCallback;
import com.eldero.android.product.application.callback.ColumnListCallback;
import com.eldero.android.product.application.callback.ColumnView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import support.session.cache.store.SessionCache;

public class UserModel {
    /**
     * Appended to numbers to turn them into strings, and posted as the payload of the logout
     * event.
     */
    private String emptyText = "";
    /**
     * postRequest hands these tags to RegisterCallback: SUBMIT for submitUserInfo, and LOAD for
     * both code requests.
     */
    static int REQUEST_TYPE_SUBMIT = 2;
    static int REQUEST_TYPE_LOAD = 3;

    /**
     * Opened once per instance from the application's DAO config; every local read, write and
     * delete in this class goes through it.
     */
    DbManager database = x.getDb(MyApplication.daoConfig);

    /**
     * Returns the first stored user that matches the saved login type, which defaults to "1"; for
     * example, "3" matches any row whose type is 2, 3, 4 or 5. An unknown saved type or a
     * DbException yields null.
     */
    public UserInfoEntity loadLocalUser() {
        UserInfoEntity entity = null;
        String loginType = SpUtils.getDefaultInstance().getString("login_type", "1");
        try {
            if ("1".equals(loginType)) {
                entity = database.selector(UserInfoEntity.class).where("type", "=", loginType).findFirst();
            } else if ("2".equals(loginType)) {
                // Saved type "2" is matched against stored type 0, not 2.
                entity = database.selector(UserInfoEntity.class).where("type", "=", 0).findFirst();
            } else if ("3".equals(loginType)) {
                entity = database.selector(UserInfoEntity.class)
                        .where("type", "in", new int[]{2, 3, 4, 5}).findFirst();
            } else if ("4".equals(loginType)) {
                entity = database.selector(UserInfoEntity.class)
                        .where("type", "in", new int[]{1, 2, 3, 4, 5}).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void requestRegisterCode(String account, UserLoginCallback callback) {
        String url = UrlBuilder.getInstance().buildSendCodeUrl(account);
        RequestParams params = new RequestParams(url);
        postRequest(params, REQUEST_TYPE_LOAD, callback);
    }

    /**
     * saveOrUpdate updates a row with the same primary key rather than adding a second one; a
     * DbException is only logged, so the caller gets no failure signal.
     */
    public void saveUser(UserInfoEntity entity) {
        try {
            database.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void logout(String type) {
        // If the delete throws a DbException, the logout event and the platform steps are skipped,
        // but the session cache has already been cleared.
        try {
            SessionCache.clear();
            database.delete(UserInfoEntity.class, WhereBuilder.b("type", "=", type));
            RxBus.getInstance().post("loginout", emptyText);
            Platform plat = null;
            // Types 2, 3 and 5 map to QQ, Weibo and WeChat; any other type leaves plat null and
            // skips the authorization step.
            if ("3".equals(type)) {
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
            } else if ("4".equals(type)) {
                // 类型4无需清除第三方授权
            } else if ("2".equals(type)) {
                plat = ShareSDK.getPlatform(QQ.NAME);
            } else if ("5".equals(type)) {
                plat = ShareSDK.getPlatform(Wechat.NAME);
            }
            if (plat != null && plat.isAuthValid()) {
                // 清除授权并移除授权信息。
                ShareSDK.removeCookieOnAuthorize(true);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * CardInfoCallback gets this model and listener, and delivers the ID-card detail response.
     */
    public void requestIdCardData(String idCard, final ColumnView listener) {
        String contentUrl = UrlBuilder.getInstance().buildSfzDetailUrl(idCard);
        RequestParams params = new RequestParams(contentUrl);
        x.http().get(params, new CardInfoCallback(this, listener));
    }

    /**
     * 登录
     *
     * @param account  账号
     * @param password 密码
     * @param type     账号类型
     * @param callback 回调
     */
    public void login(String account, String password, String type, UserLoginCallback callback) {
        String contentUrl = UrlBuilder.getInstance().getLoginUrl();
        RequestParams params = new RequestParams(contentUrl);
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", UrlConstants.deviceId);
        params.addBodyParameter("version", "1.1.2");
        params.addBodyParameter("loginid", account);
        // Only the MD5 hash of the password leaves the device.
        params.addBodyParameter("password", MD5.md5(password));
        params.addBodyParameter("type", type);
        // One Date is reused so that uniquecode and tokenuuid carry the same millisecond value;
        // for example, a time of 1000 ms sends uniquecode "1000" and a tokenuuid that is the MD5
        // of "1000", the fixed string and the device id.
        Date currentTime = new Date();
        params.addBodyParameter("uniquecode", currentTime.getTime() + emptyText);
        params.addBodyParameter("tokenuuid", MD5.md5(currentTime.getTime() + "YOUR_TOKEN_SALT" + UrlConstants.deviceId));
        // LoginCallback gets this model and the caller's callback, and handles the response off
        // the calling thread.
        x.http().post(params, new LoginCallback(this, callback));
    }

    public void submitUserInfo(UserInfoEntity entity, boolean register, UserLoginCallback userCallback) {
        String contentUrl;
        // With register true the fields go to the registration URL; otherwise the same fields go
        // to the password-update URL.
        if (register) {
            contentUrl = UrlBuilder.getInstance().getRegistUrl();
        } else {
            contentUrl = UrlBuilder.getInstance().getUpdatePassUrl();
        }
        RequestParams params = new RequestParams(contentUrl);
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", UrlConstants.deviceId);
        params.addBodyParameter("version", "1.1.2");
        params.addBodyParameter("loginid", entity.getLoginid());
        params.addBodyParameter("type", entity.getType());
        params.addBodyParameter("name", entity.getName());
        params.addBodyParameter("headurl", entity.getHeadurl());
        params.addBodyParameter("phone", entity.getPhone());
        params.addBodyParameter("password", entity.getPassword());
        params.addBodyParameter("phonecode", entity.getCode());
        params.addBodyParameter("email", entity.getEmail());

        // The same time-based token pair as in login, built from one timestamp.
        Date currentTime = new Date();
        params.addBodyParameter("uniquecode", currentTime.getTime() + emptyText);
        params.addBodyParameter("tokenuuid", MD5.md5(currentTime.getTime() + "YOUR_TOKEN_SALT" + UrlConstants.deviceId));
        postRequest(params, REQUEST_TYPE_SUBMIT, userCallback);
    }

    /**
     * Differs from requestRegisterCode only in the UrlBuilder method that builds the send-code
     * URL.
     */
    public void requestCode(String account, UserLoginCallback callback) {
        String url = UrlBuilder.getInstance().buildLoginSendCodeUrl(account);
        RequestParams params = new RequestParams(url);
        postRequest(params, REQUEST_TYPE_LOAD, callback);
    }

    /**
     * The single place that wraps POSTs in RegisterCallback, with requestType telling the handler
     * which request it serves.
     */
    private void postRequest(RequestParams params, int requestType, UserLoginCallback callback) {
        x.http().post(params, new RegisterCallback(this, requestType, callback));
    }

    public void thirdPartyLogin(String thirdPartyName, final String type, UserLoginCallback userCallback) {
        Platform plat = ShareSDK.getPlatform(thirdPartyName);
        // Tells ShareSDK to remove cookies on authorize when an authorization is already valid,
        // before authorize() is called below.
        if (plat.isAuthValid()) {
            // 清除授权并移除授权信息。
            ShareSDK.removeCookieOnAuthorize(true);
        }
        plat.SSOSetting(false);
        // The listener holds the type and userCallback; authorize() reports its outcome through
        // this listener, not through a return value.
        plat.setPlatformActionListener(new ThirdPartyLoginListener(this, userCallback, type));
        plat.authorize();
    }

    public void loadResources(String catId, String typeId, ColumnListCallback bridge) {
        try {
            // Runs synchronously on the calling thread and returns the category's resources sorted
            // by orderid; on a DbException, bridge is never called.
            List<ColumnEntity.ResourceEntity> resources = database.selector(ColumnEntity.ResourceEntity.class).where("cateid", "=", catId).orderBy("orderid").findAll();
            bridge.onColumnsLoaded(resources);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取栏目数据
     */
    public void loadCategories(String columnUrl, final ColumnView listener) {
        // The type id last stored for this column, or "-1" if none, goes both into the URL and to
        // ColumnCallback.
        String typeId = SpUtils.getDefaultInstance().getString("cates_" + columnUrl, "-1");
        String url = UrlBuilder.getInstance().buildCatesUrl(columnUrl, typeId, "1", "");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ColumnCallback(this, columnUrl, typeId, listener));
    }

    /**
     * 获取文件令牌
     *
     * @param listener ColumnView
     */
    public void requestFileToken(final ColumnView listener) {
        String url = UrlBuilder.getInstance().getTokenUrl();
        RequestParams params = new RequestParams(url);
        // FileTokenCallback gets this model and listener for the token response.
        x.http().get(params, new FileTokenCallback(this, listener));
    }

    public void requestRepair(String customerId, String userId, String operSys, final ColumnView listener) {
        String url = UrlBuilder.getInstance().buildRepairUrl(customerId, userId, operSys);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new UpdateInfoCallback(this, listener));
    }

    /**
     * Builds the face-verification initialize URL from the name and ID number;
     * FaceInitializeCallback gets the response along with callback.
     */
    public void initFaceVerify(String name, String idCard, CardCallback callback) {
        String contentUrl = UrlBuilder.getInstance().buildInitializeUrl(name, idCard);
        RequestParams params = new RequestParams(contentUrl);
        x.http().get(params, new FaceInitializeCallback(this, callback));
    }

    public void requestCertifyUrl(String certifyId, CardCallback callback) {
        String authUrl = UrlBuilder.getInstance().buildCertifyUrl(certifyId);
        RequestParams params = new RequestParams(authUrl);
        // AlipayCertifyUrlCallback receives the response for this certifyId along with callback.
        x.http().get(params, new AlipayCertifyUrlCallback(this, callback));

    }
}
