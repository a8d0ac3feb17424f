// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.belbevik.stubserver.StubServer.CODE_FAIL;
import static com.belbevik.stubserver.StubServer.fail;
import static com.belbevik.stubserver.StubServer.ok;

/**
 * The slide captcha of the app's core/net/NetServer (getSlideCodeMessage,
 * vertifySlideCodeMessage) under the login base, as core/view/verificode reads it:
 * <ul>
 * <li>GET /login/server/slide: a new puzzle, data = {"type":1, "data":{"x":0,"y":&lt;top of the
 * gap&gt;}, "encryptData":"&lt;puzzle id&gt;", "image":"&lt;base64 zip: background PNG&gt;",
 * "addon":"&lt;base64 zip: piece PNG&gt;"}. data.x is only the piece's start (the app does not
 * read it), so the answer stays on the server.</li>
 * <li>POST /login/server/test/slide, JSON {"data":{"x":"132","y":"40"},"encryptData":"..."}:
 * x is the piece's left edge in the background's pixels. Within config.slide.tolerance (5) of
 * the gap: data = a ticket (the app sends it as codeKey). Else, or for an unknown, expired or
 * already tried puzzle: code 0 "验证失败". Each puzzle takes one try.</li>
 * </ul>
 */
class CaptchaRoutes {

    static final String BASE = "/login/";

    /** Background size in pixels. */
    static final int WIDTH = 300;
    static final int HEIGHT = 150;
    /** The piece: a square body with a knob on top and on the right and a notch on the left. */
    static final int BODY = 44;
    static final int KNOB = 8;
    /** The piece picture's size: the shape plus a pixel of margin all round for its outline. */
    static final int PIECE_W = BODY + KNOB + 2;
    static final int PIECE_H = BODY + KNOB + 2;

    static final String FAILED = "验证失败";

    static {
        // drawing only into BufferedImages: no display needed
        System.setProperty("java.awt.headless", "true");
    }

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        // 获取滑块验证码: data = {type, data:{x,y}, encryptData, image, addon}
        server.route("GET", BASE + "server/slide", req -> ok(newPuzzle()));
        // 校验滑块验证码: body {data:{x,y}, encryptData}; data = ticket
        server.route("POST", BASE + "server/test/slide", this::verify);
    }

    private JsonObject newPuzzle() {
        Random rnd = ThreadLocalRandom.current();
        // the gap lies right of where the piece starts, and fully inside the picture
        int x = PIECE_W + 15 + rnd.nextInt(WIDTH - 2 * PIECE_W - 15 - 8 + 1);
        int y = 8 + rnd.nextInt(HEIGHT - PIECE_H - 16 + 1);
        BufferedImage background = drawBackground(rnd);
        BufferedImage piece = cutPiece(background, x, y);
        markGap(background, x, y);
        Store.SlidePuzzle puzzle = store.newSlidePuzzle(x, y);

        JsonObject pos = new JsonObject();
        pos.addProperty("x", 0);
        pos.addProperty("y", y);
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.add("data", pos);
        o.addProperty("encryptData", puzzle.getId());
        o.addProperty("image", zipBase64("slide_bg.png", png(background)));
        o.addProperty("addon", zipBase64("slide_piece.png", png(piece)));
        return o;
    }

    private Response verify(Request req) {
        String id = req.param("encryptData");
        Integer x = postedX(req);
        Store.SlidePuzzle puzzle = store.useSlidePuzzle(id == null ? null : id.trim());
        if (puzzle == null || x == null) {
            return fail(CODE_FAIL, FAILED);
        }
        int tolerance = store.configInt("slide.tolerance", 5);
        if (Math.abs(x - puzzle.getX()) > tolerance) {
            return fail(CODE_FAIL, FAILED);
        }
        return ok(store.issueSlideTicket());
    }

    /** data.x of the body ("132" or 132; a fraction is rounded), else a plain x parameter; null if none. */
    private static Integer postedX(Request req) {
        String value = null;
        JsonObject json = req.getJson();
        if (json != null && json.has("data") && json.get("data").isJsonObject()) {
            JsonElement el = json.getAsJsonObject("data").get("x");
            if (el != null && el.isJsonPrimitive()) {
                value = el.getAsString();
            }
        }
        if (value == null) {
            value = req.param("x");
        }
        if (value == null) {
            return null;
        }
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- pictures

    /** The piece's outline in the piece picture's coordinates. */
    static Shape pieceShape() {
        double top = 1 + KNOB;
        double left = 1;
        Area a = new Area(new Rectangle2D.Double(left, top, BODY, BODY));
        // knob on top, knob on the right
        a.add(new Area(new Ellipse2D.Double(left + BODY / 2.0 - KNOB, top - KNOB, 2 * KNOB, 2 * KNOB)));
        a.add(new Area(new Ellipse2D.Double(left + BODY - KNOB, top + BODY / 2.0 - KNOB, 2 * KNOB, 2 * KNOB)));
        // notch on the left
        double n = KNOB * 0.75;
        a.subtract(new Area(new Ellipse2D.Double(left - n, top + BODY / 2.0 - n, 2 * n, 2 * n)));
        return a;
    }

    /** A random picture: a gradient, shapes, curves and pixel noise. */
    static BufferedImage drawBackground(Random rnd) {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            float hue = rnd.nextFloat();
            g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.45f, 0.9f),
                    WIDTH, HEIGHT, Color.getHSBColor((hue + 0.3f) % 1f, 0.6f, 0.6f)));
            g.fillRect(0, 0, WIDTH, HEIGHT);
            int shapes = 14 + rnd.nextInt(8);
            for (int i = 0; i < shapes; i++) {
                g.setColor(randomColor(rnd, 90 + rnd.nextInt(130)));
                int w = 15 + rnd.nextInt(70);
                int h = 15 + rnd.nextInt(60);
                int sx = rnd.nextInt(WIDTH + 20) - 20;
                int sy = rnd.nextInt(HEIGHT + 20) - 20;
                switch (rnd.nextInt(3)) {
                    case 0:
                        g.fill(new Ellipse2D.Double(sx, sy, w, h));
                        break;
                    case 1:
                        g.fill(new RoundRectangle2D.Double(sx, sy, w, h, 10, 10));
                        break;
                    default:
                        Polygon p = new Polygon();
                        int corners = 3 + rnd.nextInt(3);
                        for (int c = 0; c < corners; c++) {
                            p.addPoint(sx + rnd.nextInt(w), sy + rnd.nextInt(h));
                        }
                        g.fill(p);
                        break;
                }
            }
            int curves = 4 + rnd.nextInt(4);
            for (int i = 0; i < curves; i++) {
                g.setColor(randomColor(rnd, 120 + rnd.nextInt(100)));
                g.setStroke(new BasicStroke(1f + rnd.nextFloat() * 3f));
                g.draw(new QuadCurve2D.Double(rnd.nextInt(WIDTH), rnd.nextInt(HEIGHT),
                        rnd.nextInt(WIDTH), rnd.nextInt(HEIGHT), rnd.nextInt(WIDTH), rnd.nextInt(HEIGHT)));
            }
        } finally {
            g.dispose();
        }
        // noise
        for (int py = 0; py < HEIGHT; py++) {
            for (int px = 0; px < WIDTH; px++) {
                int rgb = img.getRGB(px, py);
                int d = rnd.nextInt(25) - 12;
                int r = clamp(((rgb >> 16) & 0xff) + d);
                int gr = clamp(((rgb >> 8) & 0xff) + d);
                int b = clamp((rgb & 0xff) + d);
                img.setRGB(px, py, (r << 16) | (gr << 8) | b);
            }
        }
        return img;
    }

    /** The piece: the background under the piece's shape at (x, y), transparent elsewhere, with a light outline. */
    static BufferedImage cutPiece(BufferedImage background, int x, int y) {
        Shape shape = pieceShape();
        BufferedImage piece = new BufferedImage(PIECE_W, PIECE_H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = piece.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // the mask first, then the picture kept only where the mask is
            g.setColor(Color.WHITE);
            g.fill(shape);
            g.setComposite(AlphaComposite.SrcIn);
            g.drawImage(background.getSubimage(x, y, PIECE_W, PIECE_H), 0, 0, null);
            g.setComposite(AlphaComposite.SrcOver);
            g.setColor(new Color(255, 255, 255, 220));
            g.setStroke(new BasicStroke(1.5f));
            g.draw(shape);
        } finally {
            g.dispose();
        }
        return piece;
    }

    /** Darkens the gap the piece came from and outlines it. */
    static void markGap(BufferedImage background, int x, int y) {
        Shape gap = AffineTransform.getTranslateInstance(x, y).createTransformedShape(pieceShape());
        Graphics2D g = background.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(0, 0, 0, 130));
            g.fill(gap);
            g.setColor(new Color(255, 255, 255, 150));
            g.setStroke(new BasicStroke(1.2f));
            g.draw(gap);
        } finally {
            g.dispose();
        }
    }

    private static Color randomColor(Random rnd, int alpha) {
        return new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256), Math.min(alpha, 255));
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Base64 (no line breaks) of a zip holding one entry: the app unzips it and decodes the first file. */
    static String zipBase64(String name, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
