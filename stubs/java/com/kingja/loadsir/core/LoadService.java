// Stand-in for the LoadSir library (com.kingja.loadsir), written from this app's calls; not the library's code.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

/** Handle on one registered target: switches it between its content and the state pages. */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /** Shows the registered content again. */
    public void showSuccess() {
        loadLayout.showSuccess();
    }

    /** Shows the page of the given callback class over the content. */
    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /** The callback class being shown, or null while the content is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    /** Lets the caller change the given callback's page view. */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }

    /** The container that now stands where the target was. */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
