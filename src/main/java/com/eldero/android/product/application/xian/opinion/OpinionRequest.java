/*
 * Sends the feedback requests as POSTs with body parameters through xUtils, and hands each raw
 * reply to an adapter that wraps the caller's OpinionCallback. The submit and list URLs are built
 * on UrlConstants.jimBaseUrl, and the detail URL comes from a field of a new UrlConstants
 * instance. Each method returns at once, and results arrive later through the callback.
 */
package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.product.api.UrlConstants;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class OpinionRequest {

    public void submit(String type, String deptno, String itemno, String userno, String suggest, String username, String phone, String title, String customerid, String info, OpinionCallback callback) {
        RequestParams params = new RequestParams(UrlConstants.jimBaseUrl + "interfaces/zlk/submitadvice.do");
        params.addBodyParameter("type", type);
        params.addBodyParameter("deptno", deptno);
        params.addBodyParameter("itemno", itemno);
        // The userno argument is sent under the name areacode.
        params.addBodyParameter("areacode", userno);
        params.addBodyParameter("username", username);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("suggest", suggest);
        params.addBodyParameter("title", title);
        params.addBodyParameter("isno", "2");
        // The title is sent twice, as title and as content, while the suggest argument goes under
        // its own name.
        params.addBodyParameter("content", title);
        params.addBodyParameter("customerid", customerid);
        params.addBodyParameter("info" , info);
        x.http().post(params, new FeedbackSubmitCallback(this,callback));
    }

    public void loadList(String type, int curpage, int pagesize, String customerid, OpinionCallback callback) {
        RequestParams params = new RequestParams(UrlConstants.jimBaseUrl + "interfaces/zlk/advicelist.do");
        params.addBodyParameter("type", type);
        // Paging numbers are sent as decimal strings, so curpage 3 becomes "3"; the customer id is
        // sent under the name userid.
        params.addBodyParameter("page", curpage + "");
        params.addBodyParameter("pagesize", pagesize + "");
        params.addBodyParameter("userid", customerid);
        x.http().post(params, new OpinionListCallback(this,callback));
    }

    public void loadDetail(String orderId, String customerid, OpinionCallback callback) {
        // Unlike the other two requests, this URL is read from a UrlConstants instance rather than
        // built from the base URL.
        RequestParams params = new RequestParams(new UrlConstants().adviceInfoUrl);
        params.addBodyParameter("order_id", orderId);
        params.addBodyParameter("customer_id", customerid);
        x.http().post(params, new OpinionDetailCallback(this,callback));
    }
}
