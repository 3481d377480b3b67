package com.eldero.android.product.application.area;

import com.eldero.android.platform.event.BusEvent;

import e.b.b_2;

class UserInfoRefreshCallback implements b_2<BusEvent> {

    final MainFragment fragment;
    UserInfoRefreshCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void call(BusEvent busEvent) {
        // Re-reads the user info from the provider whenever this event fires.
        fragment.userInfo = fragment.userInfoProvider.getUserInfo();
    }
}
