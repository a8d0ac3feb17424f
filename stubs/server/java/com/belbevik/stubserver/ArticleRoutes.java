// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static com.belbevik.stubserver.StubServer.CODE_REJECTED;
import static com.belbevik.stubserver.StubServer.fail;
import static com.belbevik.stubserver.StubServer.notFound;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.requireUser;
import static com.belbevik.stubserver.StubServer.required;
import static com.belbevik.stubserver.StubServer.sizeOf;
import static com.belbevik.stubserver.StubServer.str;

/**
 * Article detail and the actions on any content (news/compent/newsdetails/NetServerNews and
 * core/net/NetServer under /core/): detail, HTML page, text-to-speech, likes, favourites list,
 * reports, share cards, "not interested", titles by ids, third-party binding.
 * <p>
 * Likes live in collection "likes" keyed "&lt;kind&gt;|&lt;content id&gt;|&lt;user id&gt;"
 * (kind "article" for v1/app/article/like, else the opentype of v2/app/like/add); favourites in
 * "favorites" keyed "&lt;user id&gt;|&lt;type&gt;|&lt;article id&gt;" (see CoreRoutes).
 */
class ArticleRoutes {

    static final String BASE = "/core/";

    /** Seed lists searched for a content id (detail, titles, share cards). */
    static final String[] CONTENT_LISTS = {"news", "lives", "homeVideos", "govask", "snapshots", "newsclues",
            "tvPrograms", "subscriptions"};

    private Store store;

    private static final String SEARCH_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body><ul id=\"list\"></ul>"
            + "<script>"
            + "function show(k){fetch('/core/v1/app/search?keyword='+encodeURIComponent(k)).then(function(r){return r.json()})"
            + ".then(function(r){var l=document.getElementById('list');l.innerHTML='';var items=(r.data&&r.data.infos)||[];"
            + "if(!items.length){l.innerHTML='<li>没有找到相关内容</li>'}"
            + "items.forEach(function(i){var li=document.createElement('li');li.textContent=i.title;l.appendChild(li)})})}"
            + "(function wait(){if(typeof window.__bridge_ready!=='function'){return setTimeout(wait,50)}"
            + "window.__bridge_ready(function(request,on){on('search',function(d){show(d.keyword)});request('defineReady')})})();"
            + "</script></body></html>";


    void register(StubServer server) {
        store = server.getStore();
        // 文章详情 / 图集详情: ?id → NewsDetail / NewsPicturesDetail (same object: body, share, media ...);
        // an unknown id gets an empty detail, which NewsDetailsAty reads as 该文章不存在
        server.route("GET", BASE + "v1/app/article/detail", req -> {
            JsonObject d = detail(req, required(req, "id"));
            return ok(d == null ? new JsonObject() : d);
        });
        // 热门搜索: data = [SearchBean {title, opentype, param}] from seed "hotSearch"
        server.route("GET", BASE + "v1/app/search/hot", req -> ok(store.seedArray("hotSearch")));
        // 搜索: ?keyword&page → {infos:[news item]}, the seeded articles whose title holds the keyword
        server.route("GET", BASE + "v1/app/search", req -> {
            String keyword = required(req, "keyword").trim();
            List<JsonElement> found = StubServer.search(StubServer.list(store.seedArray("news")), "title", keyword);
            JsonObject data = StubServer.infos(page(found, pageOf(req), sizeOf(req, 10, "pageSize")));
            data.addProperty("total", found.size());
            return ok(data);
        });
        // 搜索页 (SearchResultAty's web page): asks the app for the keyword (c2s_defineReady, answered by
        // s2c_search) and lists what v1/app/search finds
        server.route("GET", BASE + "service/search/index.html", req -> Response.text(200, "text/html;charset=UTF-8", SEARCH_PAGE));
        // 文章 HTML: ?id → data = html text
        server.route("GET", BASE + "v1/app/article/detail/page", req -> {
            JsonObject item = findContent(store, required(req, "id"));
            return item == null ? notFound("文章") : ok(html(item));
        });
        // 听新闻: form articleid → {audioPath}
        server.route("POST", BASE + "service/app/29/readnews/textToSpeech", req -> {
            String id = required(req, "articleid");
            return ok(obj("audioPath", StubServer.baseUrl() + "/static/audio/article_" + id + ".mp3"));
        });
        // 点赞 (文章): form type, id; 取消: form id
        server.route("POST", BASE + "v1/app/article/like", req -> like(req, "article", required(req, "id"), true));
        server.route("POST", BASE + "v1/app/article/unlike", req -> like(req, "article", required(req, "id"), false));
        // 点赞 (其他内容): form opentype, articleid; 取消: query opentype, articleid
        server.route("POST", BASE + "v2/app/like/add", req -> like(req, req.paramOrEmpty("opentype"), required(req, "articleid"), true));
        server.route("GET", BASE + "v2/app/like/cancel", req -> like(req, req.paramOrEmpty("opentype"), required(req, "articleid"), false));
        // 我的收藏: ?page&pageSize → {lists:[CollectEntity {title, type, articleid, opentype, create_at}], total}
        server.route("GET", BASE + "v2/app/favorites/list", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> favs = store.records("favorites", u.getId() + "|");
            JsonObject data = obj("lists", page(favs, pageOf(req), sizeOf(req, 10, "pageSize")), "total", favs.size());
            return ok(data);
        });
        // 举报: form title, articleid, type, content → data = report id
        server.route("POST", BASE + "v2/app/report/add", this::report);
        // 分享卡片 (PNG)
        server.route("GET", BASE + "v1/app/article/sharecard", req -> card("article", req.paramOrEmpty("id")));
        server.route("GET", BASE + "v2/app/media/share/card", req -> card(req.paramOrEmpty("type"), req.paramOrEmpty("id")));
        server.route("GET", BASE + "v2/app/live/share/card", req -> card("live", req.paramOrEmpty("id")));
        server.route("GET", BASE + "v1/osps/app/govask/history/share/card", req -> card("govask", req.paramOrEmpty("id")));
        // 不感兴趣: form block_id, block_type → data = message; the item leaves the user's lists
        server.route("POST", BASE + "v1/app/ugc/block/item", req -> {
            Store.User u = requireUser(req);
            String id = required(req, "block_id");
            store.putRecord("uninterested", u.getId() + "|" + req.paramOrEmpty("block_type") + "|" + id,
                    obj("id", id, "type", req.paramOrEmpty("block_type")));
            return ok("将减少此类内容推荐");
        });
        // 推荐不喜欢 (API_DAGUAN): form requestid, type, id, scene_type → data = []
        server.route("POST", "/daguan/recommend/unlike", req -> {
            Store.User u = req.getUser();
            store.putRecord("uninterested", (u == null ? req.clientKey() : String.valueOf(u.getId())) + "|"
                    + req.paramOrEmpty("type") + "|" + req.paramOrEmpty("id"), obj("id", req.paramOrEmpty("id")));
            return ok(new JsonArray());
        });
        // 标题: ?ids=[{"type","id"}, ...] (JSON, MyCommentAty) → [{id, title}] in the order asked
        server.route("GET", BASE + "v1/app/article/titles", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(required(req, "ids")).getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "id");
                JsonObject item = id.isEmpty() ? null : findContent(store, id);
                out.add(obj("id", id, "title", item == null ? "" : str(item, "title")));
            }
            return ok(out);
        });
        // 第三方账号绑定 (山东通等): body map → the logged-in user
        server.route("POST", BASE + "third/app/login/sdauth", req -> {
            Store.User u = requireUser(req);
            return ok(u.toJson(req.getToken()));
        });
    }

    /** A content item of any seed list by id, or null. */
    static JsonObject findContent(Store store, String id) {
        for (String list : CONTENT_LISTS) {
            JsonObject o = StubServer.find(store.seedArray(list), "id", id);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    private JsonObject detail(Request req, String id) {
        JsonObject item = findContent(store, id);
        if (item == null) {
            return null;
        }
        JsonObject extra = store.seedObject("articleDetails");
        JsonObject over = extra != null && extra.has(id) ? extra.getAsJsonObject(id) : new JsonObject();
        Store.User u = req.getUser();
        int pv = bump("pv", id);
        long time = item.has("publish_at_time") ? item.get("publish_at_time").getAsLong() : store.now() / 1000;
        String title = str(item, "title");
        String share = StubServer.baseUrl() + "/core/share/article?id=" + id;
        String thumb = str(item, "thumbnail");
        JsonArray media = new JsonArray();
        JsonElement images = item.get("images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement img : images.getAsJsonArray()) {
                media.add(img.isJsonObject() ? img : obj("url", img.getAsString(), "title", title));
            }
        } else if (!thumb.isEmpty()) {
            media.add(obj("url", thumb, "title", title));
        }
        JsonObject d = obj(
                "id", id,
                "title", title,
                "type", "article",
                "opentype", str(item, "opentype"),
                "cateid", str(item, "cateid"),
                "catename", str(item, "catename"),
                "catenames", str(item, "catename"),
                "thumbnail", thumb,
                "author", "本网记者",
                "editor", "值班编辑",
                "copyfrom", "本地融媒",
                "publish_at", java.time.Instant.ofEpochSecond(time).atZone(java.time.ZoneId.systemDefault())
                        .toLocalDateTime().toString().replace('T', ' '),
                "publish_at_time", String.valueOf(time),
                "pv", pv,
                "speech", "",
                "allowLike", 1,
                "likenum", String.valueOf(likeCount("article", id)),
                "liked", u != null && store.collection("likes").containsKey("article|" + id + "|" + u.getId()) ? 1 : 0,
                "isfavorite", u != null && hasFavorite(u, id) ? 1 : 0,
                "commentnum", String.valueOf(CommentRoutes.countComments(store, id)),
                "body", html(item),
                "media", media,
                "share", obj("url", share, "title", title, "desc", title, "image", thumb));
        for (java.util.Map.Entry<String, JsonElement> e : over.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        return d;
    }

    private static String html(JsonObject item) {
        String body = str(item, "body");
        if (body.isEmpty()) {
            body = "<p>" + str(item, "title") + "。记者从有关部门获悉，相关工作正在有序推进，市民反响良好。</p>"
                    + "<p>下一步，有关部门将持续跟进，确保各项措施落实到位。</p>";
        }
        String img = str(item, "thumbnail").isEmpty() ? "" : "<p><img src=\"" + str(item, "thumbnail") + "\" style=\"width:100%\"/></p>";
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h2>" + str(item, "title") + "</h2>" + img + body + "</body></html>";
    }

    private boolean hasFavorite(Store.User u, String id) {
        String prefix = u.getId() + "|";
        for (String k : store.collection("favorites").keySet()) {
            if (k.startsWith(prefix) && k.endsWith("|" + id)) {
                return true;
            }
        }
        return false;
    }

    private int bump(String counter, String id) {
        JsonElement v = store.collection(counter).merge(id, new JsonPrimitive(1),
                (a, b) -> new JsonPrimitive(a.getAsInt() + b.getAsInt()));
        return v.getAsInt();
    }

    /** Likes of a content: seed "likenum" of the item plus the stored likes. */
    int likeCount(String kind, String id) {
        JsonObject item = findContent(store, id);
        int base = item == null ? 0 : StubServer.num(item, "likenum", 0);
        return base + store.countRecords("likes", kind + "|" + id + "|");
    }

    /** Stored likes of a content id under any kind (article, snapshot, video ...). */
    static int storedLikes(Store store, String id) {
        int n = 0;
        for (String k : store.collection("likes").keySet()) {
            if (k.contains("|" + id + "|")) {
                n++;
            }
        }
        return n;
    }

    /** Whether the user liked a content id under any kind. */
    static boolean likedByUser(Store store, Store.User u, String id) {
        if (u == null) {
            return false;
        }
        for (String k : store.collection("likes").keySet()) {
            if (k.endsWith("|" + id + "|" + u.getId())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has a content id among the favourites (any type). */
    static boolean favoriteOf(Store store, Store.User u, String id) {
        if (u == null) {
            return false;
        }
        for (String k : store.collection("favorites").keySet()) {
            if (k.startsWith(u.getId() + "|") && k.endsWith("|" + id)) {
                return true;
            }
        }
        return false;
    }

    private Response like(Request req, String kind, String id, boolean on) {
        Store.User u = requireUser(req);
        String key = kind + "|" + id + "|" + u.getId();
        boolean had = store.collection("likes").containsKey(key);
        if (on) {
            if (had) {
                return fail(CODE_REJECTED, "已经点过赞了");
            }
            store.putRecord("likes", key, obj("id", id, "kind", kind, "time", store.now() / 1000));
            Store.Award award = store.award(u, "like");
            return ok("点赞成功", award.any() ? award : null);
        }
        store.collection("likes").remove(key);
        return ok("已取消点赞");
    }

    private Response report(Request req) {
        Store.User u = requireUser(req);
        String content = req.paramOrEmpty("content").trim();
        if (content.isEmpty()) {
            return fail(CODE_REJECTED, "请填写举报理由");
        }
        long id = store.nextId();
        store.putRecord("reports", String.valueOf(id), obj("id", id, "memberid", u.getId(),
                "title", req.paramOrEmpty("title"), "articleid", req.paramOrEmpty("articleid"),
                "type", req.paramOrEmpty("type"), "content", content, "time", store.now() / 1000));
        return ok(1);
    }

    /** A share card PNG for a content (a generated picture; HTTP 404 for an unknown id). */
    private Response card(String type, String id) {
        if (id.isEmpty()) {
            return fail(CODE_REJECTED, "缺少参数 id");
        }
        return Response.bytes(200, "image/png", StaticRoutes.render("/card/" + type + "/" + id));
    }
}
