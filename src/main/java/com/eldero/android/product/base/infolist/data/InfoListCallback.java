/*
 * Handles the body of an info-list HTTP response. It parses the body into resource entities and
 * stores the first entity's last id. On a refresh (load type 1) it deletes the cached rows and
 * saves the new ones. Items from every resource are flattened into one list and passed to the
 * listener. Errors reach the listener as a failure message, and cancellation is ignored.
 */
package com.eldero.android.product.base.infolist.data;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class InfoListCallback implements Callback.CommonCallback<String> {
   /**
    * A value of 1 marks a refresh, which writes to the cache; any other value, such as the 2 used
    * for load more, only delivers the items.
    */
   final int loadType;
   final InfoListRequestListener callback;
   final InfoListModel model;

   InfoListCallback(InfoListModel model, int loadType, InfoListRequestListener listener) {
      this.model = model;
      this.loadType = loadType;
      this.callback = listener;
   }

   @Override public void onSuccess(String s) {
      InfoListParser parser = new InfoListParser();
      List<InfoListEntity> entities = parser.parseInfoList(s);
      // An empty parse result is delivered as an empty list.
      if (entities != null && entities.size() > 0) {
         //存储本次获取的消息id
         SpUtils.getDefaultInstance().put("message", entities.get(0).getLastId());
         // Gathers items from all resources in parser order, so resources with 3 and 2 items give
         // one list of 5.
         List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
         boolean cleared = false;
         for (InfoListEntity entity : entities) {
            List<InfoListEntity.InfoEntity> infos = entity.getInfoList();
            if (infos.size() > 0 && loadType==1) {
               try {

                  // Deleting every row marked "m" before the first save keeps the cache to the latest
                  // refresh; with several resources, all of them are saved after one delete.
                  if (!cleared) {
                     model.db.delete(InfoListEntity.InfoEntity.class, WhereBuilder.b("mark", "=", "m"));
                     cleared = true;
                  }
                  model.db.save(infos);
               } catch (DbException e) {
                  // A failed delete or save is only printed; the items are still added and
                  // delivered.
                  e.printStackTrace();
               }
            }
            infoList.addAll(infos);
         }
         callback.onSuccess(infoList);
      } else {
         callback.onSuccess(new ArrayList<InfoListEntity.InfoEntity>());
      }
   }

   @Override public void onError(Throwable throwable, boolean isOnCallback) {
      // Every error, whatever its cause, is reported with the same localized server-error string.
      callback.onFailure(AppContextHolder.getAppContext().getString(R.string.server_error));
   }

   @Override public void onCancelled(Callback.CancelledException cex) {

   }

   @Override public void onFinished() {

   }
}
