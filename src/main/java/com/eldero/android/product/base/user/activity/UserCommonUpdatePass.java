/*
 * Password-reset screen for an email account whose address arrives in the "loginEmail" intent
 * extra. The user requests a code, after which a 60-second SendCodeTimer counts down on the send
 * button; the submit button unlocks once a 6-character code and both passwords are entered.
 * Submission runs password checks before calling presenter.submitAccount, and success posts
 * "login" on RxBus and finishes. The timer is created in initData, started by showCode and
 * cancelled in onDestroy, and resetSendCodeButton restores the button after the countdown or an
 * error.
 */
package com.eldero.android.product.base.user.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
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

public class UserCommonUpdatePass extends BaseActivity<UserPresenter> implements UserView {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.user_loginname)
    public EditTextWithDelete accountEdit;
    @ViewInject(R.id.user_register_code)
    public EditTextWithDelete codeEdit;
    @ViewInject(R.id.user_register_password)
    public EditTextWithDelete passwordEdit;
    @ViewInject(R.id.user_register_common_confirm_password)
    public EditTextWithDelete passwordConfirmEdit;
    @ViewInject(R.id.sendcode_btn)
    public Button sendCodeBtn;
    @ViewInject(R.id.user_register_submit)
    public Button submitBtn;

    private TextWatcher accountWatcher, codeWatcher, passwordWatcher, confirmWatcher;

    private SendCodeTimer countDownTimer;

    /**
     * Read from the intent once; getAccount returns this value, not later edits to accountEdit.
     */
    private String account;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_update_pass;
    }

    @Override
    protected void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the button text changes about once per
        // second.
        countDownTimer = new SendCodeTimer(60000, 1000);
    }

    @Override
    protected void initView() {
        // The trimmed value is put in the field with the cursor moved to its end.
        account = getIntent().getStringExtra("loginEmail").trim();
        accountEdit.setText(this.account);
        if (this.account != null) {
            accountEdit.setSelection(this.account.length());
        }
        bindSubmitButton();
        addInputWatchers();
        toolbar.setOnLeftClickListener(this::onBackPressed);

        sendCodeBtn.setOnClickListener(v -> {
            if (StringUtils.isEmail(accountEdit.getText())) {
                // Disabled before the request so repeated taps send no extra requests; it stays
                // disabled until showCode starts the countdown or resetSendCodeButton re-enables
                // it.
                sendCodeBtn.setEnabled(false);
                presenter.requestLoginCode();
            } else {
                ToastUtils.showToast(R.string.user_email_error);
            }
        });

        submitBtn.setOnClickListener(v -> {
            // Checks run in order: password content, length of at least 6, then match with the
            // confirmation; e.g., a 5-character password that passes the content check gets the
            // length toast.
            if (StringUtils.hasIllegalChar(getPassword()) || StringUtils.isInvalid(getPassword())) {
                ToastUtils.showToast(R.string.user_common_updatepass_error);
            } else if (getPassword().length() < 6) {
                ToastUtils.showToast(R.string.user_common_updatepass_error_length);
            } else if (!getPassword().equals(passwordConfirmEdit.getText().toString())) {
                ToastUtils.showToast(R.string.user_confirm_password_fail);
            } else {
                // Same call as registration, but with false as the second argument.
                presenter.submitAccount("0", false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public void setPresenter() {
        this.presenter = new UserPresenterImpl();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getNickname() {
        return "";
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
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

    }

    @Override
    public void successed() {
        // As in registration, other screens subscribed to "login" close as well.
        RxBus.getInstance().post("login", null);
        finish();
    }

    @Override
    public void showCode(String message) {
        // A null or empty message means the code request went through, so the countdown starts and
        // the button turns grey and disabled. Any other text is treated as an error: the button is
        // restored and the text is shown as a toast.
        if (message == null || "".equals(message)) {
            countDownTimer.start();
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        } else {
            resetSendCodeButton();
            failed(message);
        }
    }

    /**
     * Inner class so its callbacks can reach sendCodeBtn and resetSendCodeButton of the enclosing
     * activity.
     */
    private class SendCodeTimer extends CountDownTimer {
        private SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 42350 ms left shows 42 before the fixed
            // suffix.
            sendCodeBtn.setText((millisUntilFinished / 1000) + " 秒后重发 ");
        }

        @Override
        public void onFinish() {
            resetSendCodeButton();
        }
    }

    private void resetSendCodeButton() {
        // ColorStateList uses the first state set that matches, and the empty set matches every
        // state, so it must come after pressed. The result is white text while pressed and the
        // theme color otherwise.
        int[] ints = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, ints);
        sendCodeBtn.setTextColor(colorList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    private void addInputWatchers() {
        accountWatcher = TextInputWatcher.create(1, accountEdit);
        codeWatcher = TextInputWatcher.create(3, codeEdit);
        passwordWatcher = TextInputWatcher.create(3, passwordEdit);
        confirmWatcher = TextInputWatcher.create(3, passwordConfirmEdit);
        accountEdit.addTextChangedListener(accountWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordConfirmEdit.addTextChangedListener(confirmWatcher);
    }

    private void bindSubmitButton() {
        // The code length must be exactly 6: "12345" or "1234567" keeps the button disabled even
        // with every other field filled.
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(passwordConfirmEdit),
                (emailSeq, codeSeq, passwordSeq, confirmSeq) -> emailSeq.length() > 0 && codeSeq.length() == 6
                        && passwordSeq.length() > 0 && confirmSeq.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(enabled -> {
                    submitBtn.setEnabled(enabled);
                    submitBtn.setBackgroundResource(enabled
                            ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }
}
