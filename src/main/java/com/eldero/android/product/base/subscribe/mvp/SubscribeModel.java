/*
 * Keeps subscription data in a local xUtils database and refreshes it over HTTP. The load methods
 * read cached classes, resources and subscriptions and answer a SubscribeDataCallback right away.
 * The fetch and update methods start GET requests whose xUtils callbacks write the replies into
 * the same database before answering a SubscribeLoadCallback. All of them, and those response
 * callbacks, share the db field.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubscribeModel {

    /**
     * This field is package-visible, and the response callbacks in this package read and write
     * through it.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    /**
     * Lists the cached resources of one class, each tagged with whether a subscription row exists
     * for it.
     */
    public void loadResourcesByClass(String classId, SubscribeDataCallback callback) {
        List<SubscribeResourceResponse.SubscribeResourceItem> listData = new ArrayList<>();

        try {
            List<SubscribeResourceResponse.SubscribeResourceItem> resultData = db.selector
                    (SubscribeResourceResponse.SubscribeResourceItem.class).where("classid", "=", classId).orderBy
                    ("orderid", true).findAll();
            // A null or empty result calls onEmpty. A DbException is only printed, and neither
            // method is called.
            if(resultData != null && resultData.size() > 0) {
                for(SubscribeResourceResponse.SubscribeResourceItem item:resultData) {
                    // Each item costs one findById in my_subscribelist.
                    item.setSubscribed(isSubscribed(item.getResourceid()));
                    listData.add(item);
                }
                callback.onResourceList(listData);
            } else {
                callback.onEmpty();
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }

    /**
     * Reads every cached class ordered by orderid. An empty or null result calls onEmpty, and a
     * DbException calls nothing.
     */
    public void loadClasses(SubscribeDataCallback callback) {
        List<SubscribeClassResponse.SubscribeClassItem> listData;

        try {
            listData = db.selector(SubscribeClassResponse.SubscribeClassItem.class).
                    orderBy("orderid", true).findAll();
            if(listData != null && listData.size() > 0) {
                callback.onClassList(listData);
            } else {
                callback.onEmpty();
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }

    /**
     * Joins my_subscribelist to subscribeinfo. Rows are ordered by descending topid, so pinned
     * rows come first, then by ascending oprtime; each row is replaced by its resource with topid
     * copied over. Never returns null, and after a DbException it returns the items found so far.
     */
    final List<SubscribeResourceResponse.SubscribeResourceItem> queryMySubscriptions() {
        List<SubscribeResourceResponse.SubscribeResourceItem> listData = new ArrayList<>();

        try {
            List<MySubscribeResponse.MySubscribeItem> resultData = db.selector
                    (MySubscribeResponse.MySubscribeItem.class).orderBy("topid", true).orderBy("oprtime", false).findAll();
            if(resultData != null && resultData.size() > 0) {
                for(MySubscribeResponse.MySubscribeItem item:resultData) {
                    SubscribeResourceResponse.SubscribeResourceItem resourceItem = db.findById
                            (SubscribeResourceResponse.SubscribeResourceItem.class, item.getResourceid());
                    // A subscription whose resource is absent from subscribeinfo is dropped, so
                    // the list can be shorter than the table.
                    if(resourceItem != null) {
                        resourceItem.setTopid(item.getTopid());
                        listData.add(resourceItem);
                    }
                }
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }

        return listData;
    }

    /**
     * True only if a my_subscribelist row with this id exists. A database error counts as not
     * subscribed.
     */
    public boolean isSubscribed(String id) {
        MySubscribeResponse.MySubscribeItem item = null;
        try {
            item = db.findById(MySubscribeResponse.MySubscribeItem.class, id);
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
        return item != null;
    }

    /**
     * Writes only the topid column of the row for resourceId. Pinning uses the largest stored
     * topid plus one; for example, with pins 2 and 5 the new pin gets 6 and sorts first. Unpinning
     * sets 0.
     */
    public void setTop(String resourceId, boolean isTop) {
        try {
            int topId = getMaxTop();
            MySubscribeResponse.MySubscribeItem item = new MySubscribeResponse.MySubscribeItem();
            item.setResourceid(resourceId);
            if(isTop) {
                item.setTopid(topId + 1); // 最大的值加一置顶
                db.update(item, "topid");
            } else {
                item.setTopid(0);
                db.update(item, "topid");
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }

    public void fetchClasses(final SubscribeLoadCallback callback) {
        // Sends the stored "subclassify" flag, or "-1" when none is stored, so ClassLoadCallback
        // can skip the update when the server reports the same flag.
        String cachedFlag = SpUtils.getDefaultInstance().getString("subclassify", "-1");
        String url = UrlBuilder.getInstance().buildBookCatesDimensionUrl(cachedFlag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ClassLoadCallback(this, cachedFlag, callback));
    }

    /**
     * Returns the largest topid, or 0 when the query yields no row or fails.
     */
    public int getMaxTop() {
        int topId = 0;
        try {
            DbModel dbModel = db.selector(MySubscribeResponse.MySubscribeItem.class).select("MAX(topid) as " +
                    "topid").findFirst();
            if(dbModel != null) {
                topId = dbModel.getInt("topid");
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
        return topId;
    }

    /**
     * Delivers queryMySubscriptions through onResourceList, or calls onEmpty when no subscription
     * has a cached resource.
     */
    public void loadMySubscriptions(SubscribeDataCallback callback) {
        List<SubscribeResourceResponse.SubscribeResourceItem> listData;

        listData = queryMySubscriptions();
        if(listData != null && listData.size() > 0) {
            callback.onResourceList(listData);
        } else {
            callback.onEmpty();
        }
    }

    public void fetchResources(SubscribeLoadCallback callback) {
        // Uses the same flag scheme as fetchClasses, but with the "bookcates" key and
        // ResourceLoadCallback.
        String cachedFlag = SpUtils.getDefaultInstance().getString("bookcates", "-1");
        String url = UrlBuilder.getInstance().buildBookCatesListUrl(cachedFlag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ResourceLoadCallback(this, cachedFlag, callback));
    }

    /**
     * The reply goes to MySubscribeLoadCallback, which merges it into my_subscribelist.
     */
    public void fetchClassResources(String classId, SubscribeLoadCallback callback) {
        String url = UrlBuilder.getInstance().buildMyBookCatesListUrl(classId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new MySubscribeLoadCallback(this, callback));
    }

    /**
     * action is sent to the server and also decides the local change in SubscribeActionCallback: 1
     * adds a row and 2 removes it.
     */
    public void updateSubscription(String resourceId, String className, int action, SubscribeLoadCallback callback) {
        String url = UrlBuilder.getInstance().buildMyBookCatesUrl(resourceId, className, action);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new SubscribeActionCallback(this, action, resourceId, callback));
    }
}
