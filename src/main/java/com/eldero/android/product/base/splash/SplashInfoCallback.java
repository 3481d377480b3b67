/*
 * Handles the splash info reply: saves the login type, decides whether a new splash picture must
 * be downloaded, and then passes the info on to the SplashLoadCallback. A change is detected by
 * comparing the reply's flag with cachedFlag.
 */
package com.eldero.android.product.base.splash;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.SpUtils;

import org.xutils.common.Callback;

class SplashInfoCallback implements Callback.CommonCallback<SplashInfo> {
    final SplashImageManager splashDataManager;
    final String cachedFlag;
    final SplashLoadCallback loadCallback;

    SplashInfoCallback(SplashImageManager splashDataManager, String cachedFlag, SplashLoadCallback loadCallback) {
        this.splashDataManager = splashDataManager;
        this.cachedFlag = cachedFlag;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(SplashInfo o) {
        if (o.getLogintype() != null) {
            SpUtils.getDefaultInstance().put("login_type", o.getLogintype());
        }
        // With an unchanged or missing flag, the picture is downloaded only when no local splash
        // file exists yet and the reply has pictures.
        if(o.getFlag()==null||o.getFlag().equals(cachedFlag)){
            // 本地不变
            String path = splashDataManager.getSplashPath();
            if((path==null||"".equals(path)) && o.getPics() != null && o.getPics().size() > 0) {
                splashDataManager.downloadSplash(o.getPics().get(0).getPic(), loadCallback);
            }
        } else {
            //换图片啦 换start啦
            SpUtils.getDefaultInstance().put("splash_flag", o.getFlag());
            FileUtils.deleteFile(splashDataManager.splashDir+"splash"+o.getFlag()+".jpg");
            if (o.getPics() != null&&o.getPics().size()>0) {
                splashDataManager.downloadSplash(o.getPics().get(0).getPic(), loadCallback);
            } else {
                //　图片没有,默认图片
                loadCallback.onImagePathReady(null);
            }
        }

        // Runs in both branches, so the view gets the text and link even while the image is still
        // downloading.
        loadCallback.onSplashInfoLoaded(o);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        loadCallback.onSplashInfoFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }
}
