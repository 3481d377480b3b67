/*
 * Sends praise-related GET requests through xUtils: one loads an info item's counters and one
 * submits a praise. Both build their URL from the shared UrlBuilder with an id, a column id and a
 * type. Each result reaches the caller's PraiseListener through its own callback adapter.
 */
package com.eldero.android.product.base.praise;

import com.eldero.android.product.api.UrlBuilder;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PraiseRepository {
    public void fetchPraiseInfo(String infoId, String columnId, int listType, PraiseListener listener) {
        String requestUrl = UrlBuilder.getInstance().buildInfoCountUrl(infoId, columnId, listType);
        RequestParams requestParams = new RequestParams(requestUrl);
        x.http().get(requestParams, new PraiseInfoCallback(this, listener));
    }

    public void submitPraise(String infoId, String columnId, int type, PraiseListener listener) {
        String requestUrl = UrlBuilder.getInstance().buildGoodAddUrl(infoId, columnId, type);
        RequestParams requestParams = new RequestParams(requestUrl);
        x.http().get(requestParams, new PraiseSubmitCallback(this, listener));
    }
}
