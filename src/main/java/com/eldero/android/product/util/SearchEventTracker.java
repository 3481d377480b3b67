/*
 * Reports two search interactions, hot searches and search history, as analytics events through
 * MobclickAgent, using the Context given at construction.
 */
package com.eldero.android.product.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class SearchEventTracker {
    private Context context;
    public SearchEventTracker(Context context){
        this.context = context;
    }
    public void trackHotSearch() {
        MobclickAgent.onEvent(context,"remensousuo");
    }

    public void trackSearchHistory() {
        MobclickAgent.onEvent(context,"sousuolishi");
    }
}
