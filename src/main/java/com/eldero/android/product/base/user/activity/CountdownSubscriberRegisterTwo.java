/*
 * Rx observer that drives the send-code button of UserPhoneRegisterTwo: each emitted number is
 * shown through the countdown string, and completion restores the button.
 */
package com.eldero.android.product.base.user.activity;

import com.eldero.android.product.R;

import rx.Observer;

class CountdownSubscriberRegisterTwo implements Observer<Integer> {

    final UserPhoneRegisterTwo activity;

    CountdownSubscriberRegisterTwo(UserPhoneRegisterTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.resetSendCodeButton();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Integer num) {
        // The emitted integer fills the placeholder of the user_code_countdown format string.
        activity.sendCodeButton.setText(String.format(activity.getString(R.string.user_code_countdown), num));
    }

}
