/*
 * Turns a search response JSON string into a flat list of InfoEntity objects. When the top-level
 * object lacks either modecode or message, each entry of its resource array is walked. Every title
 * in that entry's resourcetitle array becomes one entity, which also carries the entry's
 * resourceid and resname. When both modecode and message are present, the message text is shown as
 * a toast and nothing is parsed. Errors are printed and whatever was built up to that point is
 * returned, so the result is never null.
 */
package com.eldero.android.product.base.search.history;

import android.content.Context;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser {
    private Context context;

    public InfoListParser(Context context) {
        this.context = context;
    }

    public ArrayList<InfoEntity> parseInfoList(String json) {
        Object infolist = new ArrayList();

        try {
            JSONObject infoEntity = new JSONObject(json);
            // isNull is true for a missing key as well as for a JSON null, so one absent field is
            // enough to take the parsing branch.
            if(infoEntity.isNull("modecode") || infoEntity.isNull("message")) {
                if(!infoEntity.isNull("resource")) {
                    JSONArray message = infoEntity.optJSONArray("resource");
                    if(message != null && message.length() > 0) {
                        for(int i = 0; i < message.length(); ++i) {
                            // Each element is re-parsed from its string form; an element that is
                            // not an object throws and ends the whole parse.
                            JSONObject item = new JSONObject(message.get(i).toString());
                            String resourceid = item.optString("resourceid", "");
                            String resname = item.optString("resname", "");
                            JSONArray resourcelist = item.optJSONArray("resourcetitle");
                            // Two resources with three and two titles produce five entities, in
                            // response order.
                            if(resourcelist != null && resourcelist.length() > 0) {
                                for(int k = 0; k < resourcelist.length(); ++k) {
                                    InfoEntity infoentity = new InfoEntity();
                                    JSONObject titlejson = new JSONObject(resourcelist.get(k).toString());
                                    infoentity.setMark("c");
                                    infoentity.setResourceId(resourceid);
                                    infoentity.setResName(resname);
                                    infoentity.setInfoId(titlejson.optString("titleid", ""));
                                    infoentity.setInfotitle(titlejson.optString("titletext", ""));
                                    // Spaces are stripped from the subtitle, so "a b" becomes
                                    // "ab".
                                    infoentity.setTitleSubtext(titlejson.optString("titlesubtext", "").replaceAll(" ", ""));
                                    infoentity.setTime(titlejson.optString("time", ""));
                                    infoentity.setSource(titlejson.optString("source", ""));
                                    infoentity.setOrderId(titlejson.optInt("orderid", 0));
                                    // Every "_source" in the image URL is swapped for "_middle",
                                    // so "p_source.jpg" becomes "p_middle.jpg".
                                    infoentity.setImageurl(titlejson.optString("imageurl", "").replaceAll("_source", "_middle"));
                                    infoentity.setUrl(titlejson.optString("url", ""));
                                    infoentity.setTopId(titlejson.optInt("topid", 0));
                                    infoentity.setPoiLocation(titlejson.optString("poilocation", ""));
                                    infoentity.setPoitype(titlejson.optString("poitype", ""));
                                    infoentity.setAddress(titlejson.optString("address", ""));
                                    infoentity.setInfoType(titlejson.optString("infotype", ""));
                                    infoentity.setListType(titlejson.optString("listtype", ""));
                                    infoentity.setZtid(titlejson.optString("ztid", ""));
                                    infoentity.setZname(titlejson.optString("zname", ""));
                                    infoentity.setCommentcount(titlejson.optInt("commentcount", 0));
                                    // A missing iscomment defaults to 1, while the other numeric
                                    // fields default to 0.
                                    infoentity.setIscomment(titlejson.optInt("iscomment", 1));
                                    infoentity.setAudiotime(titlejson.optString("audiotime", ""));
                                    infoentity.setAudiourl(titlejson.optString("audiourl", ""));
                               		infoentity.setTagname(titlejson.optString("tagname", ""));
                               		infoentity.setTagcolor(titlejson.optString("tagcolor", ""));
                                    ((ArrayList)infolist).add(infoentity);
                                }
                            }
                        }
                    }
                }
            } else {
                // getString is safe to use here because this branch is reached only when message
                // is present and not null.
                String message1 = infoEntity.getString("message");
                ToastUtils.showToast(message1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (ArrayList<InfoEntity>) infolist;
    }
}
