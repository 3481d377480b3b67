/*
 * Contract for a user screen. Its getters supply the account, password, code and nickname input,
 * and showCode, showInputError, failed and successed report outcomes back.
 */
package com.eldero.android.product.base.user.mvp;

import com.eldero.android.platform.base.BaseView;

public interface UserView extends BaseView {

    /**
     * 显示验证码
     */
    void showCode(String code);

    /**
     * 输入框输入错误
     */
    void showInputError();

    /**
     * 失败
     */
    void failed(String errorMessage);

    /**
     * 成功
     */
    void successed();

    String getAccount();

    String getPassword();


    String getCode();

    String getNickname();

}
