/*
 * Phone-number login screen: the account and password fields feed a combined stream that enables
 * the login button only for an 11-character account and a non-empty password. A login click shows
 * a wait dialog when the window has focus, then calls presenter.login. The successed and failed
 * callbacks both dismiss that dialog. The register link opens UserPhoneRegisterOne as is. The
 * change-password link first checks that the account is a phone number and passes it as phoneStr,
 * which switches that screen into reset mode. A "login" event on RxBus also closes this screen.
 */
package com.eldero.android.product.base.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.TextInputWatcher;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.base.user.mvp.UserPresenterImpl;
import com.eldero.android.product.base.user.mvp.UserView;
import com.eldero.android.product.view.TopToolBar;

import rx.Observable;

import org.xutils.view.annotation.ViewInject;

public class UserPhoneLogin extends BaseActivity<UserPresenter> implements UserView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountInput;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_login_btn)
    private Button loginButton;
    @ViewInject(R.id.user_register_txt)
    private TextView registerText;
    @ViewInject(R.id.user_updatepass_txt)
    private TextView updatePassText;

    private ProgressDialog progressDialog;
    private TextWatcher accountWatcher;
    private TextWatcher passwordWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_login;
    }

    @Override
    protected void initData() {
        // UserPhoneRegisterTwo and UserPhoneUpdatePass post "login" on success, so this
        // subscription closes the login screen behind them. bindToLifecycle ends the subscription
        // with this activity.
        RxBus.getInstance().observe("login").compose(bindToLifecycle()).subscribe(busEvent -> {
            finish();
        });
    }

    @Override
    protected void initView() {
        addTextWatchers();
        observeInputValidity();
        bindListeners();
    }

    private void addTextWatchers() {
        accountWatcher = TextInputWatcher.create(3, accountInput);
        passwordWatcher = TextInputWatcher.create(3, passwordInput);
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    private void bindListeners() {
        toolbar.setOnLeftClickListener(this::onBackPressed);

        com.jakewharton.rxbinding.view.RxView.clicks(loginButton).compose(bindToLifecycle()).subscribe(v -> {
            // The dialog is shown only while the window has focus, so progressDialog can stay null
            // or still hold an earlier dialog. The callbacks therefore null-check it. The login
            // request is sent in either case.
            if (UserPhoneLogin.this.hasWindowFocus()){
                //进度条，用户点击事件后
                progressDialog = ProgressDialog.show(UserPhoneLogin.this, "", UserPhoneLogin.this.getString(R.string.please_wait));
                // Touching outside only hides the dialog; nothing here cancels the request already
                // sent.
                progressDialog.setCanceledOnTouchOutside(true);
            }
            //UserPresenterImpl中登录请求
            presenter.login("1");
        });

        com.jakewharton.rxbinding.view.RxView.clicks(registerText).compose(bindToLifecycle()).subscribe(v -> {
            UserPhoneLogin.this.startActivity(new Intent(UserPhoneLogin.this, UserPhoneRegisterOne.class));
        });

        com.jakewharton.rxbinding.view.RxView.clicks(updatePassText).compose(bindToLifecycle()).subscribe(aVoid -> {
            // The typed account must pass StringUtils.isPhoneNumber before the password-change
            // flow opens; otherwise showInputError shows a toast and no screen starts.
            if (!StringUtils.isPhoneNumber(UserPhoneLogin.this.getAccount())) {
                UserPhoneLogin.this.showInputError();
                return;
            }

            // A non-empty phoneStr extra makes UserPhoneRegisterOne lock the number in its field
            // and later go on to UserPhoneUpdatePass instead of UserPhoneRegisterTwo.
            UserPhoneLogin.this.startActivity(new Intent(UserPhoneLogin.this, UserPhoneRegisterOne.class)
                    .putExtra("phoneStr", UserPhoneLogin.this.getAccount()));
        });
    }

    private void observeInputValidity() {
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest yields a
        // value at once and the button starts in the right state. Example: an 11-character account
        // with a 1-character password gives true; a 10-character account gives false whatever the
        // password.
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(accountInput), com.jakewharton.rxbinding.widget.RxTextView.textChanges(passwordInput),
                (account, password) -> (account.length() == 11 && password.length() > 0))
                .compose(bindToLifecycle()).subscribe(enabled -> {
            loginButton.setEnabled(enabled);
            // The background is swapped together with the enabled flag so the button's look always
            // matches whether it can be pressed.
            loginButton.setBackgroundResource(enabled ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    public void successed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    public void failed(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(errorMsg);
    }

    /**
     * This screen never requests a code, so this callback has nothing to do.
     */
    public void showCode(String codeMsg) {

    }



    /**
     * Any open wait dialog is dismissed first, as in successed and failed, before the phone-format
     * toast.
     */
    public void showInputError() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(R.string.user_phone_error);
    }

    public String getAccount() {
        return accountInput.getText().toString();
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Login uses no code or nickname, so these return empty strings rather than null.
     */
    public String getCode() {
        return "";
    }

    public String getNickname() {
        return "";
    }

}
