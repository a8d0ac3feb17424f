// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Files the seed data points at: every /static/... path (images, and also the video/audio/apk
 * addresses of the seed) answers a small generated PNG, so pictures load without the internet;
 * and the plain HTML pages the app opens in its web view (agreement, privacy policy, about, map).
 */
class StaticRoutes {

    /** Generated images by path (small: a few KB each). */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    void register(StubServer server) {
        server.routePrefix("GET", "/static", req -> Response.bytes(200, "image/png", image(req.getPath()))
                .header("Cache-Control", "max-age=86400"));
        server.routePrefix("HEAD", "/static", req -> Response.bytes(200, "image/png", image(req.getPath())));
        // uploaded files (avatars, burst uploads ...), as they were sent
        Store store = server.getStore();
        server.routePrefix("GET", "/uploads", req -> {
            Object[] f = store.file(req.getPath().substring(req.getPath().lastIndexOf('/') + 1));
            return f == null ? Response.text(404, "text/plain", "not found")
                    : Response.bytes(200, (String) f[0], (byte[]) f[1]);
        });
        // the app's default WebSocket address (ws://<API_CORE host>/ws) reaches the HTTP port: say where the socket is
        server.route("GET", "/ws", req -> {
            String msg = "the live socket is ws://127.0.0.1:" + (server.getPort() + 1) + "/ws; set \"API_WS\" in the app config";
            System.out.println("[stub-server] " + msg);
            return Response.text(426, "text/plain;charset=UTF-8", msg);
        });
        page(server, "/pages/privacy.html", "隐私政策", "我们重视您的个人信息保护。本政策说明我们如何收集、使用和保护您的信息。");
        page(server, "/pages/agreement.html", "用户协议", "欢迎使用本客户端。使用前请仔细阅读本协议的全部内容。");
        page(server, "/core/v1/app/about/privacy_policy", "隐私政策", "我们重视您的个人信息保护。本政策说明我们如何收集、使用和保护您的信息。");
        page(server, "/core/v1/app/about/agreement", "用户协议", "欢迎使用本客户端。使用前请仔细阅读本协议的全部内容。");
        page(server, "/core/v1/app/about", "关于我们", "本客户端提供本地新闻、直播、广电、问政等服务。");
        page(server, "/core/v1/app/about/rules", "提现规则", "红包满1元可提现，每日限提现一次，到账时间为1-3个工作日。");
        page(server, "/core/v1/osps/app/govask/rank/page", "问政排行", "各部门回复率与满意度排行。");
        // 随手拍的选点地图 (PaikeLocationAty): the page's script asks the app for the fix and reports the chosen place
        page(server, "/core/service/map/index.html", "选择位置", "在地图上点选位置，点完成返回。");
    }

    private static void page(StubServer server, String path, String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
                + "<body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
        server.route("GET", path, req -> Response.text(200, "text/html;charset=UTF-8", html));
    }

    private byte[] image(String path) {
        if (images.size() > 500) {
            images.clear();
        }
        return images.computeIfAbsent(path, StaticRoutes::render);
    }

    /** A gradient in colours derived from the path; icons/avatars are square, the rest 16:9. */
    static byte[] render(String path) {
        String lower = path.toLowerCase();
        boolean square = lower.contains("icon") || lower.contains("avatar") || lower.contains("/nav/")
                || lower.contains("logo") || lower.contains("gift");
        int w = square ? 96 : 320;
        int h = square ? 96 : 180;
        int hash = path.hashCode();
        Color a = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.45f, 0.85f);
        Color b = Color.getHSBColor(((hash >>> 16) & 0xff) / 255f, 0.55f, 0.6f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, a, w, h, b));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(255, 255, 255, 90));
            int d = Math.min(w, h) / 2;
            g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
