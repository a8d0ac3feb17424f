package com.belbevik.core.sync;

/**
 * Result of one uploaded media file. mediaPath is the local path that was uploaded, so the
 * publish pages can match the result back to the picked media.
 */
public class UpLoadMediaBody {

    private String mediaPath;//本地路径
    private String mediaOnlineUrl;//上传后的地址
    private String videoImgPreUrl;//视频预览图
    private String attachId;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaOnlineUrl() {
        return mediaOnlineUrl;
    }

    public String getVideoImgPreUrl() {
        return videoImgPreUrl;
    }

    public String getAttachId() {
        return attachId;
    }
}
