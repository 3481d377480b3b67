/*
 * Ignores the event content and refreshes the fragment's cached userInfo from
 * userInfoProvider.getCurrentUser() each time the event arrives.
 */
package com.eldero.android.product.application.area;

import com.eldero.android.platform.event.BusEvent;

import rx.functions.Action1;

class UserInfoReloadCallback implements Action1<BusEvent> {

    final MainFragment fragment;
    UserInfoReloadCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void call(BusEvent busEvent) {
        fragment.userInfo = fragment.userInfoProvider.getCurrentUser();
    }
}
