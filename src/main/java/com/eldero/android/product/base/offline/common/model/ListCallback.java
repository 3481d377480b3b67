/*
 * Receives the result of an xUtils string request for a ListLoader and passes it to the loader's
 * handler as a Message. An error sends UrlConstants.cacheLimit, and a successful request with code
 * 101 sends what 212 with the parsed list.
 */
package com.eldero.android.product.base.offline.common.model;

import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;

import java.util.ArrayList;

import org.xutils.common.Callback;

class ListCallback implements Callback.CommonCallback<String> {

    final ListLoader owner;
    final int requestCode;

    ListCallback(ListLoader owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        // The toast appears only when the request itself failed; errors raised inside a callback
        // method skip it.
        if (!isOnCallback) {
            Toast.makeText(this.owner.activity,
                    this.owner.activity.getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }
        // The message is sent on every error, whether or not the toast was shown.
        Message msg = new Message();
        msg.what = UrlConstants.cacheLimit;
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(String json) {
        // Responses for any other request code are dropped and no message is sent.
        if (this.requestCode == 101) {
            ArrayList datalist = new ArrayList();
            datalist = this.owner.parse(json);
            Message msg = new Message();
            msg.what = 212;
            msg.obj = datalist;
            this.owner.handler.sendMessage(msg);
        }

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }

}
