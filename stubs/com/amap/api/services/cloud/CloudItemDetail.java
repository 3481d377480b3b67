// Stand-in for AMap search's CloudItemDetail (com.amap.api.services.cloud.CloudItemDetail): a place looked up by id.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItemDetail extends CloudItem {
    public CloudItemDetail(String id, LatLonPoint latLonPoint, String title, String snippet,
                           HashMap<String, String> customfield) {
        super(id, latLonPoint, title, snippet, -1, customfield);
    }
}
