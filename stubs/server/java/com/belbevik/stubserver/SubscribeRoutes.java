// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.belbevik.stubserver.StubServer.find;
import static com.belbevik.stubserver.StubServer.infos;
import static com.belbevik.stubserver.StubServer.notFound;
import static com.belbevik.stubserver.StubServer.num;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.requireUser;
import static com.belbevik.stubserver.StubServer.required;
import static com.belbevik.stubserver.StubServer.sizeOf;
import static com.belbevik.stubserver.StubServer.str;

/**
 * Official accounts ("订阅号", componentsubscibe/NetServer and the follow calls of core NetServer
 * and ApiUsers, under /core/). Accounts are seed "subscriptions"; follows are collection
 * "follows" keyed "&lt;user id&gt;|&lt;account id&gt;". An account's articles are the seed
 * "news" items whose subcateid is the account id.
 */
class SubscribeRoutes {

    static final String BASE = "/core/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 排行: ?type(cate id)&page&num → {infos:[RankTitle {id, department, avatar, fans_num, is_follow}]}
        server.route("GET", BASE + "v2/osps/app/official_account/rank", req -> {
            List<JsonElement> list = StubServer.where(store.seedList("subscriptions"), "cate", req.param("type"));
            list.sort((a, b) -> Integer.compare(fans(b.getAsJsonObject()), fans(a.getAsJsonObject())));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : page(list, pageOf(req), sizeOf(req, 10, "num"))) {
                out.add(brief(e.getAsJsonObject(), req.getUser()));
            }
            return ok(infos(StubServer.arr(out)));
        });
        // 排行分类: [RankTitleNewBean {id, name, type}]
        server.route("GET", BASE + "v2/osps/app/official_account/rank/cate", req -> ok(store.seedArray("subscriptionCates")));
        // 详情 (旧): SubsDetail-like header
        server.route("GET", BASE + "v1/osps/app/official_account/detail", req -> {
            JsonObject acc = account(required(req, "id"));
            return acc == null ? notFound("订阅号") : ok(header(acc, req.getUser()));
        });
        // 详情: {infos:{header, footer:{show_tab, icon, tab:[FrgBean]}, lists:[feed items]}}
        server.route("GET", BASE + "v2/osps/app/official_account/detail", req -> {
            JsonObject acc = account(required(req, "id"));
            if (acc == null) {
                return notFound("订阅号");
            }
            JsonObject footer = acc.has("footer") ? acc.getAsJsonObject("footer")
                    : obj("show_tab", false, "icon", str(acc, "avatar"), "tab", new JsonArray());
            JsonArray lists = page(StubServer.where(store.seedList("news"), "subcateid", str(acc, "id")), 1, 20);
            return ok(obj("infos", obj("header", header(acc, req.getUser()), "footer", footer, "lists", lists)));
        });
        // 我的订阅: ?page&pageSize → {infos:[MySubscribeEntity / RankTitle], total}
        server.route("GET", BASE + "v2/osps/app/official_account/my", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = followedAccounts(store, u);
            JsonObject data = infos(page(list, pageOf(req), sizeOf(req, 10, "pageSize")));
            data.addProperty("total", list.size());
            return ok(data);
        });
        // 我的订阅的文章: ?page&num → {infos:[feed items of followed accounts]}
        server.route("GET", BASE + "v2/osps/app/official_account/my/news", req -> {
            Store.User u = requireUser(req);
            Set<String> ids = new HashSet<>();
            for (JsonElement a : followedAccounts(store, u)) {
                ids.add(str(a.getAsJsonObject(), "id"));
            }
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement n : store.seedArray("news")) {
                if (ids.contains(str(n.getAsJsonObject(), "subcateid"))) {
                    items.add(n);
                }
            }
            return ok(infos(page(items, pageOf(req), sizeOf(req, 10, "num"))));
        });
        // 订阅 / 取消订阅 (toggle): form id, type → {state: 1 followed / 0 not, fans}
        server.route("POST", BASE + "v2/osps/app/official_account/follow", req -> {
            Store.User u = requireUser(req);
            String id = required(req, "id");
            JsonObject acc = account(id);
            if (acc == null && ("1".equals(req.param("type")) || "2".equals(req.param("type")))) {
                // type 1 / 2: a TV / radio column (TvDetailActivity's subscribe)
                acc = find(store.seedArray("tvColumns"), "id", id);
            }
            if (acc == null) {
                return notFound("订阅号");
            }
            String key = u.getId() + "|" + id;
            int state;
            if (store.collection("follows").remove(key) != null) {
                state = 0;
            } else {
                store.putRecord("follows", key, obj("id", id));
                state = 1;
            }
            return ok(obj("state", state, "fans", fans(acc)));
        });
        // 取消全部订阅
        server.route("POST", BASE + "v2/osps/app/official_account/follow/cancel_all", req -> {
            Store.User u = requireUser(req);
            store.collection("follows").keySet().removeIf(k -> k.startsWith(u.getId() + "|"));
            return ok("已取消全部关注");
        });
        // 智库 (五个订阅号模块): ?widgetid → [the first five accounts]; reached through /core/ or /dis/
        for (String base : new String[]{BASE, CommentRoutes.BASE}) {
            server.route("GET", base + "v2/app/widget/entry/widget_subs_five/info", req -> {
                List<JsonElement> out = new ArrayList<>();
                for (JsonElement e : page(store.seedList("subscriptions"), 1, 5)) {
                    out.add(brief(e.getAsJsonObject(), req.getUser()));
                }
                return ok(StubServer.arr(out));
            });
        }
        // 订阅数: {followNum}
        server.route("GET", BASE + "v2/osps/app/official_account/follow/num", req -> {
            Store.User u = requireUser(req);
            return ok(obj("followNum", store.countRecords("follows", u.getId() + "|")));
        });
    }

    private JsonObject account(String id) {
        return find(store.seedArray("subscriptions"), "id", id);
    }

    /** Seed fans plus the stored follows. */
    private int fans(JsonObject acc) {
        return num(acc, "fans_num", 0) + countFollowers(str(acc, "id"));
    }

    private int countFollowers(String id) {
        int n = 0;
        for (String k : store.collection("follows").keySet()) {
            if (k.endsWith("|" + id)) {
                n++;
            }
        }
        return n;
    }

    private boolean follows(Store.User u, String id) {
        return u != null && store.collection("follows").containsKey(u.getId() + "|" + id);
    }

    private JsonObject brief(JsonObject acc, Store.User u) {
        boolean f = follows(u, str(acc, "id"));
        return obj("id", str(acc, "id"), "department", str(acc, "department"), "avatar", str(acc, "avatar"),
                "type", num(acc, "type", 1), "is_v", num(acc, "is_v", 0), "is_follow", f ? 1 : 0, "subscribe", f,
                "fans_num", String.valueOf(fans(acc)), "summary", str(acc, "summary"));
    }

    private JsonObject header(JsonObject acc, Store.User u) {
        JsonObject h = brief(acc, u);
        h.addProperty("verify", str(acc, "verify"));
        h.addProperty("is_v", str(acc, "is_v"));
        h.addProperty("attribution", str(acc, "attribution"));
        h.addProperty("article_num", String.valueOf(StubServer.where(store.seedList("news"), "subcateid", str(acc, "id")).size()));
        h.addProperty("govask_num", num(acc, "govask_num", 0));
        h.addProperty("live_num", num(acc, "live_num", 0));
        h.addProperty("mold", str(acc, "mold"));
        h.addProperty("is_open_policits", num(acc, "is_open_policits", 0));
        h.addProperty("show_info", true);
        h.addProperty("opentype", "");
        h.addProperty("param", "");
        h.add("share", obj("title", str(acc, "department"), "image", str(acc, "avatar"),
                "url", StubServer.baseUrl() + "/core/share/account?id=" + str(acc, "id"), "desc", str(acc, "summary")));
        return h;
    }

    /** The accounts a user follows, newest follow first, as MySubscribeEntity rows. */
    static List<JsonElement> followedAccounts(Store store, Store.User u) {
        List<JsonElement> out = new ArrayList<>();
        JsonArray all = store.seedArray("subscriptions");
        for (JsonElement f : store.records("follows", u.getId() + "|")) {
            JsonObject acc = find(all, "id", str(f.getAsJsonObject(), "id"));
            if (acc != null) {
                out.add(obj("id", str(acc, "id"), "department", str(acc, "department"), "avatar", str(acc, "avatar"),
                        "type", num(acc, "type", 1), "is_v", num(acc, "is_v", 0), "is_follow", 1, "subscribe", true));
            }
        }
        return out;
    }
}
