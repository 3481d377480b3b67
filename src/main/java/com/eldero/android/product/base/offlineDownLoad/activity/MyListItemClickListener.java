/*
 * Opens a downloaded category from the offline list. Taps are ignored while isDownloading is true.
 * Otherwise the category's cached resources are loaded and OfflineService checks whether it
 * finished downloading. If it did, OfflineInfolist starts with the first resource as
 * offlineSelectEntity; if not, a toast says that category's download failed.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.product.base.info.service.OfflineService;

import java.io.Serializable;

class MyListItemClickListener implements AdapterView.OnItemClickListener {

    final OfflineMyList list;

    MyListItemClickListener(OfflineMyList list) {

        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (!list.isDownloading) {
            list.cateList = list.cacheManager.loadResources(list.downloadList.get(position).getCateId());
            // The check result is stored in the shared isPaused field, which MyListHandler's code
            // 707 later resets to false.
            list.isPaused = new OfflineService(list).isDownloaded(String.valueOf(list.downloadList
                    .get(position).getCateId()));
            if (list.isPaused) {
                Intent intent = new Intent();
                intent.setClass(list, OfflineInfolist.class);
                // cateList.get(0) needs a non-empty resource list; the first entry is passed as a
                // Serializable extra.
                intent.putExtra("offlineSelectEntity",
                        (Serializable) list.cateList.get(0));
                list.startActivity(intent);
            } else {
                Toast.makeText(
                        list,
                        list.downloadList.get(position).getCateName()
                                + "下载已失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
