/*
 * Parses one page of resource listing JSON on a background thread and inserts or updates each
 * article through OfflineInfoDao, recording in the shared ResponseHolder whether a next page
 * exists. Every 'resource' item copies its resourceid, resname and flag onto each article built
 * from its 'resourcetitle' array. An article is updated when its titleid is already stored and
 * inserted otherwise. Only the thread built with index equal to total - 1 posts what 999, after
 * its own parse and whether or not it failed; it does not wait for threads with other indexes.
 */
package com.eldero.android.product.base.offline.common.model;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.eldero.android.product.base.offline.db.OfflineInfoDao;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

class InfoParseThread extends Thread {

    final ResponseHolder holder;
    final String json;
    final int index;
    final int total;
    final Handler handler;

    InfoParseThread(ResponseHolder holder, String json, int index, int total, Handler handler) {
        super();
        this.holder = holder;
        this.json = json;
        this.index = index;
        this.total = total;
        this.handler = handler;
    }

    public void run() {
    	// An "outime" body ends the thread at once, so even the last index posts no 999.
    	if ("outime".equals(json)) {
			return;
		}
        try {
            JSONObject object = new JSONObject(json);

            if (!object.isNull("resource")) {
                JSONArray listArray = object.getJSONArray("resource");
                
                // "1" sets hasNext, any other value clears it, and a missing key leaves it
                // unchanged.
                if (!object.isNull("isnext")) {
					if ("1".equals(object.getString("isnext"))) {
						holder.hasNext = true;
					}else{
						holder.hasNext = false;
					}
				}

                if (listArray != null && listArray.length() > 0) {
                	
                    OfflineResourceDao resourceDao = new OfflineResourceDao(holder.activity);
                    OfflineInfoDao infoDao = new OfflineInfoDao(holder.activity);

                    for (int i = 0; i < listArray.length(); i++) {
                        // Null or empty elements are skipped.
                        if (listArray.get(i) != null
                                && listArray.get(i).toString().length() != 0) {
                            JSONObject listBean = new JSONObject(listArray.get(i).toString());
                            // This item-level object is replaced for each article below, so an
                            // item without a non-empty resourcetitle array stores nothing.
                            OfflineInfo info = new OfflineInfo();
                            if (!listBean.isNull("resourceid")) {
								info.setI_inforesourceid(listBean.getInt("resourceid"));
							}
                            if (!listBean.isNull("resname")) {
								info.setVc_infofrom(listBean.getString("resname"));
							}
                            if (!listBean.isNull("flag")) {
								info.setKey(listBean.getString("flag"));
							}

                            if (!listBean.isNull("resourcetitle")) {
                                // resourcetitle is read as text and parsed again as an array.
                                JSONArray artArray = new JSONArray(listBean.getString("resourcetitle"));

                                if (artArray.length() > 0) {
                                    for (int j = 0; j < artArray.length(); j++) {

                                        info = new OfflineInfo();
                                        if (!listBean.isNull("resourceid")) {
                                            info.setI_inforesourceid(listBean.getInt("resourceid"));
                                        }
                                        if (!listBean.isNull("resname")) {
                                            info.setVc_infofrom(listBean.getString("resname"));
                                        }
                                        if (!listBean.isNull("flag")) {
                                            info.setKey(listBean.getString("flag"));
                                        }
                                        JSONObject entity = new JSONObject(artArray.get(j).toString());
                                        if (!entity.isNull("titleid")) {
											info.setI_id(entity.getString("titleid"));
										}
                                        if (!entity.isNull("titletext")) {
                                            info.setVc_infotitle(entity.getString("titletext"));
										}
                                        if (!entity.isNull("titlesubtext")) {
                                            // titlesubtext is kept twice: here without spaces, and
                                            // below unchanged as content text, so "a b" gives "ab"
                                            // and "a b".
                                            info.setVc_infosubtext(entity.getString("titlesubtext").replaceAll(" ", ""));
										}
                                        if (!entity.isNull("time")) {
											info.setVc_infotime(entity.getString("time"));
										}
                                        if (!entity.isNull("orderid")) {
											info.setOrderid(entity.getString("orderid"));
										}
                                        if (!entity.isNull("imageurl")) {
											info.setVc_infopic(entity.getString("imageurl"));
										}
                                        if (!entity.isNull("url")) {
											info.setVc_infotitleurl(entity.getString("url"));
										}
                                        if (!entity.isNull("topid")) {
											info.setTopId(entity.getString("topid"));
										}
                                        if (!entity.isNull("poilocation")) {
											info.setVc_poiLocation(entity.getString("poilocation"));
										}
                                        if (!entity.isNull("poitype")) {
											// poitype must be numeric. A JSONException here or
											// anywhere in the loop skips the rest of the page,
											// while rows already written stay.
											info.setPoiType(entity.getInt("poitype"));
										}
                                        if (!entity.isNull("titlesubtext")) {
											info.setVc_infocontenttext(entity.getString("titlesubtext"));
										}
                                        if (!entity.isNull("address")) {
											info.setAddress(entity.getString("address"));
										}
                                        
                                        if (!entity.isNull("listtype")) {
											info.setListtype(entity.getString("listtype"));
										}
                                        
                                        // Keyed by titleid, so an article seen again goes to
                                        // updateInfo instead of insertInfo.
                                        boolean has = infoDao.hasInfo(String.valueOf(info.getI_id()));
                                        if (!has) {
											infoDao.insertInfo(info);
										}else{
											infoDao.updateInfo(info);
										}

                                    }
                                }
                            }
                        }
                    }
                }
                
            }else{
            	// A page without a 'resource' key also means no next page.
            	holder.hasNext = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a parse error too, since the exception is caught above.
        if (index == total - 1) {
            Message msg = new Message();
            msg.what = 999;
            handler.sendMessage(msg);
        }
    }
}
