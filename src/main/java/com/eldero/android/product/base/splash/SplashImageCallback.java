/*
 * Receives the result of a splash image download and reports it to a SplashLoadCallback.
 */
package com.eldero.android.product.base.splash;

import java.io.File;

import com.norlario.android.utilslibrary.FileUtils;

import org.xutils.common.Callback;

class SplashImageCallback implements Callback.CommonCallback<File> {
    final SplashImageManager splashDataManager;
    final SplashLoadCallback imageCallback;
    final String savePath;

    SplashImageCallback(SplashImageManager splashDataManager, SplashLoadCallback callback,String savePath) {
        this.splashDataManager = splashDataManager;
        this.imageCallback = callback;
        this.savePath = savePath;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        // On cancel every file directly under savePath is deleted; listFiles gives null when
        // savePath is not a readable directory, and then nothing is removed.
        File dir = new File(savePath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for(File file:files){
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public void onSuccess(File file) {
        // The saved file's absolute path becomes the splash image path.
        imageCallback.onImagePathReady(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        imageCallback.downloadFailed();
    }

    @Override
    public void onFinished() {
    }
}
