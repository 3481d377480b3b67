package com.eldero.android.product.application.area;

import com.eldero.android.platform.event.BusEvent;

import e.b.b_2;

class UserInfoReloadCallback implements b_2<BusEvent> {

    final MainFragment fragment;
    UserInfoReloadCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void call(BusEvent busEvent) {
        // Same reload as the refresh callback, bound to a different event.
        fragment.userInfo = fragment.userInfoProvider.getUserInfo();
    }
}
