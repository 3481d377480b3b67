/*
 * Handles the result of one attachment upload in a chain that sends the files one at a time. Each
 * success stores the returned URL in the activity's tagList, advances pendingCount and starts the
 * next upload with the matching deptList entry. When pendingCount reaches the number of selected
 * files, the file names and URLs are packed into a JSON-array string. The complaint is then
 * submitted through the presenter, with the four values carried unchanged from the constructor.
 */
package com.eldero.android.product.application.xian.my.activity;

import com.eldero.android.product.application.xian.opinion.OpinionPresenterBase;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class FileUploadCallback implements Callback.CommonCallback<String> {
    final MyComplaintActivity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;

    FileUploadCallback(MyComplaintActivity activity, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            try {
                JSONObject resultObject = new JSONObject(result);
                String tagResult = resultObject.optString("url", "");
                activity.tagList.add(tagResult);
                // The counter is both the number of finished uploads and the index of the next
                // one. E.g. with 3 files, after the first success pendingCount is 1 and
                // deptList.get(1) is uploaded next.
                activity.pendingCount++;
                // 上传所有附件（图片附件标签）
                if (activity.pendingCount < activity.selectedFiles.size()) {
                    activity.requestaliUrl(activity.deptList.get(activity.pendingCount), firstValue, secondValue, thirdValue, fourthValue);
                } else { // 图片附件标签上传结束
                    // tagList.get(i) is paired with selectedFiles.get(i) by index, so URLs must
                    // arrive in file order, which the one-after-another chain gives.
                    String[] resultArrayList = new String[activity.selectedFiles.size()];
                    JSONObject object = new JSONObject();
                    for (int i = 0; i < activity.selectedFiles.size(); i++) {
                        object.put("FILE_ORIGINAL_NAME", activity.selectedFiles.get(i).getName());
                        object.put("FILE_ACCESS_ADDRESS", activity.tagList.get(i));
                        // The single JSONObject is reused, but each pass overwrites both keys and
                        // turns it into a string at once, so every slot holds that file's own
                        // pair.
                        resultArrayList[i] = String.valueOf(object);
                    }
                    // Arrays.toString joins the strings as "[{...}, {...}]", and that text is the
                    // imgTag sent with the submission.
                    String imgTag = Arrays.toString(resultArrayList);
                    //提交投诉

                    OpinionPresenterBase opinionPresenterBase = (OpinionPresenterBase) activity.presenter;
                    opinionPresenterBase.submit("2", activity.deptIdView.getText().toString(), activity.titleIdView.getText().toString(),
                            activity.areaCode, activity.ispublicIdView.getText().toString(), firstValue, secondValue, thirdValue, fourthValue, imgTag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With a null body, an empty URL fills this file's slot and the counter advances; this
            // branch starts no further request.
            activity.pendingCount++;
            activity.tagList.add("");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // An error is only reported through the activity's toastFailed, and pendingCount and
        // tagList are left as they were.
        activity.toastFailed("附件上传失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
