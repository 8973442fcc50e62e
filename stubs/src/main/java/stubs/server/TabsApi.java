// Backend stand-in: the course, discovery and home-button endpoints of the main tabs.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TabsApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_tutorial_hot_tags", c -> c.ok(Db.all("course_tags")));
        s.on("/mapi/search", this::search);
        s.on("/mapi/get_post_rank_list", this::rankList);
        s.on("/mapi/mobile_bind_status", this::bindStatus);
    }

    /** One page of rows by page_index (from 0) and page_size, as the tabs page. */
    static List<JsonObject> page(Call c, List<JsonObject> rows) {
        int size = Math.max(1, c.intParam("page_size", 20));
        int from = Math.min(rows.size(), Math.max(0, c.intParam("page_index", 0)) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** How many words of the key stand in the post's title, text or tags. */
    private static int matches(JsonObject post, String key) {
        StringBuilder text = new StringBuilder(Db.str(post, "title")).append(' ').append(Db.str(post, "post_content"));
        if (post.has("tags")) {
            for (JsonElement tag : post.getAsJsonArray("tags")) {
                text.append(' ').append(tag.getAsString());
            }
        }
        int count = 0;
        for (String word : key.trim().split("\\s+")) {
            if (!word.isEmpty() && text.indexOf(word) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** Posts (of post_type, when given) matching the most words of search_key (besides those all posts of the type have), newest (or most liked) first, in "sqs". */
    private void search(Call c) {
        if ("user".equals(c.param("pool", "post"))) {
            DiscoverApi.searchUsers(c);
            return;
        }
        if (!"post".equals(c.param("pool", "post"))) {
            c.fail(0, "unknown pool");
            return;
        }
        String type = c.param("post_type", "");
        // Words every post of the type has (the tutorials' 美甲教程 视频教程) choose nothing: the key's other words do, when it has some.
        List<JsonObject> ofType = type.isEmpty() ? Db.all("posts") : Db.where("posts", "post_type", type);
        StringBuilder own = new StringBuilder();
        for (String word : c.param("search_key", "").trim().split("\\s+")) {
            if (ofType.stream().anyMatch(p -> matches(p, word) == 0)) {
                own.append(' ').append(word);
            }
        }
        String key = own.length() > 0 ? own.toString() : c.param("search_key", "");
        List<JsonObject> found = new ArrayList<>();
        int best = 1;
        for (JsonObject p : Db.all("posts")) {
            int words = matches(p, key);
            if ((type.isEmpty() || type.equals(Db.str(p, "post_type"))) && words >= best) {
                if (words > best) {
                    found.clear();
                    best = words;
                }
                found.add(HomeApi.postView(p, c.user()));
            }
        }
        found.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        if ("like_num".equals(c.param("order", ""))) {
            found.sort((a, b) -> Integer.compare(b.get("like_num").getAsInt(), a.get("like_num").getAsInt()));
        }
        JsonObject content = new JsonObject();
        content.add("sqs", Db.GSON.toJsonTree(page(c, found)));
        c.ok(content).addProperty("total", found.size());
    }

    /** The channel's posts by likes, then newest. */
    private void rankList(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : Db.where("posts", "channel", c.param("channel", ""))) {
            found.add(HomeApi.postView(p, c.user()));
        }
        found.sort((a, b) -> {
            int byLikes = Integer.compare(b.get("like_num").getAsInt(), a.get("like_num").getAsInt());
            return byLikes != 0 ? byLikes : Db.str(b, "create_time").compareTo(Db.str(a, "create_time"));
        });
        c.ok(page(c, found)).addProperty("total", found.size());
    }

    /** Whether the caller is signed in, which phone is bound (opening a shop needs one) and whether it is the given mobilephone. */
    private void bindStatus(Call c) {
        JsonObject user = c.user();
        String phone = Db.str(user, "user_mobile");
        JsonObject content = new JsonObject();
        content.addProperty("bind", phone.isEmpty() ? 0 : 1);
        content.addProperty("same_bind", !phone.isEmpty() && phone.equals(c.param("mobilephone", "")) ? 1 : 0);
        JsonObject answer = c.ok(content);
        answer.addProperty("is_login", user == null ? 0 : 1);
        answer.addProperty("mobile_phone", phone);
    }
}
