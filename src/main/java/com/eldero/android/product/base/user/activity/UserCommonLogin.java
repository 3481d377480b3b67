/*
 * Email-and-password login screen whose widgets are filled in through the ViewInject annotations.
 * initView attaches input watchers, a reactive rule that enables the login button, and click
 * handling. initData closes the screen when a "login" event arrives on RxBus, which the register
 * and password-reset screens post on success. The login request goes to a UserPresenterImpl, and
 * this activity serves as its UserView through the getters and result callbacks below.
 */
package com.eldero.android.product.base.user.activity;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.utils.TextInputWatcher;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.base.user.mvp.UserView;
import com.eldero.android.product.base.user.mvp.UserPresenterImpl;
import com.eldero.android.product.view.TopToolBar;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

import org.xutils.view.annotation.ViewInject;

public class UserCommonLogin extends BaseActivity<UserPresenter> implements View.OnClickListener, UserView {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountEdit;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordEdit;
    @ViewInject(R.id.user_login_btn)
    private Button loginButton;
    @ViewInject(R.id.user_register_btn)
    private TextView registerButton;
    @ViewInject(R.id.user_updatepass_txt)
    private TextView updatePassButton;

    private TextWatcher accountWatcher, passwordWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_login;
    }

    @Override
    protected void initData() {
        // The subscription is bound to the activity lifecycle, so it ends with the screen; any
        // event on "login" finishes it whatever the payload, and the posters shown send null.
        RxBus.getInstance().observe("login")
                .compose(this.bindToLifecycle())
                .subscribe(busEvent -> finish());
    }

    @Override
    protected void initView() {
        addInputWatchers();
        bindLoginButton();
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        updatePassButton.setOnClickListener(this);
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }

    private void addInputWatchers() {
        accountWatcher = TextInputWatcher.create(1, accountEdit);
        passwordWatcher = TextInputWatcher.create(1, passwordEdit);
        accountEdit.addTextChangedListener(accountWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    private void bindLoginButton() {
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                (emailSeq, passwordSeq) -> emailSeq.length() > 0 && passwordSeq.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(enabled -> {
                    loginButton.setEnabled(enabled);
                    loginButton.setBackgroundResource(enabled
                            ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_btn:
                // Only the email format is checked here; a non-empty password is already
                // guaranteed, since the button is enabled only when both fields hold text.
                if (!StringUtils.isEmail(accountEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.user_common_login_email_error);
                } else {
                    // Account and password are not passed as arguments; they are exposed through
                    // getAccount and getPassword.
                    presenter.login("0");
                }
                break;
            case R.id.user_register_btn:
                startActivity(new Intent(this, UserCommonRegister.class));
                break;
            case R.id.user_updatepass_txt:
                Intent updateIntent = new Intent(UserCommonLogin.this, UserCommonUpdatePass.class);
                // The typed account becomes the "loginEmail" extra, which the reset screen trims
                // and puts in its own account field.
                updateIntent.putExtra("loginEmail", getAccount());
                startActivity(updateIntent);
                // Clearing both fields fires textChanges, so the login button turns disabled
                // again.
                accountEdit.setText("");
                passwordEdit.setText("");
                break;
        }
    }

    @Override
    public void setPresenter() {
        this.presenter = new UserPresenterImpl();
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // Login collects no nickname or code, so these getters return null.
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
        ToastUtils.showToast(msg);
    }

    @Override
    public void showInputError() {
        ToastUtils.showToast(R.string.user_email_error);
    }

    @Override
    public void successed() {
        // Success only closes the screen.
        finish();
    }

    @Override
    public void showCode(String message) {

    }
}
