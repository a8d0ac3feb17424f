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
 * 问政 (componentpolitics NetServer and the politics calls of core NetServer / ApiUsers):
 * the Java service under BASE_URL_GOVASK = /govask/ (questions: detail, ask, like, collect, not
 * interested, my questions, departments), the core service /core/ (cities, categories, reviews,
 * reporter replies), the circle service /quanzi/ (智库 themes, code 200 and "result") and the media
 * matrix at the host root.
 * <p>
 * Questions are seed "govask" (PoliticsListBeanNew rows, type widget_govask) plus the ones asked
 * at run time (collection "govask_questions", listed in "my questions" while not yet public).
 */
class PoliticsRoutes {

    static final String JAVA = "/govask/";
    static final String CORE = "/core/";
    static final String QUANZI = "/quanzi/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // ---- Java service
        // 问题详情: ?idStr → PoliticsListBeanNew (likeStatus / collectStatus of the viewer)
        server.route("GET", JAVA + "api_answer/get_answer_by_id", req -> {
            JsonObject q = question(required(req, "idStr"));
            return q == null ? notFound("问题") : ok(view(q, req.getUser()));
        });
        // 点赞状态: ?answerIdStr → {likeStatus, collectStatus}
        server.route("GET", JAVA + "api_answer/get_like_collect_status", req -> {
            Store.User u = req.getUser();
            String id = plainId(required(req, "answerIdStr"));
            return ok(obj("likeStatus", liked(u, id) ? "1" : "0", "collectStatus", collected(u, id) ? "1" : "0"));
        });
        // 我要问政: JSON {title, body, departmentId, type, privateStatus, anonymousStatus, gallery, cityId, cateId, mold}
        server.route("POST", JAVA + "api_answer/insert_answer", this::ask);
        // 喜欢 (toggle): JSON {answerIdStr} → {praiseNum}
        server.route("PUT", JAVA + "api_answer/update_like_status", this::toggleLike);
        // 收藏 (toggle): JSON {answerIdStr} → {msg}
        server.route("PUT", JAVA + "api_answer/update_collect_status", this::toggleCollect);
        // 不感兴趣: JSON {idStr}
        server.route("POST", JAVA + "api_answer/noInterest", req -> {
            Store.User u = requireUser(req);
            String id = required(req, "idStr");
            store.putRecord("uninterested", u.getId() + "|govAsk|" + id, obj("id", id, "type", "govAsk"));
            return ok("将减少此类内容推荐");
        });
        // 我的问政: ?page&status → {list:[PoliticsListBeanNew], total}
        server.route("GET", JAVA + "api_answer/get_my_question_list", this::mine);
        // 部门分类: data = [{id, name}]; 部门: ?cateId → data = [{id, department, avatar, verify, openGovStatus}]
        // 问题页 (the question's "html"; the app adds ?orgid&idStr&orgidStr&askId): /govask/page/{id}
        server.routePrefix("GET", JAVA + "page", req -> {
            JsonObject q = question(req.getPath().substring(req.getPath().lastIndexOf('/') + 1));
            if (q == null) {
                return Response.text(404, "text/plain", "not found");
            }
            StringBuilder body = new StringBuilder("<p>" + str(q, "nickName") + " " + str(q, "createTime") + " 问 "
                    + str(q, "orgStr") + "</p><p>" + str(q, "body") + "</p>");
            for (JsonElement r : view(q, null).getAsJsonArray("replies")) {
                body.append("<p>").append(str(r.getAsJsonObject(), "department")).append(" 答复：")
                        .append(str(r.getAsJsonObject(), "reply")).append("</p>");
            }
            return Response.text(200, "text/html;charset=UTF-8", htmlPage(str(q, "title"), body.toString()));
        });
        server.route("GET", JAVA + "api_dep_cate/get_dep_cate_list", req -> ok(store.seedArray("govDepartmentCates")));
        server.route("GET", JAVA + "api_dep/get_dep_list", req ->
                ok(StubServer.arr(where(store.seedList("govDepartments"), "cateId", req.param("cateId")))));
        // ---- core service
        server.route("GET", CORE + "v1/osps/app/govask/city", req -> ok(store.seedArray("govCities")));
        server.route("GET", CORE + "v1/osps/app/department", req ->
                ok(StubServer.arr(where(store.seedList("govDepartments"), "mold", req.param("mold")))));
        // 栏目: /core/cate/{id} → {name}
        server.routePrefix("GET", CORE + "cate", req -> {
            String id = req.getPath().substring(req.getPath().lastIndexOf('/') + 1);
            JsonObject cate = find(store.seedArray("govCates"), "id", id);
            return cate == null ? notFound("栏目") : ok(cate);
        });
        // 问政直播间: ?id → PoliticsReviewBean; its questions: ?id&page&size → {list:[...]}
        server.route("GET", CORE + "v1/osps/app/govask/history/info", req -> {
            JsonObject r = find(store.seedArray("govReviews"), "id", required(req, "id"));
            return r == null ? notFound("问政直播间") : ok(r);
        });
        server.route("GET", CORE + "v1/osps/app/govask/history/info/govask", req -> {
            List<JsonElement> list = where(store.seedList("govask"), "reviewId", required(req, "id"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : page(list, pageOf(req), sizeOf(req, 10, "size"))) {
                out.add(view(e.getAsJsonObject(), req.getUser()));
            }
            return ok(obj("list", StubServer.arr(out), "total", list.size()));
        });
        // 旧版提问 (form) and cancel-like: kept for the interface
        server.route("POST", CORE + "v1/osps/app/govask", this::ask);
        server.route("POST", CORE + "v1/osps/app/govask/unlike", req -> {
            Store.User u = requireUser(req);
            store.collection("govask_likes").remove(required(req, "id") + "|" + u.getId());
            return ok("已取消");
        });
        // 记者答复: form id, reply (采编人员)
        server.route("POST", CORE + "v1/osps/app/govask/reporter/ask/reply", this::reporterReply);
        // 问政排行: {reply:[...], score:[...]}
        server.route("GET", CORE + "wenzheng/wzds", req -> ok(store.seedObject("govRank")));
        server.route("GET", QUANZI + "wenzheng/wzds", req -> ok(store.seedObject("govRank")));
        // ---- 智库 (circle service): {"code":200,"result":{"list":[ZhikuBean], "total"}}
        server.route("GET", QUANZI + "theme/themeFind", req -> {
            List<JsonElement> list = where(store.seedList("zhikuThemes"), "circleId", req.param("circleId"));
            JsonObject result = obj("list", page(list, pageOf(req, "pageNum"), sizeOf(req, 10, "pageSize")), "total", list.size());
            return Response.json(obj("code", 200, "result", result, "errmsg", ""));
        });
        // 智库详情: API_QUANZI_URL#/?themeId&circleId; the ids stay in the fragment, so the page holds the
        // stored themes and its script shows the one the fragment names
        server.route("GET", QUANZI, req -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : store.seedArray("zhikuThemes")) {
                JsonObject t = e.getAsJsonObject();
                body.append("<section id=\"t").append(str(t, "themeId")).append("\"><h2>").append(str(t, "themeName"))
                        .append("</h2><p>").append(str(t, "themeDescribe")).append("</p></section>");
            }
            return Response.text(200, "text/html;charset=UTF-8", htmlPage("智库", body + "<script>var m=location.hash.match(/themeId=(\\d+)/);"
                    + "if(m)document.querySelectorAll('section').forEach(function(s){s.hidden=s.id!=='t'+m[1];});</script>"));
        });
        // ---- 媒体矩阵 (host root): cate → data [{id, name}]; list → data {infos:[{name, thumbnail, opentype, param}]}
        server.route("GET", "/v1/osps/app/matrix/cate", req -> ok(store.seedArray("mediaMatrixCates")));
        server.route("GET", "/v1/osps/app/matrix", req -> {
            List<JsonElement> list = where(store.seedList("mediaMatrix"), "cateid", req.param("cateid"));
            return ok(infos(page(list, pageOf(req), sizeOf(req, 10, "limit"))));
        });
    }

    private static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
                + "<body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /**
     * Feed rows of the politics pages that list no questions, else null: 问政直播间 (govAskLive) and
     * 往期回顾 (govAskHistory) the programmes of seed "govReviews" by their "past" flag, opening as
     * "govask_view"; 部门 (department) one row of cards per department category, each card asking
     * that department (govask_form) or opening it (ospsdetail, as the department picker does).
     */
    static JsonArray feedRows(Store store, String type) {
        JsonArray rows = new JsonArray();
        if ("govAskLive".equals(type) || "govAskHistory".equals(type)) {
            for (JsonElement e : store.seedArray("govReviews")) {
                JsonObject r = e.getAsJsonObject();
                if ("true".equals(str(r, "past")) == "govAskHistory".equals(type)) {
                    rows.add(obj("id", str(r, "id"), "type", "article", "title", str(r, "title"), "thumbnail", str(r, "banner"),
                            "opentype", "govask_view", "param", str(r, "id")));
                }
            }
            return rows;
        }
        if (!"department".equals(type)) {
            return null;
        }
        for (JsonElement c : store.seedArray("govDepartmentCates")) {
            String cate = str(c.getAsJsonObject(), "id");
            List<JsonElement> cards = new ArrayList<>();
            for (JsonElement e : where(store.seedList("govDepartments"), "cateId", cate)) {
                JsonObject d = e.getAsJsonObject();
                String id = str(d, "id");
                cards.add(obj("id", id, "title", str(d, "department"), "department", str(d, "department"), "icon", str(d, "avatar"),
                        "verify", str(d, "verify"), "sub_title", str(d, "verify"), "mold", str(d, "mold"), "cate_id", cate,
                        "reply_num", where(store.seedList("govask"), "departmentId", id).size(), "btn_text", "问政",
                        "btn", obj("opentype", "govask_form", "param", id), "opentype", "ospsdetail", "param", id));
            }
            rows.add(obj("id", cate, "type", "widget_subs_one", "title", str(c.getAsJsonObject(), "name"),
                    "catename", str(c.getAsJsonObject(), "name"), "show_catename", "1", "items", StubServer.arr(cards)));
        }
        return rows;
    }

    /**
     * The app sends a question's id plain (likes, favourites) or as its encoded idStr (details):
     * AES/CBC/PKCS5 with the key and zero IV of the app's PoliticsAesUtils, in Base64. Answers give
     * idStr encoded, as the app decodes it for the bottom bar.
     */
    private static final String AES_KEY = "POLITICS_AES_KEY";

    private static String aes(int mode, byte[] in) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new javax.crypto.spec.SecretKeySpec(AES_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec("0000000000000000".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        byte[] out = c.doFinal(in);
        return mode == javax.crypto.Cipher.ENCRYPT_MODE ? java.util.Base64.getEncoder().encodeToString(out)
                : new String(out, java.nio.charset.StandardCharsets.UTF_8);
    }

    static String encodeId(String id) {
        try {
            return aes(javax.crypto.Cipher.ENCRYPT_MODE, id.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            return id;
        }
    }

    /** A plain id as is; an encoded idStr decoded. */
    static String plainId(String id) {
        if (id == null || id.matches("[0-9A-Za-z]{1,12}")) {
            return id;
        }
        try {
            return aes(javax.crypto.Cipher.DECRYPT_MODE, java.util.Base64.getDecoder().decode(id));
        } catch (Exception e) {
            return id;
        }
    }

    /** A question: seed "govask" or asked at run time. */
    private JsonObject question(String id) {
        id = plainId(id);
        JsonObject q = find(store.seedArray("govask"), "idStr", id);
        if (q == null) {
            for (JsonElement e : store.collection("govask_questions").values()) {
                if (id.equals(str(e.getAsJsonObject(), "idStr"))) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return q;
    }

    private boolean liked(Store.User u, String id) {
        return u != null && store.collection("govask_likes").containsKey(id + "|" + u.getId());
    }

    private boolean collected(Store.User u, String id) {
        return u != null && store.collection("favorites").containsKey(u.getId() + "|govAsk|" + id);
    }

    private int likes(JsonObject q) {
        return num(q, "likeNum", 0) + store.countRecords("govask_likes", str(q, "idStr") + "|");
    }

    private JsonObject view(JsonObject q, Store.User u) {
        JsonObject v = q.deepCopy();
        v.remove("_seq");
        String id = str(q, "idStr");
        v.addProperty("idStr", encodeId(id));
        v.addProperty("type", "widget_govask");
        v.addProperty("likeNum", likes(q));
        v.addProperty("likeStatus", liked(u, id) ? "1" : "0");
        v.addProperty("collectStatus", collected(u, id) ? "1" : "0");
        JsonArray replies = v.has("replies") && v.get("replies").isJsonArray() ? v.getAsJsonArray("replies") : new JsonArray();
        for (JsonElement r : store.records("govask_replies", id + "|")) {
            replies.add(r);
        }
        v.add("replies", replies);
        v.addProperty("replyNum", replies.size());
        if (!v.has("share")) {
            v.add("share", obj("title", str(q, "title"), "url", StubServer.baseUrl() + "/core/share/govask?id=" + id,
                    "image", "", "desc", str(q, "body")));
        }
        return v;
    }

    private Response ask(Request req) {
        Store.User u = requireUser(req);
        String title = req.paramOrEmpty("title").trim();
        String body = req.paramOrEmpty("body").trim();
        if (title.isEmpty()) {
            return fail(CODE_REJECTED, "请输入标题");
        }
        if (body.length() < 5) {
            return fail(CODE_REJECTED, "问题描述至少5个字");
        }
        String department = req.param("departmentId") != null ? req.paramOrEmpty("departmentId") : req.paramOrEmpty("departmentid");
        JsonObject dep = find(store.seedArray("govDepartments"), "id", department);
        String id = "q" + store.nextId();
        boolean anonymous = "1".equals(req.paramOrEmpty("privateStatus")) || "1".equals(req.paramOrEmpty("anonymousStatus"))
                || "1".equals(req.paramOrEmpty("is_anonymous"));
        JsonObject q = obj(
                "id", id,
                "idStr", id,
                "type", "widget_govask",
                "opentype", "govAsk",
                "param", id,
                "title", title,
                "body", body,
                "nickName", anonymous ? "匿名用户" : u.getNickname(),
                "avatar", anonymous ? "" : (u.getAvatar() == null ? "" : u.getAvatar()),
                "createTime", TIME.format(Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault())),
                "memberId", u.getId(),
                "orgId", req.paramOrEmpty("orgId"),
                "orgStr", dep == null ? "" : str(dep, "department"),
                "departmentId", department,
                "cateid", req.param("cateId") != null ? req.paramOrEmpty("cateId") : req.paramOrEmpty("cate_id"),
                "cityId", req.param("cityId") != null ? req.paramOrEmpty("cityId") : req.paramOrEmpty("city_id"),
                "status", "0",
                "privateStatus", anonymous ? 1 : 0,
                "likeNum", 0, "nearlyNum", 0, "badNum", 0, "replyNum", 0,
                "gallery", gallery(req.param("gallery")),
                "html", StubServer.baseUrl() + JAVA + "page/" + id,
                "replies", new JsonArray());
        store.putRecord("govask_questions", u.getId() + "|" + id, q);
        return ok("提交成功，请等待审核");
    }

    private static JsonArray gallery(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonArray()) {
                return el.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // a plain address
        }
        JsonArray a = new JsonArray();
        for (String url : text.split(",")) {
            if (!url.trim().isEmpty()) {
                a.add(obj("type", "image", "url", url.trim(), "param", ""));
            }
        }
        return a;
    }

    private Response toggleLike(Request req) {
        Store.User u = requireUser(req);
        String id = plainId(required(req, "answerIdStr"));
        JsonObject q = question(id);
        if (q == null) {
            return notFound("问题");
        }
        String key = id + "|" + u.getId();
        if (store.collection("govask_likes").remove(key) == null) {
            store.putRecord("govask_likes", key, obj("id", id));
        }
        return ok(obj("praiseNum", String.valueOf(likes(q))));
    }

    private Response toggleCollect(Request req) {
        Store.User u = requireUser(req);
        String id = plainId(required(req, "answerIdStr"));
        JsonObject q = question(id);
        if (q == null) {
            return notFound("问题");
        }
        String key = u.getId() + "|govAsk|" + id;
        if (store.collection("favorites").remove(key) != null) {
            return ok(obj("msg", "已取消收藏"));
        }
        store.putRecord("favorites", key, obj("title", str(q, "title"), "opentype", "govAsk", "articleid", id,
                "type", "govAsk", "create_at", store.now() / 1000));
        return ok(obj("msg", "收藏成功"));
    }

    private Response mine(Request req) {
        Store.User u = requireUser(req);
        String status = req.paramOrEmpty("status");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : store.records("govask_questions", u.getId() + "|")) {
            JsonObject q = e.getAsJsonObject();
            if (status.isEmpty() || status.equals(str(q, "status"))) {
                list.add(view(q, u));
            }
        }
        for (JsonElement e : store.seedArray("govask")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "memberId", 0) == u.getId() && (status.isEmpty() || status.equals(str(q, "status")))) {
                list.add(view(q, u));
            }
        }
        return ok(obj("list", page(list, pageOf(req), 10), "total", list.size()));
    }

    private Response reporterReply(Request req) {
        Store.User u = requireUser(req);
        if (!LiveRoutes.isReporter(u)) {
            return fail(CODE_REJECTED, "只有采编人员可以答复");
        }
        String id = required(req, "id");
        String reply = required(req, "reply");
        if (question(id) == null) {
            return notFound("问题");
        }
        String now = TIME.format(Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()));
        store.putRecord("govask_replies", id + "|" + store.nextId(), obj("reply", reply, "replyNickName", u.getNickname(),
                "replyTime", now, "createTime", now, "department", "记者帮", "departmentAvatar", ""));
        return ok("答复成功");
    }
}
