// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belbevik.stubserver.StubServer.find;
import static com.belbevik.stubserver.StubServer.infos;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.str;
import static com.belbevik.stubserver.StubServer.where;

/**
 * App start and main screen (sd/net/NetServerApp and the config parts of core/net/NetServer,
 * under API_CORE = /core/): base config, politics settings, top navigation and cities, media key,
 * JS bridge white list, "my" page config, floating windows, adverts, the service hall, weather,
 * push keys (login base) and the small live/day widgets.
 */
class AppRoutes {

    static final String BASE = "/core/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 启动页配置: seed launchConfig
        server.route("GET", BASE + "app/config/launchconfig", req -> ok(store.seedObject("launchConfig")));
        // 基础配置: data = seed baseConfig (search_placeholder, navconfig, tvRadioConfig, config{...} ...)
        server.route("GET", BASE + "v1/app/config/baseconfig", req -> ok(store.seedObject("baseConfig")));
        // 问政配置: PoliticsSettingBean {safe, private_config, allow_video, showappraise, form, tab}
        server.route("GET", BASE + "v1/osps/app/govask/config", req -> ok(store.seedObject("politicsSetting")));
        server.route("GET", BASE + "app/api_config/info", req -> ok(
                "govaskconfig".equals(req.paramOrEmpty("name")) ? store.seedObject("politicsSetting") : JsonNull.INSTANCE));
        // 城市列表: [ProvinceBean {id, catename, children:[{id, catename}]}]
        server.route("GET", BASE + "v2/app/topnav/city", req -> ok(store.seedArray("cities")));
        // 顶部栏目: {infos:[ChannelData], displaynum, version, model, topshow, showIndex}; ?city switches the city channel
        server.route("GET", BASE + "v2/app/topnav", this::topNav);
        // 栏目列表 by type: [ChannelData]
        server.route("GET", BASE + "v1/app/article/cate", req -> {
            List<JsonElement> cates = where(store.seedList("channels"), "type", req.param("type"));
            return ok(StubServer.arr(cates));
        });
        // 无模块的文章列表 / 短视频: ?cateid&page → {infos:[item]}
        server.route("GET", BASE + "v1/app/article", req -> ok(articleList(req)));
        // 媒体 key (TV 播放签名): data = key text
        server.route("GET", BASE + "v2/app/media/key", req -> ok(store.configString("mediaKey", "stub-media-key")));
        // JS 桥接白名单: data = {whiteList:[host patterns]}
        server.route("GET", BASE + "v1/app/config/bridgePriv", req -> ok(store.seedObject("bridgePriv")));
        // 我的页面配置: {infos:[third-party entries], menus:[MyCenterBean], top:{right_sign, bg_my_top}}
        server.route("GET", BASE + "v1/app/config/mycenter", req -> ok(store.seedObject("myCenter")));
        // 悬浮窗: ?name=<page>; FloatBean of that page, or null
        server.route("GET", BASE + "v1/app/config/floating", req -> {
            JsonObject floats = store.seedObject("floating");
            JsonElement f = floats == null ? null : floats.get(req.paramOrEmpty("name"));
            return ok(f == null ? JsonNull.INSTANCE : f);
        });
        // 模块广告: ?adsenseTypes=3,5 (cateId, articleId ...) → [AdvertBean {adsenseType, advertVoList}]
        server.route("GET", BASE + "api_advert/get_advert", this::adverts);
        // the app's ADRepository asks a relative "10.0.117.182:31/api_advert/get_advert" (resolved under /core/)
        server.route("GET", BASE + "10.0.117.182:31/api_advert/get_advert", this::adverts);
        // 广告点击 / 展示: form id; counted per advert
        server.route("PUT", BASE + "api_advert/add_page_view", req -> countAdvert(req, "clicks"));
        server.route("PUT", BASE + "api_advert/add_impression", req -> countAdvert(req, "impressions"));
        // 服务大厅: [CountyServerBean {title, items:[{title, thumb, opentype, param, islock}]}]
        server.route("GET", BASE + "v1/app/icongrid/index", req -> ok(store.seedArray("countyServers")));
        // 天气: ?city → WeatherBean {weather, temperature}
        server.route("GET", BASE + "v2/app/weather", this::weather);
        // 直播模块: ?widgetid → WidgetLiveBean
        server.route("GET", BASE + "v2/app/widget/entry/widget_dayLive/daylive", this::widgetLive);
        server.route("GET", BASE + "v2/app/widget/entry/chuangqi_live/info", this::widgetLive);
        // 推送 key: JSON {pushkey, jpushkey}; kept per login (or per device without one)
        server.route("POST", LoginRoutes.BASE + "member/pushkey", this::pushKey);
        // 分片上传: multipart identifier, filename, chunk, file (query uploadParam, platform, token) → {chunk}
        server.route("POST", BASE + "v1/app/upload/burst", this::burst);
        // 合并: form identifier, filename, chunks, business → UpLoadMediaBody {mediaOnlineUrl, videoImgPreUrl, attachId}
        server.route("POST", BASE + "v1/app/upload/merge", this::merge);
        // TV 播放心跳 (BASE_URL_KSD_LIVE + /hb?e&t&r)
        server.route("GET", "/ksdlive/hb", req -> Response.json(obj("code", 1, "data", "ok", "errmsg", "")));
    }

    private Response topNav(Request req) {
        JsonObject meta = store.seedObject("topnavMeta");
        JsonObject data = meta == null ? obj("displaynum", 6, "version", 1, "model", 1, "topshow", 1, "showIndex", 0) : meta;
        JsonArray channels = store.seedArray("channels");
        String city = req.paramOrEmpty("city").trim();
        if (!city.isEmpty()) {
            JsonObject picked = findCity(city);
            for (JsonElement c : channels) {
                JsonObject ch = c.getAsJsonObject();
                if ("city".equals(str(ch, "type")) && picked != null) {
                    ch.addProperty("catename", str(picked, "catename"));
                    ch.addProperty("id", str(picked, "id"));
                    ch.addProperty("param", str(picked, "id"));
                }
            }
        }
        data.add("infos", channels);
        return ok(data);
    }

    /** A city or province of seed cities by name or id. */
    private JsonObject findCity(String nameOrId) {
        for (JsonElement p : store.seedArray("cities")) {
            JsonObject province = p.getAsJsonObject();
            if (nameOrId.equals(str(province, "catename")) || nameOrId.equals(str(province, "id"))) {
                return province;
            }
            JsonElement children = province.get("children");
            if (children != null && children.isJsonArray()) {
                JsonObject c = find(children.getAsJsonArray(), "catename", nameOrId);
                if (c == null) {
                    c = find(children.getAsJsonArray(), "id", nameOrId);
                }
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private JsonObject articleList(Request req) {
        List<JsonElement> items = where(store.seedList("news"), "cateid", req.param("cateid"));
        int size = StubServer.sizeOf(req, store.configInt("pageSize", 10), "size", "pageSize", "num");
        JsonObject data = infos(page(items, pageOf(req), size));
        data.addProperty("total", items.size());
        return data;
    }

    private Response adverts(Request req) {
        String types = req.paramOrEmpty("adsenseTypes");
        List<String> wanted = new ArrayList<>();
        for (String t : types.split(",")) {
            if (!t.trim().isEmpty()) {
                wanted.add(t.trim());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement el : store.seedArray("adverts")) {
            JsonObject ad = el.getAsJsonObject();
            if (wanted.isEmpty() || wanted.contains(str(ad, "adsenseType"))) {
                out.add(ad);
            }
        }
        if (req.getPath().contains("10.0.117.182")) {
            // BaseADBean: the first advert position
            return ok(out.size() > 0 ? out.get(0) : new JsonObject());
        }
        return ok(out);
    }

    private Response countAdvert(Request req, String what) {
        String id = StubServer.required(req, "id");
        store.collection("advert_" + what).merge(id, new com.google.gson.JsonPrimitive(1),
                (a, b) -> new com.google.gson.JsonPrimitive(a.getAsInt() + b.getAsInt()));
        return ok("ok");
    }

    private Response weather(Request req) {
        JsonObject all = store.seedObject("weather");
        String city = req.paramOrEmpty("city");
        JsonElement w = all == null ? null : all.get(city);
        if (w == null && all != null) {
            w = all.get("default");
        }
        return ok(w == null ? obj("weather", "晴", "temperature", "25℃") : w);
    }

    private Response widgetLive(Request req) {
        String id = req.paramOrEmpty("widgetid");
        JsonObject w = find(store.seedArray("widgetLives"), "widgetid", id);
        if (w == null) {
            JsonArray all = store.seedArray("widgetLives");
            w = all.size() > 0 ? all.get(0).getAsJsonObject() : new JsonObject();
        }
        return ok(w);
    }

    /** Chunks of uploads in progress, by identifier. */
    private final java.util.Map<String, java.util.Map<Integer, byte[]>> chunks = new java.util.concurrent.ConcurrentHashMap<>();

    private Response burst(Request req) {
        StubServer.requireUser(req);
        String id = StubServer.required(req, "identifier");
        Request.Part file = req.part("file");
        if (file == null) {
            return StubServer.fail(StubServer.CODE_REJECTED, "缺少文件");
        }
        int chunk = req.paramInt("chunk", 0);
        chunks.computeIfAbsent(id, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(chunk, file.getBytes());
        return ok(obj("identifier", id, "chunk", chunk));
    }

    private Response merge(Request req) {
        StubServer.requireUser(req);
        String id = StubServer.required(req, "identifier");
        String filename = req.paramOrEmpty("filename");
        int n = req.paramInt("chunks", 0);
        java.util.Map<Integer, byte[]> parts = chunks.get(id);
        if (parts == null || parts.size() < n) {
            return StubServer.fail(StubServer.CODE_REJECTED, "分片不完整");
        }
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            byte[] b = parts.get(i);
            if (b == null) {
                return StubServer.fail(StubServer.CODE_REJECTED, "缺少分片 " + i);
            }
            all.write(b, 0, b.length);
        }
        chunks.remove(id);
        String lower = filename.toLowerCase();
        String type = lower.endsWith(".mp4") || lower.endsWith(".mov") ? "video/mp4"
                : lower.endsWith(".mp3") || lower.endsWith(".m4a") || lower.endsWith(".aac") ? "audio/mpeg"
                : lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
        String url = store.saveFile(filename, type, all.toByteArray());
        long attachId = store.nextId();
        String preview = type.startsWith("video") ? StubServer.baseUrl() + "/static/upload/" + attachId + "_cover.jpg" : "";
        store.putRecord("uploads", String.valueOf(attachId), obj("url", url, "business", req.paramOrEmpty("business"),
                "filename", filename, "size", all.size()));
        return ok(obj("mediaOnlineUrl", url, "videoImgPreUrl", preview, "attachId", String.valueOf(attachId)));
    }

    private Response pushKey(Request req) {
        Store.User u = req.getUser();
        String owner = u != null ? "user:" + u.getId() : req.clientKey();
        store.putRecord("pushkeys", owner, obj("pushkey", req.paramOrEmpty("pushkey"),
                "jpushkey", req.paramOrEmpty("jpushkey"), "time", store.now() / 1000));
        return ok("设置成功");
    }
}
