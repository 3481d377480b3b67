/*
 * Handles a tap on a row's download label. Unless OfflineMyList.isLoading is true, it posts a
 * message (what 707, obj the row's CateEntity, arg1 the position) to the adapter's handler;
 * otherwise it shows a short toast.
 */
package com.eldero.android.product.base.info.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;

   class DownloadClickListener implements View.OnClickListener{
       final OfflineDownloadListAdapter adapter;
         final int position;
         DownloadClickListener(OfflineDownloadListAdapter adapter, int i) {
          this.adapter = adapter;  
            position = i;
        }

        @Override
        public void onClick(View v) {

          if (true!=OfflineMyList.isLoading) { //当正在下载的时候不执行
              Message message = new Message();
              message.what =707;
              message.obj =adapter.items.get(position);
              message.arg1=position;

              adapter.handler.sendMessage(message);

          }else{
              Toast.makeText(adapter.activity, "正在下载", Toast.LENGTH_SHORT).show();

          }

        }
    }
