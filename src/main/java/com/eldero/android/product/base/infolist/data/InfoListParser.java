/*
 * Turns the info-list JSON into entities, one per element of the "resource" array, each holding
 * items built from that element's "resourcetitle" array. When "modecode" is present and not null,
 * the result is one entity whose next-page field holds the "message" text and which gets no item
 * list. Any exception is printed and the entities built so far are returned, so bad input gives an
 * empty or partial list and never null.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser {

   /**
    * 解析信息列表接口
    **/
   public List<InfoListEntity> parseInfoList(String s) {
      List<InfoListEntity> list = new ArrayList<InfoListEntity>();
      try {
         JSONObject jsonObject = new JSONObject(s);
         if (!jsonObject.isNull("modecode")) {//modecode存在时只返回message
            InfoListEntity resMapSimpleEntity = new InfoListEntity();
            resMapSimpleEntity.setNextPage(jsonObject.optString("message", ""));
            list.add(resMapSimpleEntity);
            return list;
         }
         // If "resource" is missing or is not an array, optJSONArray returns null, the length call
         // throws, and the catch returns an empty list.
         JSONArray resarry = jsonObject.optJSONArray("resource");
         for (int i = 0; i < resarry.length(); i++) {
            InfoListEntity resMapSimpleEntity = new InfoListEntity();
            List<InfoListEntity.InfoEntity> infoList = new ArrayList<InfoListEntity.InfoEntity>();
            JSONObject resobject = new JSONObject(resarry.get(i).toString());
            String resourceId = resobject.optString("resourceid", "");
            String resname = resobject.optString("resname", "");
            String createtime = resobject.optString("createtime", "");

            // Every entity gets the same top-level "flag" value as its last id, so the first
            // entity's copy is the one the callback stores.
            resMapSimpleEntity.setLastId(jsonObject.optString("flag", ""));
            resMapSimpleEntity.setCount(resobject.optString("infonum", ""));
            JSONArray titlearry = resobject.optJSONArray("resourcetitle");
            // A resource without a "resourcetitle" array throws here and stops parsing, keeping
            // only the entities added before it.
            for (int t = 0; t < titlearry.length(); t++) {
               InfoListEntity.InfoEntity infoEntity = new InfoListEntity.InfoEntity();
               JSONObject titleobject = new JSONObject(titlearry.get(t).toString());
               String titletext = titleobject.optString("titletext", "");
               String titlesubtext = titleobject.optString("titlesubtext", "");
               String titleid = titleobject.optString("titleid", "");
               String time = titleobject.optString("time", "");
               String source = titleobject.optString("source", "");
               // Missing numeric fields default to 0, except iscomment, which defaults to 1.
               int orderid = titleobject.optInt("orderid", 0);
               String imageurl = titleobject.optString("imageurl", "");
               String url = titleobject.optString("url", "");

               int topid = titleobject.optInt("topid", 0);
               String poilocation = titleobject.optString("poilocation", "");
               String poitype = titleobject.optString("poitype", "");
               String address = titleobject.optString("address", "");
               String infotype = titleobject.optString("infotype", "");
               String listtype = titleobject.optString("listtype", "");
               String ztid = titleobject.optString("ztid", "");
               String zname = titleobject.optString("zname", "");
               int commentcount = titleobject.optInt("commentcount", 0);
               int iscomment = titleobject.optInt("iscomment", 1);
               String audiotime = titleobject.optString("audiotime", "");
               String audiourl = titleobject.optString("audiourl", "");

               String tagname = titleobject.optString("tagname", "");
               String tagcolor = titleobject.optString("tagcolor", "");

               //本地缓存标记
               infoEntity.setMark("m");
               // Each item carries its parent resource's id and name, so the item stays tied to
               // its resource after the callback flattens the lists.
               infoEntity.setResourceId(resourceId);
               infoEntity.setResName(resname);
               infoEntity.setInfoId(titleid);
               infoEntity.setInfotitle(titletext);
               // All spaces are removed from the subtitle, so "a b c" becomes "abc".
               infoEntity.setTitleSubtext(titlesubtext.replaceAll(" ", ""));
               infoEntity.setTime(time);
               infoEntity.setSource(source);
               infoEntity.setOrderId(orderid);
               // Each "_source" in the image URL becomes "_middle", so "x_source.jpg" becomes
               // "x_middle.jpg".
               infoEntity.setImageurl(imageurl.replaceAll("_source", "_middle"));
               infoEntity.setUrl(url);
               infoEntity.setTopId(topid);
               //POI标记信息
               infoEntity.setPoiLocation(poilocation);
               infoEntity.setPoitype(poitype);
               infoEntity.setAddress(address);

               //信息类型 列表类型
               infoEntity.setInfoType(infotype);
               infoEntity.setListType(listtype);
               infoEntity.setZtid(ztid);
               infoEntity.setZname(zname);
               infoEntity.setCommentcount(commentcount);
               infoEntity.setIscomment(iscomment);
               infoEntity.setAudiotime(audiotime);
               infoEntity.setAudiourl(audiourl);
               //标签
               infoEntity.setTagname(tagname);
               infoEntity.setTagcolor(tagcolor);
               infoList.add(infoEntity);
            }
            resMapSimpleEntity.setInfoList(infoList);
            // The entity is added only after its whole title array parses, so a failure partway
            // through drops that resource entirely.
            list.add(resMapSimpleEntity);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return list;
   }
}
