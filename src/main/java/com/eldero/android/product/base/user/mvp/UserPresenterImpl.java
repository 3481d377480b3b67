/*
 * Drives the account screens. Each action reads the form from the view, checks the account against
 * loginType, and hands the request to UserModel with a callback object that reports back to the
 * view. loginType "0" requires an email address and "1" a mobile number; any other type is sent
 * unchecked. Registration and password reset go through submitUser with isLoginAfter false, so on
 * success the callback calls login again with the same form contents. isLoggedIn is static, so
 * every presenter instance and the callbacks share one flag.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.base.BasePresenter;

public class UserPresenterImpl extends BasePresenter<UserView> implements UserPresenter {
    UserModel userModel = new UserModel();

    @Override
    public void login(String loginType) {
        String userName = view.getAccount();
        String password = view.getPassword();
        // On a bad account the view shows its input error and no request is made. For example,
        // loginType "0" with the account "abc" stops here, because it is not an email address.
        if ("0".equals(loginType) && !StringUtils.isEmail(userName)) {
            view.showInputError();
            return;
        } else if ("1".equals(loginType) && !StringUtils.isMobileNumber(userName)) {
            view.showInputError();
            return;
        }
        userModel.login(userName, password, loginType, new LoginViewCallback(this));
    }

    @Override
    public void requestLoginCode() {
        String account = view.getAccount();
        // Unlike login, no format check is made here before the code is requested.
        userModel.requestCode(account, new CodeRequestCallback(this));
    }

    /**
     * 保存用户信息
     *
     * @param entity        UserInfoEntity
     */
    public void submitUser(UserInfoEntity entity, String loginType, boolean register, boolean isLoginAfter) {
        userModel.submitUserInfo(entity, register, new SubmitAccountViewCallback(this, isLoginAfter, entity, register, loginType));
    }

    /**
     * @param loginType 账号类型
     * @param register  是否进行注册操作，否则为忘记密码
     */
    @Override
    public void submitAccount(String loginType, boolean register) {
        String account = view.getAccount();
        String passWord = view.getPassword();
        String nickName = view.getNickname();
        String code = view.getCode();
        if ("0".equals(loginType) && !StringUtils.isEmail(account)) {
            view.showInputError();
        } else if ("1".equals(loginType) && !StringUtils.isMobileNumber(account)) {
            view.showInputError();
        } else {
            UserInfoEntity entity = new UserInfoEntity();
            entity.setType(loginType);
            entity.setLoginid(account);
            entity.setPassword(passWord);
            entity.setName(nickName);
            entity.setEmail(account);
            entity.setCode(code);
            submitUser(entity, loginType, register, false);
        }
    }

    @Override
    public void requestPhoneCode() {
        String account = view.getAccount();
        // Only mobile numbers are accepted here, whatever loginType the screen uses.
        if (!StringUtils.isMobileNumber(account)) {
            view.showInputError();
        } else {
            userModel.requestRegisterCode(account, new CodeVerifyCallback(this));
        }
    }

    /**
     * 第三方登录
     *
     * @param platform      第三方平台
     * @param thirdPartType 第三方类型
     */
    @Override
    public void thirdPartyLogin(String platform, final String thirdPartType) {
        userModel.thirdPartyLogin(platform, thirdPartType, new ThirdPartyCallback(this, thirdPartType));
    }

    public static boolean isLoggedIn;
}
