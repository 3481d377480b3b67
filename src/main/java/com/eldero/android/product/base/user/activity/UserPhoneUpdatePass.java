/*
 * Password-change step reached from UserPhoneRegisterOne, with the number in the "phone" extra.
 * The user enters the code and the new password twice. The flow mirrors UserPhoneRegisterTwo: a
 * countdown on open and after each successful code request, submit enabled once the code has 6
 * characters and both password fields are non-empty, and a "login" RxBus post plus finish on
 * success. The differences: clicks use plain listeners with no throttling, the send button
 * disables itself when tapped, and a submit checks empty, length and match in that order. Only
 * then does it call presenter.submitAccount with false.
 */
package com.eldero.android.product.base.user.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.widget.Button;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.CountdownHelper;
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

public class UserPhoneUpdatePass extends BaseActivity<UserPresenter> implements UserView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_register_code)
    private EditTextWithDelete codeInput;
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_updatepass_confirm)
    private EditTextWithDelete confirmPasswordInput;
    @ViewInject(R.id.sendcode_btn)
    Button sendCodeButton;
    @ViewInject(R.id.user_register_submit)
    private Button submitButton;

    /**
     * The "" default is replaced in initView by the extra, which is null if "phone" was not
     * supplied.
     */
    private String phone = "";
    private TextWatcher codeWatcher;
    private TextWatcher passwordWatcher;
    private TextWatcher confirmPasswordWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_update_pass;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        addTextWatchers();
        observeSubmitState();
        sendCodeButton.setOnClickListener(v -> {
            // Disabling before the request blocks repeat taps while it runs. showCode re-enables
            // the button through resetSendCodeButton on error; on success it leaves it disabled
            // and starts a countdown.
            sendCodeButton.setEnabled(false);
            presenter.requestPhoneCode();
        });
        submitButton.setOnClickListener(v -> {
            // Each check that fails shows one toast and stops. Example: "abc12" with a matching
            // confirmation still fails on length (5 < 6). "abcdef" against "abcdeg" passes the
            // first two checks and fails on mismatch.
            if (StringUtils.isEmpty(getPassword()) || StringUtils.isBlank(getPassword())) {
                ToastUtils.showToast(R.string.user_phone_updatepass_error);
            } else if (getPassword().length() < 6) {
                ToastUtils.showToast(R.string.user_phone_updatepass_error_length);
            } else {
                if (!getPassword().equals(confirmPasswordInput.getText().toString())) {
                    ToastUtils.showToast(R.string.user_confirm_password_fail);
                } else {
                    // false here, where UserPhoneRegisterTwo passes true, with the same "1".
                    presenter.submitAccount("1",false);
                }
            }
        });
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }

    private void addTextWatchers() {
        codeWatcher = TextInputWatcher.create(3, codeInput);
        passwordWatcher = TextInputWatcher.create(3, passwordInput);
        confirmPasswordWatcher = TextInputWatcher.create(3, confirmPasswordInput);
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);

    }

    //还原
    final void resetSendCodeButton () {
        //更改GetSendCode属性，随状态改变
        int[] color = {Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        // ColorStateList uses the first matching entry, so pressed is listed before the empty
        // catch-all: white text while pressed, theme colour otherwise.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        ColorStateList colorList = new ColorStateList(states, color);
        sendCodeButton.setTextColor(colorList);
        sendCodeButton.setText(R.string.user_phone_register_regain_code);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }


    private void startCountdown() {
        // The label shows 60 as soon as the countdown is subscribed.
        // CountdownSubscriberUpdatePass, given this activity, handles the ticks and the end.
        // bindToLifecycle cancels the countdown with the activity.
        CountdownHelper.countdown(60)
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> sendCodeButton.setText(String.format(getString(R.string.user_code_countdown), 60)))
                .subscribe(new CountdownSubscriberUpdatePass(this));
    }

    private void observeSubmitState() {
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(codeInput), com.jakewharton.rxbinding.widget.RxTextView.textChanges(passwordInput), com.jakewharton.rxbinding.widget.RxTextView.textChanges(confirmPasswordInput),
                (code, password, confirm) -> (code.length() == 6 && password.length() > 0 && confirm.length() > 0 && !StringUtils.isBlank(confirm.toString())))
                .compose(bindToLifecycle()).subscribe(enabled -> {
            submitButton.setEnabled(enabled);
            submitButton.setBackgroundResource(enabled ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    public void setPresenter() {
        presenter = new UserPresenterImpl();
    }

    public void successed() {
        // Posting "login" closes UserPhoneLogin, which listens on that topic; this screen then
        // finishes.
        RxBus.getInstance().post("login", null);
        finish();
    }

    public void failed(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    public void showCode(String codeMsg) {
        // A non-empty codeMsg is shown as an error and the resend button restored. Null or ""
        // greys the button and starts a fresh countdown.
        if (codeMsg != null && !"".equals(codeMsg)) {
            failed(codeMsg);
            resetSendCodeButton();
        } else {
            sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            startCountdown();
        }
    }

    protected void initData() {
        // The code was requested on the previous screen before this one opened, so the countdown
        // starts immediately.
        startCountdown();
    }

    public void showInputError() {

    }

    public String getAccount() {
        return phone;
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public String getNickname() {
        // Returns null here, where the other phone screens return "".
        return null;
    }
}
