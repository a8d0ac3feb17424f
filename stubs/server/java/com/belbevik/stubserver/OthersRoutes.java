// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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
import static com.belbevik.stubserver.StubServer.okScore;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.requireUser;
import static com.belbevik.stubserver.StubServer.required;
import static com.belbevik.stubserver.StubServer.str;
import static com.belbevik.stubserver.StubServer.where;

/**
 * 随手拍 (snapshots) and 爆料 (news clues) of componentothers/net/NetServer, under /core/.
 * Seed "snapshots" (PaiKeBean rows with cateid), "snapshotCates" (PaikeTheme), "newsclues"
 * (TopicListBean rows) and "newsclueCates" (TopicThemeBean). Posts made in the app are kept in
 * collections "snapshots" / "newsclues" keyed "&lt;user id&gt;|&lt;id&gt;" and listed with the
 * seed ones, newest first; publishing always answers a "score" object.
 */
class OthersRoutes {

    static final String BASE = "/core/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // ---- 随手拍
        // 列表: ?page&widgetid&cateid → {infos:[PaiKeBean], cateInfo:{id, catename}, share}
        server.route("GET", BASE + "v1/app/snapshot/lists", req -> {
            String cateid = req.paramOrEmpty("cateid");
            List<JsonElement> list = snapshots(req.getUser(), cateid);
            JsonObject data = infos(page(list, pageOf(req), 10));
            JsonObject cate = find(store.seedArray("snapshotCates"), "id", cateid);
            if (cate != null) {
                data.add("cateInfo", obj("id", cateid, "catename", str(cate, "catename")));
                data.add("share", obj("title", str(cate, "catename"), "image", str(cate, "thumb"),
                        "url", StubServer.baseUrl() + "/core/share/snapshot?cateid=" + cateid));
            }
            return ok(data);
        });
        // 我的随手拍: ?page → {infos}
        server.route("GET", BASE + "v1/app/snapshot/my", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : snapshots(u, "")) {
                if (str(e.getAsJsonObject().getAsJsonObject("memberInfo"), "id").equals(String.valueOf(u.getId()))) {
                    mine.add(e);
                }
            }
            return ok(infos(page(mine, pageOf(req), 10)));
        });
        // 话题: {infos:[PaikeTheme {id, catename, thumb, check}]}
        server.route("GET", BASE + "v1/app/snapshot/cate", req -> ok(infos(store.seedArray("snapshotCates"))));
        // 滑动浏览: ?id&first → {infos: the snapshots from id on}
        server.route("GET", BASE + "v1/app/snapshot/slide", req -> {
            List<JsonElement> all = snapshots(req.getUser(), "");
            String id = req.paramOrEmpty("id");
            int start = 0;
            for (int i = 0; i < all.size(); i++) {
                if (str(all.get(i).getAsJsonObject(), "id").equals(id)) {
                    start = "0".equals(req.paramOrEmpty("first")) ? i + 1 : i;
                }
            }
            return ok(infos(StubServer.arr(all.subList(Math.min(start, all.size()), Math.min(start + 10, all.size())))));
        });
        // 详情: ?id → PaikePicDetail
        server.route("GET", BASE + "v1/app/snapshot/detail", req -> {
            JsonObject s = snapshot(required(req, "id"));
            return s == null ? notFound("随手拍") : ok(snapshotDetail(s, req.getUser()));
        });
        server.route("POST", BASE + "v1/app/snapshot/pv", req -> {
            store.collection("snapshot_pv").merge(required(req, "id"), new JsonPrimitive(1),
                    (a, b) -> new JsonPrimitive(a.getAsInt() + b.getAsInt()));
            return ok("ok");
        });
        server.route("POST", BASE + "v1/app/snapshot/delete", req -> deleteOwn(req, "snapshots"));
        // 发布: form title, addr, address, lat, lng, gallery (JSON), type, body, cateid
        server.route("POST", BASE + "v1/app/snapshot/add", this::addSnapshot);
        // ---- 爆料
        // 列表: ?thid&page → {infos:[TopicListBean], cateInfo: TopicThemeBean}
        server.route("GET", BASE + "v1/app/newsclue/lists", req -> {
            String thid = req.paramOrEmpty("thid");
            List<JsonElement> list = where(clues(), "cateid", thid);
            JsonObject data = infos(page(list, pageOf(req), 10));
            JsonObject cate = find(store.seedArray("newsclueCates"), "id", thid);
            data.add("cateInfo", cate == null ? new JsonObject() : cate);
            return ok(data);
        });
        server.route("GET", BASE + "v1/app/newsclue/my", req -> {
            Store.User u = requireUser(req);
            return ok(infos(page(store.records("newsclues", u.getId() + "|"), pageOf(req), 10)));
        });
        // 话题: {infos:[TopicThemeBean], total}
        server.route("GET", BASE + "v1/app/newsclue/cate", req -> {
            JsonArray cates = store.seedArray("newsclueCates");
            return ok(obj("infos", cates, "total", String.valueOf(cates.size())));
        });
        server.route("POST", BASE + "v1/app/newsclue/add", this::addClue);
        // 详情: ?id&from → TopicDetailBean
        server.route("GET", BASE + "v1/app/newsclue/detail", req -> {
            String id = required(req, "id");
            JsonObject c = find(clues(), "id", id);
            if (c == null) {
                return notFound("爆料");
            }
            Store.User u = req.getUser();
            JsonObject member = c.getAsJsonObject("memberInfo");
            return ok(obj("id", id, "title", str(c, "catename"), "html", "<p>" + str(c, "body") + "</p>",
                    "memberid", str(c, "memberid"), "nickname", member == null ? "" : str(member, "nickname"),
                    "date", str(c, "date"), "issecret", str(c, "issecret"),
                    "likenum", String.valueOf(num(c, "likenum", 0) + ArticleRoutes.storedLikes(store, id)),
                    "isliked", ArticleRoutes.likedByUser(store, u, id) ? 1 : 0,
                    "isfavorites", ArticleRoutes.favoriteOf(store, u, id) ? 1 : 0,
                    "share", obj("title", str(c, "body"), "image", "", "desc", str(c, "body"),
                            "url", StubServer.baseUrl() + "/core/share/newsclue?id=" + id)));
        });
        server.route("POST", BASE + "v1/app/newsclue/delete", req -> deleteOwn(req, "newsclues"));
    }

    private String now() {
        return TIME.format(Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()));
    }

    private static JsonArray gallery(String text) {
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

    /** Posted and seed snapshots (newest first), with pv, likes and isliked of the viewer. */
    private List<JsonElement> snapshots(Store.User viewer, String cateid) {
        List<JsonElement> all = new ArrayList<>(store.records("snapshots", null));
        all.addAll(store.seedList("snapshots"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            if (!cateid.isEmpty() && !cateIds(str(s, "cateid")).contains(cateid)) {
                continue;
            }
            String id = str(s, "id");
            JsonElement pv = store.collection("snapshot_pv").get(id);
            s.addProperty("pv", String.valueOf(num(s, "pv", 0) + (pv == null ? 0 : pv.getAsInt())));
            s.addProperty("likenum", String.valueOf(num(s, "likenum", 0) + ArticleRoutes.storedLikes(store, id)));
            s.addProperty("isliked", ArticleRoutes.likedByUser(store, viewer, id) ? 1 : 0);
            out.add(s);
        }
        return out;
    }

    /** The topic ids of a comma separated list, blanks dropped. */
    private static List<String> cateIds(String text) {
        List<String> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(part.trim());
            }
        }
        return ids;
    }

    private JsonObject snapshot(String id) {
        for (JsonElement e : snapshots(null, "")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject snapshotDetail(JsonObject s, Store.User u) {
        String id = str(s, "id");
        JsonObject member = s.getAsJsonObject("memberInfo");
        StringBuilder html = new StringBuilder("<p>").append(str(s, "body").isEmpty() ? str(s, "title") : str(s, "body")).append("</p>");
        JsonElement gallery = s.get("gallery");
        if (gallery != null && gallery.isJsonArray()) {
            for (JsonElement g : gallery.getAsJsonArray()) {
                html.append("<p><img src=\"").append(str(g.getAsJsonObject(), "url")).append("\" style=\"width:100%\"/></p>");
            }
        }
        JsonArray catenames = new JsonArray();
        for (String name : str(s, "catenames").split(",")) {
            if (!name.trim().isEmpty()) {
                catenames.add(obj("catename", name.trim()));
            }
        }
        long created = num(s, "create_at", 0);
        return obj("id", id, "title", str(s, "title"), "type", str(s, "type"), "body", html.toString(), "state", "1",
                "memberid", member == null ? "" : str(member, "id"), "nickname", member == null ? "" : str(member, "nickname"),
                "date", TIME.format(Instant.ofEpochSecond(created).atZone(ZoneId.systemDefault())),
                "create_at", String.valueOf(created), "likenum", str(s, "likenum"),
                "commentnum", String.valueOf(CommentRoutes.countComments(store, id)),
                "isliked", ArticleRoutes.likedByUser(store, u, id) ? 1 : 0,
                "isfavorites", ArticleRoutes.favoriteOf(store, u, id) ? 1 : 0,
                "catenames", catenames,
                "share", obj("title", str(s, "title"), "image", "", "desc", str(s, "title"),
                        "url", StubServer.baseUrl() + "/core/share/snapshot?id=" + id));
    }

    private Response addSnapshot(Request req) {
        Store.User u = requireUser(req);
        String title = req.paramOrEmpty("title").trim();
        JsonArray gallery = gallery(req.param("gallery"));
        if (title.isEmpty() && gallery.size() == 0) {
            return fail(CODE_REJECTED, "请输入内容或添加图片");
        }
        // the app sends the picked topics comma separated, possibly with a leading comma (",81,82")
        List<String> ids = cateIds(req.paramOrEmpty("cateid"));
        String cateid = String.join(",", ids);
        List<String> names = new ArrayList<>();
        for (String cid : ids) {
            JsonObject cate = find(store.seedArray("snapshotCates"), "id", cid);
            if (cate != null) {
                names.add(str(cate, "catename"));
            }
        }
        String id = String.valueOf(store.nextId());
        store.putRecord("snapshots", u.getId() + "|" + id, obj(
                "id", id, "title", title, "type", req.paramOrEmpty("type").isEmpty() ? "image" : req.paramOrEmpty("type"),
                "body", req.paramOrEmpty("body"), "addr", req.paramOrEmpty("addr"), "cateid", cateid,
                "catenames", String.join(",", names), "pv", "0", "likenum", "0",
                "create_at", store.now() / 1000,
                "memberInfo", obj("id", String.valueOf(u.getId()), "nickname", u.getNickname(),
                        "avatar", u.getAvatar() == null ? "" : u.getAvatar()),
                "share", obj("title", title, "image", "", "url", StubServer.baseUrl() + "/core/share/snapshot?id=" + id),
                "gallery", gallery));
        return okScore("发布成功", store.award(u, "publish"));
    }

    private List<JsonElement> clues() {
        List<JsonElement> all = new ArrayList<>(store.records("newsclues", null));
        all.addAll(store.seedList("newsclues"));
        return all;
    }

    private Response addClue(Request req) {
        Store.User u = requireUser(req);
        String body = req.paramOrEmpty("body").trim();
        if (body.length() < 5) {
            return fail(CODE_REJECTED, "爆料内容至少5个字");
        }
        String cateid = req.paramOrEmpty("cateid");
        JsonObject cate = find(store.seedArray("newsclueCates"), "id", cateid);
        boolean secret = "1".equals(req.paramOrEmpty("issecret"));
        String id = String.valueOf(store.nextId());
        JsonArray gallery = new JsonArray();
        for (JsonElement g : gallery(req.param("gallery"))) {
            JsonObject o = g.isJsonObject() ? g.getAsJsonObject() : obj("url", g.getAsString());
            gallery.add(obj("type", str(o, "type").isEmpty() ? "image" : str(o, "type"), "url", str(o, "url")));
        }
        store.putRecord("newsclues", u.getId() + "|" + id, obj(
                "id", id, "body", body, "cateid", cateid, "catename", cate == null ? "" : str(cate, "catename"),
                "date", now(), "issecret", secret ? "1" : "0", "likenum", "0", "pv", "0",
                "memberid", String.valueOf(u.getId()),
                "memberInfo", obj("nickname", secret ? "匿名用户" : u.getNickname(),
                        "avatar", secret || u.getAvatar() == null ? "" : u.getAvatar()),
                "title", req.paramOrEmpty("title"), "addr_title", req.paramOrEmpty("addr_title"),
                "addr_detail", req.paramOrEmpty("addr_detail"), "gallery", gallery));
        return okScore("发布成功", store.award(u, "publish"));
    }

    private Response deleteOwn(Request req, String collection) {
        Store.User u = requireUser(req);
        String id = required(req, "id");
        if (store.collection(collection).remove(u.getId() + "|" + id) == null) {
            return fail(CODE_REJECTED, "只能删除自己发布的内容");
        }
        return ok("删除成功");
    }
}
