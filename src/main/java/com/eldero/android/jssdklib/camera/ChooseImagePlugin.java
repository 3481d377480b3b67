/*
 * Lets a web page pick photos, take a photo or record a video through a ChooseImageDialog, then
 * shrinks still images to JPEG and sends everything in one signed upload. The dialog starts the
 * camera or gallery screen, and its answer comes back in onActivityResult, which fills
 * compressedFiles and passes control to uploadWhenOnline and then uploadFiles. Permission answers
 * go back to the dialog or straight to the upload. UploadCallback reports the server reply through
 * the shared result object and callbackContext, and it empties the cache directory on success.
 */
package com.eldero.android.jssdklib.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import sdk.platform.core.util.ApiConstants;
import app.network.api.ApiClientFactory;
import app.network.api.UploadApi;
import app.platform.core.base.UriFileUtils;
import app.ui.chooser.ChooseImageDialog;
import sdk.platform.core.widget.util.FileNameUtils;

import com.norlario.android.utilslibrary.BitmapUtils;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.MD5;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.product.application.xian.opinion.paike.activity.MYMultilmageselectactivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImagePlugin extends BaseCordovaPlugin {

    /**
     * Upper size in kilobytes for a compressed image. It stays 500 until a chooseImage call
     * replaces it, and the video path keeps whatever value the last chooseImage set.
     */
    private Double maxSizeKb = 500d;
    /**
     * One object is reused for every reply, both here and in UploadCallback, so keys put by an
     * earlier call stay in later replies.
     */
    JSONObject result = new JSONObject();


    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("chooseImage".equals(action)) {
            // The first argument is the size limit; getDouble throws JSONException if it is absent
            // or not numeric.
            openPicker(args.getDouble(0));
            return true;
        }else if ("chooseVideoAndPic".equals(action)) {
            openVideoAndPicPicker();
            return true;
        }
        return false;
    }

    private void openPicker(double sizeLimit) {
        maxSizeKb = sizeLimit;
        //打开 拍照 相册
        picker = new ChooseImageDialog(cordova.getActivity(), this, cordova, false);
        // The dialog is kept in picker because onRequestPermissionResult later calls takePhoto,
        // openAlbum or recordVideo on it, so one of the open methods must run before those
        // permission answers arrive.
        picker.show();
    }

    private void openVideoAndPicPicker() {
        //打开 视频 拍摄
        picker = new ChooseImageDialog(cordova.getActivity(), this, cordova,true);
        picker.show();
    }


    /**
     * Files for the pending upload. Each accepted activity result replaces the list, and
     * uploadFiles reads it later, possibly from a permission callback.
     */
    private ArrayList<File> compressedFiles;
    private ChooseImageDialog picker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by the request codes the dialog used when it started the
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooseImageDialog.albumRequestCode) {
                ArrayList<String> results = data.getStringArrayListExtra(MYMultilmageselectactivity.EXTRA_RESULT);
                compressedFiles = new ArrayList<>();
                for (String path : results) {
                    try {
                        File file = new File(path);
                        // Each chosen image is decoded with the bounds 480 and 800, and that
                        // bitmap, not the original bytes, is what gets written out.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(path, 480, 800);
                        String name = FileNameUtils.generateName();
                        // The cache name keeps the extension found after the last dot, so
                        // IMG_1.png becomes CACHE_DIR plus a generated name plus ".png". With no
                        // dot, lastIndexOf gives -1 and the whole file name is used as the
                        // extension. The content written below is JPEG whatever the extension.
                        String cacherUrl=ApiConstants.CACHE_DIR+name+"."+file.getName().substring(file.getName().lastIndexOf(".")+1);
                        // The copy only creates the cache file, because the compressed bitmap
                        // overwrites its bytes next. An image whose copy fails is left out of the
                        // upload.
                        if (FileUtils.copyFile(file.getAbsolutePath(), cacherUrl)) {
                            File cacheFile = new File(cacherUrl);
                            FileOutputStream fos = new FileOutputStream(cacheFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                            fos.close();
                            // There is one retry at lower quality. With maxSizeKb 500, a file
                            // whose size divided by 1024 comes to 620 after quality 40 is
                            // rewritten at quality 30, and that second result is not checked
                            // again.
                            if (FileUtils.getFileSize(cacheFile) / 1024 > maxSizeKb) {
                                fos = new FileOutputStream(cacheFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                fos.close();
                            }
                            compressedFiles.add(cacheFile);
                        }
                    } catch (Exception e) {
                        // An error skips just this image. The loop goes on, and the upload still
                        // runs, even with an empty list.
                        e.printStackTrace();
                    }
                }
                uploadWhenOnline();
            } else if (requestCode == ChooseImageDialog.photoRequestCode) {
                // The camera result is read from the static ChooseImageDialog.photoFile, so when
                // it is null nothing is uploaded or reported.
                if (ChooseImageDialog.photoFile != null) {
                    compressedFiles = new ArrayList<>();
                    try {
                        Bitmap bitmap = BitmapUtils.decodeBitmap(ChooseImageDialog.photoFile.getAbsolutePath(), 480, 800);
                        // The photo is compressed in place, replacing the camera file.
                        FileOutputStream fos = new FileOutputStream(ChooseImageDialog.photoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                        fos.close();
                        if (FileUtils.getFileSize(ChooseImageDialog.photoFile) / 1024 > maxSizeKb) {
                            fos = new FileOutputStream(ChooseImageDialog.photoFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The file is added even when compression threw, so the upload then carries it
                    // as it stands.
                    compressedFiles.add(ChooseImageDialog.photoFile);
                    uploadWhenOnline();
                }
            }else if (requestCode == ChooseImageDialog.videoRequestCode) {
                compressedFiles = new ArrayList<>();
                Uri uri = data.getData();
                if (uri != null) {
                    // Videos are sent as picked, without compression, once the content URI has
                    // been resolved to a file.
                    File file = UriFileUtils.getFileFromUri(cordova.getActivity(), uri);
                    compressedFiles.add(file);
                    uploadWhenOnline();
                }
            }
        } else {
            // Any result other than RESULT_OK, whatever the request code, is reported to the page
            // as a success whose result is "cancel".
            try {
                result.put("result", "cancel");
                result.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(result);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // A single denied permission decides the outcome, and this check comes before the request
        // code is looked at.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                // For request code 3 a denial still starts the upload; other codes show a toast
                // and fail the callback.
                if (requestCode == 3) {
                    uploadFiles();
                } else {
                    Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
                    callbackContext.error("无法获取权限");
                }
                return;
            }
        }
        // Codes 1, 2 and 4 resume the dialog action that needed the permission, and code 3 resumes
        // the upload.
        switch (requestCode) {
            case 1:
                picker.takePhoto();
                break;
            case 2:
                picker.openAlbum();
                break;
            case 3:
                uploadFiles();
                break;
            case 4:
                picker.recordVideo();
            default:
                break;
        }
    }

    /**
     * Empties the top level of the cache directory after a successful upload; UploadCallback calls
     * it.
     */
    final void clearCache() {
        File file = new File(ApiConstants.CACHE_DIR);
        File[] files = file.listFiles();
        if (files == null || files.length == 0)return;
        for (File childFile : files) {
            // Each entry is renamed to its path plus the current time in milliseconds and is
            // deleted under that new name, but only if the rename worked. A non-empty subdirectory
            // stays, because File.delete fails on it.
            File to = new File(childFile.getAbsolutePath() + System.currentTimeMillis());
            if (childFile.renameTo(to))to.delete();
        }
    }


    private void uploadWhenOnline() {
        // With no network only a toast appears. The page gets no callback, and the files wait in
        // compressedFiles.
        if ("none".equals(NetworkUtils.getNetworkType())) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        } else {
            uploadFiles();
        }
    }

    /**
     * 将选择的文件上传到服务器
     */
    private void uploadFiles() {
        long time = System.currentTimeMillis();
        // The signature is the MD5 of the timestamp followed by two fixed strings, and the same
        // timestamp is sent with the request.
        String base = time + "APP_SECRET_PLACEHOLDER" + "MDID_PLACEHOLDER";
        String sign = MD5.encode(base);
        UploadApi uploadApi = ApiClientFactory.intance.create(UploadApi.class);
        Map<String, RequestBody> params = new HashMap<>();
        // The null check lets this run from a permission callback before any file list exists; in
        // that case an empty map is sent.
        for (int i = 0; compressedFiles != null && i < compressedFiles.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFiles.get(i));
            String suffix = compressedFiles.get(i).getName().toLowerCase();
            // Names ending in mp4 or 3gp go under videofile, and everything else counts as an
            // image. Each key holds the field name followed by a quoted filename.
            if (suffix.endsWith("mp4")||suffix.endsWith("3gp")) {
                params.put("videofile\"; filename=\"" + compressedFiles.get(i).getName(), requestBody);
            } else if (i == 0) {
                // Image fields are numbered by list position, so for [a.mp4, b.jpg] the image
                // becomes picfile1 and no picfile is sent. Two videos share the videofile key, and
                // the later one replaces the earlier one in the map.
                params.put("picfile\"; filename=\"" + compressedFiles.get(i).getName(), requestBody);
            } else {
                params.put("picfile" + i + "\"; filename=\"" + compressedFiles.get(i).getName(), requestBody);
            }
        }
        // The call is asynchronous; UploadCallback answers the page when the server replies or the
        // request fails.
        uploadApi.uploadFiles(ApiConstants.UPLOAD_URL, "MDID_PLACEHOLDER", String.valueOf(time), sign, params)
                .enqueue(new UploadCallback(this));
    }


}
