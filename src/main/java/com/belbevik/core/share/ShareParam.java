package com.belbevik.core.share;

import android.graphics.Bitmap;

/**
 * 分享参数，交给 ShareDialog，再由 MobViewModel 转成 ShareSDK 的分享参数。
 * articleId、type 和 publishTime 不发给平台，只用于分享积分和分享打点。
 */
public class ShareParam {

    private String title;
    //QQ分享的标题链接
    private String titleUrl;
    private String content;
    //网络图片地址或本地图片路径
    private String image;
    private String url;
    //内容id和类型
    private String articleId;
    private String type;
    private String publishTime;
    //卡片分享：生成的卡片图片和保存到本地的路径
    private Bitmap imageData;
    private String filePath;
    //微信小程序分享：小程序原始id和页面路径
    private String userName;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ShareParam{" +
                "title='" + title + '\'' +
                ", titleUrl='" + titleUrl + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", articleId='" + articleId + '\'' +
                ", type='" + type + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", filePath='" + filePath + '\'' +
                ", userName='" + userName + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
