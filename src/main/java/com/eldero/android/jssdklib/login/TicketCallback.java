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
     * A failed request shows a toast and answers the page callback with an error.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(plugin.cordova.getActivity(), "请求票据接口失败", Toast.LENGTH_SHORT).show();
        plugin.callbackContext.error("请求票据接口失败");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // body() is null for non-2xx responses, so those are reported through the error callback.
        if (!response.isSuccessful()) {
            plugin.callbackContext.error("请求票据接口失败: " + response.code());
            return;
        }
        String tiket = response.body();
       plugin.callbackContext.success(tiket);
    }
}
