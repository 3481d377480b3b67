// Stand-in for AMap's cloud POI search (com.amap.api.services.cloud.CloudSearch): searches the places of the stand-in's own data file by table, keyword and bound, paged.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CloudSearch {
    /** AMap's success code. */
    static final int CODE_SUCCESS = 1000;
    /** AMap's code for an unreadable answer. */
    static final int CODE_BAD_ANSWER = 1903;
    /** Fields of a place that are not custom fields. */
    private static final List<String> BASE_FIELDS = java.util.Arrays.asList("id", "table", "title", "address", "lat", "lng");

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void searchCloudAsyn(final Query query) {
        CloudResult result;
        int code;
        try {
            // The search runs at once on the calling thread against the local data file, and only
            // the answer is posted to the main thread, whereas the SDK sends the query over the
            // network in the background.
            result = search(query);
            code = CODE_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = CODE_BAD_ANSWER;
        }
        final CloudResult answer = result;
        final int rCode = code;
        main.post(() -> {
            if (listener != null) {
                listener.onCloudSearched(answer, rCode);
            }
        });
    }

    private static CloudResult search(Query query) throws AMapException {
        JSONArray places = ServiceData.array("places");
        String city = ServiceData.get().optString("city");
        List<CloudItem> found = new ArrayList<>();
        SearchBound bound = query.bound;
        boolean inCity = bound.city == null || "全国".equals(bound.city)
                || city.startsWith(bound.city) || bound.city.startsWith(city);
        for (int i = 0; inCity && i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (!query.tableId.equals(place.optString("table"))) {
                continue;
            }
            String title = place.optString("title");
            String address = place.optString("address");
            if (query.keyword != null && !query.keyword.trim().isEmpty()
                    && !title.contains(query.keyword.trim()) && !address.contains(query.keyword.trim())) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
            int distance = -1;
            if (bound.center != null) {
                distance = Math.round(bound.center.distanceTo(point));
                if (distance > bound.radius) {
                    continue;
                }
            }
            HashMap<String, String> custom = new HashMap<>();
            for (Iterator<String> keys = place.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!BASE_FIELDS.contains(key)) {
                    custom.put(key, place.optString(key));
                }
            }
            found.add(new CloudItem(place.optString("id"), point, title, address, distance, custom));
        }
        if (bound.center != null) {
            Collections.sort(found, (a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
        int from = Math.min(found.size(), (Math.max(1, query.pageNum) - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new CloudResult(query, new ArrayList<>(found.subList(from, to)), found.size());
    }

    public static class Query {
        final String tableId;
        final String keyword;
        final SearchBound bound;
        int pageNum = 1;
        int pageSize = 20;

        public Query(String tableId, String keyword, SearchBound bound) throws AMapException {
            if (tableId == null || bound == null) {
                throw new AMapException("无效的参数 - IllegalArgumentException");
            }
            this.tableId = tableId;
            this.keyword = keyword;
            this.bound = bound;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final String city;

        /** Places within radius metres of the centre, nearest first. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
            this.city = null;
        }

        /** Places of a city, or of the whole country ("全国"). */
        public SearchBound(String city) {
            this.center = null;
            this.radius = 0;
            this.city = city;
        }
    }
}
