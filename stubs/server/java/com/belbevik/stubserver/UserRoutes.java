// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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

/**
 * "Me" pages (component_users/ApiUsers): profile and avatar, messages, invitations, black list
 * (login base /login/); red packets, focus/fans, feedback, my lives, points, follows (core
 * /core/); coupons (card base /card/). Per-user state is in collections keyed "&lt;user id&gt;|...".
 */
class UserRoutes {

    static final String LOGIN = "/login/";
    static final String CORE = "/core/";
    static final String CARD = "/card/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // ---- profile (login base)
        // 上传头像: multipart part "file" → user with the new avatar
        server.route("POST", LOGIN + "member/avatar", this::avatar);
        // 修改资料: JSON {nickname, sex, birthday, signature} → user
        server.route("POST", LOGIN + "member/edit", this::edit);
        // 填写邀请码: JSON {invitecode} → data = message
        server.route("POST", LOGIN + "member/invite", this::invite);
        // 面对面邀请: the user's invite_url host/core/share/<invite code> (?inapp=1) → plain page
        server.routePrefix("GET", CORE + "share", this::invitePage);
        // 我邀请的人: ?page&pageSize → {infos:[{nickname, avatar, createAt}], total}
        server.route("GET", LOGIN + "member/invite/list", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = store.records("invites", u.getId() + "|");
            JsonObject data = infos(page(list, pageOf(req), sizeOf(req, 10, "pageSize")));
            data.addProperty("total", list.size());
            return ok(data);
        });
        // 我的消息: ?page&pageSize&type&key → [NoticeEntity {id, read, icon, body, url, createAt}]
        server.route("GET", LOGIN + "member/message", this::messages);
        // 未读消息数: data = n
        server.route("GET", LOGIN + "member/message/unread", req -> {
            Store.User u = requireUser(req);
            int unread = 0;
            for (JsonElement m : store.seedArray("messages")) {
                if (!isRead(u, str(m.getAsJsonObject(), "id"))) {
                    unread++;
                }
            }
            return ok(unread);
        });
        // 消息已读 (core): JSON {id}
        server.route("POST", CORE + "v1/app/message/read", req -> {
            Store.User u = requireUser(req);
            String id = required(req, "id");
            store.putRecord("message_reads", u.getId() + "|" + id, obj("id", id));
            return ok("已读");
        });
        // ---- black list (login base)
        // 拉黑: JSON {blockMemberid, module} → data = message
        server.route("POST", LOGIN + "block/add", this::blockAdd);
        // 黑名单: ?page&pageSize → [BlackBean {id, nickname, avatar, createAt}]
        server.route("GET", LOGIN + "block/list", req -> {
            Store.User u = requireUser(req);
            return ok(page(store.records("blacklist", u.getId() + "|"), pageOf(req), sizeOf(req, 20, "pageSize")));
        });
        // 移出黑名单: form blockMemberid
        server.route("POST", LOGIN + "block/remove", req -> {
            Store.User u = requireUser(req);
            String other = required(req, "blockMemberid");
            if (store.collection("blacklist").remove(u.getId() + "|" + other) == null) {
                return fail(CODE_REJECTED, "该用户不在黑名单中");
            }
            return ok("已移出黑名单");
        });
        // ---- red packets (core). Amounts are kept in yuan (as the live room's packets give them)
        // and these answers carry them in fen, as the app's beans read them (money 250 = 2.5 元).
        server.route("GET", CORE + "v1/app/redpacket/account", this::redAccount);
        server.route("GET", CORE + "v1/app/redpacket/record", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = inFen(store.records("redpacket_income", u.getId() + "|"), "money");
            return ok(obj("lists", page(list, pageOf(req), sizeOf(req, 10, "pageSize")), "total", list.size()));
        });
        server.route("GET", CORE + "v1/app/redpacket/cashout/record", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = inFen(store.records("redpacket_cashout", u.getId() + "|"), "money");
            return ok(obj("lists", page(list, pageOf(req), sizeOf(req, 10, "pageSize")), "total", list.size()));
        });
        // form money in fen
        server.route("POST", CORE + "v1/app/redpacket/cashout", this::cashOut);
        // {least, max} in fen, {start_time, end_time} in seconds
        server.route("GET", CORE + "v1/app/redpacket/rule", req -> {
            JsonObject rule = store.seedObject("redPacketRule");
            return ok(rule == null ? null : inFen(java.util.Collections.singletonList(rule), "least", "max").get(0));
        });
        server.route("POST", CORE + "v1/app/redpacket/account/bind", req -> {
            Store.User u = requireUser(req);
            String account = required(req, "alipay_account");
            String name = required(req, "alipay_name");
            store.putRecord("alipay", String.valueOf(u.getId()), obj("alipay_account", account, "alipay_name", name));
            return ok("绑定成功");
        });
        server.route("POST", CORE + "v1/app/redpacket/account/unbind", req -> {
            Store.User u = requireUser(req);
            store.collection("alipay").remove(String.valueOf(u.getId()));
            return ok("已解除绑定");
        });
        // ---- social (core)
        // 我的关注 / 粉丝: ?page&pageSize → {infos:[{id, nickname/department, avatar}], total}
        server.route("GET", CORE + "v1/app/member/focus", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = SubscribeRoutes.followedAccounts(store, u);
            JsonObject data = infos(page(list, pageOf(req), sizeOf(req, 10, "pageSize")));
            data.addProperty("total", list.size());
            return ok(data);
        });
        server.route("GET", CORE + "v1/app/member/fans", req -> {
            requireUser(req);
            JsonObject data = infos(new JsonArray());
            data.addProperty("total", 0);
            return ok(data);
        });
        // 意见反馈: form content, gallery → data = message
        server.route("POST", CORE + "v1/app/feedback", req -> {
            Store.User u = requireUser(req);
            String content = req.paramOrEmpty("content").trim();
            if (content.isEmpty()) {
                return fail(CODE_REJECTED, "请输入反馈内容");
            }
            store.putRecord("feedback", u.getId() + "|" + store.nextId(), obj("content", content,
                    "gallery", req.paramOrEmpty("gallery"), "time", store.now() / 1000));
            return ok("感谢您的反馈");
        });
        // 我的直播: ?page&pageSize&limit → {infos:[LiveInfoEntity {id, title, poster, format}]}
        server.route("GET", CORE + "v2/app/live/my", req -> {
            Store.User u = requireUser(req);
            return ok(infos(page(store.records("my_lives", u.getId() + "|"), pageOf(req), sizeOf(req, 10, "pageSize", "limit"))));
        });
        server.route("POST", CORE + "v2/app/live/my/edit", this::editLive);
        server.route("POST", CORE + "v2/app/live/my/delete", req -> {
            Store.User u = requireUser(req);
            String id = required(req, "live_id");
            if (store.collection("my_lives").remove(u.getId() + "|" + id) == null) {
                return notFound("直播");
            }
            return ok("删除成功");
        });
        // 积分页面 (HTML) and total
        server.route("GET", CORE + "v1/app/score/index", req -> {
            Store.User u = requireUser(req);
            return ok("<html><head><meta charset=\"utf-8\"></head><body><h2>我的积分</h2><p>当前积分："
                    + u.getScore() + "</p><p>金币：" + u.getCoin() + "</p></body></html>");
        });
        server.route("GET", CORE + "v1/app/score/total", req -> ok(String.valueOf(requireUser(req).getScore())));
        // ---- coupons (card base)
        server.route("GET", CARD + "v1/app/store/coupon/my", this::myTickets);
        server.route("GET", CARD + "v1/app/store/coupon/writeoff/record", req -> {
            Store.User u = requireUser(req);
            List<JsonElement> list = store.records("writeoffs", u.getId() + "|");
            return ok(obj("lists", page(list, pageOf(req), sizeOf(req, 10, "pageSize"))));
        });
        server.route("POST", CARD + "v1/app/store/coupon/verify", this::verifyTicket);
        server.route("GET", CARD + "v1/app/store/coupon/ticket", this::ticketDetail);
        // 券二维码 (PNG): ?id&cateid
        server.route("GET", CORE + "v1/app/store/coupon/qrcode", req -> {
            Store.User u = requireUser(req);
            JsonObject t = ticket(u, req.paramOrEmpty("id"));
            return Response.bytes(200, "image/png", qr(t == null ? "coupon:" + req.paramOrEmpty("id") : str(t, "couponCode")));
        });
        server.route("GET", CARD + "v1/app/store/coupon/qrcode", req -> Response.bytes(200, "image/png",
                qr("coupon:" + req.paramOrEmpty("id"))));
    }

    private Response avatar(Request req) {
        Store.User u = requireUser(req);
        Request.Part file = req.part("file");
        if (file == null || file.getBytes().length == 0) {
            return fail(CODE_REJECTED, "请选择图片");
        }
        u.setAvatar(store.saveFile(file.getFilename(), file.getContentType(), file.getBytes()));
        return ok(u.toJson(req.getToken()));
    }

    private Response edit(Request req) {
        Store.User u = requireUser(req);
        String nickname = req.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                return fail(CODE_REJECTED, "昵称不能为空");
            }
            if (nickname.trim().length() > 16) {
                return fail(CODE_REJECTED, "昵称最多16个字");
            }
            u.setNickname(nickname.trim());
        }
        for (String f : new String[]{"sex", "birthday", "signature"}) {
            String v = req.param(f);
            if (v != null) {
                u.getExtra().addProperty(f, v);
            }
        }
        return ok(u.toJson(req.getToken()));
    }

    private Response invite(Request req) {
        Store.User u = requireUser(req);
        String code = required(req, "invitecode");
        Store.User inviter = null;
        if (code.startsWith("U")) {
            try {
                inviter = store.userById(Integer.parseInt(code.substring(1)));
            } catch (NumberFormatException ignored) {
                // not a code of ours
            }
        }
        if (inviter == null) {
            return fail(CODE_REJECTED, "邀请码无效");
        }
        if (inviter.getId() == u.getId()) {
            return fail(CODE_REJECTED, "不能填写自己的邀请码");
        }
        if (store.collection("invited_by").containsKey(String.valueOf(u.getId()))) {
            return fail(CODE_REJECTED, "您已填写过邀请码");
        }
        store.putRecord("invited_by", String.valueOf(u.getId()), obj("inviter", inviter.getId()));
        store.putRecord("invites", inviter.getId() + "|" + u.getId(), obj("nickname", u.getNickname(),
                "avatar", u.getAvatar() == null ? "" : u.getAvatar(), "createAt", store.now() / 1000));
        store.award(inviter, "invite");
        return ok("邀请码填写成功");
    }

    private Response invitePage(Request req) {
        String code = req.getPath().substring(req.getPath().lastIndexOf('/') + 1);
        Store.User inviter = null;
        if (code.matches("U\\d{1,9}")) {
            inviter = store.userById(Integer.parseInt(code.substring(1)));
        }
        if (inviter == null) {
            return Response.text(404, "text/plain", "not found");
        }
        return Response.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>邀请好友</title></head><body><h2>" + inviter.getNickname() + " 邀请您加入</h2>"
                + "<p>注册后填写邀请码 " + code + "</p></body></html>");
    }

    private boolean isRead(Store.User u, String id) {
        return store.collection("message_reads").containsKey(u.getId() + "|" + id);
    }

    private Response messages(Request req) {
        Store.User u = requireUser(req);
        String type = req.paramOrEmpty("type");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement m : store.seedArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(str(o, "type"))) {
                continue;
            }
            o.addProperty("read", isRead(u, str(o, "id")) ? 1 : 0);
            out.add(o);
        }
        out = StubServer.search(out, "body", req.param("key"));
        return ok(page(out, pageOf(req), sizeOf(req, 10, "pageSize")));
    }

    private Response blockAdd(Request req) {
        Store.User u = requireUser(req);
        String other = required(req, "blockMemberid");
        Store.User target;
        try {
            target = store.userById(Integer.parseInt(other));
        } catch (NumberFormatException e) {
            target = null;
        }
        if (target == null) {
            return fail(CODE_REJECTED, "用户不存在");
        }
        if (target.getId() == u.getId()) {
            return fail(CODE_REJECTED, "不能拉黑自己");
        }
        store.putRecord("blacklist", u.getId() + "|" + other, obj("id", target.getId(), "nickname", target.getNickname(),
                "avatar", target.getAvatar() == null ? "" : target.getAvatar(), "createAt", store.now() / 1000,
                "module", req.paramOrEmpty("module")));
        return ok("拉黑成功");
    }

    /** The user's red packet balance: seed income records plus money opened in live rooms, less cash-outs. */
    /** Copies of the records with the named yuan amounts in fen. */
    private static List<JsonElement> inFen(List<JsonElement> records, String... fields) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String f : fields) {
                if (o.has(f)) {
                    o.addProperty(f, new BigDecimal(str(o, f)).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP));
                }
            }
            out.add(o);
        }
        return out;
    }

    BigDecimal balance(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : store.records("redpacket_income", u.getId() + "|")) {
            sum = sum.add(new BigDecimal(str(e.getAsJsonObject(), "money")));
        }
        for (JsonElement e : store.records("redpacket_cashout", u.getId() + "|")) {
            if (num(e.getAsJsonObject(), "status", 0) != 2) {
                sum = sum.subtract(new BigDecimal(str(e.getAsJsonObject(), "money")));
            }
        }
        return sum;
    }

    private Response redAccount(Request req) {
        Store.User u = requireUser(req);
        JsonElement alipay = store.collection("alipay").get(String.valueOf(u.getId()));
        JsonObject a = alipay == null ? new JsonObject() : alipay.getAsJsonObject();
        return ok(obj("money", balance(u).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP), "alipay_account", str(a, "alipay_account"), "alipay_name", str(a, "alipay_name")));
    }

    private Response cashOut(Request req) {
        Store.User u = requireUser(req);
        BigDecimal money;
        try {
            money = new BigDecimal(required(req, "money")).movePointLeft(2);
        } catch (NumberFormatException e) {
            return fail(CODE_REJECTED, "请输入正确的金额");
        }
        JsonObject rule = store.seedObject("redPacketRule");
        BigDecimal least = new BigDecimal(rule == null ? "1" : str(rule, "least"));
        BigDecimal max = new BigDecimal(rule == null ? "200" : str(rule, "max"));
        if (!store.collection("alipay").containsKey(String.valueOf(u.getId()))) {
            return fail(CODE_REJECTED, "请先绑定支付宝账号");
        }
        if (money.compareTo(least) < 0) {
            return fail(CODE_REJECTED, "单次提现不能少于" + least + "元");
        }
        if (money.compareTo(max) > 0) {
            return fail(CODE_REJECTED, "单次提现不能超过" + max + "元");
        }
        if (money.compareTo(balance(u)) > 0) {
            return fail(CODE_REJECTED, "余额不足");
        }
        store.putRecord("redpacket_cashout", u.getId() + "|" + store.nextId(), obj("money", money, "status", 0,
                "create_at", store.now() / 1000));
        return ok("提现申请已提交");
    }

    private Response editLive(Request req) {
        Store.User u = requireUser(req);
        String id = required(req, "live_id");
        JsonElement live = store.collection("my_lives").get(u.getId() + "|" + id);
        if (live == null) {
            return notFound("直播");
        }
        JsonObject l = live.getAsJsonObject();
        String title = req.paramOrEmpty("title").trim();
        if (!title.isEmpty()) {
            l.addProperty("title", title);
        }
        String poster = req.paramOrEmpty("poster").trim();
        if (!poster.isEmpty()) {
            l.addProperty("poster", poster);
        }
        return ok("修改成功");
    }

    /** The user's coupons: seed "tickets" entries of this member, with their coupon and stored state. */
    private List<JsonElement> tickets(Store.User u) {
        List<JsonElement> out = new ArrayList<>();
        JsonArray coupons = store.seedArray("coupons");
        for (JsonElement e : allTickets(store)) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "memberid", 0) != u.getId()) {
                continue;
            }
            JsonObject coupon = find(coupons, "id", str(t, "couponId"));
            JsonElement used = store.collection("ticket_state").get(str(t, "id"));
            out.add(obj("id", num(t, "id", 0), "state", used == null ? num(t, "state", 0) : used.getAsInt(),
                    "couponCode", str(t, "couponCode"), "coupon", coupon == null ? new JsonObject() : coupon));
        }
        return out;
    }

    /** Seed "tickets" and the ones claimed at run time (collection "tickets_claimed"), newest first. */
    static List<JsonElement> allTickets(Store store) {
        List<JsonElement> all = new ArrayList<>(store.records("tickets_claimed", null));
        all.addAll(store.seedList("tickets"));
        return all;
    }

    private JsonObject ticket(Store.User u, String id) {
        for (JsonElement e : tickets(u)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Response myTickets(Request req) {
        Store.User u = requireUser(req);
        String state = req.paramOrEmpty("state");
        String type = req.paramOrEmpty("coupontype");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : tickets(u)) {
            JsonObject t = e.getAsJsonObject();
            if (!state.isEmpty() && !state.equals(str(t, "state"))) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(str(t.getAsJsonObject("coupon"), "coupontype"))) {
                continue;
            }
            out.add(t);
        }
        return ok(page(out, pageOf(req), sizeOf(req, 10, "pageSize")));
    }

    private Response ticketDetail(Request req) {
        Store.User u = requireUser(req);
        String id = req.paramOrEmpty("ticketId").isEmpty() ? req.paramOrEmpty("id") : req.paramOrEmpty("ticketId");
        JsonObject t = ticket(u, id);
        if (t == null) {
            return notFound("优惠券");
        }
        return ok(obj("coupon", t.get("coupon"), "couponCode", str(t, "couponCode")));
    }

    /** 核销: a seller posts the code of an unused coupon (state 1, the app's CouponState); it becomes used (2). */
    private Response verifyTicket(Request req) {
        Store.User seller = requireUser(req);
        String code = required(req, "code");
        for (JsonElement e : allTickets(store)) {
            JsonObject t = e.getAsJsonObject();
            if (!code.equals(str(t, "couponCode"))) {
                continue;
            }
            JsonElement used = store.collection("ticket_state").get(str(t, "id"));
            if ((used == null ? num(t, "state", 0) : used.getAsInt()) != 1) {
                return fail(CODE_REJECTED, "该券已使用或已过期");
            }
            store.collection("ticket_state").put(str(t, "id"), new com.google.gson.JsonPrimitive(2));
            Store.User member = store.userById(num(t, "memberid", 0));
            JsonObject coupon = find(store.seedArray("coupons"), "id", str(t, "couponId"));
            store.putRecord("writeoffs", seller.getId() + "|" + store.nextId(), obj(
                    "coupon", coupon == null ? new JsonObject() : coupon,
                    "usemembername", member == null ? "" : member.getNickname(),
                    "createAt", store.now() / 1000,
                    "memberInfo", obj("nickname", member == null ? "" : member.getNickname(),
                            "phone", member == null ? "" : LoginRoutes.mask(member.getPhone()))));
            return ok("核销成功");
        }
        return fail(CODE_REJECTED, "券码无效");
    }

    /** A QR code PNG of the text (zxing). */
    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return StaticRoutes.render("/qr/" + text);
        }
    }
}
