/*
 * Outcome of a login or registration: a user, possibly null, or an error text.
 */
package com.eldero.android.product.base.user.mvp;

public interface UserLoginCallback {
    void onUserLoaded(UserInfoEntity user);

    void onFailed(String errorMsg);

}
