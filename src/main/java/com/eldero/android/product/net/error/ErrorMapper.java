/*
 * Turns any Throwable from a request into an ApiError by testing its type in a fixed order, where
 * the first matching branch decides the code. Anything that matches no branch, including null,
 * becomes code 1000.
 */
package com.eldero.android.product.net.error;

import android.net.ParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorMapper {

    public static ApiError fromThrowable(Throwable throwable) {
        // Both ConnectException and UnknownHostException map to 1002, so callers cannot tell them
        // apart by code.
        if (throwable instanceof HttpException) {
            // 服务器返回的错误，例如 HTTP 状态码错误
            HttpException httpException = (HttpException) throwable;
            // Every HTTP error gets the same code, 1006; the status code itself is dropped and
            // only the status message text is kept.
            int code = 1006;
            String message = httpException.message();
            return new ApiError(code, message);
        } else if (throwable instanceof JSONException || throwable instanceof ParseException) {
            // JSON 解析错误
            return new ApiError(1001, "解析错误");
        } else if (throwable instanceof ConnectException) {
            // 网络连接失败
            return new ApiError(1002, "连接失败");
        } else if (throwable instanceof SSLHandshakeException) {
            // 证书验证失败
            return new ApiError(1003, "证书验证失败");
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
            // 连接超时
            return new ApiError(1004, "连接超时");
        } else if (throwable instanceof UnknownHostException) {
            // 无法解析主机
            return new ApiError(1002, "连接失败");
        } else {
            // 其他未知错误
            return new ApiError(1000, "未知错误");
        }
    }
}
