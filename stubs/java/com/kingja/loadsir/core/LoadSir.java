// Stand-in for the LoadSir library (com.kingja.loadsir), written from this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point: holds the configured callbacks and wraps views (or an activity's content) so that
 * state pages can be shown in their place.
 */
public class LoadSir {

    private static volatile LoadSir defaultInstance;

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
        this.defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadSir(new Builder());
                }
            }
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    /**
     * Replaces the target in its parent by a LoadLayout holding it, and shows the default
     * callback (or the content when there is none).
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            content = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir can register an Activity or a View, not " + target);
        }
        if (content == null) {
            throw new IllegalStateException("The activity has no content view to register");
        }

        LoadLayout loadLayout = new LoadLayout(content.getContext(), onReloadListener);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        loadLayout.setSuccessView(content);
        for (Callback callback : callbacks) {
            loadLayout.addCallback(callback.copy());
        }

        LoadService loadService = new LoadService(loadLayout);
        if (defaultCallback != null) {
            loadService.showCallback(defaultCallback);
        } else {
            loadService.showSuccess();
        }
        return loadService;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes this configuration the one LoadSir.getDefault() uses. */
        public void commit() {
            // The library's commit() hands this builder to the existing default instance, so a
            // LoadSir already returned by getDefault() takes the new callbacks. This stub replaces
            // the instance instead, so such an earlier reference keeps its old configuration.
            defaultInstance = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
