// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

import static com.belbevik.stubserver.StubServer.CODE_REJECTED;
import static com.belbevik.stubserver.StubServer.fail;
import static com.belbevik.stubserver.StubServer.find;
import static com.belbevik.stubserver.StubServer.notFound;
import static com.belbevik.stubserver.StubServer.num;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.requireUser;
import static com.belbevik.stubserver.StubServer.required;
import static com.belbevik.stubserver.StubServer.str;

/**
 * The shop side of core/net/NetServer: 闪电优惠券 (lightning coupons, card base /card/: stock and
 * claim state, reminders, exchange, the claimer's info form, a captcha), the shop's scan login
 * (/card/v1/app/sys/shop/login) and the payment account login (/core/payment/account/login).
 * Seed "lightningCoupons" ({id, title, amount, sku, couponId}); claims go to "tickets_claimed",
 * so they show in "my coupons".
 */
class ShopRoutes {

    static final String CARD = "/card/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 抢券状态: ?couponIdList=1,2 → data = [{id, sku (left), isbuying (1 = this user has one)}]
        server.route("GET", CARD + "v1/app/store/coupon/all_lighting", req -> {
            Store.User u = req.getUser();
            JsonArray out = new JsonArray();
            for (String id : req.paramOrEmpty("couponIdList").split(",")) {
                JsonObject c = find(store.seedArray("lightningCoupons"), "id", id.trim());
                if (c != null) {
                    out.add(obj("id", num(c, "id", 0), "sku", left(c),
                            "isbuying", u != null && claimed(u, id.trim()) ? 1 : 0));
                }
            }
            return ok(out);
        });
        // 开抢提醒: ?pendantId → data = whether the user asked to be reminded; PUT toggles it
        server.route("GET", CARD + "v1/app/store/coupon/remain_status", req -> {
            Store.User u = requireUser(req);
            return ok(store.collection("coupon_reminders").containsKey(u.getId() + "|" + required(req, "pendantId")));
        });
        server.route("PUT", CARD + "v1/app/store/coupon/remain_status", req -> {
            Store.User u = requireUser(req);
            String key = u.getId() + "|" + required(req, "pendantId");
            if (store.collection("coupon_reminders").remove(key) != null) {
                return ok(false);
            }
            store.putRecord("coupon_reminders", key, obj("pendantId", req.paramOrEmpty("pendantId")));
            return ok(true);
        });
        // 兑换 (抢券): JSON {id / couponId} → data = message
        server.route("POST", CARD + "v1/app/store/platform/coupon/exchange", this::exchange);
        // 领取人信息: JSON → data = message; its form settings: ?id → {fields:[...]}
        server.route("POST", CARD + "v1/app/store/coupon/createUserInfo", req -> {
            Store.User u = requireUser(req);
            JsonObject info = req.getJson() == null ? new JsonObject() : req.getJson().deepCopy();
            store.putRecord("coupon_user_info", String.valueOf(u.getId()), info);
            return ok("提交成功");
        });
        server.route("GET", CARD + "v1/app/store/coupon/getInfoSetting", req -> ok(obj("id", req.paramOrEmpty("id"),
                "fields", StubServer.arr(java.util.Arrays.asList(obj("key", "name", "title", "姓名", "required", 1),
                        obj("key", "phone", "title", "手机号", "required", 1))))));
        // 验证码图片: {key, image (base64 PNG)}
        server.route("GET", CARD + "v1/app/store/captcha/get", req -> {
            String key = Store.randomHex(8);
            return ok(obj("key", key, "image", Base64.getEncoder().encodeToString(StaticRoutes.render("/captcha/" + key))));
        });
        // 扫码登录商城: ?code&_orgid_ → data = message
        server.route("GET", CARD + "v1/app/sys/shop/login", req -> {
            Store.User u = requireUser(req);
            store.putRecord("shop_logins", required(req, "code"), obj("userId", u.getId()));
            return ok("登录成功");
        });
        // 支付账号登录: ?code → data = message
        server.route("GET", "/core/payment/account/login", req -> {
            Store.User u = requireUser(req);
            store.putRecord("payment_logins", required(req, "code"), obj("userId", u.getId()));
            return ok("登录成功");
        });
    }

    private int left(JsonObject coupon) {
        JsonElement taken = store.collection("lightning_taken").get(str(coupon, "id"));
        return Math.max(0, num(coupon, "sku", 0) - (taken == null ? 0 : taken.getAsInt()));
    }

    private boolean claimed(Store.User u, String id) {
        return store.collection("tickets_claimed").containsKey(u.getId() + "|L" + id);
    }

    private Response exchange(Request req) {
        Store.User u = requireUser(req);
        String id = req.param("couponId") != null ? req.paramOrEmpty("couponId") : required(req, "id");
        JsonObject c = find(store.seedArray("lightningCoupons"), "id", id);
        if (c == null) {
            return notFound("优惠券");
        }
        if (claimed(u, id)) {
            return fail(CODE_REJECTED, "您已领取过该券");
        }
        if (left(c) <= 0) {
            return fail(CODE_REJECTED, "已抢光");
        }
        store.collection("lightning_taken").merge(id, new JsonPrimitive(1), (a, b) -> new JsonPrimitive(a.getAsInt() + b.getAsInt()));
        long ticketId = store.nextId();
        store.putRecord("tickets_claimed", u.getId() + "|L" + id, obj("id", ticketId, "memberid", u.getId(), "state", 1,
                "couponId", str(c, "couponId"), "couponCode", String.valueOf(ticketId)));
        return ok("领取成功");
    }
}
