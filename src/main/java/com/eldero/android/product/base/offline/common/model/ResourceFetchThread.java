/*
 * Runs a database page query off the calling thread. It reads one page of OfflineInfo rows for a
 * keyword and sends the list to the ResourceManager's handler as message 123.
 */
package com.eldero.android.product.base.offline.common.model;

import android.os.Message;

import java.util.ArrayList;

import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.eldero.android.product.base.offline.db.OfflineInfoDao;

class ResourceFetchThread extends Thread {

    final ResourceManager manager;
    final String keyword;
    final int page;
    final int pageSize;

    ResourceFetchThread(ResourceManager manager, String keyword, int page, int pageSize) {
        this.manager = manager;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
    	ArrayList<OfflineInfo> datas = new ArrayList<OfflineInfo>();
		// The query result replaces the empty list built on the line above and is sent unchanged
		// as msg.obj.
		datas = new OfflineInfoDao(manager.activity).queryInfoPage(keyword, page, pageSize);
        Message msg = new Message();
        msg.what = 123;
        msg.obj = datas;
        manager.handler.sendMessage(msg);
    }


}
