/*
 * Stores and reads favorited articles as InfoEntity rows in the xUtils database opened from the
 * application's shared config, with the mark column set to "f" to tell favorite rows apart.
 * addFavorite stamps the save time and the mark before saving, and queryFavorites hands the rows,
 * newest first, to a callback. isFavorite and removeFavorite match on infoid plus that mark.
 * Database errors are printed and swallowed, so callers never see an exception.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class FavoriteDao {

    private DbManager db;

    public FavoriteDao() {
        db = x.getDb(MyApplication.daoConfig);
    }

    /**
     * 收藏列表
     */
    public void queryFavorites(FavoriteListCallback listCallback) {
        try {
            // The true flag sorts collectiontime descending; addFavorite fills that column with
            // the current epoch milliseconds as a string.
            List<InfoEntity> infos = db.selector(InfoEntity.class).where("mark", "=", "f").orderBy("collectiontime", true).findAll();
            // A null or empty result goes to onEmpty. On a DbException neither callback fires.
            if(infos!=null&&infos.size()>0){
                listCallback.onLoaded(infos);
            }else{
                listCallback.onEmpty();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是收藏
     */
    public boolean isFavorite(String infoid) {
        boolean isCollected = false;
        try {
            InfoEntity infoEntity = db.selector(InfoEntity.class).where("infoid", "=", infoid).and("mark", "=", "f").findFirst();
            if(infoEntity != null){
                isCollected = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Also false when the query throws.
        return isCollected;
    }


    /**
     * 添加收藏
     * @param entity 文章Model
     */
    public void addFavorite(InfoEntity entity) {
        // The time and mark are set before saving so the row matches the "f" filter used by the
        // query, check and delete methods.
        entity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        entity.setMark("f");
        try {
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     */
    public void removeFavorite(String infoid) {
        try {
            // Only rows with the favorite mark are deleted, so other rows with the same infoid
            // stay.
            db.delete(InfoEntity.class, WhereBuilder.b("infoid", "=", infoid).and("mark", "=", "f"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
