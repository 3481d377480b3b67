/*
 * First step of both registration and password reset: the user enters or confirms a phone number
 * and asks the presenter for a verification code. A non-empty phoneStr extra, sent by the login
 * screen's change-password link, shows the number read-only and enables the send button at once.
 * Without that extra, the button is enabled only at exactly 11 characters. showCode then chooses
 * what happens next. A non-empty message is shown as an error toast. Null or empty moves on to
 * UserPhoneUpdatePass in reset mode or UserPhoneRegisterTwo in register mode, then closes this
 * screen.
 */
package com.eldero.android.product.base.user.activity;

import android.content.Intent;
import android.widget.Button;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.base.user.mvp.UserPresenterImpl;
import com.eldero.android.product.base.user.mvp.UserView;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

public class UserPhoneRegisterOne extends BaseActivity<UserPresenter> implements UserView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_register_phone)
    private EditTextWithDelete phoneInput;
    @ViewInject(R.id.user_sendcode_btn)
    private Button sendCodeButton;

    private String phone;



    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writephone;
    }

    @Override
    protected void initView() {
        // phone is kept because showCode uses it again to choose the next screen; null or "" means
        // register mode.
        phone = getIntent().getStringExtra("phoneStr");
        if (phone!=null&&!"".equals(phone)) {
            toolbar.setTitle("获取");
            phoneInput.setText(phone);
            phoneInput.setEnabled(false);
            // Clearing the compound drawables removes the field's inline icons to match its
            // locked, disabled state.
            phoneInput.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            sendCodeButton.setBackgroundResource(R.drawable.general_btn_selector);
            sendCodeButton.setEnabled(true);
        } else {
            toolbar.setTitle(R.string.user_register_title);
            // Only the length is checked, not the format: any 11 characters enable the button.
            com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneInput).compose(bindToLifecycle()).map(character -> character.length() == 11)
                    .subscribe(enabled -> {
                        sendCodeButton.setEnabled(enabled);
                        sendCodeButton.setBackgroundResource(enabled ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                    });

        }
        com.jakewharton.rxbinding.view.RxView.clicks(sendCodeButton).compose(bindToLifecycle()).subscribe(v -> {
            // Each click sends a request without throttling, unlike the send button in
            // UserPhoneRegisterTwo.
            presenter.requestPhoneCode();
        });
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }



    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    /**
     * Left empty: this step ends through showCode, not through successed.
     */
    public void successed() {

    }

    public void failed(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    public void showCode(String codeMsg) {
        // A non-empty codeMsg is treated as an error: it is shown through failed and the user
        // stays on this screen. Null or "" counts as a sent code.
        if (codeMsg != null && !"".equals(codeMsg)) {
            failed(codeMsg);
        } else {
            if (phone!=null&&!"".equals(phone)) {
                // The two targets read different keys: UserPhoneUpdatePass reads "phone" and
                // UserPhoneRegisterTwo reads "phoneStr". Renaming a key on one side alone breaks
                // the hand-off of the number.
                startActivity(new Intent(this, UserPhoneUpdatePass.class)
                        .putExtra("phone", getAccount()));
            } else {
                startActivity(new Intent(this, UserPhoneRegisterTwo.class)
                        .putExtra("phoneStr", getAccount()));
            }
            // Finishing removes this step from the back stack, so pressing back on the next screen
            // skips it.
            finish();
        }
    }

    protected void initData() {

    }

    public void showInputError() {
        ToastUtils.showToast(R.string.user_phone_error);
    }

    public String getAccount() {
        return phoneInput.getText().toString();
    }

    public String getPassword() {
        return "";
    }

    public String getCode() {
        return "";
    }

    public String getNickname() {
        return "";
    }
}
