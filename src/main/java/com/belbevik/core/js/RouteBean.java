/*
 * Holds one message a web page sends to native code, read from JSON whose keys match the field
 * names. One Data type carries the arguments of every api, so for any single api most of its
 * fields stay null, zero or false. The nested Params, Share and Location types hold grouped
 * values. Only api, index and data, plus Data's index, url and option, have setters, which lets
 * native code build or rewrite a message before handling it.
 */
package com.belbevik.core.js;

import com.google.gson.JsonObject;
import com.belbevik.core.bean.AdvertBean;

import java.util.List;

/**
 * 网页JS调用原生时传过来的消息：{"api":"c2s_xxx","index":1,"data":{...}}。
 * api 是调用的方法名（见 JsToAndroidRoute），index 是回调给JS时原样带回的序号，data 是参数。
 */
public class RouteBean {

    private String api;
    /**
     * A primitive, so a message without an index reads as 0, and that 0 is what the reply then
     * carries back.
     */
    private int index;
    /**
     * Null when the message has no data object, so a handler has to check it before reading any
     * argument.
     */
    private Data data;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 各api的参数，不同的api只用到其中一部分字段
     */
    public static class Data {
        //c2s_router：路由名和路由参数
        private String route;
        /**
         * Kept as a typed object, so keys with no matching field in Params are not kept, and they
         * are missing when a web route turns this object back into JSON.
         */
        private Params params;
        //c2s_share / c2s_extandsShareData：分享内容
        private Share share;
        //c2s_registerAppEvent / c2s_unRegisterAppEvent：事件名
        private String event;
        //c2s_showImageViewer：图片列表和当前位置
        private int index;
        /**
         * The index above stays 0 when the page omits it, which is the position of the first entry
         * of this list.
         */
        private List<Images> images;
        //c2s_request / c2s_fetch：请求地址和选项(method、header、get、post、body)
        private String url;
        /**
         * Kept as a raw Gson JsonObject rather than a typed class, so method, header, get, post
         * and body keep whatever JSON shape the page sent.
         */
        private JsonObject option;
        //分享、音频等内容信息
        private String id;
        /**
         * Shared between content info and c2s_openThirdNavigation, where it names the map app, so
         * its meaning depends on the api of the message.
         */
        private String type;
        private String title;
        private String desc;
        private String image;
        private String audio;
        //c2s_showFullVideoPlayer：视频地址、类型(vr)、样式(full)、视频在网页中距顶部的距离(可带小数)和贴片广告
        private String video;
        private String videoType;
        private String style;
        private float top;
        private List<AdvertBean> videoAD;
        //c2s_onPlaying：网页是否在播放
        private boolean playing;
        //c2s_checkPermission：权限名 camera/location
        private String permission;
        //c2s_openThirdNavigation：地图用 type(Baidu 等)，目的地经纬度和名称
        private String lat;
        /**
         * Coordinates are kept as the strings the page sent and are neither parsed nor
         * range-checked here.
         */
        private String lon;
        private String name;
        //c2s_getLoactionInfo：选择的位置
        private String address;
        private Location location;
        //c2s_accelerometer：start 为1开始监听摇一摇，end 为1停止
        private int start;
        /**
         * Both are primitives, so a message carrying neither key has start and end at 0, and
         * neither reads as the value 1.
         */
        private int end;
        //c2s_scanCode：是否禁止从相册选择
        private boolean closeAlbums;
        //c2s_verify：认证id
        private String certify_id;
        //c2s_sendVerifyCode：手机号
        private String phone;

        public String getRoute() {
            return route;
        }

        public Params getParams() {
            return params;
        }

        public Share getShare() {
            return share;
        }

        public String getEvent() {
            return event;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<Images> getImages() {
            return images;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the object this message holds, so edits made through it are seen by every later
         * reader of the message.
         */
        public JsonObject getOption() {
            return option;
        }

        public void setOption(JsonObject option) {
            this.option = option;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getAudio() {
            return audio;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getStyle() {
            return style;
        }

        public float getTop() {
            return top;
        }

        public List<AdvertBean> getVideoAD() {
            return videoAD;
        }

        public boolean isPlaying() {
            return playing;
        }

        public String getPermission() {
            return permission;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public boolean isCloseAlbums() {
            return closeAlbums;
        }

        public String getCertify_id() {
            return certify_id;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * c2s_router 的路由参数。web/url/webapp 路由把整个对象转成JSON交给 WebAty，
     * 所以网页地址 url 和分享图 img 也在这里。
     */
    public static class Params {
        private String param;
        private String id;
        private String title;
        private String cate_type;
        //网页路由
        private String url;
        private String img;
        //politics 路由：向记者提问
        private String jourId;
        private String jourName;
        private String avatar;

        public String getParam() {
            return param;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCate_type() {
            return cate_type;
        }

        public String getJourId() {
            return jourId;
        }

        public String getJourName() {
            return jourName;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * c2s_share 的分享内容。sharePlatform 为空时弹出分享面板，否则直接分享到该平台；
     * shareType 为 WechatApplet 时分享微信小程序（userName、path）。
     */
    public static class Share {
        private String title;
        private String desc;
        private String image;
        private String url;
        private String sharePlatform;
        private String shareType;
        private String path;
        /**
         * path and userName only apply to the applet share type, and they stay null when the page
         * leaves them out.
         */
        private String userName;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getSharePlatform() {
            return sharePlatform;
        }

        public String getShareType() {
            return shareType;
        }

        public String getPath() {
            return path;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * c2s_getLoactionInfo 中选择位置的经纬度
     */
    public static class Location {
        private String lat;
        /**
         * The longitude key here is lng, while Data's navigation fields use lon, so the two point
         * formats are not interchangeable.
         */
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
