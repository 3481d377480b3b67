/*
 * Opens a downloaded article from the offline info list. The tapped row is mapped to an
 * OfflineInfo, and that item's json.txt under the offline download path is read to confirm the
 * file still exists. Only then is OfflineSingleContent started for result, with request code 303
 * and the entity and category id as extras. Every failed check shows the same "file deleted" toast
 * and starts nothing.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.common.FileUtils;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;

/**
 * ListView的OnClick处理
 *
 */
class InfolistItemClickListener implements AdapterView.OnItemClickListener {

    final OfflineInfolist infolist;

    InfolistItemClickListener(OfflineInfolist infolist) {

        this.infolist = infolist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is shifted down by one, so row 1 maps to arrayList index 0; the index
        // is also kept in poi on the screen.
        infolist.poi = position - 1;
        Intent intent = new Intent();
        intent.putExtra("listEntity", infolist.arrayList.get(infolist.poi));
        intent.putExtra("cateid", infolist.resid);
        // With resid "7" and item id "12", this reads offlineDownloadPath +
        // "res7/7/info12/json.txt". A null or empty result is treated as a deleted file.
        String content = FileUtils.readFile(UrlConstants.offlineDownloadPath
                + "res" + infolist.resid + "/" + infolist.resid + "/info"
                + infolist.arrayList.get(infolist.poi).getI_id() + "/json.txt");
        if (content != null && !"".equals(content)) {
            if (infolist.arrayList == null) {
                Toast.makeText(infolist.getApplicationContext(), "文件已删除！", Toast.LENGTH_SHORT).show();
                return;
            }
            OfflineInfo entity = new OfflineInfo();
            entity = infolist.arrayList.get(infolist.poi);
            if (entity == null) {
                Toast.makeText(infolist.getApplicationContext(), "文件已删除！", Toast.LENGTH_SHORT).show();
            } else {
                // A null or empty category id also aborts the launch, even though the file was
                // found.
                if (infolist.resid == null || "".equals(infolist.resid)) {
                    Toast.makeText(infolist.getApplicationContext(), "文件已删除！", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.setClass(infolist, OfflineSingleContent.class);
                // Request code 303 lets the info list recognise this screen's result when it
                // returns.
                infolist.startActivityForResult(intent, 303);
            }
        } else {
            Toast.makeText(infolist.getApplicationContext(), "文件已删除！", Toast.LENGTH_SHORT).show();
        }

    }

}
