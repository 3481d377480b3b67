/*
 * Event that RxBus carries; observers match it on code plus tag.
 */
package com.eldero.android.platform.event;

public class BusEvent<T> {
    /**
     * 消息代码
     */
    public int code = 0;
    /**
     * 消息标识
     */
    public String tag = "";
    /**
     * 消息内容
     */
    public T data;
}
