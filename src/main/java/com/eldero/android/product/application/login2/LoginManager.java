/*
 * Drives login through xUtils HTTP GET calls and keeps the current user in an xUtils database.
 * login builds the app login URL and passes the response to LoginCallback, which on success calls
 * fetchUserDetail. UserInfoCallback then hands the detail response to UserInfoSaver, which stores
 * the user and posts the outcome to the handler. The callbacks read the package-private context,
 * handler, db and password fields directly, so login must set password before the detail step
 * runs. getCurrentUser reads the stored user back.
 */
package com.eldero.android.product.application.login2;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginManager {

    /**
     * What-codes posted to the handler: UserInfoSaver sends MSG_SAVE_OK once a user is stored and
     * MSG_INPUT_ERROR when the response CODE is not "0".
     */
    public static int MSG_SAVE_OK = 160;
    public static int MSG_LOGIN_FAILED = 161;
    public static int MSG_INPUT_ERROR = 162;
    public static int MSG_REQUEST_FAILED = 163;

    public static int MSG_CODE_OK = 200;

    Context context;
    Handler handler;
    private DbManager.DaoConfig daoConfig;
    DbManager db;
    /**
     * Written by LoginCallback on a successful login, before the detail request is sent.
     */
    public String userId = "";
    private String requestUrl;
    /**
     * Kept between login and UserInfoSaver, which stores it on the saved user entity.
     */
    String password;

    public LoginManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Opens "jmportal.db" at version 6 with transactions allowed; the null upgrade listener
        // means no upgrade step is registered here.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(6)
                .setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db = x.getDb(daoConfig);
    }

    /**
     * A separate entry point: it sends the name and password in the quick-landing URL and leaves
     * the response to AuthCallback, which receives only the user name.
     */
    public void authorize(final String userName, String userPwd) {
        String url = UrlBuilder.getInstance().buildQuickLandingUrl(userName, userPwd);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new AuthCallback(this, userName));
    }

    public void fetchUserDetail(String userId, String userType, String loginId) {
        String url = UrlBuilder.getInstance().getUserInfoUrl(userId);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new UserInfoCallback(this, userType, userId, loginId));
    }

    /**
     * v chooses the login variant: it goes into the URL and is passed to LoginCallback as the
     * login type. Both branches of the if make the same call.
     */
    public void login(String logincode, String pwd, String v) {
        this.password = pwd;
        if (v.equals("1")) {
            requestUrl = UrlBuilder.getInstance().buildAppLoginUrl(logincode, password, v);

        } else {
            requestUrl = UrlBuilder.getInstance().buildAppLoginUrl(logincode, password, v);
        }
        RequestParams entity = new RequestParams(requestUrl);
        x.http().get(entity, new LoginCallback(this, v, logincode));

    }

    /**
     * Returns null when the table is empty or the query throws. UserInfoSaver deletes every row
     * before it saves, so after a save the first row is that saved user.
     */
    public UserInfoEntity getCurrentUser() {
        UserInfoEntity entity = null;
        try {
            List<UserInfoEntity> users = db.selector(UserInfoEntity.class).findAll();
            if (users != null && users.size() != 0) {
                entity = users.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
