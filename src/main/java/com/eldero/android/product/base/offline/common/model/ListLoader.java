package com.eldero.android.product.base.offline.common.model;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * Asks the server which offline packages changed; the answer is marked in the select list and
 * handed to the screen (message 212) through ListCallback.
 */
public class ListLoader {

    protected final Activity activity;
    protected final Handler handler;

    public ListLoader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    protected void requestUrl(String url, int requestCode) {
        // The request code reaches ListCallback with the response, so callers tell their requests
        // apart by it.
        x.http().get(new RequestParams(url), new ListCallback(this, requestCode));
    }

    /**
     * Reads {"resource":[{"resourceid","ziptime","isupdate"}, …]} in the order of the ids sent,
     * and stores each package's update flag.
     */
    ArrayList<CateEntity> parse(String json) {
        ArrayList<CateEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("resource");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CateEntity entity = new CateEntity();
                // optString gives "" for a missing resourceid or ziptime instead of throwing.
                entity.setCateId(item.optString("resourceid"));
                entity.setZipTime(item.optString("ziptime"));
                // A missing isupdate counts as "0", no update.
                entity.setIsupdate(item.optString("isupdate", "0"));
                list.add(entity);
            }
            // Flags are stored only when the whole array parsed. On a JSON error nothing is
            // stored, and the entries read so far are returned.
            new OfflineResourceDao(activity).updateSelectIsUpdate(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
