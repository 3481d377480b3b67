/*
 * Second registration step: the user enters the code sent to the number from the phoneStr extra,
 * plus a password and its confirmation. A countdown from 60 starts in initData, because
 * UserPhoneRegisterOne only opens this screen after a code request. It starts again whenever
 * showCode reports success, while an error message restores the resend button instead. Submit is
 * enabled by a combined stream once the code has 6 characters and both password fields are
 * non-empty. A click re-validates before calling presenter.submitAccount. On success a "login"
 * event goes out on RxBus, closing UserPhoneLogin, and this screen finishes too.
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

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ViewInject;

public class UserPhoneRegisterTwo extends BaseActivity<UserPresenter> implements UserView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_register_code)
    private EditTextWithDelete codeInput;
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_register_confirm_password)
    private EditTextWithDelete confirmPasswordInput;
    @ViewInject(R.id.sendcode_btn)
    Button sendCodeButton;
    @ViewInject(R.id.user_register_submit)
    private Button submitButton;

    private String phone;
    private TextWatcher passwordWatcher;
    private TextWatcher confirmPasswordWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writepass;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phoneStr");
        addTextWatchers();
        observeSubmitState();
        bindClicks();
    }

    private void addTextWatchers() {
        passwordWatcher = TextInputWatcher.create(3, codeInput);
        confirmPasswordWatcher = TextInputWatcher.create(3, passwordInput);
        passwordInput.addTextChangedListener(passwordWatcher);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);
    }

    //还原
    final void resetSendCodeButton (){
        //更改GetSendCode属性，随状态改变
        int[] color = {Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        // ColorStateList picks the first entry whose states match. The pressed entry therefore
        // comes first, and the empty array matches every other state. As a result the text is
        // white while pressed and the theme colour otherwise.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        ColorStateList colorList = new ColorStateList(states, color);
        sendCodeButton.setTextColor(colorList);
        // Text, enabled flag and background are restored together, undoing the grey, disabled look
        // that showCode sets on success.
        sendCodeButton.setText(R.string.user_phone_register_regain_code);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    private void startCountdown() {
        // doOnSubscribe puts the 60 value in the label before the first tick arrives. Later
        // updates and the end of the countdown are handled by CountdownSubscriberRegisterTwo,
        // which receives this activity. bindToLifecycle stops the countdown when the activity
        // ends.
        CountdownHelper.countdown(60)
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> sendCodeButton.setText(String.format(getString(R.string.user_code_countdown), 60)))
                .subscribe(new CountdownSubscriberRegisterTwo(this));
    }

    private void bindClicks() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap sends one code request.
        com.jakewharton.rxbinding.view.RxView.clicks(sendCodeButton).compose(bindToLifecycle())
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
                    presenter.requestPhoneCode();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(submitButton).compose(bindToLifecycle())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map(aVoid -> getPassword().equals(confirmPasswordInput.getText().toString()) && !StringUtils.isEmpty(getPassword()) && !StringUtils.isBlank(getPassword()))
                .subscribe(valid -> {
                    if (valid) {
                        // "1" and true are passed through as is; UserPhoneUpdatePass sends false
                        // as the second argument.
                        presenter.submitAccount("1",true);
                    } else {
                        // Messages are checked in order: empty or blank, then under 6 characters,
                        // then mismatch. Example: password "abc" with confirmation "abd" is
                        // invalid, not empty, and 3 < 6, so the length message is shown rather
                        // than the mismatch one.
                        if (StringUtils.isEmpty(getPassword()) || StringUtils.isBlank(getPassword())) {
                            ToastUtils.showToast(R.string.user_phone_register_password_error);
                        } else if (getPassword().length() < 6) {
                            ToastUtils.showToast(R.string.user_phone_register_password_error_length);
                        } else {
                            ToastUtils.showToast(R.string.user_confirm_password_fail);
                        }
                    }
                });
        toolbar.setOnLeftClickListener(this::onBackPressed);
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
        // UserPhoneLogin subscribes to "login", so this post closes it along with this screen.
        RxBus.getInstance().post("login", null);
        finish();
    }

    public void failed(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    /**
     * A non-empty codeMsg is an error: a toast is shown and the resend button is restored.
     * Otherwise the button is greyed and disabled, and a new countdown starts.
     */
    public void showCode(String codeMsg) {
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
        // A code was already requested by UserPhoneRegisterOne before this screen opened, so the
        // countdown runs from the start.
        startCountdown();
    }

    /**
     * No toast is shown here; input errors are reported by the submit handler.
     */
    public void showInputError() {

    }


    public String getAccount() {
        // This is the number from the phoneStr extra, or null if that extra was missing.
        return phone;
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public String getNickname() {
        return "";
    }

}
