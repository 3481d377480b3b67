/*
 * Adapts an xUtils callback for a parsed PraiseInfo into PraiseListener calls. Success passes the
 * info to onInfoLoaded. Any error reports the data_error string resource through onPraiseFailed,
 * so a listener sees load failures and submit failures on the same method. Cancellation and
 * completion are ignored.
 */
package com.eldero.android.product.base.praise;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.xutils.common.Callback;

class PraiseInfoCallback implements Callback.CommonCallback<PraiseInfo> {
    final PraiseRepository repository;
    final PraiseListener listener;

    PraiseInfoCallback(PraiseRepository repository, PraiseListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PraiseInfo result) {
        listener.onInfoLoaded(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onPraiseFailed(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
    }

    @Override
    public void onCancelled(CancelledException cex) {}

    @Override
    public void onFinished() {}
}
