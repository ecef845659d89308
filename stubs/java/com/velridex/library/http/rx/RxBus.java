/* Stand-in for the maker's unserved com.velridex.library RxBus: only the members this app calls. */
package com.velridex.library.http.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Event bus: every register(tag) gets its own stream, and post(tag, content) feeds them all. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<FlowableProcessor<Object>>> mProcessors = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus $() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Flowable<T> register(Object tag) {
        FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();
        List<FlowableProcessor<Object>> list = mProcessors.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mProcessors.put(tag, list);
        }
        list.add(processor);
        return (Flowable<T>) processor;
    }

    public synchronized void unregister(Object tag, Flowable<?> flowable) {
        List<FlowableProcessor<Object>> list = mProcessors.get(tag);
        if (list == null) return;
        if (list.remove(flowable)) ((FlowableProcessor<?>) flowable).onComplete();
        if (list.isEmpty()) mProcessors.remove(tag);
    }

    public void post(Object tag, Object content) {
        List<FlowableProcessor<Object>> list = mProcessors.get(tag);
        if (list == null) return;
        for (FlowableProcessor<Object> processor : list) {
            processor.onNext(content);
        }
    }
}
