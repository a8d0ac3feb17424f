// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belbevik.stubserver.StubServer.list;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.requireUser;

/**
 * Endpoints of the app's core/net/NetServer under the core base (API_CORE = /core/):
 * channels, the widget news feed, the token check, share log, version check, bottom
 * navigation and the splash advert.
 */
class CoreRoutes {

    static final String BASE = "/core/";

    /** Feed filters: a request parameter and the item field of the same name must match. */
    private static final String[] FEED_FILTERS = {"cateid", "subcateid", "circleId", "themeId", "parentId"};

    private StubServer server;
    private Store store;

    void register(StubServer server) {
        this.server = server;
        this.store = server.getStore();
        // 栏目列表: data = [ChannelData] from seed "channels"
        server.route("GET", BASE + "app/article/topnav", req -> ok(store.seedArray("channels")));
        // 新闻数据: ?page&type&cateid (subcateid, lastTime ...); data = {"infos":[...]} from seed "news"
        server.route("GET", BASE + "v2/app/widget/entry/index", this::feed);
        // the same feed at the host root: the app's "/v2/app/widget/entry/index" paths drop the base path
        server.route("GET", "/v2/app/widget/entry/index", this::feed);
        // 校验 token: data = user of the cq-token
        server.route("GET", BASE + "third/accesstoken/sdauth", req -> {
            Store.User u = requireUser(req);
            return ok(u.toJson(req.getToken()));
        });
        // 分享回调: form articleid, type, dest; awards config.awards.share to a logged-in user
        server.route("POST", BASE + "v1/app/article/sharelog", this::shareLog);
        // 收藏 / 取消收藏: the user's favourites, keyed by type and article id; the day's first one awards points
        server.route("POST", BASE + "v2/app/favorites/add", this::addFavorite);
        server.route("GET", BASE + "v2/app/favorites/cancel", req -> {
            Store.User u = requireUser(req);
            store.collection("favorites").remove(u.getId() + "|" + req.paramOrEmpty("type") + "|" + req.paramOrEmpty("articleid"));
            return ok("已取消收藏");
        });
        // 检查升级: ?version&platform; data = update info when seed appVersion.<platform> is newer, else null
        server.route("GET", BASE + "v1/app/config/checkversion", this::checkVersion);
        // 底部导航: data = [MainNavigationEntity] from seed "nav"
        server.route("GET", BASE + "v1/app/config/nav", req -> ok(store.seedArray("nav")));
        // 启动页广告: ?orgId&lastWeight; data = [the next splash advert after lastWeight]
        server.route("GET", BASE + "api_advert/get_diagram_advert", this::splashAdvert);
    }

    private Response feed(Request req) {
        int page = Math.max(1, req.paramInt("page", 1));
        StringBuilder listKey = new StringBuilder("feed|").append(req.paramOrEmpty("type"));
        for (String f : FEED_FILTERS) {
            listKey.append('|').append(req.paramOrEmpty(f));
        }
        server.checkRefresh(req, listKey.toString(), page);

        long lastTime = req.paramLong("lastTime", 0);
        List<JsonElement> items = new ArrayList<>();
        JsonArray rows = PoliticsRoutes.feedRows(store, req.paramOrEmpty("type"));
        for (JsonElement el : rows != null ? rows : store.seedArray(feedSource(req.paramOrEmpty("type")))) {
            if (!el.isJsonObject()) {
                continue;
            }
            JsonObject item = el.getAsJsonObject();
            if (matches(req, item) && olderThan(item, lastTime)) {
                items.add(item);
            }
        }
        // 搜索: keyword in the title
        items = StubServer.search(items, "title", req.param("keyword"));
        // 不感兴趣: items the user blocked (v1/app/ugc/block/item, api_answer/noInterest) leave the feed
        Store.User me = req.getUser();
        if (me != null) {
            java.util.Set<String> keys = store.collection("uninterested").keySet();
            items.removeIf(el -> {
                String id = StubServer.str(el.getAsJsonObject(), "id");
                for (String k : keys) {
                    if (k.startsWith(me.getId() + "|") && k.endsWith("|" + id)) {
                        return true;
                    }
                }
                return false;
            });
        }
        JsonObject data = new JsonObject();
        data.add("infos", page(items, page, store.configInt("pageSize", 10)));
        return ok(data);
    }

    /**
     * The seed list a feed type reads: config.feedSources.&lt;type&gt; (e.g. "govAsk" → "govask"),
     * else "news". The politics pages of programmes and departments get PoliticsRoutes.feedRows.
     */
    private String feedSource(String type) {
        String key = type.isEmpty() ? null : store.configString("feedSources." + type, null);
        return key == null ? "news" : key;
    }

    private static boolean matches(Request req, JsonObject item) {
        for (String f : FEED_FILTERS) {
            String want = req.param(f);
            if (want == null || want.isEmpty()) {
                continue;
            }
            // a question names its account (subcateid) departmentId
            JsonElement have = item.has(f) || !"subcateid".equals(f) ? item.get(f) : item.get("departmentId");
            if (have == null || have.isJsonNull() || !want.equals(have.getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Timeline paging: with lastTime, only items published before it (items without a time stay). */
    private static boolean olderThan(JsonObject item, long lastTime) {
        if (lastTime <= 0 || !item.has("publish_at_time") || !item.get("publish_at_time").isJsonPrimitive()) {
            return true;
        }
        return item.get("publish_at_time").getAsLong() < lastTime;
    }

    private Response shareLog(Request req) {
        String articleId = req.paramOrEmpty("articleid");
        String type = req.paramOrEmpty("type");
        String dest = req.paramOrEmpty("dest");
        JsonObject log = new JsonObject();
        log.addProperty("articleid", articleId);
        log.addProperty("type", type);
        log.addProperty("dest", dest);
        Store.User user = req.getUser();
        log.addProperty("memberid", user == null ? 0 : user.getId());
        log.addProperty("time", store.now() / 1000);
        store.collection("shares").put(Store.randomHex(8), log);
        Store.Award award = store.award(user, "share");
        return ok("分享成功", award.any() ? award : null);
    }

    private Response addFavorite(Request req) {
        Store.User u = requireUser(req);
        JsonObject fav = new JsonObject();
        fav.addProperty("title", req.paramOrEmpty("title"));
        fav.addProperty("opentype", req.paramOrEmpty("opentype"));
        fav.addProperty("articleid", req.paramOrEmpty("articleid"));
        fav.addProperty("type", req.paramOrEmpty("type"));
        fav.addProperty("create_at", store.now() / 1000);
        store.putRecord("favorites", u.getId() + "|" + req.paramOrEmpty("type") + "|" + req.paramOrEmpty("articleid"), fav);
        Store.Award award = store.award(u, "collect");
        return ok("收藏成功", award.any() ? award : null);
    }

    private Response checkVersion(Request req) {
        String version = req.paramOrEmpty("version");
        String platform = req.param("platform");
        JsonObject versions = store.seedObject("appVersion");
        JsonElement latest = versions == null ? null : versions.get(platform == null || platform.isEmpty() ? "android" : platform);
        if (latest == null || !latest.isJsonObject()) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject bean = latest.getAsJsonObject();
        String newest = bean.has("version") ? bean.get("version").getAsString() : "";
        return ok(compareVersions(newest, version) > 0 ? bean : JsonNull.INSTANCE);
    }

    /** Compares dotted versions numerically ("2.10.0" > "2.9.1"); non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rotates the splash adverts by weight: the first one heavier than lastWeight, else the lightest. */
    private Response splashAdvert(Request req) {
        long lastWeight = req.paramLong("lastWeight", 0);
        List<JsonElement> ads = list(store.seedArray("splashAdverts"));
        ads.sort(Comparator.comparingLong(CoreRoutes::weight));
        JsonArray out = new JsonArray();
        for (JsonElement ad : ads) {
            if (weight(ad) > lastWeight) {
                out.add(ad);
                break;
            }
        }
        if (out.size() == 0 && !ads.isEmpty()) {
            out.add(ads.get(0));
        }
        return ok(out);
    }

    private static long weight(JsonElement ad) {
        JsonElement w = ad.isJsonObject() ? ad.getAsJsonObject().get("weight") : null;
        return w == null || !w.isJsonPrimitive() ? 0 : w.getAsLong();
    }
}
