// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonElement;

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
        return ok(user.toJson(token));
    }

    private Response isLogin(Request req) {
        Store.User user = requireUser(req);
        return ok(user.toJson(req.getToken()));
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
