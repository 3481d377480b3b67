/*
 * Reads the raw string reply to a praise submission and reports it to a PraiseListener. A network
 * error reports the parise_fail string resource instead.
 */
package com.eldero.android.product.base.praise;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class PraiseSubmitCallback implements Callback.CommonCallback<String> {
    final PraiseRepository repository;
    final PraiseListener listener;

    PraiseSubmitCallback(PraiseRepository repository, PraiseListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Missing keys read as empty strings, so a reply whose result is absent or anything
            // other than "true" or "false" matches neither branch and makes no listener call.
            String result = jsonObject.optString("result", "");
            String message = jsonObject.optString("message", "");
            if ("true".equals(result)) {
                listener.onPraiseSuccess();
            } else if ("false".equals(result)) {
                listener.onPraiseFailed(message);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object only prints the stack trace, and the listener is
            // not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onPraiseFailed(AppContextHolder.getAppContext().getString(R.string.parise_fail));
    }

    @Override
    public void onCancelled(CancelledException cex) {}

    @Override
    public void onFinished() {}
}
