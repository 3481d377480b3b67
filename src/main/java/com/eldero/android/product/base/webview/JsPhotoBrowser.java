package com.eldero.android.product.base.webview;

import android.app.Activity;

import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

import java.util.ArrayList;

/**
 * 正文大图
 */
public class JsPhotoBrowser {

    private Activity activity;
    private boolean hasLineImage = false;
    private int position;
    private String title;
    private String subtitle;

    public JsPhotoBrowser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Splits the ';'-joined info into title then subtitle; either stays null when absent. Every
     * URL equal to the line.png asset is dropped from the list, so the index of currentimg is
     * shifted down by the number of line images before it.
     */
    public void openPhotoBrowser(String allimgs, String currentimg, String info) {
        String [] infos = info.split(";");
        if (infos.length > 0) {
            title = infos[0];
        }
        if (infos.length > 1) {
            subtitle = infos[1];
        }
        String [] urls = allimgs.split(";");
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            if (!"file:///android_asset/images/line.png".equals(urls[i])) {
                imgs.add(urls[i]);
            } else {
                hasLineImage = true;
            }
            if (currentimg.equals(urls[i])) {
                if (hasLineImage) {
                    // The index in imgs skips every line image before it, e.g. urls [a, line, b]
                    // with b current gives position 1.
                    position = imgs.size() - 1;
                } else {
                    position = i;
                }
            }
        }
        PhotoBrowseActivity.intent(activity, imgs, subtitle, title, position);
    }

}
