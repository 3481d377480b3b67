/*
 * Cordova plugin that records MP3 audio, uploads it and plays audio back from a path.
 * executeAction handles four actions: startVoice checks storage and microphone permission before
 * recording, stopVoice stops the recorder and uploads when the network is connected, and playVoice
 * and stopPlayVoice drive the shared player. Permission answers arrive in
 * onRequestPermissionResult, with request code 1 for recording and 2 for upload. Results go
 * through the inherited callbackContext, which the upload callback and the player listeners also
 * use, together with resultJson and playerHolder.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import core.common.base.media.util.AudioUtils;
import core.common.base.media.util.PlayerHolder;
import core.common.base.net.ApiConfig;
import app.network.api.ApiClientFactory;
import app.network.api.UploadApi;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VoicePlugin extends BaseCordovaPlugin {

    /**
     * Process-wide player shared with both listeners; every play or stop resets it first.
     */
    PlayerHolder playerHolder = PlayerHolder.getInstance();
    private boolean recording = false;
    private MP3Recorder recorder;
    /**
     * Used only in the start toast; it grows on each attempt that creates a recorder, even if
     * start then throws.
     */
    private int recordCount = 1;
    private File recordFile;
    JSONObject resultJson = new JSONObject();

    private void stopPlayback() {
        playerHolder.player.reset();
    }

    /**
     * 上传录音到云端服务器
     */
    private void uploadToCloud() {
        long currentTime = System.currentTimeMillis();
        // 注意这个顺序
        String str = EncryptUtils.encrypt(currentTime + "YOUR_SIGN_KEY" + "YOUR_DEVICE_ID");
        UploadApi voiceUpload = ApiClientFactory.intance.create(UploadApi.class);
        Map<String, RequestBody> params = new HashMap<>();
        if (recordFile != null && recordFile.exists()) {
            RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), recordFile);
            // The key carries the filename into the multipart part's name, giving
            // name="audiofile"; filename="<name>"; without a file the request is sent with no
            // parts.
            params.put("audiofile\"; filename=\"" + recordFile.getName(), body1);
        }
        Call<String> call = voiceUpload.uploadFiles(ApiConfig.VOICE_UPLOAD_URL, "YOUR_DEVICE_ID", String.valueOf(currentTime), str, params);
        call.enqueue(new UploadCallback(this));
    }

    @Override
    public void onDestroy() {
        if (recordFile != null && recordFile.exists()) {
            if (recorder != null) {
                recorder.stop();
            }
        }
        recording = false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // One denied permission ends handling; for the upload request (code 2) a denial still
        // uploads.
        for (int gr : grantResults) {
            // 用户否决权限
            if (gr == PackageManager.PERMISSION_DENIED) {
                if (requestCode == 2) {
                    // 上传语音拒绝授权
                    uploadToCloud();
                } else {
                    Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
                    callbackContext.error("无法获取权限");
                }
                return;
            }
        }
        if (requestCode == 1) {
            // 录音授权成功，开始录音
            startRecording();
        } else if (requestCode == 2) {
            uploadToCloud();
        }
    }

    private void startRecording() {
        recording = true;
        try {
            String dir = com.norlario.android.utilslibrary.StorageUtils.getPublicDirectoryPath(Environment.DIRECTORY_MUSIC) + File.separator;
            // Random suffix from 0 to 99, so two recordings with the same generated name still get
            // different files.
            int wid = (int) (Math.random() * 100);
            String filename = AudioUtils.generateFileName() + "-" + wid + ".mp3";
            recordFile = new File(dir, filename);
            recorder = new MP3Recorder(recordFile);
            recordCount++;
            // Success is reported only after recorder.start() returns.
            recorder.start();
            callbackContext.success("开始录音");
        } catch (Exception e) {
            recording = false;
            e.printStackTrace();
            callbackContext.error("录音失败");
        }
    }

    private void startRecordingWithCheck() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(cordova.getActivity(), "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查授权
        boolean hasAudioPermission = cordova.hasPermission(Manifest.permission.RECORD_AUDIO);
        if (!hasAudioPermission) {
            // Cleared while the permission dialog is open; startRecording sets it again once code
            // 1 is granted.
            recording = false;
            cordova.requestPermission(VoicePlugin.this, 1, Manifest.permission.RECORD_AUDIO);
        } else {
            startRecording();
        }
    }

    private void stopRecording() {
        // With no file from an earlier start, stopVoice does nothing and sends no callback.
        if (recordFile != null && recordFile.exists()) {
            // 结束录制
            recording = false;
            recorder.stop();
            // 上传录音
            uploadIfNetworkAvailable();
        }
    }

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        // endsWith checks the literal against action, so an action "Voice" also matches
        // startVoice; branches are tried in this order and the first match wins.
        if ("startVoice".endsWith(action)) {
            if (!recording) {
                Toast.makeText(cordova.getActivity(), "第" + recordCount + "次录音！", Toast.LENGTH_SHORT).show();
                startRecordingWithCheck();
            } else {
                Toast.makeText(cordova.getActivity(), "正在录音！", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if ("stopVoice".endsWith(action)) {
            stopRecording();
            return true;
        } else if ("playVoice".endsWith(action)) {
            String uri = args.getString(0);
            playVoice(uri);
            return true;
        } else if ("stopPlayVoice".endsWith(action)) {
            stopPlayback();
            return true;
        }

        return false;
    }

    private void playVoice(String path) {
        // An empty path is answered as success with a message, not as an error.
        if (path == null || "".equals(path)) {
            callbackContext.success("没有音频");
            return;
        }
        try {
            playerHolder.player.reset();
            playerHolder.player.setDataSource(path);
            // The success callback comes from PlayerPreparedListener once preparation completes;
            // an IOException here is only logged and sends no callback.
            playerHolder.player.prepareAsync();
            playerHolder.player.setOnPreparedListener(new PlayerPreparedListener(this));
            playerHolder.player.setOnCompletionListener(new PlayerCompletionListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadIfNetworkAvailable() {
        // When offline, the recording stays on disk and no callback is sent.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadToCloud();
    }
}
