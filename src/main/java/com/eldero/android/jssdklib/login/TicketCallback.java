package com.eldero.android.jssdklib.login;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 票据回调
 *
 */

class TicketCallback implements Callback<String>{
    final LoginPlugin plugin;

    TicketCallback(LoginPlugin plugin) {
        this.plugin = plugin;
    }


    /**
     * A failed request only shows a toast, and the page callback is never answered.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(plugin.cordova.getActivity(), "请求票据接口失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The body can be null for a non-2xx response, and it is passed on as it is.
        String tiket = response.body();
       plugin.callbackContext.success(tiket);
    }
}
