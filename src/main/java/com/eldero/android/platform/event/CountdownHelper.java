/*
 * Counts down once per second on the Android main thread, starting at once: time 3 emits 3, 2, 1,
 * 0, and a negative time emits only 0.
 */
package com.eldero.android.platform.event;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 倒计时封装
 */
public class CountdownHelper {

    public static Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;

        final int countTime = time;
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(time + 1)
                .map(count -> countTime - count.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
