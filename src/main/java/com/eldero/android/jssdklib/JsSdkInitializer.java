/*
 * Starts the SDK. It stores the application context, initializes ShareSDK, and assigns the channel
 * before calling ApiConstants.init. It then either grants CordovaWebViewImpl.isvalid at once or
 * sends an asynchronous Retrofit validation request, and ValidityCallback writes the answer into
 * that shared flag. AppContextHolder is initialized first because the utility classes read it.
 */
package com.eldero.android.jssdklib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.network.api.ApiClientFactory;
import app.network.api.AppInfoApi;
import sdk.core.base.app.ApiConstants;

import cn.sharesdk.framework.ShareSDK;

import com.norlario.android.utilslibrary.SignUtils;
import com.norlario.android.utilslibrary.AppContextHolder;

import org.apache.cordova.CordovaWebViewImpl;

import retrofit2.Call;

/**
 * JS的SDK初始化
 * */
public class JsSdkInitializer {

    public static void initSdk(Context context,String appChannel){
        // Null key and secret make the other overload read both values from the manifest
        // meta-data.
        initSdk(context,null,null,appChannel);
    }

    public static void initSdk(Context context,String appKey,String appSecret,String appChannel){
        //初始化应用程序上下文
        AppContextHolder.init(context);
        //初始化ShareSDK
        ShareSDK.initSDK(context);

        ApiConstants.channel = appChannel;

        //初始化
        ApiConstants.init();

        //验签
        String packageName = context.getPackageName();


        // For that one package name, or when ApiConstants.checkEnabled is false, no request is
        // sent. Otherwise the flag keeps its previous value until the callback answers.
        if("com.eldero.android.toolsjssdk".equals(packageName) || !ApiConstants.checkEnabled) {//该包下不需要验签
            CordovaWebViewImpl.isvalid = true;
        }else{
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                String k = "";
                //如果没有开发者没有直接传参则去读取配置中的参数
                if(!"".equals(appKey) && appKey != null)
                    k = appKey;
                else
                    k = appInfo.metaData.getString("HANWEBJSSDK_APPKEY");
                String s = "";
                //如果没有开发者没有直接传参则去读取配置中的参数
                if(!"".equals(appSecret) && appSecret != null)
                    s = appSecret;
                else
                    s = appInfo.metaData.getString("HANWEBJSSDK_APPSECRET");

                //验证
                int t = 3;
                requestValidation(k,s,packageName,t);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, no request is sent and the flag is left unchanged.
                e.printStackTrace();
            }
        }
    }
    /**
     * 请求验签接口
     *
     * */
    private static void requestValidation(String k,String s,String p,int t){
        AppInfoApi validityApi = ApiClientFactory.intance.create(AppInfoApi.class);

        String deviceId = "863654024080715";
        long ts = System.currentTimeMillis();
        // The timestamp sent as a parameter and the one that is signed come from the same
        // currentTimeMillis value, so the two always agree.
        Call<String> validity = validityApi.getAppInfo(ApiConstants.sdkKey,k,s,p,t,deviceId,String.valueOf(ts),SignUtils.sign(ts+"YOUR_SIGN_SECRET"));

        // enqueue returns immediately, so initSdk finishes before validation does. The flag
        // changes later, inside the callback.
        validity.enqueue(new ValidityCallback());
    }
}
