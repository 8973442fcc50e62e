// Backend stand-in: the discover part's endpoints (feeds, topics, user search, hot words, follow).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_feeds", this::feeds);
        s.on("/mapi/get_topic_list", this::topicList);
        s.on("/mapi/get_topic_post_list", this::topicPostList);
        s.on("/mapi/get_topic_post", this::topicPosts);
        s.on("/mapi/hot_search_tags", c -> hotWords(c, "post"));
        s.on("/mapi/hot_search_tags_goods", c -> hotWords(c, "goods"));
        s.on("/mapi/hot_search_tags_store", c -> hotWords(c, "store"));
        s.on("/mapi/hot_search_tags_user", c -> hotWords(c, "user"));
        s.on("/mapi/follow", this::follow);
    }

    /** Newest first, older than the "time_stamp" cursor (0 = from the top), at most "num". */
    private static List<JsonObject> before(List<JsonObject> rows, String stamp, int num) {
        rows.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (out.size() < num && ("0".equals(stamp) || Db.str(row, "create_time").compareTo(stamp) < 0)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The posts of the users the caller follows, as feeds. */
    private void feeds(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject f : Db.where("follows", "user_id", Db.str(user, "id"))) {
            posts.addAll(Db.where("posts", "user_id", Db.str(f, "follow_id")));
        }
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject p : before(posts, c.param("time_stamp", "0"), c.intParam("num", 20))) {
            JsonObject feed = new JsonObject();
            feed.addProperty("feed_type", "post");
            feed.addProperty("source_type", "user");
            feed.addProperty("time_stamp", Db.str(p, "create_time"));
            feed.add("feed_info", HomeApi.postView(p, user));
            feed.add("source_info", AccountApi.profile(Db.get("users", Db.str(p, "user_id")), user));
            feeds.add(feed);
        }
        c.ok(feeds);
    }

    /** A topic as DiscoverTopicInfo reads it. */
    private static JsonObject topicView(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject image = new JsonObject();
        image.addProperty("file_id", Db.str(t, "topic_image"));
        v.add("topic_image", image);
        v.addProperty("post_num", Db.where("posts", "topic_id", Db.str(t, "id")).size());
        v.addProperty("is_open", true);
        JsonObject ext = new JsonObject();
        ext.addProperty("topic_channel_id", Db.str(t, "channel"));
        v.add("extinfo", ext);
        return v;
    }

    private void topicList(Call c) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject t : Db.all("topics")) {
            topics.add(topicView(t));
        }
        c.ok(TabsApi.page(c, topics)).addProperty("total", topics.size());
    }

    /** The newest post of each topic, newest first. */
    private void topicPostList(Call c) {
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject t : Db.all("topics")) {
            List<JsonObject> posts = before(Db.where("posts", "topic_id", Db.str(t, "id")), "0", 1);
            if (!posts.isEmpty()) {
                newest.add(HomeApi.postView(posts.get(0), c.user()));
            }
        }
        newest.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        c.ok(newest);
    }

    /** A topic's posts (by topic_id, else topic_name), newest first, a page at a time. */
    private void topicPosts(Call c) {
        JsonObject topic = Db.get("topics", c.param("topic_id", ""));
        if (topic == null) {
            topic = Db.find("topics", "topic_name", c.param("topic_name", ""));
        }
        if (topic == null) {
            c.fail(0, "话题不存在");
            return;
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : before(Db.where("posts", "topic_id", Db.str(topic, "id")), "0", Integer.MAX_VALUE)) {
            views.add(HomeApi.postView(p, c.user()));
        }
        JsonObject content = new JsonObject();
        content.add("post_list", Db.GSON.toJsonTree(TabsApi.page(c, views)));
        c.ok(content).addProperty("total", views.size());
    }

    /** Users whose nick or name holds a word of search_key, in "sqs" (the /mapi/search user pool). */
    static void searchUsers(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : Db.all("users")) {
            String text = Db.str(u, "user_nick") + " " + Db.str(u, "user_name");
            for (String word : c.param("search_key", "").trim().split("\\s+")) {
                if (!word.isEmpty() && text.contains(word)) {
                    found.add(AccountApi.profile(u, c.user()));
                    break;
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("sqs", Db.GSON.toJsonTree(TabsApi.page(c, found)));
        c.ok(content).addProperty("total", found.size());
    }

    /** The hot words of one kind, by weight. */
    private void hotWords(Call c, String kind) {
        List<JsonObject> words = Db.where("hot_words", "kind", kind);
        words.sort((a, b) -> Integer.compare(b.get("weight").getAsInt(), a.get("weight").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject w : words) {
            out.add(Db.str(w, "word"));
        }
        c.ok(out);
    }

    /** method follow / unfollow of target "user_<id>" or "store_<id>"; answers the new follow_type. */
    private void follow(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String me = Db.str(user, "id");
        String[] target = c.param("target", "").split("_", 2);
        String kind = target.length == 2 && target[0].equals("store") ? "store_follows" : "follows";
        String id = target.length == 2 ? target[1] : "";
        if (Db.get(kind.equals("follows") ? "users" : "stores", id) == null || (kind.equals("follows") && id.equals(me))) {
            c.fail(0, "不能关注");
            return;
        }
        for (JsonObject f : Db.where(kind, "user_id", me)) {
            if (Db.str(f, "follow_id").equals(id)) {
                Db.remove(kind, Db.str(f, "id"));
            }
        }
        boolean follow = "follow".equals(c.param("method", "follow"));
        if (follow) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Integer.parseInt(me));
            row.addProperty("follow_id", Integer.parseInt(id));
            Db.insert(kind, row);
        }
        JsonObject content = new JsonObject();
        content.addProperty("follow_type", follow ? 2 : 0);
        c.ok(content);
    }
}
