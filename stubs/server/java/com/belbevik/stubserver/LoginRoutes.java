// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.belbevik.stubserver.StubServer.CODE_FAIL;
import static com.belbevik.stubserver.StubServer.CODE_REJECTED;
import static com.belbevik.stubserver.StubServer.CODE_SLIDE;
import static com.belbevik.stubserver.StubServer.envelope;
import static com.belbevik.stubserver.StubServer.fail;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.requireUser;

/**
 * Member login endpoints under the login base (API_LOGIN = /login/), as the app's
 * component/login/NetServerLogin calls them: SMS codes, login by SMS code or password,
 * the "is logged in" user check, server time, and account cancellation.
 */
class LoginRoutes {

    static final String BASE = "/login/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 发送短信验证码 (old form): body {phone}; data = message text, also on failure
        server.route("POST", BASE + "member/phonecode", this::sendCodeOld);
        // 发送短信验证码: body {phone, tokenCode, senderName, codeKey (slide ticket)}; data = key to send back at login
        server.route("POST", BASE + "member/phone/code", this::sendCode);
        // 服务器时间 (seconds), used by the app to time-stamp tokenCode
        server.route("GET", BASE + "member/phone/time", req -> ok(store.now() / 1000));
        // 登录/注册: body {phone, code, key, codeKey, password}; data = user
        server.route("POST", BASE + "member/login", this::login);
        // 是否登录: data = user of the cq-token
        server.route("GET", BASE + "member/islogin", this::isLogin);
        // 注销账号: code to the user's phone; data = "key||message"
        server.route("POST", BASE + "member/remove_phonecode", this::removeCode);
        // 注销账号: body {code, key}; data = message
        server.route("POST", BASE + "member/remove_self", this::removeSelf);
        // 验证码 for a web page (core NetServer.sendCodeNew via initUser): same as member/phone/code
        server.route("POST", BASE + "account/appeal/code", this::sendCode);
        // 修改密码: body {password, rePassword, oldPassword} or {code, codeKey, password, rePassword}; data = message
        server.route("POST", BASE + "member/password", this::setPassword);
        // 忘记密码: body {phone, code, key, password, rePassword}; data = message
        server.route("POST", BASE + "member/forgot", this::forgot);
        // 验证身份: a code to the user's own phone; data = "key||message"
        server.route("POST", BASE + "member/verify_phonecode", this::verifyPhoneCode);
        // 校验验证码: body {code, codeKey}; data = the code, still usable for member/password
        server.route("POST", BASE + "member/verify_phonecode/verify", this::verifyCode);
        // 第三方登录: body {platform, openid, unionid, nickname, avatar ...}; a bound account logs in (data = user),
        // else code 3 "请绑定手机号" and the pending binding waits for auth/bind from the same device
        server.route("POST", BASE + "third/app", this::thirdLogin);
        // 绑定手机 after a third-party login: body {phone, code, key, nickname, avatar}; data = user
        server.route("POST", BASE + "auth/bind", this::bindPhone);
        // 一键登录: body {accessToken, ...}; the stand-in's carrier token is the phone number itself
        server.route("POST", BASE + "oneclick/login", this::oneClick);
        // 退出登录: the token ends; data = message
        server.route("GET", BASE + "member/logout", this::logout);
        server.route("GET", "/core/member/logout", this::logout);
        // 子账号 token (志愿服务): /login/member/submember_token/{memberId} → {code, data:{token, memberId}}
        // A family member ("volunteerFamily" of the user) gets a token of its own, which
        // VolunteerRoutes' virtual-list reads as the active account.
        server.routePrefix("GET", BASE + "member/submember_token", req -> {
            Store.User u = requireUser(req);
            String memberId = req.getPath().substring(req.getPath().lastIndexOf('/') + 1);
            JsonObject member = StubServer.find(store.seedArray("volunteerFamily"), "id", memberId);
            if (member == null || StubServer.num(member, "owner", 0) != u.getId()) {
                return StubServer.notFound("家庭成员");
            }
            String token = store.login(u);
            store.collection("volunteer_member_tokens").put(token,
                    StubServer.obj("memberId", memberId, "main", mainToken(req.getToken())));
            return ok(StubServer.obj("token", token, "memberId", memberId, "id", u.getId(),
                    "nickname", StubServer.str(member, "name")));
        });
    }

    private Response setPassword(Request req) {
        Store.User user = requireUser(req);
        String password = decryptPassword(req, req.paramOrEmpty("password"));
        String again = decryptPassword(req, req.paramOrEmpty("rePassword"));
        if (password.length() < 6) {
            return fail(CODE_REJECTED, "密码至少6位");
        }
        if (!again.isEmpty() && !again.equals(password)) {
            return fail(CODE_REJECTED, "两次输入的密码不一致");
        }
        String code = req.paramOrEmpty("code").trim();
        if (!code.isEmpty()) {
            if (!store.consumeSmsCode(user.getPhone(), code, req.paramOrEmpty("codeKey").trim())) {
                return fail(CODE_REJECTED, "验证码错误或已过期");
            }
        } else if (user.hasPassword() && !store.checkPassword(user, decryptPassword(req, req.paramOrEmpty("oldPassword")))) {
            return fail(CODE_REJECTED, "原密码错误");
        }
        store.setPassword(user, password);
        return ok("密码设置成功");
    }

    private Response forgot(Request req) {
        String phone = req.paramOrEmpty("phone").trim();
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            return fail(CODE_REJECTED, "该手机号未注册");
        }
        String password = decryptPassword(req, req.paramOrEmpty("password"));
        String again = decryptPassword(req, req.paramOrEmpty("rePassword"));
        if (password.length() < 6) {
            return fail(CODE_REJECTED, "密码至少6位");
        }
        if (!again.isEmpty() && !again.equals(password)) {
            return fail(CODE_REJECTED, "两次输入的密码不一致");
        }
        if (!store.consumeSmsCode(phone, req.paramOrEmpty("code").trim(), req.paramOrEmpty("key").trim())) {
            return fail(CODE_REJECTED, "验证码错误或已过期");
        }
        store.setPassword(user, password);
        return ok("密码已重置，请重新登录");
    }

    private Response verifyPhoneCode(Request req) {
        Store.User user = requireUser(req);
        int wait = store.smsWaitSeconds(user.getPhone());
        if (wait > 0) {
            return fail(CODE_REJECTED, "发送太频繁，请" + wait + "秒后重试");
        }
        // "key||手机号提示", as InputVerifyCodeActivity splits it
        return ok(store.issueSmsCode(user.getPhone()).getKey() + "||验证码已发送至" + mask(user.getPhone()));
    }

    private Response verifyCode(Request req) {
        Store.User user = requireUser(req);
        String code = req.paramOrEmpty("code").trim();
        if (!store.checkSmsCode(user.getPhone(), code, req.paramOrEmpty("codeKey").trim())) {
            return fail(CODE_REJECTED, "验证码错误或已过期");
        }
        // data = the checked code, which the app sends on with its codeKey to member/password;
        // it is used up there
        return ok(code);
    }

    private Response thirdLogin(Request req) {
        String platform = req.paramOrEmpty("platform");
        String openid = req.paramOrEmpty("openid");
        if (platform.isEmpty() || openid.isEmpty()) {
            return fail(CODE_REJECTED, "授权信息不完整");
        }
        JsonElement bound = store.collection("third_bindings").get(platform + "|" + openid);
        Store.User user = bound == null ? null : store.userById(bound.getAsJsonObject().get("userId").getAsInt());
        if (user != null) {
            return ok(user.toJson(store.login(user)));
        }
        store.putRecord("third_pending", req.clientKey(), StubServer.obj("platform", platform, "openid", openid,
                "nickname", req.paramOrEmpty("nickname"), "avatar", req.paramOrEmpty("avatar")));
        return Response.json(envelope(3, "请绑定手机号", "请绑定手机号", null));
    }

    private Response bindPhone(Request req) {
        String phone = req.paramOrEmpty("phone").trim();
        if (!isPhone(phone)) {
            return fail(CODE_REJECTED, "请输入正确的手机号");
        }
        JsonElement pending = store.collection("third_pending").get(req.clientKey());
        if (pending == null) {
            return fail(CODE_REJECTED, "请先进行第三方登录");
        }
        if (!store.consumeSmsCode(phone, req.paramOrEmpty("code").trim(), req.paramOrEmpty("key").trim())) {
            return fail(CODE_REJECTED, "验证码错误或已过期");
        }
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.createUser(phone);
            String nickname = req.paramOrEmpty("nickname");
            if (!nickname.isEmpty()) {
                user.setNickname(nickname);
            }
            user.setAvatar(req.paramOrEmpty("avatar"));
        }
        JsonObject p = pending.getAsJsonObject();
        store.putRecord("third_bindings", StubServer.str(p, "platform") + "|" + StubServer.str(p, "openid"),
                StubServer.obj("userId", user.getId()));
        store.collection("third_pending").remove(req.clientKey());
        return ok(user.toJson(store.login(user)));
    }

    private Response oneClick(Request req) {
        String phone = req.paramOrEmpty("accessToken").trim();
        if (!isPhone(phone)) {
            return fail(CODE_REJECTED, "一键登录失败，请使用验证码登录");
        }
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.createUser(phone);
        }
        return ok(user.toJson(store.login(user)));
    }

    private Response logout(Request req) {
        requireUser(req);
        store.revokeToken(req.getToken());
        return ok("已退出登录");
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Response sendCodeOld(Request req) {
        String phone = req.paramOrEmpty("phone").trim();
        if (!isPhone(phone)) {
            return Response.json(envelope(CODE_FAIL, "请输入正确的手机号", "请输入正确的手机号", null));
        }
        int wait = store.smsWaitSeconds(phone);
        if (wait > 0) {
            String msg = "发送太频繁，请" + wait + "秒后重试";
            return Response.json(envelope(CODE_FAIL, msg, msg, null));
        }
        store.issueSmsCode(phone);
        return ok("验证码已发送");
    }

    private Response sendCode(Request req) {
        String phone = req.paramOrEmpty("phone").trim();
        if (!isPhone(phone)) {
            return fail(CODE_REJECTED, "请输入正确的手机号");
        }
        int wait = store.smsWaitSeconds(phone);
        if (wait > 0) {
            return fail(CODE_REJECTED, "发送太频繁，请" + wait + "秒后重试");
        }
        // codeKey: the slide captcha's ticket. The app first asks without one and shows the slider
        // on code 5; a valid ticket is used up. Only with config.slide.smsNeedsTicket is one required.
        String ticket = req.paramOrEmpty("codeKey").trim();
        boolean solved = !ticket.isEmpty() && store.useSlideTicket(ticket);
        JsonElement needsTicket = store.configElement("slide.smsNeedsTicket");
        if (!solved && needsTicket != null && needsTicket.getAsBoolean()) {
            return fail(CODE_SLIDE, "请先完成滑块验证");
        }
        Store.SmsCode sms = store.issueSmsCode(phone);
        return ok(sms.getKey());
    }

    private Response login(Request req) {
        String phone = req.paramOrEmpty("phone").trim();
        String code = req.paramOrEmpty("code").trim();
        String key = req.paramOrEmpty("key").trim();
        String password = decryptPassword(req, req.paramOrEmpty("password"));
        if (phone.isEmpty()) {
            return fail(CODE_REJECTED, "请输入账号");
        }
        Store.User user;
        if (!code.isEmpty()) {
            // 手机号+验证码登录 (registers the phone on first login; a password sent along is set)
            if (!isPhone(phone)) {
                return fail(CODE_REJECTED, "请输入正确的手机号");
            }
            if (!store.consumeSmsCode(phone, code, key)) {
                return fail(CODE_REJECTED, "验证码错误或已过期");
            }
            user = store.userByPhone(phone);
            if (user == null) {
                user = store.createUser(phone);
            }
            if (!password.isEmpty() && !user.hasPassword()) {
                store.setPassword(user, password);
            }
        } else if (!password.isEmpty()) {
            // 账号密码登录
            user = store.userByPhone(phone);
            if (user == null || !store.checkPassword(user, password)) {
                return fail(CODE_REJECTED, "账号或密码错误");
            }
        } else {
            return fail(CODE_REJECTED, "请输入验证码");
        }
        String token = store.login(user);
        JsonObject data = user.toJson(token);
        // 登录后是否需要设置密码 (UserEntity.needPassword): an account without a password yet
        data.addProperty("needPassword", !user.hasPassword());
        return ok(data);
    }

    private Response isLogin(Request req) {
        Store.User user = requireUser(req);
        // asked with a family member's token (switching back to the main account): the main one
        return ok(user.toJson(mainToken(req.getToken())));
    }

    /** The main account's token behind a family member's token; any other token itself. */
    private String mainToken(String token) {
        JsonElement m = store.collection("volunteer_member_tokens").get(token);
        return m == null ? token : m.getAsJsonObject().get("main").getAsString();
    }

    private Response removeCode(Request req) {
        Store.User user = requireUser(req);
        int wait = store.smsWaitSeconds(user.getPhone());
        if (wait > 0) {
            return fail(CODE_REJECTED, "发送太频繁，请" + wait + "秒后重试");
        }
        Store.SmsCode sms = store.issueSmsCode(user.getPhone());
        return ok(sms.getKey() + "||验证码已发送至" + mask(user.getPhone()));
    }

    private Response removeSelf(Request req) {
        Store.User user = requireUser(req);
        String code = req.paramOrEmpty("code").trim();
        String key = req.paramOrEmpty("key").trim();
        if (!store.consumeSmsCode(user.getPhone(), code, key)) {
            return fail(CODE_REJECTED, "验证码错误或已过期");
        }
        store.deleteUser(user);
        return ok("账号已注销");
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /**
     * The app sends passwords as EncryptUtil.aesPassword: Base64(AES/CBC(pwd)) with key
     * md5(privateKey + secret + "APP" + orgid) and a zero IV. The key parts come from the seed's
     * config.crypto (the app's placeholder values), orgid from the request header (or
     * config.crypto.orgId). A value that does not decrypt is taken as plain text.
     */
    String decryptPassword(Request req, String sent) {
        if (sent == null || sent.isEmpty()) {
            return "";
        }
        String privateKey = store.configString("crypto.privateKey", "");
        String secret = store.configString("crypto.secret", "");
        String orgId = req.header("orgid");
        if (orgId == null || orgId.isEmpty()) {
            orgId = store.configString("crypto.orgId", "");
        }
        try {
            byte[] data = Base64.getDecoder().decode(sent.trim());
            if (data.length == 0 || data.length % 16 != 0
                    || !Base64.getEncoder().encodeToString(data).equals(sent.trim())) {
                return sent;
            }
            String key = Store.md5(privateKey + secret + "APP" + orgId);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    /** The AES form of a password as the app sends it (for tests and the smoke check). */
    static String encryptPassword(Store store, String orgId, String plain) {
        try {
            String key = Store.md5(store.configString("crypto.privateKey", "")
                    + store.configString("crypto.secret", "") + "APP" + orgId);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
