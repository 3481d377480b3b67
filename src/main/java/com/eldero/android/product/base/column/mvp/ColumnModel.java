/*
 * Reads and writes column resources in the local xUtils database and starts HTTP fetches for
 * channel and category lists. Query methods run on the caller's thread and report through a
 * ColumnCallback, or return the list directly. Fetch methods send a stored per-id flag with the
 * request and hand the response to CateCallback, EmptyCateCallback or ChannelCallback, along with
 * this model and the caller's ResourceCallback. Save methods write on a new background thread each
 * time.
 */
package com.eldero.android.product.base.column.mvp;

import android.text.TextUtils;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ColumnModel {
    /**
     * One handle per model, built from the application's dao config and shared by the queries and
     * the background save threads.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    /**
     * param is the parent id: a sub-category's rows, or, when it is the category itself, the rows
     * under the category or with no parent given.
     */
    public void findCateResourcesSorted(String cateId, String param, final ColumnCallback columnCallback) {
        try {
            WhereBuilder parent = WhereBuilder.b("parid", "=", param);
            // Example: cateId "7" with param "7" matches cateid 7 and parid 7 or ""; with param
            // "9" only parid 9 rows match.
            if (TextUtils.equals(cateId, param))
                parent.or("parid", "=", "");
            // Rows are ordered by orderid and passed on with no empty check; a DbException skips
            // the callback, so the caller gets no reply.
            columnCallback.onSuccess(db.selector(ColumnEntity.ResourceEntity.class).where("cateid", "=", cateId).and(parent).orderBy("orderid").findAll());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous form of findCateResources: the stored resources of a category, null when the query fails.
     */
    public List<ColumnEntity.ResourceEntity> getColumnList(String cateId) {
        try {
            return db.selector(ColumnEntity.ResourceEntity.class).where("cateid", "=", cateId).orderBy("orderid").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ColumnEntity.ResourceEntity> queryResourceList(String cateId) {
        return getColumnList(cateId);
    }

    public void fetchCates(final String cateId, final ResourceCallback resourceCallback) {
        // The flag is stored per category under "cates_" plus the id, defaulting to "-1" when none
        // is stored, and is sent with the request.
        String flag = SpUtils.getDefaultInstance().getString("cates_" + cateId, "-1");
        RequestParams requestParams = new RequestParams(UrlBuilder.getInstance().buildCatesUrl(cateId, flag, "1", ""));
        // Asynchronous: the method returns at once and the response goes to CateCallback with this
        // model, the id, the flag sent and the caller's callback.
        x.http().get(requestParams, new CateCallback(this, cateId, flag, resourceCallback));
    }

    public void findChannelResources(final String channelId, final String isShow, final ColumnCallback columnCallback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            // A null or empty isShow means no isShow filter, so every row of the channel is
            // returned.
            if (isShow == null || "".equals(isShow)) {
                list = db.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelId).orderBy("orderid").findAll();
            } else {
                list = db.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", channelId).and("isShow", "=", isShow).orderBy("orderid").findAll();
            }
            // Null and empty results both go to onEmpty; because Exception is caught, an exception
            // thrown inside either callback is also caught and printed.
            if (list == null || list.size() <= 0) {
                columnCallback.onEmpty();
            } else {
                columnCallback.onSuccess(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void findCateResources(final String cateId, final ColumnCallback columnCallback) {
        try {
            // Unlike findChannelResources there is no empty check: onSuccess gets whatever findAll
            // returns.
            columnCallback.onSuccess(db.selector(ColumnEntity.ResourceEntity.class).where("cateid", "=", cateId).orderBy("orderid").findAll());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void fetchCateList(final String cateId, final ResourceCallback resourceCallback) {
        RequestParams requestParams = new RequestParams(UrlBuilder.getInstance().buildColumnAppListUrl(cateId));
        x.http().get(requestParams, new EmptyCateCallback(this, cateId, resourceCallback));
    }

    public void saveResource(final ColumnEntity.ResourceEntity resourceEntity, final String channelId) {
        // Runs on a new thread, so the method returns before the delete and save finish; a query
        // right after may not see the change.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deleting by resource id and channel first keeps a single stored row for that
                    // pair.
                    db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("resourceid", "=", resourceEntity.getResourceId()).and("channelid", "=", channelId));
                    db.save(resourceEntity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public List<ColumnEntity.ResourceEntity> findChildResources(String parentId) {
        try {
            List<ColumnEntity.ResourceEntity> list = db.selector(ColumnEntity.ResourceEntity.class).where("parid", "=", parentId).orderBy("orderid").findAll();
            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Both no rows and a failed query give null, never an empty list.
        return null;
    }

    public void fetchChannelCates(final String channelId, final ResourceCallback callback) {
        // Channels keep their own flag under the "chancates_" prefix, separate from the category
        // flags.
        String flag = SpUtils.getDefaultInstance().getString("chancates_" + channelId, "-1");
        RequestParams requestParams = new RequestParams(UrlBuilder.getInstance().buildChannelUrl(channelId, flag));
        x.http().get(requestParams, new ChannelCallback(this, channelId, flag, callback));
    }

    public void saveChannelResources(final List<ColumnEntity.ResourceEntity> list, final String channelId) {
        new Thread(() -> {
            try {
                // Only this channel's rows with isShow "1" are removed; rows with any other isShow
                // value stay.
                db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", channelId).and("isShow", "=", "1"));
                for (int i = 0; i < list.size(); i++) {
                    // orderid is rewritten to the list position, e.g. three items get 0, 1 and 2,
                    // so channel queries return them in list order rather than the server's
                    // orderid.
                    list.get(i).setOrderid(i);
                }
                db.save(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
