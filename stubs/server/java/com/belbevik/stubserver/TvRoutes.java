// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static com.belbevik.stubserver.StubServer.find;
import static com.belbevik.stubserver.StubServer.notFound;
import static com.belbevik.stubserver.StubServer.obj;
import static com.belbevik.stubserver.StubServer.ok;
import static com.belbevik.stubserver.StubServer.page;
import static com.belbevik.stubserver.StubServer.pageOf;
import static com.belbevik.stubserver.StubServer.str;
import static com.belbevik.stubserver.StubServer.where;

/**
 * TV and radio (tv/NetServerAudio under /core/): live channels and their day's programme guide,
 * on-demand columns of a channel, episodes of a column by date, the calendar of days with
 * episodes, the "精选" page and the radio broadcast list.
 * <p>
 * Seed: "tvChannels" / "radioChannels" (ChannelEntity), "programGuide" ([{start_time, name}] of
 * a day), "tvColumns" (VideoEntity + plat, channelid), "tvPrograms" (BroadcastListEntity episodes
 * with plat "tv"/"radio", cateid = column, date), "mediaChoice", "mediaCates".
 */
class TvRoutes {

    static final String BASE = "/core/";

    private Store store;

    void register(StubServer server) {
        store = server.getStore();
        server.route("GET", BASE + "v1/app/play/tv/live", req -> ok(store.seedArray("tvChannels")));
        server.route("GET", BASE + "v1/app/play/radio/live", req -> ok(store.seedArray("radioChannels")));
        // 节目单: ?channelid[&time (seconds, any moment of the day)] → {body:[{name, start_time, isplay}]}
        server.route("GET", BASE + "v1/app/play/tv/program", req -> guide(req, "tvChannels"));
        server.route("GET", BASE + "v1/app/play/radio/program", req -> guide(req, "radioChannels"));
        // 点播栏目: ?channelid → [VideoEntity {id, catename, thumb}]
        server.route("GET", BASE + "v1/app/play/tv/cate", req -> columns(req, "tv"));
        server.route("GET", BASE + "v1/app/play/radio/cate", req -> columns(req, "radio"));
        // 精选: ?page → [ClassifyContentEntity {id, title, catename, items:[BroadcastListEntity]}]
        server.route("GET", BASE + "v2/app/media/choice/lists", req -> ok(page(store.seedList("mediaChoice"), pageOf(req), 5)));
        // 栏目节目: ?plat&cateid&date&page[&id] → TVDetailEntity {department, info, infos, channel}
        server.route("GET", BASE + "v2/app/media/program/video/lists", req -> episodes(req, "tv"));
        server.route("GET", BASE + "v2/app/media/program/radio/lists", req -> episodes(req, "radio"));
        server.route("GET", BASE + "v2/app/media/tv/lists", req -> episodes(req, "tv"));
        server.route("GET", BASE + "v2/app/media/radio/lists", req -> episodes(req, "radio"));
        // 有节目的日期: ?cateid&plat&type&month(yyyy-MM) → ["yyyy-MM-dd"]
        server.route("GET", BASE + "v2/app/media/program/calendar", this::calendar);
        // 闪电号 (精选栏目): ShanDianHaoEntity {infos:[{id, catename, thumbnail, opentype}], stream, logo}
        server.route("GET", BASE + "v2/app/media/cate/lists", req -> ok(store.seedObject("mediaCates")));
        // 广播回放: ?catid&page&date → [BroadcastListEntity]; detail: ?id
        server.route("GET", BASE + "radio/list/new", req -> {
            List<JsonElement> list = where(where(programs("radio"), "cateid", req.param("catid")), "date", req.param("date"));
            return ok(page(list, pageOf(req), 10));
        });
        server.route("GET", BASE + "radio/detail/new", req -> {
            JsonObject item = find(allPrograms(), "id", StubServer.required(req, "id"));
            return item == null ? notFound("节目") : ok(view(item, req.getUser()));
        });
    }

    private List<JsonElement> programs(String plat) {
        return where(allPrograms(), "plat", plat);
    }

    /** The seed episodes; a "dayOffset" (0 today, -1 yesterday ...) sets "date" relative to the server's today. */
    private List<JsonElement> allPrograms() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("tvPrograms")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("dayOffset")) {
                p.addProperty("date", store.today().plusDays(p.get("dayOffset").getAsLong()).toString());
                p.remove("dayOffset");
            }
            out.add(p);
        }
        return out;
    }

    private Response guide(Request req, String channels) {
        String id = StubServer.required(req, "channelid");
        if (find(store.seedArray(channels), "id", id) == null) {
            return notFound("频道");
        }
        ZoneId zone = ZoneId.systemDefault();
        long time = req.paramLong("time", 0);
        Instant now = Instant.ofEpochMilli(store.now());
        LocalDate day = time > 0 ? Instant.ofEpochSecond(time > 100_000_000_000L ? time / 1000 : time).atZone(zone).toLocalDate()
                : now.atZone(zone).toLocalDate();
        LocalDate today = now.atZone(zone).toLocalDate();
        LocalTime clock = now.atZone(zone).toLocalTime();
        JsonArray guide = store.seedArray("programGuide");
        JsonArray body = new JsonArray();
        for (int i = 0; i < guide.size(); i++) {
            JsonObject p = guide.get(i).getAsJsonObject();
            LocalTime start = LocalTime.parse(str(p, "start_time"));
            LocalTime end = i + 1 < guide.size() ? LocalTime.parse(str(guide.get(i + 1).getAsJsonObject(), "start_time")) : LocalTime.MAX;
            int isplay;
            if (day.isBefore(today)) {
                isplay = 0;
            } else if (day.isAfter(today)) {
                isplay = 2;
            } else {
                isplay = clock.isBefore(start) ? 2 : clock.isBefore(end) ? 1 : 0;
            }
            body.add(obj("name", str(p, "name"), "start_time", str(p, "start_time"), "isplay", isplay));
        }
        return ok(obj("body", body));
    }

    private Response columns(Request req, String plat) {
        List<JsonElement> cols = where(where(store.seedList("tvColumns"), "plat", plat), "channelid", req.param("channelid"));
        return ok(StubServer.arr(cols));
    }

    private JsonObject view(JsonObject item, Store.User u) {
        JsonObject v = item.deepCopy();
        String id = str(item, "id");
        v.addProperty("likenum", StubServer.num(item, "likenum", 0) + store.countRecords("likes", str(item, "type") + "|" + id + "|"));
        v.addProperty("islike", u != null && store.collection("likes").containsKey(str(item, "type") + "|" + id + "|" + u.getId()) ? 1 : 0);
        v.addProperty("commentnum", String.valueOf(CommentRoutes.countComments(store, id)));
        boolean fav = false;
        if (u != null) {
            for (String k : store.collection("favorites").keySet()) {
                fav |= k.startsWith(u.getId() + "|") && k.endsWith("|" + id);
            }
        }
        v.addProperty("isfavorite", fav ? 1 : 0);
        if (!v.has("share")) {
            v.add("share", obj("title", str(item, "title"), "url", StubServer.baseUrl() + "/core/share/media?id=" + id,
                    "image", str(item, "thumbnail"), "desc", str(item, "title")));
        }
        return v;
    }

    private Response episodes(Request req, String plat) {
        String cateid = req.paramOrEmpty("cateid");
        List<JsonElement> list = where(where(programs(plat), "cateid", cateid), "date", req.param("date"));
        JsonObject column = find(store.seedArray("tvColumns"), "id", cateid);
        Store.User u = req.getUser();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : page(list, pageOf(req), 10)) {
            rows.add(view(e.getAsJsonObject(), u));
        }
        JsonObject info = null;
        String id = req.paramOrEmpty("id");
        if (!id.isEmpty()) {
            JsonObject item = find(allPrograms(), "id", id);
            info = item == null ? null : view(item, u);
        }
        if (info == null && !rows.isEmpty()) {
            info = rows.get(0).getAsJsonObject();
        }
        JsonObject channel = null;
        if (column != null) {
            JsonObject ch = find(store.seedArray("tv".equals(plat) ? "tvChannels" : "radioChannels"), "id", str(column, "channelid"));
            if (ch != null) {
                channel = obj("channelName", str(ch, "name"), "fm", str(ch, "fm"), "icon", str(ch, "icon"));
            }
        }
        JsonObject department = column == null ? null : obj("id", str(column, "id"), "catename", str(column, "catename"),
                "desc", str(column, "desc"), "thumb", str(column, "thumb"),
                "issub", u != null && store.collection("follows").containsKey(u.getId() + "|" + str(column, "id")) ? 1 : 0);
        return ok(obj("department", department, "info", info, "infos", StubServer.arr(rows), "channel", channel));
    }

    private Response calendar(Request req) {
        // plat names the app ("sd", "cq"); type is "tv" or "radio". The app sends the month
        // without zero padding ("2024-3").
        String type = req.paramOrEmpty("type");
        String month = req.paramOrEmpty("month");
        if (month.matches("\\d{4}-\\d")) {
            month = month.substring(0, 5) + "0" + month.substring(5);
        }
        List<JsonElement> list = where(allPrograms(), "cateid", req.param("cateid"));
        TreeSet<String> days = new TreeSet<>();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            String date = str(p, "date");
            boolean platOk = type.isEmpty() || type.equals(str(p, "plat"));
            if (platOk && (month.isEmpty() || date.startsWith(month + "-"))) {
                days.add(date);
            }
        }
        return ok(StubServer.arr(days));
    }
}
