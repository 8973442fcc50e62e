// Backend stand-in: the player library's video service (/v3/...), its share page and its event log (/m/and/sdk/log).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PlayerApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/v3/partner/video/info.json", this::info);
        s.on("/v3/partner/video/list.json", this::list);
        s.on("/v3/ad/list.json", this::ads);
        s.on("/v3/ad/apk/*", this::apk);
        s.on("/vshare/index_wap.php", this::share);
        s.on("/m/and/sdk/log", this::log);
    }

    /** One of the partner's (pid) videos by wid (or vid = its id); the client reads the bare record, and an empty array when there is none. */
    private void info(Call c) {
        JsonObject v = c.param("wid") != null ? Db.find("player_videos", "wid", c.param("wid")) : Db.get("player_videos", c.param("vid"));
        c.reply(v != null && Db.str(v, "partnerId").equals(c.param("pid", "")) ? v : new JsonArray());
    }

    /** The partner's (pid) videos, of one tag if given, newest first or by watch count (sort=hot), paged by start or page and size. */
    private void list(Call c) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : Db.where("player_videos", "partnerId", c.param("pid", ""))) {
            if (c.param("tag") == null || Db.str(v, "tag").equals(c.param("tag"))) {
                videos.add(v);
            }
        }
        String order = "hot".equals(c.param("sort")) ? "watchCount" : "createTime";
        videos.sort(Comparator.comparingLong((JsonObject v) -> v.get(order).getAsLong()).reversed());
        int size = c.intParam("size", 20);
        int from = Math.min(videos.size(), Math.max(0, c.intParam("start", (c.intParam("page", 1) - 1) * size)));
        JsonObject o = new JsonObject();
        o.add("datas", Db.GSON.toJsonTree(videos.subList(from, Math.min(from + size, videos.size()))));
        c.reply(o);
    }

    /** The partner's (pid) ads for the video (wid): those that name no videos (wids) and those that name this one. */
    private void ads(Call c) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : Db.where("player_ads", "partnerId", c.param("pid", ""))) {
            if (!ad.has("wids") || ad.getAsJsonArray("wids").contains(new JsonPrimitive(c.param("wid", "")))) {
                ads.add(ad);
            }
        }
        JsonObject o = new JsonObject();
        o.add("ads", ads);
        c.reply(o);
    }

    /** The advertised app's package: placeholder bytes, as many as the ad's record gives in apk_size. */
    private void apk(Call c) {
        String pkg = c.path.substring("/v3/ad/apk/".length()).replaceAll("\\.apk$", "");
        for (JsonObject ad : Db.all("player_ads")) {
            JsonObject download = ad.getAsJsonObject("actions").getAsJsonObject("click").getAsJsonObject("download");
            if (Db.str(download, "pkgname").equals(pkg)) {
                byte[] data = new byte[ad.get("apk_size").getAsInt()];
                byte[] name = pkg.getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < data.length; i++) {
                    data[i] = name[i % name.length];
                }
                c.reply(200, "application/vnd.android.package-archive", data);
                return;
            }
        }
        c.reply(404, "text/plain; charset=utf-8", ("no package " + pkg).getBytes(StandardCharsets.UTF_8));
    }

    /** The shared video's web page. */
    private void share(Call c) {
        JsonObject v = Db.find("player_videos", "wid", c.param("wid", ""));
        if (v == null) {
            c.reply(404, "text/html; charset=utf-8", "<html><body>视频不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><title>" + Db.str(v, "title") + "</title></head><body><h1>" + Db.str(v, "title")
                + "</h1><p>" + Db.str(v, "desc") + "</p><video src=\"" + Db.str(v, "preview") + "\" poster=\""
                + Db.str(v, "imgUrl") + "\" controls></video><p>来自 " + c.param("appname", "") + "</p></body></html>";
        c.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps each event of the batch ("t:type,ts:...,k:v" separated by ';') as a record of its fields, with sid and info. */
    private void log(Call c) {
        int n = 0;
        for (String event : c.param("events", "").split(";")) {
            if (event.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sid", c.param("sid", ""));
            row.addProperty("info", c.param("info", ""));
            for (String field : event.split(",")) {
                String[] kv = field.split(":", 2);
                if (kv.length == 2) {
                    row.addProperty(kv[0], kv[1]);
                }
            }
            Db.insert("player_events", row);
            n++;
        }
        c.ok(n);
    }
}
