/*
 * Shows a RecyclerView that scrolls itself down 53dp every timeAutoPoll milliseconds and ignores
 * touch input. A Runnable holding a weak reference to the view does each step and reposts itself,
 * until stop() clears it or a flag blocks it. Registering with a LifecycleOwner through
 * addLifecycleObserver makes owner start and stop drive start() and stop(), but only when the
 * interval is positive. The interval is static, so every instance shares it.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.youth.banner.util.BannerLifecycleObserver;
import com.youth.banner.util.BannerLifecycleObserverAdapter;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public class AutoPollVerticalRecyclerView extends RecyclerView implements BannerLifecycleObserver {

    /**
     * Static: setting it on one instance changes the delay for all instances, including chains
     * that are already scheduled.
     */
    private static long timeAutoPoll;

    /**
     * stop() clears running, and only start() sets canRun; a task scrolls only while both are
     * true.
     */
    private boolean running,canRun;

    private int position= 0;

    AutoPollTask autoPollTask;

    public AutoPollVerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeAutoPoll(long timeAutoPoll) {
        AutoPollVerticalRecyclerView.timeAutoPoll = timeAutoPoll;

    }

    /**
     * Owner lifecycle events are forwarded to onStart, onStop and onDestroy below. A null owner is
     * ignored, and the view is returned for chaining.
     */
    public RecyclerView addLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner,this));
        }
        return this;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // If the interval is zero or less, lifecycle changes neither start nor stop polling.
        if(timeAutoPoll>0){
            stop();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(timeAutoPoll>0){
            start();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if(timeAutoPoll>0){
            stop();
        }
    }

    /**
     * Any earlier chain is stopped and a leftover task discarded, so only one task is ever
     * pending. The first scroll happens one interval after start, not right away.
     */
    public void start(){

        if(running){
            stop();
        }
        running=true;
        canRun = true;
        if(autoPollTask!=null){
            position=0;
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }
        autoPollTask = new AutoPollTask(this);
        postDelayed(autoPollTask,timeAutoPoll);
    }
    /**
     * removeCallbacks drops pending posts, and clearing the weak reference makes a run already
     * under way find null and do nothing.
     */
    public void stop(){
        running=false;

        if(autoPollTask!=null){
            position=0;
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }

    }

    static class AutoPollTask implements Runnable {

        private final WeakReference<AutoPollVerticalRecyclerView> mReference;

        public AutoPollTask(AutoPollVerticalRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            try {
                AutoPollVerticalRecyclerView recyclerView = mReference.get();

                if(recyclerView!=null){
                    // Each tick scrolls 53dp over 250ms with an accelerating curve, then posts the
                    // view's current task again, so the chain goes on until stop nulls it.
                    if (recyclerView.running && recyclerView.canRun) {

                        recyclerView.smoothScrollBy(0, ConvertUtils.dp2px(53),new AccelerateInterpolator(),250);
                        recyclerView.postDelayed(recyclerView.autoPollTask, timeAutoPoll);
                    }
                }


            }catch (Exception e){
                // An exception is logged and not rethrown; the task is not posted again, so
                // polling halts until start is called again.
                Log.i("IllegalStateException"," IllegalStateException "+e);
            }

        }
    }

    /**
     * Returning false consumes no touches, so the list cannot be dragged by hand and events go
     * back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
