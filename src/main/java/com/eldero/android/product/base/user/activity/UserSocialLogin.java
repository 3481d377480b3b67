/*
 * Third-party login screen: the QQ, Sina Weibo and WeChat click methods pass a ShareSDK platform
 * name and a login-type string to loginWithPlatform. That method shows a wait dialog and calls
 * presenter.thirdPartyLogin. initData reads the extras "tragetName" and "tragetBundle". If a
 * target class name was given, a successful login starts that activity in this package with the
 * bundle, then this screen finishes. Failure dismisses the dialog and shows the message only if it
 * is non-empty.
 */
package com.eldero.android.product.base.user.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.base.user.mvp.UserPresenterImpl;
import com.eldero.android.product.base.user.mvp.UserView;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

public class UserSocialLogin extends BaseActivity<UserPresenter> implements UserView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    private ProgressDialog progressDialog;

    private String targetName;
    private Bundle targetBundle;




    @Override
    protected int getContentViewId() {
        return R.layout.user_social_login;
    }

    @Override
    protected void initData() {
        // The keys are used with this spelling, and callers must match it; successed forwards the
        // bundle under the same "tragetBundle" key.
        targetName = getIntent().getStringExtra("tragetName");
        targetBundle = getIntent().getBundleExtra("tragetBundle");
    }

    protected void initView() {
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }

    //设置具体平台QQ、sinaweibo、wechat
    public void qqClick(View v) {
        loginWithPlatform(QQ.NAME, "2");
    }

    public void sinaClick(View v) {
        loginWithPlatform(SinaWeibo.NAME, "3");
    }

    public void wechatClick(View view) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the catch block shows the same not-installed toast as the null check.
            if (getPackageManager().getPackageInfo("com.tencent.mm", 0) == null) {
                ToastUtils.showToast(R.string.userlogin_install_noapp);
            } else {
                loginWithPlatform(Wechat.NAME, "5");
            }

        } catch (Exception ex) {
            ToastUtils.showToast(R.string.userlogin_install_noapp);
        }
    }

    //显示进度并按平台登陆
    private void loginWithPlatform(String type, String loginType) {
        // The dialog appears only while the window has focus, so progressDialog may be null; the
        // login request is sent either way.
        if (this.hasWindowFocus()){
            //进度条，用户点击事件后
            progressDialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.thirdPartyLogin(type, loginType);
    }

    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    //登陆成功监听
    public void successed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // With no target name, a successful login just closes this screen.
        if (targetName != null && !"".equals(targetName)) {
            Intent it = new Intent();
            // ComponentName is built from this app's package name, so targetName must be the full
            // class name of an activity that this package can start.
            ComponentName componentName = new ComponentName(getPackageName(), targetName);
            it.setComponent(componentName);
            // The target reads the bundle under the same key; it may be null if none was passed
            // in.
            it.putExtra("tragetBundle", targetBundle);
            startActivity(it);
        }
        finish();
    }

    //登陆失败监听
    public void failed(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null or empty message only closes the dialog and shows no toast.
        if (errorMsg == null || "".equals(errorMsg)) {
            return;
        }
        ToastUtils.showToast(errorMsg);
    }

    public void showCode(String codeMsg) {

    }

    public void showInputError() {

    }

    /**
     * Social login takes no typed input, so every getter returns null.
     */
    public String getAccount() {
        return null;
    }

    public String getPassword() {
        return null;
    }

    public String getCode() {
        return null;
    }

    public String getNickname() {
        return null;
    }
}
