// Stand-in for AMap search's CloudResult (com.amap.api.services.cloud.CloudResult): one page of a cloud search.
package com.amap.api.services.cloud;

import java.util.ArrayList;

public final class CloudResult {
    private final CloudSearch.Query query;
    private final ArrayList<CloudItem> clouds;
    private final int totalCount;

    CloudResult(CloudSearch.Query query, ArrayList<CloudItem> clouds, int totalCount) {
        this.query = query;
        this.clouds = clouds;
        this.totalCount = totalCount;
    }

    public CloudSearch.Query getQuery() {
        return query;
    }

    public ArrayList<CloudItem> getClouds() {
        return clouds;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
