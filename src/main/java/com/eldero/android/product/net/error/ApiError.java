/*
 * Immutable pair of a numeric error code and a message, produced by ErrorMapper.fromThrowable.
 */
package com.eldero.android.product.net.error;

public class ApiError {

    private int code;       // 错误码
    private String message; // 错误信息

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
