/*
 * Lets the web side pick or record a video and upload it. chooseVideo opens a ChooseVideoDialog,
 * and the chosen or captured video comes back through onActivityResult, is resolved to a File and,
 * when the network is up, is sent as a multipart upload signed with the current time.
 * VideoUploadCallback then writes the outcome into the shared resultObject and answers the
 * inherited callbackContext. Permission results send request code 1 to the dialog's capture and
 * code 2 to the upload, so the dialog must already exist before code 1 arrives.
 */
package com.eldero.android.jssdklib.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.platform.core.base.AppConfig;
import app.platform.core.base.UriFileUtils;
import app.network.api.ApiClientFactory;
import app.network.api.UploadApi;
import app.ui.chooser.ChooseVideoDialog;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoPlugin extends BaseCordovaPlugin {

    private ChooseVideoDialog pickerDialog;
    private File videoFile;
    /**
     * One object is reused for every result, so keys put earlier, such as "message" after a
     * cancel, stay in it for later replies.
     */
    JSONObject resultObject = new JSONObject();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Cleared so that a result yielding no file cannot reuse the previous video;
            // uploadVideo then sends no file part.
            videoFile = null;
            if (requestCode == ChooseVideoDialog.chooseVideoRequestCode) {
                Uri videoUri = data != null ? data.getData() : null;
                if (videoUri != null) {
                    // From API 19, picked URIs go through the document-URI resolver, while
                    // captured videos always use getFileFromUri.
                    if (Build.VERSION.SDK_INT >= 19) {
                        videoFile = UriFileUtils.getFileFromDocumentUri(cordova.getActivity(), videoUri);
                    } else {
                        videoFile = UriFileUtils.getFileFromUri(cordova.getActivity(), videoUri);
                    }
                }
                startUploadIfOnline();
            } else if (requestCode == ChooseVideoDialog.captureVideoRequestCode) {
                Uri videoUri = data != null ? data.getData() : null;
                if (videoUri != null) {
                    videoFile = UriFileUtils.getFileFromUri(cordova.getActivity(), videoUri);
                }
                startUploadIfOnline();
            } else {
                // An OK result with an unrecognised request code is reported as a cancel without a
                // message.
                try {
                    resultObject.put("result", "cancel");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                callbackContext.success(resultObject);
            }
        } else {
            try {
                resultObject.put("result", "cancel");
                resultObject.put("message", "用户已取消");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            callbackContext.success(resultObject);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // A single denial decides the outcome. With an empty results array the loop is skipped and
        // the request code alone chooses the next step. Under code 2, a denial still leads to the
        // upload.
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                if (requestCode == 2) {
                    uploadVideo();
                } else {
                    Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
                    callbackContext.error("无法获取权限");
                }
                return;
            }
        }
        if (requestCode == 1) {
            pickerDialog.captureVideo();
        } else if (requestCode == 2) {
            uploadVideo();
        }
    }

    private void uploadVideo() {
        String key = "YOUR_SIGN_KEY";
        long time = System.currentTimeMillis();
        // The signature is the MD5 of the millisecond time followed by the key, and that same time
        // value is passed to uploadFiles as a string alongside it.
        String signvalue = EncryptUtils.md5(time + key);
        UploadApi uploadservice = ApiClientFactory.intance.create(UploadApi.class);

        Map<String, RequestBody> maps = new HashMap<>();

        RequestBody requestFile;
        // For a file named clip.mp4 the part name becomes videofile"; filename="clip.mp4, and a
        // null or missing file leaves the map empty.
        if (videoFile != null && videoFile.exists()) {
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
            // The file name is carried inside the part name of the multipart body
            maps.put("videofile\"; filename=\"" + videoFile.getName(), requestFile);
        }
        Call<String> call = uploadservice.uploadFiles(AppConfig.UPLOAD_URL, "YOUR_APP_UUID", String.valueOf(time), signvalue, maps);
        call.enqueue(new VideoUploadCallback(this));
    }

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("chooseVideo".endsWith(action)) {
            openVideoChooser();
            return true;
        }
        return false;
    }

    private void openVideoChooser() {
        pickerDialog = new ChooseVideoDialog(cordova.getActivity(), this, cordova);
        pickerDialog.show();
    }

    private void startUploadIfOnline() {
        // When offline, only a toast is shown and no upload starts.
        if (NetworkUtils.isConnected()) {
            uploadVideo();
        } else {
            Toast.makeText(this.cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        }
    }
}
