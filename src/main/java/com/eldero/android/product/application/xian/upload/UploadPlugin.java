/*
 * Lets a Cordova page pick a local file and upload it. execute keeps the callback context and, for
 * the onSubmit action, posts a PermissionRequestTask to the UI thread. openFileChooser starts the
 * system picker with request code 1, and onActivityResult turns the returned Uri into a File and
 * calls uploadFile. uploadFile checks the extension, signs the request with a time-based token and
 * sends it as multipart, and UploadCallback then reports back through the same callbackContext
 * using buildResult. Each enabled execute call replaces callbackContext, so results go to the
 * latest caller.
 */
package com.eldero.android.product.application.xian.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.net.ApiConfig;
import com.eldero.android.product.network.request.MultipartRequest;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.disposables.Disposable;
import rx.Subscription;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传到云端
 */
public class UploadPlugin extends CordovaPlugin {


    /**
     * 是否启用该组件
     */
    private boolean enabled = true;
    protected CallbackContext callbackContext;//回调上下文
    private File file;
    /**
     * Sent for every failed upload. Its ret "1" marks failure, while the success string from
     * buildResult uses ret "0".
     */
    String failureResult = "{\"ret\":\"1\",\"msg\":\"上传失败\"}";
    private String uploadUrl = "http://service-portal.example/jmopenxa/interfaces/newfileup.do";
    private String lastResult;
    private Subscription permissionSubscription;
    private Disposable disposable;

    private void uploadFile() {

        long time = System.currentTimeMillis();
        // The same timestamp goes into both the token and the uniquecode part, so the two describe
        // one request.
        String token = EncryptUtils.encrypt(time + "<TOKEN_SALT>" + UrlConstants.deviceId);

        Map<String, String> map = new HashMap<>();
        if (file == null) {
            return;
        }
        // The name is lower-cased first, so "Scan.PDF", for example, becomes "scan.pdf" and passes
        // the .pdf check.
        String name = file.getName().toLowerCase();
        if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".doc")
                || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".zip") || name.endsWith(".pdf"))) {
            ToastUtils.showToast("不支持该类型文件上传");
            // A rejected type is reported only by this toast; callbackContext gets no result here.
            return;
        }

        MultipartRequest request = ApiConfig.postRequest(uploadUrl);
        request.addPart("udid", UrlConstants.deviceId);
        request.addPart("uniquecode", String.valueOf(time));
        request.addPart("tokenuuid", token);
        request.addFilePart("file", file);

        request.execute(new UploadCallback(this));
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!enabled) {
            ToastUtils.showToast("媒体资源组件未被开启");
            // Returning false makes Cordova report the action as invalid.
            return false;
        }
        this.callbackContext = callbackContext;
        if ("onSubmit".equals(action)) {
            cordova.getActivity().runOnUiThread(new PermissionRequestTask(this));
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code other than RESULT_OK, for any request code, is answered with the cancel
        // object below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择文件返回
                case 1:
                    Uri imageUri = intent.getData();
                    // With a null Uri, file keeps the earlier pick, and uploadFile returns early
                    // if that is still null.
                    if (imageUri != null) {
                        File sdcardTempFile = FileUtils.getFileByUri(cordova.getActivity(), imageUri);
                        file = sdcardTempFile;
                    }
                    uploadFile();
                    break;

                default:
                    break;
            }
        } else {
            JSONObject cancelObj = new JSONObject();
            try {
                cancelObj.put("result", "cancel");
                cancelObj.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(cancelObj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    //选择文件
    final void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type may be picked here; the extension check in uploadFile decides what is actually
        // uploaded.
        intent.setType("*/*");  // 无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the case that onActivityResult handles.
        cordova.startActivityForResult(this, intent, 1);
    }

    final String buildResult(String uploadType, String picName) {
        if (uploadType.equals("1")) {
            // JSONObject.quote escapes the path, so a name like a"b is embedded as "a\"b" and the
            // string stays valid JSON. Any uploadType other than "1" yields failureResult instead.
            lastResult = "{\"ret\":\"0\",\"msg\":{\"result\":\"true\",\"filePath\":" + JSONObject.quote(picName) + "}}";
            return lastResult;
        } else {
            return failureResult;
        }
    }

    //检查相机权限
    final void requestCameraPermission() {
        // The permission result goes to PermissionResultCallback, and the subscription is kept in
        // permissionSubscription.
        permissionSubscription = new RxPermissions(cordova.getActivity()).request(new String[]{Manifest.permission.CAMERA}).subscribe(new PermissionResultCallback(this));
    }

}
