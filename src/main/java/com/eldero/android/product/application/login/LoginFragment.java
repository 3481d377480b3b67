/*
 * Drives the account login screen: it reads its arguments, wires the click listeners, checks and
 * submits credentials, opens the forgot-password and registration web pages, and starts Alipay
 * authorization. initData creates the progress dialog, the LoginHandler and a LoginManager that is
 * given that same handler. Each login path shows the dialog and then leaves the outcome to
 * LoginHandler, which reads this fragment's package-private fields. onClick depends on
 * progressDialog and loginManager, so initData must have run before any tap. The position argument
 * chooses between two account types throughout, passed on as type code "1" or "2".
 */
package com.eldero.android.product.application.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.alipay.util.OrderUtils;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.user_name)
    private EditText phone_number;

    @ViewInject(R.id.user_password)
    private EditText user_password;

    @ViewInject(R.id.user_to_login)
    private Button user_to_login;

    @ViewInject(R.id.rl_geren)
    private LinearLayout gr;

    @ViewInject(R.id.wj_password)
    private LinearLayout wj_password;

    @ViewInject(R.id.tv_register)
    private LinearLayout tv_register;

    @ViewInject(R.id.img_kejian)
    private ImageView img_kejian;

    @ViewInject(R.id.ll)
    private LinearLayout ll;

    @ViewInject(R.id.alipay_login)
    private LinearLayout alipay;

    /**
     * Trimmed values from the last login tap that passed both empty checks, or from a tap that
     * stopped at the password check.
     */
    public String phoneNumber;
    public String password;
    /**
     * Shown before each login or Alipay attempt and dismissed by LoginHandler. Since it is not
     * cancelable, only that dismiss closes it.
     */
    ProgressDialog progressDialog;
    /**
     * Single LoginHandler shared by LoginManager and every AlipayAuthRunnable, so all results
     * arrive on one thread.
     */
    Handler handler;
    private RxPermissions permissions;
    LoginManager loginManager;
    /**
     * 0 selects type code "1" for login and authorize and its own register page. Any other value
     * selects "2".
     */
    int position = 0;
    /**
     * Filled by LoginHandler from loginManager.getCurrentUser() and later read there to log out on
     * MSG_REQUEST_FAILED.
     */
    UserInfoEntity userInfo;
    private String from = "";
    private String title = "";
    /**
     * Tracks which transformation the password field currently uses, so each tap on the eye icon
     * flips it.
     */
    private boolean isShowPassword = false;

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With both cancel options off, the user cannot close the dialog while a request is in
        // flight.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("\u767b\u5f55\u4e2d \u8bf7\u7a0d\u540e\u2026\u2026");
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void initData() {
        initProgressDialog();
        permissions = new RxPermissions(getActivity());
        handler = new LoginHandler(this);
        // The handler must exist before this line because LoginManager is constructed with it.
        loginManager = new LoginManager(getActivity(), handler);
    }

    @Override
    protected void initView() {
        // Expects an arguments Bundle; if none was set, getArguments returns null and these calls
        // throw.
        position = getArguments().getInt("position", 0);
        from = getArguments().getString("from", "");
        title = getArguments().getString("title", "");
        initViews();
    }

    public void clickContainerLayout() {
        // Fires this fragment's onClick with the ll id, which reaches the default branch of the
        // switch.
        ll.performClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xa_user_login_fragment;
    }

    protected void initViews() {
        user_to_login.setOnClickListener(this);
        wj_password.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        img_kejian.setOnClickListener(this);
        alipay.setOnClickListener(this);
        ll.setOnClickListener(this);

        // Both branches keep gr visible, so only the hint text depends on position.
        if (position == 0) {
            gr.setVisibility(View.VISIBLE);
            phone_number.setHint("\u624b\u673a\u53f7/\u7528\u6237\u540d/\u8eab\u4efd\u8bc1\u53f7");
        } else {
            gr.setVisibility(View.VISIBLE);
            phone_number.setHint("\u6cd5\u4eba\u8d26\u53f7/\u7edf\u4e00\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801");
        }
        phone_number.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_kejian:
                // HideReturnsTransformationMethod shows the text in plain form, and
                // PasswordTransformationMethod masks it again.
                if (!isShowPassword) {
                    user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_kejian.setImageResource(R.drawable.icon_kejian);
                    isShowPassword = true;
                } else {
                    user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_kejian.setImageResource(R.drawable.icon_bukejian);
                    isShowPassword = false;
                }
                break;
            case R.id.user_to_login:
                // Trimming first means input of only spaces fails the isEmpty checks below, just
                // like blank input.
                phoneNumber = phone_number.getText().toString().trim();
                password = user_password.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u60a8\u7684\u8d26\u6237\u540d", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown only after both checks pass, so a rejected tap never leaves the
                    // non-cancelable dialog open.
                    progressDialog.show();
                    if (position == 0) {
                        // For example, position 0 sends type "1", while position 1 or 2 sends "2".
                        loginManager.login(phoneNumber, password, "1");
                    } else {
                        loginManager.login(phoneNumber, password, "2");
                    }
                }
                break;
            case R.id.wj_password:
                if (position == 0) {
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/forget_upwd.html", "", "0", "0", "1");
                } else {
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/forget_upwd.html", "", "0", "0", "1");
                }
                break;

            case R.id.tv_register:
                if (position == 0) {
                    // Position 0 opens one registration page, and any other position opens a
                    // different one.
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "yhzc/index.html", "", "0", "0", "1");
                } else {
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xiannew/view/register.html", "", "0", "0", "1");
                }
                break;
            case R.id.alipay_login:
                progressDialog.show();
                Map<String, String> params = OrderUtils.buildAuthInfoMap("", "", "");
                // orderInfo is this parameter string, then "&", then the signature
                // OrderUtils.getSign computes over the same params map.
                String orderParam = OrderUtils.buildOrderParam(params);
                String privateKey = "";
                final String orderInfo = orderParam + "&" + OrderUtils.getSign(
                        params, privateKey);

                // 必须异步调用授权接口
                AlipayAuthRunnable authRunnable = new AlipayAuthRunnable(this, orderInfo);
                // A new thread is started on each tap. Its result only returns through handler as
                // MSG_CODE_OK.
                Thread authThread = new Thread(authRunnable);
                authThread.start();
                break;
            default:
                break;
        }
    }
}
