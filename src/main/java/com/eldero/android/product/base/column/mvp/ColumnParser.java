/*
 * Turns a JSON response into a ColumnEntity holding a version string and a list of ResourceEntity
 * rows. Two entry points share the same shape: parseColumn reads a "resource" array and
 * parseAppColumn an "apps" array with some different key names. The columnId argument is written
 * to channelid or cateid depending on isChannel, which decides which ColumnModel query later finds
 * the rows. For channels, only entries whose index is below UrlConstants.retryCount are marked
 * shown; all others, and every category entry, get "0".
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.product.api.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnParser {
    public ColumnEntity parseColumn(String json, String columnId, boolean isChannel) {
        ColumnEntity columnEntity = new ColumnEntity();
        // Null, "" and "{}" give null instead of an empty entity, so callers must check for null.
        if (json != null && !"".equals(json) && !"{}".equals(json)) {
            try {
                JSONObject root = new JSONObject(json);
                // The version comes from "flag" and defaults to "" when missing.
                columnEntity.setVersion(root.optString("flag", ""));
                JSONArray resourceArray = root.optJSONArray("resource");
                List<ColumnEntity.ResourceEntity> resources = new ArrayList<>();
                // Without a "resource" array the entity keeps its version but its resource list is
                // never set.
                if (resourceArray == null) {
                    return columnEntity;
                }
                JSONObject item;
                ColumnEntity.ResourceEntity resourceEntity;
                for (int i = 0; i < resourceArray.length(); i++) {
                    // A non-object array element yields null here and the next call throws; the
                    // catch below then returns the entity without any resources from this
                    // response.
                    item = resourceArray.optJSONObject(i);
                    resourceEntity = new ColumnEntity.ResourceEntity();
                    resourceEntity.setResourceId(item.optString("resourceid", ""));
                    resourceEntity.setInventtype(item.optString("inventtype", ""));
                    resourceEntity.setResourceName(item.optString("resourcename", ""));
                    resourceEntity.setCommonType(item.optString("commontype", ""));
                    resourceEntity.setHudongType(item.optString("hudongtype", ""));
                    resourceEntity.setParid(item.optString("parid", ""));
                    resourceEntity.setSpec(item.optString("spec", ""));
                    // Only one of channelid or cateid is filled in, so a row is found either by
                    // channel or by category queries, not both.
                    if (isChannel) {
                        resourceEntity.setChannelid(columnId);
                    } else {
                        resourceEntity.setCateid(columnId);
                    }
                    resourceEntity.setHudongUrl(item.optString("hudongurl", ""));
                    resourceEntity.setLightapptype(item.optString("lightapptype", ""));
                    resourceEntity.setLightappurl(item.optString("lightappurl", ""));
                    resourceEntity.setResourceType(item.optString("resourcetype", ""));
                    resourceEntity.setCateimgUrl(item.optString("cateimgurl", ""));
                    resourceEntity.setIslogin(item.optString("islogin", ""));
                    resourceEntity.setBannerid(item.optString("bannerid", ""));
                    // Missing numeric fields fall back to fixed defaults: orderid 0, iscomment 1,
                    // issearch 0; isshowtopview and showtype below fall back to "0".
                    resourceEntity.setOrderid(item.optInt("orderid", 0));
                    resourceEntity.setWeibotype(item.optString("weibotype", ""));
                    resourceEntity.setIscomment(item.optInt("iscomment", 1));
                    resourceEntity.setIssearch(item.optInt("issearch", 0));
                    resourceEntity.setTime(item.optString("time", ""));
                    resourceEntity.setIsshowtopview(item.optString("isshowtopview", "0"));
                    resourceEntity.setShowtype(item.optString("showtype", "0"));
                    // for channels only the leading entries are marked as shown
                    if (isChannel && i < UrlConstants.retryCount) {
                        resourceEntity.setIsShow("1");
                    } else {
                        resourceEntity.setIsShow("0");
                    }
                    resources.add(resourceEntity);
                }
                columnEntity.setResources(resources);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return columnEntity;
        }
        return null;
    }

    /**
     * App-list form: entries come from "apps", names from "appname", links from "url", icons from
     * "iconpath", and every row's parent id is the column id.
     */
    public ColumnEntity parseAppColumn(String json, String columnId, boolean isChannel) {
        ColumnEntity columnEntity = new ColumnEntity();
        if (json != null && !"".equals(json) && !"{}".equals(json)) {
            try {
                JSONObject root = new JSONObject(json);
                JSONArray appArray = root.optJSONArray("apps");
                List<ColumnEntity.ResourceEntity> resources = new ArrayList<>();
                if (appArray == null) {
                    return columnEntity;
                }
                JSONObject item;
                ColumnEntity.ResourceEntity resourceEntity;
                for (int i = 0; i < appArray.length(); i++) {
                    item = appArray.optJSONObject(i);
                    resourceEntity = new ColumnEntity.ResourceEntity();
                    // Set inside the loop, so the version is recorded only when the array has at
                    // least one entry.
                    columnEntity.setVersion(root.optString("flag", ""));
                    resourceEntity.setResourceId(item.optString("resourceid", ""));
                    resourceEntity.setInventtype(item.optString("inventtype", ""));
                    resourceEntity.setResourceName(item.optString("appname", ""));
                    resourceEntity.setCommonType(item.optString("commontype", ""));
                    resourceEntity.setHudongType(item.optString("hudongtype", ""));
                    // With parid equal to the column id, findCateResourcesSorted called with param
                    // equal to the category id picks these rows up.
                    resourceEntity.setParid(columnId);
                    if (isChannel) {
                        resourceEntity.setChannelid(columnId);
                    } else {
                        resourceEntity.setCateid(columnId);
                    }
                    resourceEntity.setHudongUrl(item.optString("hudongurl", ""));
                    resourceEntity.setLightapptype(item.optString("lightapptype", ""));
                    resourceEntity.setLightappurl(item.optString("url", ""));
                    resourceEntity.setIsShow(item.optString("isopen", "1"));
                    resourceEntity.setResourceType(item.optString("resourcetype", ""));
                    resourceEntity.setCateimgUrl(item.optString("iconpath", ""));
                    resourceEntity.setIslogin(item.optString("islogin", ""));
                    resourceEntity.setBannerid(item.optString("bannerid", ""));
                    resourceEntity.setOrderid(item.optInt("orderid", 0));
                    resourceEntity.setWeibotype(item.optString("weibotype", ""));
                    resourceEntity.setIscomment(item.optInt("iscomment", 1));
                    resourceEntity.setIssearch(item.optInt("issearch", 0));
                    resourceEntity.setTime(item.optString("time", ""));
                    resourceEntity.setIsshowtopview(item.optString("isshowtopview", "0"));
                    resourceEntity.setShowtype(item.optString("showtype", "0"));
                    // for channels only the leading entries are marked as shown
                    if (isChannel && i < UrlConstants.retryCount) {
                        resourceEntity.setIsShow("1");
                    } else {
                        resourceEntity.setIsShow("0");
                    }
                    resources.add(resourceEntity);
                }
                columnEntity.setResources(resources);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return columnEntity;
        }
        return null;
    }
}
