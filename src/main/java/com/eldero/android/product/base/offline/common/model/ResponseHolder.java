/*
 * Holds an Activity and a hasNext flag, and hands JSON to a new InfoParseThread together with its
 * index, total and Handler.
 */
package com.eldero.android.product.base.offline.common.model;

import android.app.Activity;
import android.os.Handler;

public class ResponseHolder {


    Activity activity;
    /**
     * Boxed, so it stays null until something sets it.
     */
    Boolean hasNext;

    public ResponseHolder(Activity activity) {
        super();
        this.activity = activity;
    }

    public void parseInBackground(String json, Handler handler, int index, int total){
    	new InfoParseThread(this, json, index, total, handler).start();
    }

}
