/*
 * Extends the picture selector's LocalMedia with a free-text description. setMyLocalMedia copies a
 * plain LocalMedia's listed fields one by one onto an instance of this class.
 */
package com.belbevik.componentothers.bean;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 自定义图片集合扩展，以用拍客上传（因图片或视频只有展示描写，没有相对的参数）
 * 包括：拍客描述description等参数
 */
public class MyLocalMedia extends LocalMedia {
    /**
     * The description has no counterpart in LocalMedia, so setMyLocalMedia never touches it;
     * callers must set it on their own.
     */
    private String description;//描写

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置LocalMedia参数
     *
     * @param myLocalMedia 需要实例化的MyLocalMedia
     * @param localMedia   LocalMedia
     */
    public void setMyLocalMedia(MyLocalMedia myLocalMedia, LocalMedia localMedia) {
        // Values are written onto the myLocalMedia argument, not onto this, so the receiver
        // changes only when it is passed as myLocalMedia. Any LocalMedia field not listed below
        // keeps myLocalMedia's own value.
        myLocalMedia.setAndroidQToPath(localMedia.getAndroidQToPath());
        myLocalMedia.setBucketId(localMedia.getBucketId());
        myLocalMedia.setChecked(localMedia.isChecked());
        myLocalMedia.setChooseModel(localMedia.getChooseModel());
        myLocalMedia.setCompressed(localMedia.isCompressed());
        myLocalMedia.setCompressPath(localMedia.getCompressPath());
        myLocalMedia.setCropImageHeight(localMedia.getCropImageHeight());
        myLocalMedia.setCropImageWidth(localMedia.getCropImageWidth());
        myLocalMedia.setCropOffsetX(localMedia.getCropOffsetX());
        myLocalMedia.setCropOffsetY(localMedia.getCropOffsetY());
        myLocalMedia.setCropResultAspectRatio(localMedia.getCropResultAspectRatio());
        myLocalMedia.setCut(localMedia.isCut());
        myLocalMedia.setCutPath(localMedia.getCutPath());
        myLocalMedia.setDateAddedTime(localMedia.getDateAddedTime());
        myLocalMedia.setDuration(localMedia.getDuration());
        myLocalMedia.setFileName(localMedia.getFileName());
        myLocalMedia.setHeight(localMedia.getHeight());
        myLocalMedia.setId(localMedia.getId());
        myLocalMedia.setMaxSelectEnabledMask(localMedia.isMaxSelectEnabledMask());
        myLocalMedia.setMimeType(localMedia.getMimeType());
        myLocalMedia.setNum(localMedia.getNum());
        myLocalMedia.setOrientation(localMedia.getOrientation());
        myLocalMedia.setOriginalPath(localMedia.getOriginalPath());
        myLocalMedia.setParentFolderName(localMedia.getParentFolderName());
        myLocalMedia.setPath(localMedia.getPath());
        myLocalMedia.setPosition(localMedia.getPosition());
        myLocalMedia.setRealPath(localMedia.getRealPath());
        myLocalMedia.setSize(localMedia.getSize());
        myLocalMedia.setWidth(localMedia.getWidth());
        myLocalMedia.setHeight(localMedia.getHeight());
    }
}
