// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Receives the picked media on the main thread: {@link #onResult} with at least one item, or
 * {@link #onCancel} when nothing was picked.
 */
public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
