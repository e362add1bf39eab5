/*
 * Runs a repeating one-second tick and a one-second countdown with RxJava. The listener
 * constructor only builds the tick stream and its consumer; nothing runs until startTime
 * subscribes them. startCountDown builds and subscribes its own stream, which reports to a
 * CountDownListener on the main thread. Both paths store their subscription in mDisposable, so
 * stopTime cancels whichever one started last.
 */
package com.kj2100.xhkjtk.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 描述：Rxjava实现定时器
 */
public class RxTimer {
    private Observable<Long> mObservable;
    private Consumer<Long> mConsumer;
    private Disposable mDisposable;//Disposable：切断水管，我们要立即丢数据，可以选择把水管切断

    public RxTimer(final TimeChangeListener listener) {

        // The first tick comes one second after startTime and then one each second after that, on
        // RxJava's computation scheduler. No observeOn is applied, so onTimeChange runs off the
        // main thread.
        mObservable = Observable.interval(1, 1, TimeUnit.SECONDS);
        mConsumer = new Consumer<Long>() {
            @Override
            public void accept(Long aLong)   {
                if (listener !=null) {
                    listener.onTimeChange();
                }
                LogUtils.i("RxTimer:aLong---"+aLong);
                LogUtils.i("OB:-"+mObservable+"\nCON:-"+mConsumer+"\nDIS:-"+mDisposable);
            }
        };
    }

    /**
     * Leaves mObservable and mConsumer unset, so an instance made this way should only be used for
     * startCountDown.
     */
    public RxTimer()    {

    }

    public void startCountDown(final int countdownTime, final CountDownListener countDownListener) {
        // With no initial delay, take(countdownTime + 1) and the map emit countdownTime down to 0.
        // For 3, it sends 3 at once, then 2, 1 and 0 one second apart, and then onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)  //定时1秒
                .take(countdownTime + 1)           //设置总共发送次数
                .map(new Function<Long, Long>() { //转化，Long参数类型
                    @Override
                    public Long apply(Long aLong) {
                        return countdownTime - aLong; //从总时间递减
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //执行在UI
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        if (null != countDownListener)
                            countDownListener.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces the stored subscription, so a later stopTime cancels this
                        // countdown.
                        mDisposable = d; //得到切断水管的开关
                    }

                    @Override
                    public void onNext(Long value) {
                        if (null != countDownListener)
                            countDownListener.onTimeChange(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 按照给定间隔时间开始定时
     */
    public void startTime() {
        //注册定时器
        mDisposable = mObservable.subscribe(mConsumer);

    }

    /**
     * 定时总开关
     */
    public void stopTime() {

        // Skips the call when nothing has started or the subscription is already disposed, so
        // calling stopTime again has no further effect.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface CountDownListener {
        void onTimeChange(long time);

        void onComplete();
    }

    public interface TimeChangeListener {
        void onTimeChange();
    }
}
