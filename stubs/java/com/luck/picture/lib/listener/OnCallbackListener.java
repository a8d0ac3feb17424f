// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib.listener;

/**
 * Generic one-value callback.
 */
public interface OnCallbackListener<T> {

    void onCall(T data);
}
