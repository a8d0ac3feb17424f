package com.belbevik.core.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * PictureSelector result listener where only onResult has to be written; cancelling the picker
 * does nothing.
 */
public abstract class OnPictureCallback implements OnResultCallbackListener<LocalMedia> {

    @Override
    public void onCancel() {
    }
}
