/*
 * Turns server JSON text into info-list entities. parseInfoList reads a response that holds either
 * a "modecode" marker or a "resource" array, and maps each resource's "resourcetitle" items to
 * InfoEntity children. parseInfo reads one flat item object into a single InfoEntity. Both methods
 * catch every exception and return what they have built so far, so callers never see a parse
 * failure, only partial or empty results.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListJsonParser {

    /**
     * Returns one InfoListEntity per element of "resource". For example, two resources with three
     * and one titles give a two-element list whose info lists hold three and one entries. Fields
     * are read with opt getters and blank defaults, so absent keys become "" or 0 rather than
     * errors.
     */
    public List<InfoListEntity> parseInfoList(String result) {
        List<InfoListEntity> entityList = new ArrayList<InfoListEntity>();
        try {
            JSONObject obj = new JSONObject(result);
            // isNull is true for a missing key as well as an explicit JSON null, so only a
            // present, non-null "modecode" takes this branch. It returns a one-element list whose
            // nextPage holds "message" and which has no info list.
            if (!obj.isNull("modecode")) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setNextPage(obj.optString("message", ""));
                entityList.add(infoListEntity);
                return entityList;
            }
            // optJSONArray returns null when "resource" is absent or not an array. The length()
            // call then throws, the catch below handles it, and the list comes back empty.
            JSONArray jsonArray = obj.optJSONArray("resource");
            for (int i = 0; i < jsonArray.length(); i++) {
                InfoListEntity infoEntity = new InfoListEntity();
                List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
                // Each element is re-parsed from its string form. An element that is not an object
                // throws here, which ends the whole loop but keeps the resources already added.
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                String resourceId = jsonObject.optString("resourceid", "");
                String resname = jsonObject.optString("resname", "");
                jsonObject.optString("createtime", "");
                // "flag" is read from the top-level object, not from the resource, so every
                // resource in one response gets the same lastId.
                String flag = obj.optString("flag", "");
                infoEntity.setLastId(flag);
                String count = jsonObject.optString("infonum", "");
                infoEntity.setCount(count);
                // If "resourcetitle" is missing, length() throws and parsing stops. This resource
                // is dropped because it is only added to entityList after its inner loop finishes.
                JSONArray JSONArray = jsonObject.optJSONArray("resourcetitle");
                for (int j = 0; j < JSONArray.length(); j++) {
                    InfoListEntity.InfoEntity infoEntity1 = new InfoListEntity.InfoEntity();
                    JSONObject jsonObject1 = new JSONObject(JSONArray.get(j).toString());
                    // Every item produced by this list parse is marked "c"; parseInfo sets no
                    // mark.
                    String mack = "c";
                    String titleId = jsonObject1.optString("titleid", "");
                    String text = jsonObject1.optString("titletext", "");
                    String subText = jsonObject1.optString("titlesubtext", "");
                    // replaceAll treats the argument as a regex of one space, so it strips every
                    // plain space, e.g. "a b c" becomes "abc". Tabs and other whitespace stay.
                    subText = subText.replaceAll(" ", "");
                    String source = jsonObject1.optString("source", "");
                    String time = jsonObject1.optString("time", "");
                    String url = jsonObject1.optString("url", "");
                    int orderId = jsonObject1.optInt("orderid", 0);
                    String imageUrl = jsonObject1.optString("imageurl", "");
                    // Swaps every "_source" occurrence, e.g. "pic_source.jpg" becomes
                    // "pic_middle.jpg"; parseInfo keeps the URL unchanged.
                    imageUrl = imageUrl.replaceAll("_source", "_middle");
                    int topid = jsonObject1.optInt("topid", 0);
                    String poiLocation = jsonObject1.optString("poilocation", "");
                    String poiType = jsonObject1.optString("poitype", "");
                    String address = jsonObject1.optString("address", "");
                    String infotype = jsonObject1.optString("infotype", "");
                    String listtype = jsonObject1.optString("listtype", "");
                    String ztid = jsonObject1.optString("ztid", "");
                    String zname = jsonObject1.optString("zname", "");
                    int commentcount = jsonObject1.optInt("commentcount", 0);
                    // A missing "iscomment" defaults to 1, unlike the other ints here, which
                    // default to 0.
                    int iscomment = jsonObject1.optInt("iscomment", 1);
                    String audiotime = jsonObject1.optString("audiotime", "");
                    String audiourl = jsonObject1.optString("audiourl", "");
                    String tagName = jsonObject1.optString("tagname", "");
                    String tagColor = jsonObject1.optString("tagcolor", "");
                    infoEntity1.setMark(mack);
                    infoEntity1.setResourceId(resourceId);
                    infoEntity1.setResName(resname);
                    infoEntity1.setInfoId(titleId);
                    infoEntity1.setInfotitle(text);
                    infoEntity1.setTitleSubtext(subText);
                    infoEntity1.setTime(time);
                    infoEntity1.setSource(source);
                    infoEntity1.setOrderId(orderId);
                    infoEntity1.setImageurl(imageUrl);
                    infoEntity1.setUrl(url);
                    infoEntity1.setTopId(topid);
                    infoEntity1.setPoiLocation(poiLocation);
                    infoEntity1.setPoitype(poiType);
                    infoEntity1.setAddress(address);
                    infoEntity1.setInfoType(infotype);
                    infoEntity1.setListType(listtype);
                    infoEntity1.setZtid(ztid);
                    infoEntity1.setZname(zname);
                    infoEntity1.setCommentcount(commentcount);
                    infoEntity1.setIscomment(iscomment);
                    infoEntity1.setAudiotime(audiotime);
                    infoEntity1.setAudiourl(audiourl);
                    infoEntity1.setTagname(tagName);
                    infoEntity1.setTagcolor(tagColor);
                    infoList.add(infoEntity1);
                }
                infoEntity.setInfoList(infoList);
                entityList.add(infoEntity);
            }
        } catch (Exception e) {
            // Any failure falls through to return the entities added so far, possibly an empty
            // list.
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Maps one flat object with the same keys as a list item, plus "subtitle" and without audio,
     * tag or mark fields. The opt getters do not throw, so if the text parses, every field is set;
     * if the constructor fails, the blank entity is returned.
     */
    public InfoListEntity.InfoEntity parseInfo(String result) {
        InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
        try {
            JSONObject obj = new JSONObject(result);
            String resourceId = obj.optString("resourceid", "");
            String resname = obj.optString("resname", "");
            String titleId = obj.optString("titleid", "");
            String text = obj.optString("titletext", "");
            String subText = obj.optString("titlesubtext", "");
            subText = subText.replaceAll(" ", "");
            String subTitle = obj.optString("subtitle", "");
            String source = obj.optString("source", "");
            String time = obj.optString("time", "");
            String url = obj.optString("url", "");
            int orderId = obj.optInt("orderid", 0);
            String imageUrl = obj.optString("imageurl", "");
            int topid = obj.optInt("topid", 0);
            String poiLocation = obj.optString("poilocation", "");
            String poiType = obj.optString("poitype", "");
            String address = obj.optString("address", "");
            String infotype = obj.optString("infotype", "");
            String listtype = obj.optString("listtype", "");
            String ztid = obj.optString("ztid", "");
            String zname = obj.optString("zname", "");
            int commentcount = obj.optInt("commentcount", 0);
            int iscomment = obj.optInt("iscomment", 1);
            infoEntity.setResourceId(resourceId);
            infoEntity.setResName(resname);
            infoEntity.setInfoId(titleId);
            infoEntity.setInfotitle(text);
            infoEntity.setTitleSubtext(subText);
            infoEntity.setSubTilte(subTitle);
            infoEntity.setTime(time);
            infoEntity.setSource(source);
            infoEntity.setOrderId(orderId);
            infoEntity.setImageurl(imageUrl);
            infoEntity.setUrl(url);
            infoEntity.setTopId(topid);
            infoEntity.setPoiLocation(poiLocation);
            infoEntity.setPoitype(poiType);
            infoEntity.setAddress(address);
            infoEntity.setInfoType(infotype);
            infoEntity.setListType(listtype);
            infoEntity.setZtid(ztid);
            infoEntity.setZname(zname);
            infoEntity.setCommentcount(commentcount);
            infoEntity.setIscomment(iscomment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoEntity;
    }

}
