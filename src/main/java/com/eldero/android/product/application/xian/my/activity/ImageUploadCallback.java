/*
 * Handles the result of one image upload made through Retrofit, in a chain that sends the
 * activity's selected files one at a time. Each outcome appends to deptList: the returned
 * picjsonArray on success, an empty string otherwise. It then advances uploadIndex and calls
 * continueChain. That method uploads the next file or, after the last one, starts the second
 * upload stage with deptList entry 0 and resets pendingCount for FileUploadCallback.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImageUploadCallback implements Callback<String> {
    final MyComplaintActivity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;

    ImageUploadCallback(MyComplaintActivity activity, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A null body reads as "{}" and so counts as a failed file; invalid JSON ends the chain
            // with the stack trace only.
            JSONObject jsonObject = new JSONObject(response.body() == null ? "{}" : response.body());
            String result = jsonObject.optString("result", "false");
            String picJsonArray = jsonObject.optString("picjsonArray", "");
            if ("true".equals(result)) {
                Log.d("HC", picJsonArray);
                activity.deptList.add(picJsonArray);
                activity.uploadIndex++;
                continueChain();
            } else if ("false".equals(result)) {
                // A failed file still takes a slot, and the chain moves on to the next upload.
                activity.uploadIndex++;
                activity.deptList.add("");
                continueChain();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("HC", "image upload failed", t);
        // A network failure is handled like a "false" result, so one bad file does not stop the
        // remaining uploads.
        activity.uploadIndex++;
        activity.deptList.add("");
        continueChain();
    }

    /**
     * The index has already been advanced when this runs. E.g. with 3 files, the third outcome
     * makes uploadIndex 3, which equals the list size, so the else branch begins the requestaliUrl
     * stage.
     */
    private void continueChain() {
        // 上传所有图片
        if (activity.uploadIndex < activity.selectedFiles.size()) {
            activity.uploadImage(firstValue, secondValue, thirdValue, fourthValue,activity.selectedFiles.get(activity.uploadIndex));
        } else {
            // 上传到阿里云
            activity.requestaliUrl(activity.deptList.get(0), firstValue, secondValue, thirdValue, fourthValue);
            // FileUploadCallback uses pendingCount as the index of the file it has just finished,
            // so the new stage counts again from 0.
            activity.pendingCount = 0;//重置阿里云上传序号
        }
    }
}
