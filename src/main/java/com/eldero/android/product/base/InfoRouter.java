/*
 * Opens the screen for one list item, chosen by the item's infoType string code, and hands the
 * caller's from value on to most destinations.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Context;

import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

public class InfoRouter {
    /**
     * Codes "8" and "9" reopen the item's topic id and name in WrapFragmentActivity with topic
     * type 2 or 1, which that activity shows as an InfoListFragment or a ColumnTabsFragment. A
     * from of "push" there also changes how the task starts and how back behaves.
     */
    public static void openInfo(Context context, InfoListEntity.InfoEntity infoEntity, String from) {
        String infotype = infoEntity.getInfoType();
        // A null infoType throws NullPointerException from the string switch.
        switch (infotype) {
            case "8":
                WrapFragmentActivity.intent(context, infoEntity.getZtid(), infoEntity.getZname(), 2, from);
                break;
            case "9":
                WrapFragmentActivity.intent(context, infoEntity.getZtid(), infoEntity.getZname(), 1, from);
                break;
            case "4":
                PhotoBrowseActivity.intent(context, infoEntity, from);
                break;
            case "7":
                //地图
                String poitype = infoEntity.getPoitype();
                String poiLocation = infoEntity.getPoiLocation();
                if ("3".equals(poitype)) {
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        String[] temp = poiLocation.split(",");
                        // 坐标已解析，暂未使用
                        Double latitude = Double.parseDouble(temp[0]);
                        Double longitude = Double.parseDouble(temp[1]);
                    }
                } else {
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        // 坐标已拆分，暂未使用
                        String latitude = poiLocation.split(",")[0];
                        String longitude = poiLocation.split(",")[1];
                    }

                }

                break;
            case "6":
                // Code "6" uses the ArticleActivity overload that also takes the type, url and
                // image url. Other unlisted codes use the shorter overload below.
                ArticleActivity.intentArticle(context, infoEntity, infotype, infoEntity.getUrl(), infoEntity.getImageurl(), from);
                break;
            case "5":
                // The context is cast to Activity, so this code needs an Activity context; any
                // other Context throws ClassCastException.
                ShareWebViewActivity.intentActivity(((Activity) context), infoEntity.getUrl(), infoEntity.getInfotitle(), "0", "0","1");
                break;
            default:
                // Every code not listed, including "1" or an empty string, opens ArticleActivity
                // with the entity alone.
                ArticleActivity.intentArticle(context, infoEntity, from);
                break;
        }
    }


}
