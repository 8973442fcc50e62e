// Backend stand-in: the start chain (start ad, app config, search tag update, app update manifest and its APK files).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StartApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_start_ad_img", this::startAd);
        s.on("/mapi/app_config", this::appConfig);
        s.on("/mapi/check_tag_update", this::checkTagUpdate);
        s.on("/appstack/android/version.json", this::version);
        s.on("/appstack/android/*", this::apk);
    }

    /** The running start ad that began last (for the request's city, if the ad names one); empty content when none runs. */
    private void startAd(Call c) {
        String now = AccountApi.now();
        String geo = c.param("geoID", "");
        JsonObject best = null;
        for (JsonObject ad : Db.all("start_ads")) {
            String adGeo = Db.str(ad, "geo_id");
            if (Db.str(ad, "start_time").compareTo(now) <= 0 && Db.str(ad, "end_time").compareTo(now) >= 0
                    && (adGeo.isEmpty() || adGeo.equals(geo))
                    && (best == null || Db.str(ad, "start_time").compareTo(Db.str(best, "start_time")) > 0)) {
                best = ad;
            }
        }
        if (best == null) {
            c.ok("");
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("url", Db.str(best, "url"));
        content.addProperty("file_id", Db.str(best, "file_id"));
        content.addProperty("ad_name", Db.str(best, "ad_name"));
        c.ok(content);
    }

    /** Mall address, booking window, and whether this device must pass an image code before more SMS codes. */
    private void appConfig(Call c) {
        JsonObject config = Db.object("app_config");
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("subscribe_time_control", config.get("subscribe_time_control").getAsInt());
        JsonObject content = new JsonObject();
        content.add("subscribe", subscribe);
        JsonObject answer = c.ok(content);
        answer.addProperty("mall_url", Db.str(config, "mall_url"));
        String device = c.param("xmj_dt", "");
        boolean imageCode = !device.isEmpty()
                && Db.where("sms_codes", "device", device).size() >= config.get("image_code_after").getAsInt();
        answer.addProperty("is_image_code", imageCode);
        if (imageCode) {
            answer.addProperty("image_code_url", Db.str(config, "image_code_url"));
        }
    }

    /** The tag tree when it is newer than the client's "version"; else code 0 so the client keeps its tags. */
    private void checkTagUpdate(Call c) {
        JsonObject tags = Db.object("search_tags");
        if (c.intParam("version", 0) >= tags.get("version").getAsInt()) {
            c.fail(0, "已是最新");
            return;
        }
        c.ok(tags);
    }

    /** The update manifest: every release, newest first, in the {"err":"mcphp.ok","data":{"ret":[...]}} form. */
    private void version(Call c) {
        List<JsonObject> releases = new ArrayList<>(Db.all("app_versions"));
        releases.sort((a, b) -> Integer.compare(b.get("vcode").getAsInt(), a.get("vcode").getAsInt()));
        JsonArray ret = new JsonArray();
        for (JsonObject r : releases) {
            JsonObject o = r.deepCopy();
            o.addProperty("download_url", "http://downloads.example/appstack/android/" + Db.str(r, "file"));
            o.remove("file");
            o.remove("size");
            ret.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("ret", ret);
        JsonObject answer = new JsonObject();
        answer.addProperty("err", "mcphp.ok");
        answer.add("data", data);
        c.reply(answer);
    }

    /** A placeholder APK file of the release's size (any other name: 100 KB). */
    private void apk(Call c) {
        String name = c.path.substring("/appstack/android/".length());
        JsonObject release = Db.find("app_versions", "file", name);
        if (!name.endsWith(".apk")) {
            c.reply(404, "text/plain", new byte[0]);
            return;
        }
        c.reply(200, "application/vnd.android.package-archive", new byte[release == null ? 102400 : release.get("size").getAsInt()]);
    }
}
