/*
 * Turns JSON reply text into the entity types the banshi screens use: paged info lists (by area or
 * general), a single guide answer, and the area list. Each method builds a fresh result and reads
 * it with org.json's lenient opt* getters, so absent keys fall back to "" or a numeric default.
 * Every exception is caught, so a malformed reply yields whatever was built before the failure
 * instead of throwing. The two info-list parsers share one shape: a non-null "modecode"
 * short-circuits to a status entry, and otherwise each element of "info" becomes its own
 * InfoListEntity holding exactly one InfoEntity.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanshiJsonParser {

    /**
     * Area-scoped variant of parseInfoList: the caller's area becomes every item's area code,
     * items are marked "d", isappointment is copied, and any type other than "1" maps to resource
     * id "2". A null type throws inside the try on the first element, which returns the entries
     * parsed so far.
     */
    public List<InfoListEntity> parseInfoListByArea(String json, String type, String area) {
        List<InfoListEntity> infolsit = new ArrayList<InfoListEntity>();
        List<InfoListEntity.InfoEntity> infolist;
        try {
            JSONObject object = new JSONObject(json);
            // A present, non-null "modecode" marks a status reply: the result is one entity whose
            // nextPage carries "message" and which has no item list, so callers must check for
            // this case before reading items.
            if (!object.isNull("modecode")) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setNextPage(object.optString("message", ""));
                infolsit.add(infoListEntity);
                return infolsit;
            }

            // If "info" is missing or not an array, optJSONArray gives null and the length call
            // throws; the catch below then returns the still-empty list.
            JSONArray array = object.optJSONArray("info");
            for (int j = 0; j < array.length(); j++) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infolist = new ArrayList<InfoListEntity.InfoEntity>();
                // Each element is re-parsed from its string form, so a non-object element fails
                // here and ends the loop through the catch, keeping earlier entries.
                JSONObject listobject = new JSONObject(array.get(j).toString());
                String resourceid = listobject.optString("resourceid", "");
                String groupName = listobject.optString("groupName", "");
                String createtime = listobject.optString("createtime", "");
                // lastId comes from the top-level "flag", so every entry in one reply carries the
                // same value.
                infoListEntity.setLastId(object.optString("flag", ""));
                String infonum = listobject.optString("infonum", "");
                infoListEntity.setCount(infonum);
                InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
                infoEntity.setMark("d");
                if (type.equals("1")) {
                    infoEntity.setResourceId("1");
                } else {
                    infoEntity.setResourceId("2");
                }
                infoEntity.setResName(groupName);
                infoEntity.setInfotitle(listobject.optString("name", ""));
                infoEntity.setUrl(listobject.optString("appurl", ""));
                infoEntity.setAddress(listobject.optString("address", ""));
                infoEntity.setAreacode(area);
                infoEntity.setCode(listobject.optString("code", ""));
                infoEntity.setIsappointment(listobject.optString("isappointment", ""));
                infoEntity.setListType("11111");
                infoEntity.setInfoId(listobject.optString("titleid", ""));
                // All spaces are stripped, e.g. "a b c" becomes "abc".
                infoEntity.setTitleSubtext(listobject.optString("titlesubtext", "").replaceAll(" ", ""));
                infoEntity.setTime(listobject.optString("time", ""));
                infoEntity.setSource(listobject.optString("source", ""));
                infoEntity.setOrderId(listobject.optInt("orderid", 0));
                // Swaps the image size suffix, e.g. "pic_source.jpg" becomes "pic_middle.jpg";
                // replaceAll treats the pattern as a regex, which here holds no special
                // characters.
                infoEntity.setImageurl(listobject.optString("imageurl", "").replaceAll("_source", "_middle"));
                infoEntity.setTopId(listobject.optInt("topid", 0));
                infoEntity.setPoiLocation(listobject.optString("poilocation", ""));
                infoEntity.setPoitype(listobject.optString("poitype", ""));
                infoEntity.setInfoType(listobject.optString("infotype", ""));
                infoEntity.setZtid(listobject.optString("ztid", ""));
                infoEntity.setZname(listobject.optString("zname", ""));
                //评论数量
                infoEntity.setCommentcount(listobject.optInt("commentcount", 0));
                // A missing iscomment defaults to 1, unlike the 0 default used for the other
                // counters.
                infoEntity.setIscomment(listobject.optInt("iscomment", 1));
                //音频时长
                infoEntity.setAudiotime(listobject.optString("audiotime", ""));
                //音频路径
                infoEntity.setAudiourl(listobject.optString("audiourl", ""));
                infoEntity.setTagname(listobject.optString("tagname", ""));
                infoEntity.setTagcolor(listobject.optString("tagcolor", ""));

                // One item per wrapper: the count and lastId set above travel with this single
                // item.
                infolist.add(infoEntity);
                infoListEntity.setInfoList(infolist);
                infolsit.add(infoListEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never null; empty when the JSON is unparsable or has no items.
        return infolsit;
    }

    /**
     * Reads QRY_GUIDE_QUESTION_ANSWER_RSP and sets infoId to SCENE_ID only when GUIDE_QUESTION_B_O
     * is empty or absent; otherwise infoId is "". If the wrapper object is missing, the lookup on
     * null throws and an entity with nothing set is returned.
     */
    public InfoListEntity.InfoEntity parseGuideAnswer(String json) {
        InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject GUIDE_QUESTION_ANSWER = object.optJSONObject("QRY_GUIDE_QUESTION_ANSWER_RSP");
            String SCENE_ID = GUIDE_QUESTION_ANSWER.optString("SCENE_ID", "");
            String GUIDE_QUESTION_B_O = GUIDE_QUESTION_ANSWER.optString("GUIDE_QUESTION_B_O", "");
            if (GUIDE_QUESTION_B_O.equals("")) {
                infoEntity.setInfoId(SCENE_ID);
            } else {
                infoEntity.setInfoId("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoEntity;
    }


    /**
     * General variant: items are marked "c", the area code comes from each element's own
     * "areacode", isappointment is not read, and type "1" or "2" is copied while any other value
     * gives an empty resource id. Status-reply and failure handling match parseInfoListByArea.
     */
    public List<InfoListEntity> parseInfoList(String json, String type) {
        List<InfoListEntity> infolsit = new ArrayList<InfoListEntity>();
        List<InfoListEntity.InfoEntity> infolist;
        try {
            JSONObject object = new JSONObject(json);
            if (!object.isNull("modecode")) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setNextPage(object.optString("message", ""));
                infolsit.add(infoListEntity);
                return infolsit;
            }

            JSONArray array = object.optJSONArray("info");
            for (int j = 0; j < array.length(); j++) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infolist = new ArrayList<InfoListEntity.InfoEntity>();
                JSONObject listobject = new JSONObject(array.get(j).toString());
                String resourceid = listobject.optString("resourceid", "");
                String groupName = listobject.optString("groupName", "");
                String createtime = listobject.optString("createtime", "");
                infoListEntity.setLastId(object.optString("flag", ""));
                String infonum = listobject.optString("infonum", "");
                infoListEntity.setCount(infonum);
                InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
                infoEntity.setMark("c");
                if (type.equals("1")) {
                    infoEntity.setResourceId("1");
                } else if (type.equals("2")) {
                    infoEntity.setResourceId("2");
                } else {
                    infoEntity.setResourceId("");
                }

                infoEntity.setResName(groupName);
                infoEntity.setInfotitle(listobject.optString("name", ""));
                infoEntity.setUrl(listobject.optString("appurl", ""));
                infoEntity.setAddress(listobject.optString("address", ""));
                infoEntity.setAreacode(listobject.optString("areacode", ""));
                infoEntity.setCode(listobject.optString("code", ""));
                infoEntity.setListType("11111");
                infoEntity.setInfoId(listobject.optString("titleid", ""));
                infoEntity.setTitleSubtext(listobject.optString("titlesubtext", "").replaceAll(" ", ""));
                infoEntity.setTime(listobject.optString("time", ""));
                infoEntity.setSource(listobject.optString("source", ""));
                infoEntity.setOrderId(listobject.optInt("orderid", 0));
                infoEntity.setImageurl(listobject.optString("imageurl", "").replaceAll("_source", "_middle"));
                infoEntity.setTopId(listobject.optInt("topid", 0));
                infoEntity.setPoiLocation(listobject.optString("poilocation", ""));
                infoEntity.setPoitype(listobject.optString("poitype", ""));
                infoEntity.setInfoType(listobject.optString("infotype", ""));
                infoEntity.setZtid(listobject.optString("ztid", ""));
                infoEntity.setZname(listobject.optString("zname", ""));
                //评论数量
                infoEntity.setCommentcount(listobject.optInt("commentcount", 0));
                infoEntity.setIscomment(listobject.optInt("iscomment", 1));
                //音频时长
                infoEntity.setAudiotime(listobject.optString("audiotime", ""));
                //音频路径
                infoEntity.setAudiourl(listobject.optString("audiourl", ""));
                infoEntity.setTagname(listobject.optString("tagname", ""));
                infoEntity.setTagcolor(listobject.optString("tagcolor", ""));

                infolist.add(infoEntity);
                infoListEntity.setInfoList(infolist);
                infolsit.add(infoListEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return infolsit;
    }


    //加载地区列表
    public List<AreaEntity> parseAreaList(String json) {
        // Expects a top-level JSON array of area objects; a non-array reply gives an empty list,
        // and a non-object element stops parsing with the areas read so far.
        List<AreaEntity> areaEntityList = new ArrayList<AreaEntity>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object2 = array.getJSONObject(i);
                AreaEntity areaEntity = new AreaEntity();
                areaEntity.setAreacode(object2.optString("areacode", ""));
                areaEntity.setIid(object2.optString("iid", ""));
                areaEntity.setName(object2.optString("name", ""));
                areaEntity.setCode(object2.optString("code", ""));
                areaEntity.setOrderId(object2.optString("orderId", ""));
                areaEntity.setPid(object2.optString("pid", ""));
                // Accepts the site id under either "siteId" or "siteid"; the camel-case key wins
                // when it is non-empty, e.g. {"siteid":"7"} still yields "7".
                if (object2.optString("siteId", "").equals(""))
                    areaEntity.setSiteId(object2.optString("siteid", ""));
                else
                    areaEntity.setSiteId(object2.optString("siteId", ""));
                areaEntity.setType(object2.optString("type", ""));
                areaEntityList.add(areaEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaEntityList;
    }
}
