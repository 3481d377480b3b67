/*
 * Handles the reply to a single file upload and drives the upload loop in sequence. A "true" or
 * "false" result, or a failure of a call that was not cancelled, appends exactly one entry to
 * uploadResults and advances uploadIndex, keeping the results indexed like imageFiles. uploadNext
 * then uploads the next file. After the last one, it starts the address lookups from result 0 and
 * resets urlIndex. A cancelled call, an unparseable body or any other result value adds nothing
 * and ends the chain.
 */
package com.eldero.android.product.application.xian.opinion;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传文件回调
 */
class UploadCallback implements Callback<String> {
    final MyOpinionActivity activity;
    final String userName;
    final String userPhone;
    final String opinionText;
    final String userNo;

    UploadCallback(MyOpinionActivity activity, String userName, String userPhone, String opinionText, String userNo) {
        this.activity = activity;
        this.userName = userName;
        this.userPhone = userPhone;
        this.opinionText = opinionText;
        this.userNo = userNo;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // 解析 JSON
            JSONObject jsonResult = new JSONObject(response.body() == null ? "{}" : response.body());
            String fileResult = jsonResult.optString("result", "false");
            String picJsonArray = jsonResult.optString("picjsonArray", "");

            if ("true".equals(fileResult)) {
                // Only the returned picjsonArray is kept; AliUrlCallback later turns it into an
                // address.
                Log.d("picjson", picJsonArray);

                // 记录结果
                activity.uploadResults.add(picJsonArray);
                // The index must advance before uploadNext, which reads it to choose the next
                // file.
                activity.uploadIndex++;
                uploadNext();
            } else if ("false".equals(fileResult)) {
                // 上传失败，记录空字符串
                activity.uploadIndex++;
                // The empty entry keeps later results at the same index as their files.
                activity.uploadResults.add("");
                uploadNext();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call records nothing and does not continue the chain.
        if (call.isCanceled()) {
            return;
        }
        Log.e("picjson", "upload failed", t);
        // 上传失败，记录空字符串
        activity.uploadIndex++;
        activity.uploadResults.add("");
        uploadNext();
    }

    private void uploadNext() {
        // 检查是否还有其他文件需要上传
        if (activity.uploadIndex < activity.imageFiles.size()) {
            // Uploads the file at the new index, for example the second file after the first
            // reply.
            activity.uploadFile(userName, userPhone, opinionText, userNo, (File) activity.imageFiles.get(activity.uploadIndex));
        } else {
            // 所有文件上传完成，请求 AliUrl
            activity.requestaliUrl(activity.uploadResults.get(0), userName, userPhone, opinionText, userNo);
            // The lookup reply is handled later, and AliUrlCallback reads urlIndex from zero.
            activity.urlIndex = 0;
        }
    }
}
