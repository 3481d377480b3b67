/*
 * Main-thread handler for an OfflineInfolist. On message 123 it clears the list's load-failed
 * state, ends any refresh or load-more in progress, stores the message object as moreList and
 * redraws. All other message codes are ignored.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class InfolistHandler extends Handler {
    final OfflineInfolist infolist;

    InfolistHandler(OfflineInfolist offlineinfolist) {
        super();
        infolist = offlineinfolist;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 123:
                infolist.offlineList.setLoadFailed(false);
                infolist.offlineList.onRefreshComplete();
                infolist.offlineList.onLoadMoreComplete();
                infolist.moreList = (ArrayList) msg.obj;
                infolist.showView();
                break;
        }
    }
}
