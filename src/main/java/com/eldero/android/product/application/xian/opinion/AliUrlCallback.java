/*
 * Resolves the access address for each uploaded file, one at a time, and submits the opinion once
 * every file has one. Each successful reply appends the returned "url" to the activity's fileUrls
 * and advances urlIndex. It then either requests the next address from uploadResults or builds the
 * attachment text and calls the presenter's submit. fileUrls, imageFiles and uploadResults must
 * line up by index, because the final loop pairs them position by position.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 获取上传文件Ali网址回调
 */
class AliUrlCallback implements Callback.CommonCallback<String> {
    final MyOpinionActivity activity;
    final String userName;
    final String userPhone;
    final String opinionText;
    final String userNo;

    AliUrlCallback(MyOpinionActivity activity, String userName, String userPhone, String opinionText, String userNo) {
        this.activity = activity;
        this.userName = userName;
        this.userPhone = userPhone;
        this.opinionText = opinionText;
        this.userNo = userNo;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without "url" records an empty string, so the entry at this index still
                // lines up with the matching imageFiles entry.
                String url = jsonObject.optString("url", "");
                activity.fileUrls.add(url);
                activity.urlIndex++;

                if (activity.urlIndex < activity.imageFiles.size()) {
                    activity.requestaliUrl(activity.uploadResults.get(activity.urlIndex), userName, userPhone, opinionText, userNo);
                } else {
                    // Holds one serialised JSON object per image, in the same order as imageFiles.
                    String[] paths = new String[activity.imageFiles.size()];
                    JSONObject jsonObject1 = new JSONObject();
                    for (int i = 0; i < activity.imageFiles.size(); i++) {
                        // One JSONObject is reused, but each pass overwrites both keys and is
                        // serialised straight away, so each slot holds only its own file's name
                        // and address.
                        jsonObject1.put("FILE_ORIGINAL_NAME", activity.imageFiles.get(i).getName());
                        jsonObject1.put("FILE_ACCESS_ADDRESS", activity.fileUrls.get(i));
                        paths[i] = String.valueOf(jsonObject1);
                    }
                    // Arrays.toString joins the slots as "[x, y]" with comma-space separators. For
                    // two files this gives "[{...}, {...}]", the text passed as the last argument
                    // of submit.
                    String paths2 = Arrays.toString(paths);
                    activity.presenter.submit("1", "", "", activity.areaCode, "1", userName, userPhone, opinionText, userNo, paths2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null reply still advances the index and records an empty address, but no further
            // request or submit is made from this branch.
            activity.urlIndex++;
            activity.fileUrls.add("");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
