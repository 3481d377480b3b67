/*
 * Phone-number login screen that also offers third-party login through ShareSDK for WeChat, Sina
 * Weibo and QQ. The public click methods take a View, the signature Android's XML onClick
 * attribute needs. Each login path shows a ProgressDialog and calls the presenter with a login
 * type string, and each result callback below dismisses that dialog first. The screen also
 * finishes when RxBus delivers a "login" event. Registration and password recovery both open
 * UserPhoneRegisterOne, the latter with the phone number as an extra.
 */
package com.eldero.android.product.base.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.base.user.mvp.UserView;
import com.eldero.android.product.base.user.mvp.UserPresenterImpl;
import com.eldero.android.product.view.TopToolBar;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

import org.xutils.view.annotation.ViewInject;

public class UserGroupLogin extends BaseActivity<UserPresenter> implements UserView {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountEdit;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordEdit;
    @ViewInject(R.id.user_login_btn)
    private Button loginButton;

    /**
     * Holds the most recently shown dialog; it stays null until the first login attempt, so every
     * dismissal checks it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.user_group_login;
    }

    @Override
    protected void initData() {
        // Closes this screen when a registration or reset screen posts "login".
        RxBus.getInstance().observe("login")
                .compose(this.bindToLifecycle())
                .subscribe(busEvent -> finish());
    }

    @Override
    protected void initView() {
        toolbar.setOnLeftClickListener(this::onBackPressed);
        bindLoginButton();
    }

    private void bindLoginButton() {
        // The login button is enabled only for exactly 11 characters and a non-empty password;
        // e.g., a 10-digit number keeps it disabled.
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                (phoneSeq, passwordSeq) -> phoneSeq.length() == 11 && passwordSeq.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(enabled -> {
                    loginButton.setEnabled(enabled);
                    loginButton.setBackgroundResource(enabled
                            ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog still open when the activity comes back to the foreground.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void loginClick(View v) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
        // Touching outside dismisses the dialog; the login call below proceeds regardless.
        progressDialog.setCanceledOnTouchOutside(true);
        presenter.login("1");
    }

    public void registerClick(View v) {
        startActivity(new Intent(this, UserPhoneRegisterOne.class));
    }

    public void updatepassClick(View v) {
        // Unlike loginClick, this checks the number format before leaving the screen.
        if (!StringUtils.isPhoneNumber(getAccount())) {
            showInputError();
        } else {
            // The only difference from registerClick is the "phoneStr" extra.
            startActivity(new Intent(this, UserPhoneRegisterOne.class).putExtra("phoneStr", getAccount()));
        }
    }

    /**
     * 微信第三方登录
     */
    public void wechatClick(View v) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // both the null check and the catch lead to the same not-installed toast.
            PackageInfo info = this.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (info == null) {
                ToastUtils.showToast(R.string.userlogin_install_noapp);
            } else {
                loginWithThird(Wechat.NAME, "5");
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.userlogin_install_noapp);
        }
    }

    /**
     * 新浪做第三方登录
     */
    public void sinaClick(View view) {
        loginWithThird(SinaWeibo.NAME, "3");
    }

    /**
     * qq第三方登陆
     */
    public void qqClick(View view) {
        loginWithThird(QQ.NAME, "2");
    }

    private void loginWithThird(String platformName, String loginType) {
        // The dialog is shown only while the window has focus; the presenter call happens either
        // way.
        if (this.hasWindowFocus()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.thirdPartyLogin(platformName, loginType);
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // This screen collects no nickname or code, so both getters return null.
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void failed(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null or empty message dismisses the dialog without a toast, so a failure can be
        // reported silently.
        if (msg != null && !"".equals(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showInputError() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(R.string.user_phone_error);
    }

    @Override
    public void successed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void showCode(String message) {

    }
}
