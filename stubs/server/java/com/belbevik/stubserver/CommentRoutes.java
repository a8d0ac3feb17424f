// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.belbevik.stubserver.StubServer.CODE_LOGIN_EXPIRED;
import static com.belbevik.stubserver.StubServer.CODE_NOT_LOGIN;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.sizeOf;
import static com.belbevik.stubserver.StubServer.str;

/**
 * The comment service under API_DIS = /dis/ (componentcommon/discuss NetServer, the dis calls of
 * core/net/NetServer and component_users' my comments). Its answers carry the message as
 * "comment" as well as "errmsg", and always a "score" object:
 * {"code":1,"comment":"评论成功","data":...,"errmsg":"评论成功","score":{"score":0,"coin":0}}.
 * <p>
 * Comments are kept in collection "comments" keyed "&lt;programId&gt;|&lt;commentKey&gt;";
 * a reply (atCommentKey) is listed under its top-level comment's "children". Praises are in
 * "comment_praises" keyed "&lt;commentKey&gt;|&lt;user id&gt;", users' blocks in "comment_blocks".
 */
class CommentRoutes {

    static final String BASE = "/dis/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StubServer server;
    private Store store;

    void register(StubServer server) {
        this.server = server;
        this.store = server.getStore();
        // 评论列表: ?programId&classifyKey&orgKey&platformKey[&pageSize&offset(page)] → data = [CommentDetailBean]
        server.route("GET", BASE + "comment_page/get_comment_list", this::list);
        // 评论数: ?classifyKey&platformKey&orgKey&programId → data = "n"
        server.route("GET", BASE + "comment_page/get_comment_total", req ->
                ok(String.valueOf(countComments(store, req.paramOrEmpty("programId")))));
        // 发表评论: query programId, commentContent, classifyKey, columnKey, atCommentKey, atLoginId, atLoginName ...
        server.route("POST", BASE + "comment_page/save_comment", this::save);
        // 直播间评论 (LiveFgtRepository posts a form to API_DIS + "/comment_page/save_comment")
        // is the same route: form title (the room = programId), desc (the text)
        // 点赞 / 取消点赞: ?commentKey
        server.route("POST", BASE + "comment_page/praise", req -> praise(req, true));
        server.route("POST", BASE + "comment_page/cancel_praise", req -> praise(req, false));
        // 举报评论: ?commentKey&loginName&reason
        server.route("POST", BASE + "comment_page/save_report", this::report);
        // 屏蔽用户: ?blockedUserId&blockedUserName&platformKey
        server.route("POST", BASE + "block_page/block_users", this::block);
        // 删除我的评论: DELETE, JSON {commentKey, platformKey, orgKey, loginId} → data = message
        server.route("DELETE", BASE + "comment_remove/remove_comment", this::remove);
        // 我的评论: ?orgKey&platformKey&page&pageSize&edition → [CommentEntity]
        server.route("GET", BASE + "comment_page/get_my_comment_list", this::mine);
        // 教育栏目分类 (no caller reads it yet): {"code":1,"data":[{id, title}]}
        server.route("GET", BASE + "classify/lists", req -> disOk("", store.seedArray("educationCates"), null));
        server.route("GET", "/core/classify/lists", req -> disOk("", store.seedArray("educationCates"), null));
    }

    /** The dis envelope: message in "comment" and "errmsg", score object always present. */
    static Response disOk(String msg, Object data, Store.Award award) {
        return dis(1, msg, data, award);
    }

    static Response dis(int code, String msg, Object data, Store.Award award) {
        JsonObject o = StubServer.envelope(code, data, msg, award == null ? new Store.Award(0, 0) : award);
        o.addProperty("comment", msg == null ? "" : msg);
        return Response.json(o);
    }

    /** The logged-in user or a halt in the dis shape (-1 without token, 50005 for an unknown one). */
    private static Store.User user(Request req) {
        Store.User u = req.getUser();
        if (u != null) {
            return u;
        }
        if (req.getToken().isEmpty()) {
            throw new Halt(dis(CODE_NOT_LOGIN, "请先登录", JsonNull.INSTANCE, null));
        }
        throw new Halt(dis(CODE_LOGIN_EXPIRED, "登录已过期", JsonNull.INSTANCE, null));
    }

    /** Top-level comments and replies of a content. */
    static int countComments(Store store, String programId) {
        return programId.isEmpty() ? 0 : store.countRecords("comments", programId + "|");
    }

    private Response list(Request req) {
        String programId = req.paramOrEmpty("programId");
        int page = pageOf(req, "offset", "page");
        int size = sizeOf(req, 20, "pageSize");
        server.checkRefresh(req, "comments|" + programId, page);
        Store.User me = req.getUser();
        List<JsonElement> all = store.records("comments", programId + "|");
        List<JsonElement> top = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (me != null && isBlocked(me, str(c, "loginId"))) {
                continue;
            }
            if (str(c, "parentKey").isEmpty()) {
                top.add(view(c, all, me));
            }
        }
        // totalCount: the number of top-level comments (the feed's circle rows read it)
        JsonObject o = StubServer.envelope(1, page(top, page, size), "", new Store.Award(0, 0));
        o.addProperty("comment", "");
        o.addProperty("totalCount", top.size());
        return Response.json(o);
    }

    /** A comment as CommentDetailBean for the viewer: isPraise, praiseNum, children (oldest first). */
    private JsonObject view(JsonObject c, List<JsonElement> all, Store.User me) {
        JsonObject v = c.deepCopy();
        v.remove("parentKey");
        v.addProperty("createTimeStamp", ago(str(c, "createTime")));
        String key = str(c, "commentKey");
        v.addProperty("praiseNum", String.valueOf(store.countRecords("comment_praises", key + "|")));
        v.addProperty("isPraise", me != null && store.collection("comment_praises").containsKey(key + "|" + me.getId()) ? 1 : 0);
        JsonArray children = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (key.equals(str(r, "parentKey")) && (me == null || !isBlocked(me, str(r, "loginId")))) {
                JsonObject rv = r.deepCopy();
                rv.remove("parentKey");
                rv.addProperty("createTimeStamp", ago(str(r, "createTime")));
                String rk = str(r, "commentKey");
                rv.addProperty("praiseNum", String.valueOf(store.countRecords("comment_praises", rk + "|")));
                rv.addProperty("isPraise", me != null && store.collection("comment_praises").containsKey(rk + "|" + me.getId()) ? 1 : 0);
                rv.add("children", new JsonArray());
                children.add(rv);
            }
        }
        v.add("children", children);
        return v;
    }

    /** Blocked here (block_page/block_users) or in the user's account blacklist (/login/block/add). */
    private boolean isBlocked(Store.User me, String loginId) {
        return store.collection("comment_blocks").containsKey(me.getId() + "|" + loginId)
                || store.collection("blacklist").containsKey(me.getId() + "|" + loginId);
    }

    private Response save(Request req) {
        Store.User u = user(req);
        // the live room's form (NetServerLive.commonSaveContent) sends the room as title, the text as desc
        String programId = first(req, "programId", "title");
        String content = first(req, "commentContent", "desc").trim();
        if (programId.isEmpty()) {
            return dis(StubServer.CODE_REJECTED, "缺少参数 programId", JsonNull.INSTANCE, null);
        }
        if (content.isEmpty()) {
            return dis(0, "评论内容不能为空", JsonNull.INSTANCE, null);
        }
        String atKey = req.paramOrEmpty("atCommentKey");
        String parentKey = "";
        String atName = "";
        if (!atKey.isEmpty()) {
            JsonElement target = store.collection("comments").get(programId + "|" + atKey);
            if (target == null) {
                return dis(0, "回复的评论不存在", JsonNull.INSTANCE, null);
            }
            JsonObject t = target.getAsJsonObject();
            parentKey = str(t, "parentKey").isEmpty() ? atKey : str(t, "parentKey");
            atName = req.paramOrEmpty("atLoginName").isEmpty() ? str(t, "loginName") : req.paramOrEmpty("atLoginName");
        }
        long now = store.now();
        String key = "c" + store.nextId();
        int floor = store.countRecords("comments", programId + "|") + 1;
        JsonObject c = obj(
                "commentKey", key,
                "commentContent", content,
                "programId", programId,
                "programName", titleOf(programId),
                "classifyKey", req.paramOrEmpty("classifyKey"),
                "columnKey", req.paramOrEmpty("columnKey"),
                "platformKey", req.paramOrEmpty("platformKey"),
                "loginId", String.valueOf(u.getId()),
                "loginName", u.getNickname(),
                "headImg", u.getAvatar() == null ? "" : u.getAvatar(),
                "isAuthority", 0,
                "atLoginName", atName,
                "parentKey", parentKey,
                "createTime", TIME.format(Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault())),
                "createTimeStamp", "刚刚",
                "attribution", "山东",
                "isPraise", 0,
                "praiseNum", "0",
                "floorNum", floor);
        store.putRecord("comments", programId + "|" + key, c);
        Store.Award award = store.award(u, "comment");
        JsonObject out = c.deepCopy();
        out.remove("parentKey");
        out.add("children", new JsonArray());
        return disOk("评论成功", out, award);
    }

    /** The display time of CommentDetailBean.createTimeStamp ("3分钟前"), from createTime. */
    private String ago(String createTime) {
        try {
            long then = java.time.LocalDateTime.parse(createTime, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long minutes = (store.now() - then) / 60_000;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            }
            return createTime.substring(0, 10);
        } catch (RuntimeException e) {
            return createTime;
        }
    }

    private String titleOf(String programId) {
        JsonObject item = ArticleRoutes.findContent(store, programId);
        return item == null ? "" : str(item, "title");
    }

    private static String first(Request req, String... names) {
        for (String n : names) {
            String v = req.param(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** The stored comment of a key (any content), or null. */
    private JsonObject byKey(String commentKey) {
        for (java.util.Map.Entry<String, JsonElement> e : store.collection("comments").entrySet()) {
            if (e.getKey().endsWith("|" + commentKey)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private Response praise(Request req, boolean on) {
        Store.User u = user(req);
        String key = req.paramOrEmpty("commentKey");
        if (byKey(key) == null) {
            return dis(0, "评论不存在", JsonNull.INSTANCE, null);
        }
        if (on) {
            store.putRecord("comment_praises", key + "|" + u.getId(), obj("commentKey", key));
            return disOk("点赞成功", null, null);
        }
        store.collection("comment_praises").remove(key + "|" + u.getId());
        return disOk("取消点赞成功", null, null);
    }

    private Response report(Request req) {
        Store.User u = user(req);
        String key = req.paramOrEmpty("commentKey");
        if (byKey(key) == null) {
            return dis(0, "评论不存在", JsonNull.INSTANCE, null);
        }
        store.putRecord("comment_reports", key + "|" + u.getId(), obj("commentKey", key,
                "reason", req.paramOrEmpty("reason"), "loginName", req.paramOrEmpty("loginName")));
        return disOk("举报成功", null, null);
    }

    private Response block(Request req) {
        Store.User u = user(req);
        String other = req.paramOrEmpty("blockedUserId");
        if (other.isEmpty()) {
            return dis(0, "缺少参数 blockedUserId", JsonNull.INSTANCE, null);
        }
        store.putRecord("comment_blocks", u.getId() + "|" + other, obj("blockedUserId", other,
                "blockedUserName", req.paramOrEmpty("blockedUserName")));
        return disOk("屏蔽成功", null, null);
    }

    private Response remove(Request req) {
        Store.User u = user(req);
        String key = req.paramOrEmpty("commentKey");
        for (java.util.Map.Entry<String, JsonElement> e : store.collection("comments").entrySet()) {
            if (e.getKey().endsWith("|" + key)) {
                if (!String.valueOf(u.getId()).equals(str(e.getValue().getAsJsonObject(), "loginId"))) {
                    return dis(0, "只能删除自己的评论", JsonNull.INSTANCE, null);
                }
                String programId = e.getKey().substring(0, e.getKey().length() - key.length() - 1);
                store.collection("comments").remove(e.getKey());
                // replies of a removed comment go with it
                store.collection("comments").entrySet().removeIf(r -> r.getKey().startsWith(programId + "|")
                        && key.equals(str(r.getValue().getAsJsonObject(), "parentKey")));
                return disOk("删除成功", "删除成功", null);
            }
        }
        return dis(0, "评论不存在", JsonNull.INSTANCE, null);
    }

    private Response mine(Request req) {
        Store.User u = user(req);
        String me = String.valueOf(u.getId());
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : store.records("comments", null)) {
            JsonObject c = e.getAsJsonObject();
            if (me.equals(str(c, "loginId"))) {
                out.add(c);
            }
        }
        return disOk("", page(out, pageOf(req), sizeOf(req, 10, "pageSize")), null);
    }
}
