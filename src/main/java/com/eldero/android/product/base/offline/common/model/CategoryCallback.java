/*
 * Handles the response to a ResourceRequester call: for request code 123 it parses the 'resource'
 * array into CateEntity objects and saves the whole list through the owner's resourceDao. The
 * owner's handler gets what 0 on a network error, an empty or null body, or malformed JSON. A
 * successful save posts nothing, other request codes are ignored on success, and cancel and finish
 * do nothing.
 */
package com.eldero.android.product.base.offline.common.model;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.eldero.android.product.base.offline.model.entity.CateEntity;

class CategoryCallback implements Callback.CommonCallback<String> {

    final ResourceRequester owner;
    final int requestCode;

    CategoryCallback(ResourceRequester owner, int i) {
        super();
        this.owner = owner;
        this.requestCode = i;
    }

    public void onError(Throwable e, boolean isOnCallback) {
        Message msg = new Message();
        msg.what = 0;
        // Sent for every request code, unlike the success handling.
        this.owner.handler.sendMessage(msg);
    }

    public void onSuccess(String str) {

        if (this.requestCode == 123) {
            // Comparing from the literal means a null body reaches the null test instead of
            // throwing.
            if (!"".equals(str) && str != null) {
                try {
                    ArrayList<CateEntity> catelist = new ArrayList<CateEntity>();
                    JSONObject object = new JSONObject(str);
                    JSONArray listArray = object.getJSONArray("resource");
                    for (int i = 0; i < listArray.length(); i++) {
                        // Each element is re-parsed from its JSON text; absent or null keys leave
                        // the entity's field unset.
                        JSONObject listBean = new JSONObject(
                                listArray.get(i).toString());
                        CateEntity entity = new CateEntity();
                        if (!listBean.isNull("resourceid")) {
                            entity.setCateId(listBean.getString("resourceid"));
                        }
                        if (!listBean.isNull("cateimgurl")) {
                            entity.setCateImg(listBean.getString("cateimgurl"));
                        }
                        if (!listBean.isNull("resourcename")) {
                            entity.setCateName(listBean
                                    .getString("resourcename"));
                        }
                        if (!listBean.isNull("resourcetype")) {
                            entity.setCateType(listBean
                                    .getString("resourcetype"));
                        }
                        if (!listBean.isNull("ziptime")) {
                            entity.setZipTime(listBean.getString("ziptime"));
                        }
                        catelist.add(entity);
                    }
                    // resourceDao is created by requestCategories, so that call must come before a
                    // 123 response. A JSONException on any element means nothing from this
                    // response is saved.
                    this.owner.resourceDao.saveAllList(catelist);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    this.owner.handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.what = 0;
                this.owner.handler.sendMessage(msg);
            }
        }

    }

    public void onCancelled(Callback.CancelledException arg1) {
    }

    public void onFinished() {
    }

}
