/*
 * Issues the search module's network requests with xUtils and routes each response to its own
 * callback, which reports back through this object's handler. search builds a paged URL and posts
 * the keyword. getInfoList and getInfoDetail issue GET requests for a list page and for one item's
 * detail, and getColumn fetches an app's column list. Callers tell results apart by message code:
 * TYPE_LIST, TYPE_ENTITY, 1234 for columns and UrlConstants.cacheLimit for failures.
 */
package com.eldero.android.product.base.search.history;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchRequester {
    //数据接收类型
    public static int TYPE_LIST = 111;
    /**
     * The callbacks put these codes in Message.what, so the handler must switch on the same
     * values.
     */
    public static int TYPE_ENTITY = 222;
    Activity activity;
    Handler handler;
    private DbManager db;

    public SearchRequester(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.db = x.getDb(MyApplication.daoConfig);
    }

    public void search(String keyword, String url, int pageIndex) {
        url = UrlBuilder.getInstance().buildSearchInfoListUrl(url, pageIndex);
        postKeyword(keyword, url, TYPE_LIST);
    }

    public void postKeyword(String keyword, String url, int msgType) {
        // The keyword is sent as a POST body field named keyword, not in the URL.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("keyword", keyword);
        x.http().post(params, new KeywordSearchCallback(this, msgType));
    }

    /**
     * 取列表
     */
    public void getInfoList(String channelCode, String listCode, String ztid, String actDates, int pageIndex, int pageSize, String orderId) {
        String url = UrlBuilder.getInstance().buildMatterServicePagedUrl(channelCode, listCode, ztid, actDates, pageIndex, pageSize, orderId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new InfoListCallback(this, channelCode));
    }

    /**
     * 取列表条目的详情
     *
     * @param entiry 列表条目实体，包含访问详情的code
     */
    public void getInfoDetail(InfoListEntity.InfoEntity entiry) {
        String url = UrlBuilder.getInstance().buildCjUrl(entiry.getCode());
        RequestParams params = new RequestParams(url);
        x.http().get(params, new InfoEntityCallback(this, entiry));
    }

    public void getColumn(String appId) {
        String url = UrlBuilder.getInstance().buildAppListUrl(appId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ColumnCallback(this));
    }

}
