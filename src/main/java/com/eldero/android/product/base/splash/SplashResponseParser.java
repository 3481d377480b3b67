/*
 * Turns the splash JSON reply into a SplashInfo for the HTTP layer.
 */
package com.eldero.android.product.base.splash;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class SplashResponseParser implements ResponseParser{

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        SplashInfo info = new SplashInfo();
        // A null, empty or {} body gives null instead of a SplashInfo.
        if(result==null||"".equals(result)||"{}".equals(result)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Missing top-level fields default to an empty string rather than null.
            info.setFlag(jsonObject.optString("flag",""));
            info.setLogintype(jsonObject.optString("logintype",""));
            info.setOverall(jsonObject.optString("overall",""));
            JSONArray picArray = jsonObject.optJSONArray("pics");
            List<SplashInfo.SplashPic> pics = new ArrayList<>();
            // Entries whose pic is missing or empty are skipped, so pics holds only pictures that
            // can be downloaded; text and link default to empty strings.
            for(int i=0;i<picArray.length();i++){
                JSONObject picItem = picArray.optJSONObject(i);
                SplashInfo.SplashPic splashPic = new SplashInfo.SplashPic();
                String pic = picItem.optString("pic","");
                String text = picItem.optString("text","");
                String link = picItem.optString("link","");
                if(pic!=null&&!"".equals(pic)){    //pic不存在的不添加
                    splashPic.setPic(pic);
                    splashPic.setText(text);
                    splashPic.setLink(link);
                    pics.add(splashPic);
                }
            }
            info.setPics(pics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
