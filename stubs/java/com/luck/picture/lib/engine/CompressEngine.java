// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.util.List;

/**
 * Custom compression hook: compresses the list and hands it back through the listener.
 */
public interface CompressEngine {

    void onCompress(Context context, List<LocalMedia> list, OnCallbackListener<List<LocalMedia>> listener);
}
