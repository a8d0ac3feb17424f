// Stand-in for the LoadSir library (com.kingja.loadsir), written from this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Container that takes the registered content's place. It holds the content (the success view)
 * and, above it, the state pages of the callbacks, showing one at a time.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View successView;
    /** Null while the success view is showing. */
    private Class<? extends Callback> currentCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setSuccessView(View view) {
        successView = view;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void addCallback(Callback callback) {
        callback.setCallback(getContext(), onReloadListener);
        callbacks.put(callback.getClass(), callback);
    }

    Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    void showSuccess() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                detachCurrent();
                currentCallback = null;
                if (successView != null) {
                    successView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void showCallback(final Class<? extends Callback> callbackClass) {
        final Callback callback = requireCallback(callbackClass);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callbackClass.equals(currentCallback)) {
                    return;
                }
                detachCurrent();
                View page = pageOf(callback);
                page.setVisibility(View.VISIBLE);
                page.bringToFront();
                if (successView != null) {
                    successView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
                }
                currentCallback = callbackClass;
                callback.onAttach(getContext(), page);
            }
        });
    }

    void setCallBack(Class<? extends Callback> callbackClass, final Transport transport) {
        final Callback callback = requireCallback(callbackClass);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (transport != null) {
                    transport.order(getContext(), pageOf(callback));
                }
            }
        });
    }

    private Callback requireCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("The callback " + callbackClass
                    + " was not added with LoadSir.Builder.addCallback");
        }
        return callback;
    }

    /** The callback's page, added to this layout (hidden) the first time it is needed. */
    private View pageOf(Callback callback) {
        View page = callback.getRootView();
        if (page.getParent() != this) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.setVisibility(View.GONE);
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return page;
    }

    private void detachCurrent() {
        if (currentCallback == null) {
            return;
        }
        Callback current = callbacks.get(currentCallback);
        if (current != null) {
            current.getRootView().setVisibility(View.GONE);
            current.onDetach();
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
