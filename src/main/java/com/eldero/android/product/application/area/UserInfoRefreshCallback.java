/*
 * Reloads the fragment's userInfo from userInfoProvider's current user whenever this bus event
 * arrives. The event content is ignored.
 */
package com.eldero.android.product.application.area;

import com.eldero.android.platform.event.BusEvent;

import rx.functions.Action1;

class UserInfoRefreshCallback implements Action1<BusEvent> {

    final MainFragment fragment;
    UserInfoRefreshCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void call(BusEvent busEvent) {
        fragment.userInfo = fragment.userInfoProvider.getCurrentUser();
    }
}
