// Stand-in for the LoadSir library (com.kingja.loadsir), written from this app's calls; not the library's code.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One state page (loading, empty, error ...) that a LoadService can show over the registered
 * content. Subclasses give a layout id from onCreateView() (or a ready view from onBuildView) and
 * may adjust the inflated view in onViewCreate.
 */
public abstract class Callback {

    /** Called when the user taps a state page, unless the callback handles the tap itself. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    /** Layout id of this state page; 0 when onBuildView supplies the view instead. */
    protected int onCreateView() {
        return 0;
    }

    /** A ready-made view for this state page; null to inflate onCreateView()'s layout. */
    protected View onBuildView(Context context) {
        return null;
    }

    /** Called once, right after the page view is created. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to consume a tap on the page, so the OnReloadListener is not called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called each time the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the page is hidden again. */
    public void onDetach() {
    }

    /** True to keep the registered content visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Binds this callback to the layout that will show it. */
    public Callback setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The page view, created on first use. */
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        View view = onBuildView(context);
        if (view == null) {
            int layoutId = onCreateView();
            if (layoutId != 0) {
                view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            } else {
                view = new FrameLayout(context);
            }
        }
        final View page = view;
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadEvent(context, page)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(page);
                }
            }
        });
        rootView = page;
        onViewCreate(context, page);
        return page;
    }

    /** A fresh instance of the same class, so each registered target gets its own views. */
    public Callback copy() {
        try {
            java.lang.reflect.Constructor<? extends Callback> constructor =
                    getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // No usable no-arg constructor: this instance is shared.
            return this;
        }
    }
}
