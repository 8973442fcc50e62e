// Backend stand-in: the home tab's sections (banners, icon row, Q&A block, hot posts) and the served cities.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_banners", this::banners);
        s.on("/mapi/get_activity_banners", this::banners);
        s.on("/mapi/get_home_icon_list", c -> c.ok(Db.all("home_icons")));
        s.on("/mapi/get_qa_topic_top_posts", this::qaTopPosts);
        s.on("/mapi/get_hot_post_list", this::hotPosts);
        s.on("/mapi/get_served_cities", this::servedCities);
    }

    /** A post as PostEntity reads it: author, counts, first image; is_like for the viewer. */
    public static JsonObject postView(JsonObject post, JsonObject viewer) {
        String id = Db.str(post, "id");
        JsonObject v = post.deepCopy();
        v.addProperty("post_id", id);
        JsonObject author = Db.get("users", Db.str(post, "user_id"));
        if (author != null) {
            v.add("user_info", AccountApi.profile(author, viewer));
        }
        JsonObject topic = Db.get("topics", Db.str(post, "topic_id"));
        v.addProperty("topic_name", Db.str(topic, "topic_name"));
        v.addProperty("comment_num", Db.where("comments", "post_id", id).size());
        List<JsonObject> likes = Db.where("likes", "post_id", id);
        v.addProperty("like_num", likes.size());
        boolean liked = false;
        for (JsonObject like : likes) {
            liked |= viewer != null && Db.str(like, "user_id").equals(Db.str(viewer, "id"));
        }
        v.addProperty("is_like", liked ? 1 : 0);
        JsonArray images = post.has("image_list") ? post.getAsJsonArray("image_list") : new JsonArray();
        if (images.size() > 0) {
            v.add("image_info", images.get(0));
            v.addProperty("post_image", Db.str(images.get(0).getAsJsonObject(), "file_id"));
        }
        return v;
    }

    /** The channel's banners running now, in "sort" order, with their author and counts. */
    private void banners(Call c) {
        String now = AccountApi.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : Db.where("banners", "channel", c.param("channel", "index"))) {
            if (Db.str(b, "start_time").compareTo(now) <= 0 && (Db.str(b, "end_time").isEmpty() || Db.str(b, "end_time").compareTo(now) >= 0)) {
                JsonObject v = b.deepCopy();
                JsonObject author = Db.get("users", Db.str(b, "source_user_id"));
                JsonObject ext = new JsonObject();
                if (author != null) {
                    v.add("source_user_info", AccountApi.profile(author, c.user()));
                    ext.addProperty("fans_num", Db.where("follows", "follow_id", Db.str(author, "id")).size());
                }
                if ("post".equals(Db.str(b, "banner_type")) || "slide".equals(Db.str(b, "banner_type"))) {
                    ext.addProperty("belike_num", Db.where("likes", "post_id", Db.str(b, "jump_id")).size());
                    ext.addProperty("comment_num", Db.where("comments", "post_id", Db.str(b, "jump_id")).size());
                }
                v.add("ext_info", ext);
                found.add(v);
            }
        }
        found.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        c.okPage(found).addProperty("mall_url", Db.str(Db.object("app_config"), "mall_url"));
    }

    /** The newest posts of the Q&A topics, at most five. */
    private void qaTopPosts(Call c) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject topic : Db.where("topics", "is_qa", 1)) {
            for (JsonObject p : Db.where("posts", "topic_id", Db.str(topic, "id"))) {
                JsonObject v = new JsonObject();
                v.addProperty("post_id", Db.str(p, "id"));
                v.addProperty("topic_id", Db.str(topic, "id"));
                v.addProperty("title", Db.str(p, "title"));
                v.addProperty("create_time", Db.str(p, "create_time"));
                posts.add(v);
            }
        }
        posts.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        c.ok(posts.subList(0, Math.min(5, posts.size())));
    }

    /** Posts by likes (then newest), a page at a time. */
    private void hotPosts(Call c) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : Db.all("posts")) {
            views.add(postView(p, c.user()));
        }
        views.sort((a, b) -> {
            int byLikes = Integer.compare(b.get("like_num").getAsInt(), a.get("like_num").getAsInt());
            return byLikes != 0 ? byLikes : Db.str(b, "create_time").compareTo(Db.str(a, "create_time"));
        });
        c.okPage(views).addProperty("mall_url", Db.str(Db.object("app_config"), "mall_url"));
    }

    /** "city_geoID" of every city the service runs in. */
    private void servedCities(Call c) {
        List<String> cities = new ArrayList<>();
        for (JsonObject city : Db.where("cities", "served", 1)) {
            cities.add(Db.str(city, "city") + "_" + Db.str(city, "geo_id"));
        }
        c.ok(cities);
    }
}
