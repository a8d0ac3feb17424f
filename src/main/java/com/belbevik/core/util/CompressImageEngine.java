/*
 * Supplies the picture selector's CompressEngine with an onCompress whose body does no work on the
 * media list.
 */
package com.belbevik.core.util;

import android.content.Context;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.util.List;

public class CompressImageEngine implements CompressEngine {

    @Override
    public void onCompress(Context context, List<LocalMedia> list, OnCallbackListener<List<LocalMedia>> listener) {
    }
}
