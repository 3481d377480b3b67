package com.eldero.android.product.application.xian.authuser;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the ticket request; a response is passed to the plugin's callback context,
 * a transport failure shows a toast and answers it with an error.
 */
class TicketCallback implements Callback<String> {

    final LoginPlugin loginPlugin;

    TicketCallback(LoginPlugin loginPlugin) {
        this.loginPlugin = loginPlugin;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(loginPlugin.cordova.getActivity(), "请求票据接口失败", Toast.LENGTH_SHORT).show();
        loginPlugin.callbackContext.error("请求票据接口失败");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // body() is null for non-2xx responses, so those are reported through the error callback.
        if (!response.isSuccessful()) {
            loginPlugin.callbackContext.error("请求票据接口失败: " + response.code());
            return;
        }
        String body = response.body();
        loginPlugin.callbackContext.success(body);
    }
}
