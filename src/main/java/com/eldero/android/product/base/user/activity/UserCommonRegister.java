/*
 * Email registration screen: the submit button is enabled only while all four fields hold text,
 * and the click handler then runs a chain of checks and shows a toast for the first one that
 * fails. Only input that passes every check reaches presenter.submitAccount. On success it posts
 * "login" on RxBus, which closes the login screens subscribed to that event, and then finishes
 * itself.
 */
package com.eldero.android.product.base.user.activity;

import android.text.TextWatcher;
import android.widget.Button;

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

public class UserCommonRegister extends BaseActivity<UserPresenter> implements UserView {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_register_email)
    private EditTextWithDelete emailEdit;
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordEdit;
    @ViewInject(R.id.user_register_confirm_password)
    private EditTextWithDelete confirmPasswordEdit;
    @ViewInject(R.id.user_register_nickname)
    private EditTextWithDelete nicknameEdit;
    @ViewInject(R.id.user_register_submit)
    private Button submitButton;

    private TextWatcher emailWatcher, nicknameWatcher, passwordWatcher, confirmWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        addInputWatchers();
        bindSubmitButton();
        toolbar.setOnLeftClickListener(this::onBackPressed);
        // Checks run in this order: email format, nickname content, nickname length, password
        // length of at least 6, password content, then the confirmation match. E.g., nickname
        // "abc" has length 3, so the length toast appears and nothing is submitted.
        submitButton.setOnClickListener(v -> {
            // Password and confirmation are read once per click for the final comparison.
            String password = getPassword();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            if (!StringUtils.isEmail(emailEdit.getText())) {
                ToastUtils.showToast(R.string.user_email_error);
            } else if (StringUtils.isInvalid(nicknameEdit.getText().toString())
                    || StringUtils.hasIllegalChar(nicknameEdit.getText().toString())) {
                ToastUtils.showToast(R.string.user_common_register_nickname_error);
            } else if (nicknameEdit.getText().length() < 4 || nicknameEdit.getText().length() > 10) {
                ToastUtils.showToast(R.string.user_common_register_nickname_error_length);
            } else if (passwordEdit.getText().length() < 6) {
                ToastUtils.showToast(R.string.user_common_register_password_error_length);
            } else if (StringUtils.hasIllegalChar(passwordEdit.getText().toString())
                    || StringUtils.isInvalid(passwordEdit.getText().toString())) {
                ToastUtils.showToast(R.string.user_common_register_password_error);
            } else if (!password.equals(confirmPassword)){
                ToastUtils.showToast(R.string.user_confirm_password_fail);
            } else {
                // The reset screen calls the same method with false in place of true.
                presenter.submitAccount("0", true);
            }
        });
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    @Override
    public String getAccount() {
        return emailEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        return nicknameEdit.getText().toString();
    }

    @Override
    public String getCode() {
        // No code is entered at registration, so an empty string is returned rather than null.
        return "";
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
        // Posted before finishing so that a login screen underneath, subscribed to "login", closes
        // too; the payload is null.
        RxBus.getInstance().post("login", null);
        finish();
    }

    @Override
    public void showCode(String message) {

    }

    /**
     * Watchers are kept in fields and attached to their inputs; the nickname watcher is created
     * with 2 and the other three with 3.
     */
    private void addInputWatchers() {
        emailWatcher = TextInputWatcher.create(3, emailEdit);
        nicknameWatcher = TextInputWatcher.create(2, nicknameEdit);
        passwordWatcher = TextInputWatcher.create(3, passwordEdit);
        confirmWatcher = TextInputWatcher.create(3, confirmPasswordEdit);
        emailEdit.addTextChangedListener(emailWatcher);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmPasswordEdit.addTextChangedListener(confirmWatcher);
    }

    /**
     * Only emptiness is tested here; the click handler does the content and length checks. E.g.,
     * all fields filled except the confirmation gives false, and the button stays disabled.
     */
    private void bindSubmitButton() {
        Observable.combineLatest(
                RxTextView.textChanges(emailEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmPasswordEdit),
                RxTextView.textChanges(nicknameEdit),
                (emailSeq, passwordSeq, confirmSeq, nickNameSeq) -> emailSeq.length() > 0 && passwordSeq.length() > 0
                        && confirmSeq.length() > 0 && nickNameSeq.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(enabled -> {
                    submitButton.setEnabled(enabled);
                    submitButton.setBackgroundResource(enabled
                            ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }
}
