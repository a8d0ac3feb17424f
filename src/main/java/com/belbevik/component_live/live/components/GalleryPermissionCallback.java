/*
 * Bridges the permission check to the image picker: once MyPermissionDialogUtils reports
 * permission, it opens the gallery for images only. Picks of 500 KB or more are compressed at
 * quality 50, and the result goes to the owning dialog's shared result listener.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

class GalleryPermissionCallback implements MyPermissionDialogUtils.CheckPermissionInterface{

    final LiveReleaseDialog dialog;

    GalleryPermissionCallback(LiveReleaseDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void havePermission() {
        PictureSelector.create(dialog.getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(50)// 图片压缩后输出质量
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .forResult(dialog.mOnResultCallbackListener);
    }

    @Override
    public void dialogDismiss() {

    }
}
