package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView that scrolls by itself, 2 px every 16 ms (about 125 px a second), along whatever
 * axis its layout manager scrolls. With LooperLayoutManager2 it runs as an endless marquee. When
 * the content cannot go further the AutoPollListener is told once, so it can append more data;
 * the scrolling resumes as soon as there is room again.
 * <p>
 * A touch pauses the scrolling until the finger is lifted. Detaching from the window pauses it
 * too, and re-attaching resumes it if it was running.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private final AutoPollTask autoPollTask;
    /**
     * True between start() and stop(), also while paused by a touch.
     */
    private boolean running;
    private boolean touching;
    private boolean endNotified;
    private AutoPollListener autoPollListener;

    public AutoPollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    /**
     * Starts (or restarts) the scrolling; listener is told whenever the end is reached.
     */
    public void start(AutoPollListener listener) {
        autoPollListener = listener;
        removeCallbacks(autoPollTask);
        running = true;
        endNotified = false;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    private void pollOnce() {
        if (!running || touching) {
            return;
        }
        scrollBy(STEP, STEP);
        boolean atEnd = !canScrollHorizontally(1) && !canScrollVertically(1);
        if (atEnd && !endNotified) {
            endNotified = true;
            if (autoPollListener != null) {
                autoPollListener.autoPollListener();
            }
        } else if (!atEnd) {
            endNotified = false;
        }
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(autoPollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (running) {
                    removeCallbacks(autoPollTask);
                    postDelayed(autoPollTask, TIME_AUTO_POLL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(autoPollTask);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Holds the view weakly, so a pending post does not keep a dropped view alive.
     */
    private static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = mReference.get();
            if (view != null) {
                view.pollOnce();
            }
        }
    }

    public interface AutoPollListener {
        /**
         * The list has scrolled to its end.
         */
        void autoPollListener();
    }
}
