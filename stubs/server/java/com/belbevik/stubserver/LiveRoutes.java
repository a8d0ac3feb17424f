// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.belbevik.stubserver.StubServer.CODE_REJECTED;
import static com.belbevik.stubserver.StubServer.fail;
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
import static com.belbevik.stubserver.StubServer.where;

/**
 * Live rooms (component_live/net/NetServerLive and the live calls of core NetServer, under
 * /core/): lists, room detail (with password rooms), likes and gifts (announced on the live socket
 * as "likeCount" / "gift"), picture-text posts, collections, the home video slider, streamer
 * verification and own lives, red packets and the room shop.
 * <p>
 * Rooms are seed "lives" (a LiveListDetailBean row plus the LiveBean detail fields; "style" 2 =
 * vertical, "group" = the collection a room belongs to, "password" for a locked room).
 */
class LiveRoutes {

    static final String BASE = "/core/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 直播分类: [ChannelData]
        server.route("GET", BASE + "app/live/cate", req -> ok(store.seedArray("liveCates")));
        // 直播列表: ?page&livecateid&subcateid[&style] → {infos:[LiveListDetailBean]}
        server.route("GET", BASE + "app/live", req -> {
            server.checkRefresh(req, "live|" + req.paramOrEmpty("livecateid") + "|" + req.paramOrEmpty("style"), pageOf(req));
            return ok(infos(page(filtered(req), pageOf(req), sizeOf(req, 10, "pageSize"))));
        });
        // 推荐直播: the other rooms of the category, live ones first
        server.route("GET", BASE + "v2/app/live/recommend", req -> {
            List<JsonElement> list = filtered(req);
            list.sort((a, b) -> Integer.compare(num(b.getAsJsonObject(), "livestate", 0), num(a.getAsJsonObject(), "livestate", 0)));
            return ok(infos(page(list, pageOf(req), 10)));
        });
        // 竖屏直播: ?id (the rooms after it; "0" from the start) [&page: the page that starts with it]
        server.route("GET", BASE + "v2/app/live/vertical", this::vertical);
        // 直播间详情: ?id&spid&invite_code → LiveBean
        server.route("GET", BASE + "v2/app/live/detail", this::detail);
        // 点赞: form id, num → data = the new total (text); the room hears "likeCount"
        server.route("POST", BASE + "v2/app/live/like", this::like);
        // 图文直播: ?id&page → {infos:[posts, "ad" rows, "redpacket" rows]}, newest first
        server.route("GET", BASE + "v2/app/live/release", this::posts);
        server.route("POST", BASE + "v2/app/live/release/add", this::addPost);
        server.route("POST", BASE + "v2/app/live/release/edit", this::editPost);
        server.route("POST", BASE + "v2/app/live/release/delete", this::deletePost);
        // 直播合集: ?id&page → {infos:[rooms of the collection], share}
        server.route("GET", BASE + "v2/app/live/collection", this::collection);
        // 首页视频滑动: ?id&type (1 the page starting with id, 2 the videos after it) → [HomeVideoDetail]
        server.route("GET", BASE + "v2/app/video/slider", this::homeVideos);
        server.route("POST", BASE + "v2/app/video/slider/view", req -> {
            String id = required(req, "id");
            store.collection("video_views").merge(id, new com.google.gson.JsonPrimitive(1),
                    (a, b) -> new com.google.gson.JsonPrimitive(a.getAsInt() + b.getAsInt()));
            return ok("ok");
        });
        // 直播认证: {status} 0 未认证 1 审核中 2 已认证; add: form name, idcard, image
        server.route("GET", BASE + "v2/app/live/auth", req -> ok(obj("status", authStatus(requireUser(req)))));
        server.route("POST", BASE + "v2/app/live/auth/add", this::addAuth);
        // 添加直播 (认证主播): form title, poster → data = message; listed by v2/app/live/my
        server.route("POST", BASE + "v2/app/live/my/add", this::addLive);
        // 礼物: ?id → {coin, gifts:[{id, name, icon, coin}]}; send: form live_id, gift_id, num
        server.route("GET", BASE + "v2/app/live/gift", req -> {
            Store.User u = req.getUser();
            return ok(obj("coin", u == null ? 0 : u.getCoin(), "gifts", store.seedArray("liveGifts")));
        });
        server.route("POST", BASE + "v2/app/live/gift/send", this::sendGift);
        // 红包: ?id → [LiveMoneyBean]; open: form live_id, id → {money, status}
        server.route("GET", BASE + "v2/app/live/redpacket", req -> ok(StubServer.arr(
                where(store.seedList("liveRedPackets"), "live_id", required(req, "id")))));
        server.route("POST", BASE + "v2/app/live/redpacket/open", this::openRedPacket);
        // 商品: ?id → [ShoppingBean]; recommend: the first one
        server.route("GET", BASE + "v2/app/live/shop", req -> ok(StubServer.arr(
                where(store.seedList("liveShop"), "live_id", required(req, "id")))));
        server.route("GET", BASE + "v2/app/live/shop/recommend", req -> {
            List<JsonElement> goods = where(store.seedList("liveShop"), "live_id", required(req, "id"));
            return ok(StubServer.arr(goods.isEmpty() ? goods : goods.subList(0, 1)));
        });
    }

    private JsonObject room(String id) {
        return find(store.seedArray("lives"), "id", id);
    }

    private List<JsonElement> filtered(Request req) {
        List<JsonElement> list = where(store.seedList("lives"), "livecateid", req.param("livecateid"));
        list = where(list, "subcateid", req.param("subcateid"));
        String style = req.paramOrEmpty("style");
        if (!style.isEmpty() && !"0".equals(style)) {
            list = where(list, "style", style);
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : list) {
            // rooms of a collection show through the collection's own row
            if (str(e.getAsJsonObject(), "group").isEmpty()) {
                out.add(row(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A room as a list row: the detail-only fields dropped, pv counted. */
    private JsonObject row(JsonObject live) {
        JsonObject r = live.deepCopy();
        for (String k : new String[]{"password", "addr", "settings", "department", "son", "content"}) {
            r.remove(k);
        }
        r.addProperty("pv", num(live, "pv", 0) + views(str(live, "id")));
        return r;
    }

    private int views(String id) {
        JsonElement v = store.collection("live_views").get(id);
        return v == null ? 0 : v.getAsInt();
    }

    private Response vertical(Request req) {
        String id = req.paramOrEmpty("id");
        List<JsonElement> rooms = where(store.seedList("lives"), "style", "2");
        int start = 0;
        for (int i = 0; i < rooms.size(); i++) {
            if (str(rooms.get(i).getAsJsonObject(), "id").equals(id)) {
                // with page: the page starting with the room; without: the rooms after it
                start = req.param("page") != null ? i : i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < rooms.size() && out.size() < 10; i++) {
            out.add(row(rooms.get(i).getAsJsonObject()));
        }
        return ok(out);
    }

    private Response detail(Request req) {
        String id = required(req, "id");
        JsonObject live = room(id);
        if (live == null) {
            return notFound("直播");
        }
        Store.User u = req.getUser();
        JsonObject d = live.deepCopy();
        String password = str(live, "password");
        d.remove("password");
        d.remove("group");
        boolean locked = !password.isEmpty() && !password.equals(req.paramOrEmpty("invite_code"));
        d.addProperty("invite_code", locked ? "1" : "0");
        if (locked) {
            d.addProperty("addr", "");
            d.add("son", new JsonArray());
        }
        int pv = store.collection("live_views").merge(id, new com.google.gson.JsonPrimitive(1),
                (a, b) -> new com.google.gson.JsonPrimitive(a.getAsInt() + b.getAsInt())).getAsInt();
        d.addProperty("pv", num(live, "pv", 0) + pv);
        d.addProperty("likenum", likes(id));
        d.addProperty("isfavorite", u != null && hasFavorite(u, id) ? 1 : 0);
        d.addProperty("isreporter", u != null && isReporter(u) ? 1 : 0);
        if (d.has("department") && d.get("department").isJsonObject() && u != null) {
            JsonObject dep = d.getAsJsonObject("department");
            String sub = str(dep, "subcateid");
            dep.addProperty("issub", store.collection("follows").containsKey(u.getId() + "|" + sub) ? 1 : 0);
        }
        if (!d.has("share")) {
            d.add("share", obj("title", str(live, "title"), "url", StubServer.baseUrl() + "/core/share/live?id=" + id,
                    "image", str(live, "poster"), "desc", str(live, "title")));
        }
        return ok(d);
    }

    private boolean hasFavorite(Store.User u, String id) {
        for (String k : store.collection("favorites").keySet()) {
            if (k.startsWith(u.getId() + "|") && k.endsWith("|" + id)) {
                return true;
            }
        }
        return false;
    }

    static boolean isReporter(Store.User u) {
        JsonElement menu = u.getExtra().get("menu");
        if (menu != null && menu.isJsonArray()) {
            for (JsonElement m : menu.getAsJsonArray()) {
                if (m.isJsonPrimitive() && "reporter".equals(m.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private int likes(String id) {
        JsonObject live = room(id);
        JsonElement v = store.collection("live_likes").get(id);
        return (live == null ? 0 : num(live, "likenum", 0)) + (v == null ? 0 : v.getAsInt());
    }

    private Response like(Request req) {
        String id = required(req, "id");
        if (room(id) == null) {
            return notFound("直播");
        }
        int n = Math.max(1, Math.min(req.paramInt("num", 1), 100));
        store.collection("live_likes").merge(id, new com.google.gson.JsonPrimitive(n),
                (a, b) -> new com.google.gson.JsonPrimitive(a.getAsInt() + b.getAsInt()));
        int total = likes(id);
        LiveSocket.broadcast("live", id, "likeCount", String.valueOf(total));
        return ok(String.valueOf(total));
    }

    private List<JsonElement> postList(String liveId) {
        List<JsonElement> out = new ArrayList<>(store.records("live_posts", liveId + "|"));
        out.addAll(where(store.seedList("livePosts"), "live_id", liveId));
        return out;
    }

    private Response posts(Request req) {
        String id = required(req, "id");
        List<JsonElement> list = postList(id);
        list.removeIf(e -> store.collection("live_posts_deleted").containsKey(str(e.getAsJsonObject(), "id")));
        return ok(infos(page(list, pageOf(req), 10)));
    }

    private JsonArray gallery(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement el = JsonParser.parseString(text);
            return el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private Response addPost(Request req) {
        Store.User u = requireUser(req);
        String liveId = required(req, "live_id");
        if (room(liveId) == null) {
            return notFound("直播");
        }
        if (!isReporter(u)) {
            return fail(CODE_REJECTED, "只有采编人员可以发布");
        }
        String body = req.paramOrEmpty("body").trim();
        JsonArray gallery = gallery(req.param("gallery"));
        if (body.isEmpty() && gallery.size() == 0) {
            return fail(CODE_REJECTED, "请输入内容");
        }
        String id = String.valueOf(store.nextId());
        JsonObject post = obj("id", id, "type", "release", "live_id", liveId, "body", body,
                "date", TIME.format(Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault())),
                "memberInfo", obj("id", u.getId(), "nickname", u.getNickname()), "gallery", gallery);
        store.putRecord("live_posts", liveId + "|" + id, post);
        return ok("发布成功");
    }

    private Response editPost(Request req) {
        Store.User u = requireUser(req);
        String liveId = required(req, "live_id");
        String id = required(req, "id");
        JsonElement stored = store.collection("live_posts").get(liveId + "|" + id);
        if (stored == null) {
            return notFound("内容");
        }
        JsonObject post = stored.getAsJsonObject();
        if (num(post.getAsJsonObject("memberInfo"), "id", 0) != u.getId()) {
            return fail(CODE_REJECTED, "只能编辑自己发布的内容");
        }
        if (req.param("body") != null) {
            post.addProperty("body", req.paramOrEmpty("body"));
        }
        if (req.param("gallery") != null) {
            post.add("gallery", gallery(req.param("gallery")));
        }
        return ok("修改成功");
    }

    private Response deletePost(Request req) {
        Store.User u = requireUser(req);
        String id = required(req, "id");
        for (java.util.Map.Entry<String, JsonElement> e : store.collection("live_posts").entrySet()) {
            if (e.getKey().endsWith("|" + id)) {
                if (num(e.getValue().getAsJsonObject().getAsJsonObject("memberInfo"), "id", 0) != u.getId()) {
                    return fail(CODE_REJECTED, "只能删除自己发布的内容");
                }
                store.collection("live_posts").remove(e.getKey());
                return ok("删除成功");
            }
        }
        return notFound("内容");
    }

    private Response collection(Request req) {
        String id = required(req, "id");
        JsonObject group = room(id);
        if (group == null) {
            return notFound("合集");
        }
        List<JsonElement> rooms = new ArrayList<>();
        for (JsonElement e : where(store.seedList("lives"), "group", id)) {
            rooms.add(row(e.getAsJsonObject()));
        }
        JsonObject data = infos(page(rooms, pageOf(req), 10));
        data.add("share", obj("title", str(group, "title"), "url", StubServer.baseUrl() + "/core/share/live?id=" + id,
                "image", str(group, "poster"), "desc", str(group, "title")));
        return ok(data);
    }

    private Response homeVideos(Request req) {
        String id = req.paramOrEmpty("id");
        int type = req.paramInt("type", 1);
        List<JsonElement> videos = store.seedList("homeVideos");
        int start = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (str(videos.get(i).getAsJsonObject(), "id").equals(id)) {
                start = type == 2 ? i + 1 : i;
            }
        }
        Store.User u = req.getUser();
        JsonArray out = new JsonArray();
        for (int i = start; i < videos.size() && out.size() < 10; i++) {
            JsonObject v = videos.get(i).getAsJsonObject().deepCopy();
            String vid = str(v, "id");
            v.addProperty("likenum", num(v, "likenum", 0) + store.countRecords("likes", "article|" + vid + "|"));
            v.addProperty("islike", u != null && store.collection("likes").containsKey("article|" + vid + "|" + u.getId()) ? 1 : 0);
            v.addProperty("isfavorite", u != null && hasFavorite(u, vid) ? 1 : 0);
            out.add(v);
        }
        return ok(out);
    }

    private int authStatus(Store.User u) {
        JsonElement s = store.collection("live_auth").get(String.valueOf(u.getId()));
        if (s != null) {
            return num(s.getAsJsonObject(), "status", 0);
        }
        return isReporter(u) ? 2 : 0;
    }

    private Response addAuth(Request req) {
        Store.User u = requireUser(req);
        String name = required(req, "name");
        String idcard = required(req, "idcard");
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            return fail(CODE_REJECTED, "身份证号格式不正确");
        }
        if (authStatus(u) != 0) {
            return fail(CODE_REJECTED, "已提交过认证");
        }
        store.putRecord("live_auth", String.valueOf(u.getId()), obj("status", 1, "name", name, "idcard", idcard,
                "image", req.paramOrEmpty("image")));
        return ok("提交成功，请等待审核");
    }

    private Response addLive(Request req) {
        Store.User u = requireUser(req);
        if (authStatus(u) != 2) {
            return fail(CODE_REJECTED, "请先完成主播认证");
        }
        String title = required(req, "title");
        long id = store.nextId();
        store.putRecord("my_lives", u.getId() + "|" + id, obj("id", id, "title", title,
                "poster", req.paramOrEmpty("poster"), "format", 1));
        return ok("创建成功");
    }

    private Response sendGift(Request req) {
        Store.User u = requireUser(req);
        String liveId = required(req, "live_id");
        if (room(liveId) == null) {
            return notFound("直播");
        }
        JsonObject gift = find(store.seedArray("liveGifts"), "id", required(req, "gift_id"));
        if (gift == null) {
            return notFound("礼物");
        }
        int n = Math.max(1, req.paramInt("num", 1));
        if (!u.addCoin(-num(gift, "coin", 0) * n)) {
            return fail(CODE_REJECTED, "金币不足");
        }
        JsonObject mark = obj("type", "gift", "memberId", String.valueOf(u.getId()),
                "gift", obj("nickname", u.getNickname(), "name", str(gift, "name"), "num", n));
        LiveSocket.broadcast("live", liveId, "gift", mark);
        return ok(obj("coin", u.getCoin(), "gifts", store.seedArray("liveGifts")));
    }

    private Response openRedPacket(Request req) {
        Store.User u = requireUser(req);
        String id = required(req, "id");
        JsonObject packet = find(store.seedArray("liveRedPackets"), "id", id);
        if (packet == null) {
            return notFound("红包");
        }
        JsonElement mine = store.collection("redpacket_opened").get(id + "|" + u.getId());
        if (mine != null) {
            JsonObject again = mine.getAsJsonObject().deepCopy();
            again.remove("_seq");
            return ok(again);
        }
        int opened = store.countRecords("redpacket_opened", id + "|");
        JsonObject result = packet.deepCopy();
        if (opened < num(packet, "total", 1)) {
            result.addProperty("money", str(packet, "amount"));
            result.addProperty("status", 1);
            store.putRecord("redpacket_income", u.getId() + "|" + store.nextId(), obj("activename", str(packet, "name"),
                    "money", new java.math.BigDecimal(str(packet, "amount")), "create_at", store.now() / 1000));
        } else {
            result.addProperty("money", "0");
            result.addProperty("status", 0);
        }
        store.putRecord("redpacket_opened", id + "|" + u.getId(), result.deepCopy());
        return ok(result);
    }
}
