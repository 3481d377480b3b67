/*
 * Process-wide event bus. One lazily created instance holds a serialized PublishSubject; post
 * wraps code, tag and data in a BusEvent and pushes it, and observe filters that stream by exact
 * code and tag. Subscribers see only events posted after they subscribe.
 */
package com.eldero.android.platform.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * EventBus替代，用RxJava封装, 使用全局EventBus管理event
 * RxBus.getInstance().post("cart", 10);
 * RxBus.getInstance().observe("cart").subscribe(event -> {});
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * PublishSubject 只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // The second null check inside the lock, with the volatile field, keeps concurrent
                // first calls from creating two buses.
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> void post(String tag, T data) {
        post(0, tag, data);
    }

    public <T> void post(int code, String tag, T data) {
        BusEvent<T> event = new BusEvent<>();
        event.code = code;
        event.tag = tag;
        event.data = data;

        post(event);
    }

    public void post(BusEvent<?> event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public Observable<BusEvent> observe(String tag) {
        return observe(0, tag);
    }

    public Observable<BusEvent> observe(int code, String tag) {
        // Posted events need a non-null tag, since equals is called on it; post and observe both
        // default the code to 0.
        return toObservable(BusEvent.class)
                .filter(event ->
                        (event.code == code && event.tag.equals(tag))
                );
    }
}
