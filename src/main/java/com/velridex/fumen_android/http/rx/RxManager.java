/*
 * Groups one screen's event-bus subscriptions and other disposables so they can be released
 * together. on registers for an event type on the shared RxBus, applies RxHelper.io_main and the
 * view's auto-dispose binding, and records both the flowable and its disposable. clear disposes
 * every recorded disposable and unregisters every recorded flowable, while post publishes on the
 * same bus that on listens to.
 */
package com.velridex.fumen_android.http.rx;

import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.library.http.rx.RxBus;
import com.velridex.library.http.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxManager {
    private RxBus mRxBus = RxBus.$();
    /**
     * Keyed by event type, so a second on call with the same type replaces the stored flowable,
     * and clear then unregisters only that later one.
     */
    private Map<Object,Flowable<?>> mFlowableMap =new HashMap<>();
    private CompositeDisposable mCompositeDisposable=new CompositeDisposable();
    
    public <T> void on(final BaseView mView, Object eventType,
                       Consumer<T> consumer) {
        Flowable<T> flowable = mRxBus.register(eventType);
        mFlowableMap.put(eventType,flowable);
        mCompositeDisposable.add(flowable
                .compose(RxHelper.io_main())
                .as(mView.<T>bindAutoDispose()
                )
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
    
    public void add(Disposable disposable){
        mCompositeDisposable.add(disposable);
    }
    
    public void clear(){
        mCompositeDisposable.clear();
        for (Map.Entry<Object, Flowable<?>> entry :
                mFlowableMap.entrySet()) {
            mRxBus.unregister(entry.getKey(),entry.getValue());
        }
    }
    
    public void post(Object tag,Object content){
        mRxBus.post(tag,content);
    }
}
