/*
 * Handler holding a reference to the OfflineSetting screen; it overrides nothing, so messages get
 * the default handling.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.os.Handler;

class SettingHandler extends Handler {

    final OfflineSetting setting;

    SettingHandler(OfflineSetting setting) {

        this.setting = setting;
    }


}
