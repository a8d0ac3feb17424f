/*
 * Wraps RxJava to run a callback either once after a delay or repeatedly at a fixed period. It
 * always delivers on the Android main thread, so callbacks can touch views. Each instance keeps
 * one handle for the one-shot subscription and one for the repeating subscription, and cancel
 * disposes both.
 */
package com.belbevik.core.common.textscrolling;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimer {

    /**
     * Handle of the most recent one-shot timer; a later call to timer replaces it.
     */
    private Disposable mDisposable;
    /**
     * Handle of the most recent interval. A later call to interval replaces it, so cancel only
     * reaches the newest one.
     */
    private Disposable disposable;

    public interface RxAction{
        void action(long number);
    }

    /**
     * Observable.timer emits a single 0 after the delay and then completes, so rxAction receives 0
     * exactly once.
     */
    public void timer(long milliseconds,RxAction rxAction){

        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // 将线程切换到主线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(rxAction!=null){
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        cancel();
                    }

                    @Override
                    public void onComplete() {

                        // cancel disposes both handles. A one-shot timer that completes or fails
                        // therefore also stops any interval running on the same instance.
                        cancel();
                    }
                });
    }

    public void interval(long milliseconds, RxAction rxAction){
        // Emits 0, 1, 2 and so on, with the first value after one full period. It never completes
        // on its own, so only cancel stops it, and errors are ignored.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(rxAction!=null){
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void cancel(){
        if(mDisposable!=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

}
