// Backend stand-in: post detail (comments, likes, delete), albums (collects), a user's posts, likes, fans and follows, messages, and the collected goods pages.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostsApi implements Api {
    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_post_info", this::postInfo);
        s.on("/mapi/get_comments", this::comments);
        s.on("/mapi/create_comment", this::createComment);
        s.on("/mapi/common_like", this::likers);
        s.on("/mapi/like_action", c -> like(c, true));
        s.on("/mapi/unlike_action", c -> like(c, false));
        s.on("/mapi/delete_post", this::deletePost);
        s.on("/mapi/get_post_list_by_user_id", c -> posts(c, Db.where("posts", "user_id", c.param("user_id", ""))));
        s.on("/mapi/get_user_like_list", this::likedPosts);
        s.on("/mapi/show_collects", this::collects);
        s.on("/mapi/create_collect", this::createCollect);
        s.on("/mapi/update_collect", this::updateCollect);
        s.on("/mapi/delete_collect", this::deleteCollect);
        s.on("/mapi/get_one_collect", this::oneCollect);
        s.on("/mapi/get_collect_list", this::collectList);
        s.on("/mapi/add_collect_meta", this::addMeta);
        s.on("/mapi/delete_meta_collect", this::deleteMeta);
        s.on("/mapi/get_follow_list", this::followList);
        s.on("/mapi/pull_comment", c -> messages(c, "comment"));
        s.on("/mapi/pull_like_relation", c -> messages(c, "like"));
        s.on("/mapi/pull_private_msg", c -> messages(c, "private"));
        s.on("/mapi/update_msg", this::markRead);
        s.on("/mapi/send_private_msg", this::sendPrivate);
        s.on("/_template/collect/goods.html", this::collectedGoods);
        s.on("/_template/goods/detail.html", this::goodsPage);
    }

    /** One page of rows: page_index from 0, page_size (default 20). */
    private static <T> List<T> page(Call c, List<T> rows) {
        int size = Math.max(1, c.intParam("page_size", 20));
        int from = Math.max(0, c.intParam("page_index", 0)) * size;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Db.str(b, field).compareTo(Db.str(a, field)));
        return sorted;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static JsonObject userView(Object id, JsonObject viewer) {
        JsonObject u = Db.get("users", id);
        if (u != null) {
            return AccountApi.profile(u, viewer);
        }
        JsonObject system = new JsonObject();
        system.addProperty("user_id", String.valueOf(id));
        system.addProperty("user_nick", "系统消息");
        return system;
    }

    private static boolean collected(JsonObject post, JsonObject viewer) {
        if (viewer == null) {
            return false;
        }
        for (JsonObject album : Db.where("collects", "user_id", Db.str(viewer, "id"))) {
            for (JsonObject meta : Db.where("collect_metas", "collect_id", Db.str(album, "id"))) {
                if (Db.str(meta, "meta_id").equals(Db.str(post, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A post as PostDetailEntity (posts) or SlideDetailEntity (slides, videos) reads it. */
    private void postInfo(Call c) {
        JsonObject post = Db.get("posts", c.param("post_id", ""));
        if (post == null) {
            c.fail(0, "帖子不存在");
            return;
        }
        JsonObject viewer = c.user();
        JsonObject v = HomeApi.postView(post, viewer);
        boolean liked = Db.str(v, "is_like").equals("1");
        String type = Db.str(post, "post_type");
        if (type.contains("slide") || type.equals("video")) {
            v.addProperty("is_liked", liked ? 1 : 0);
            v.addProperty("has_collected", collected(post, viewer) ? 1 : 0);
            JsonArray slides = new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            JsonObject section = new JsonObject();
            section.addProperty("content", Db.str(post, "post_content"));
            text.add("section", section);
            slides.add(text);
            for (com.google.gson.JsonElement image : post.getAsJsonArray("image_list")) {
                JsonObject slide = new JsonObject();
                slide.addProperty("type", "image");
                slide.add("image_info", image);
                slides.add(slide);
            }
            v.add("slides", slides);
        } else {
            v.addProperty("isLiked", liked);
            v.addProperty("has_collected", collected(post, viewer));
            JsonArray themes = new JsonArray();
            for (com.google.gson.JsonElement tag : post.getAsJsonArray("tags")) {
                JsonObject theme = new JsonObject();
                theme.add("theme_name", tag);
                themes.add(theme);
            }
            JsonObject themeInfo = new JsonObject();
            themeInfo.add("themes", themes);
            v.add("theme_info", themeInfo);
            JsonObject store = Db.get("stores", Db.str(post, "store_id"));
            if (store != null) {
                JsonObject info = store.deepCopy();
                info.addProperty("store_id", Db.str(store, "id"));
                v.add("store_info", info);
            }
        }
        c.ok(v);
    }

    /** The first comment of a reply chain. */
    private static JsonObject mainComment(JsonObject comment) {
        JsonObject main = comment;
        while (!Db.str(main, "reply_id").isEmpty() && !"0".equals(Db.str(main, "reply_id"))) {
            JsonObject up = Db.get("comments", Db.str(main, "reply_id"));
            if (up == null) {
                break;
            }
            main = up;
        }
        return main;
    }

    private static JsonObject commentInfo(JsonObject comment, JsonObject viewer) {
        JsonObject info = new JsonObject();
        info.add("id", comment.get("id"));
        info.add("post_id", comment.get("post_id"));
        info.add("user_id", comment.get("user_id"));
        info.addProperty("comment_content", Db.str(comment, "content"));
        info.addProperty("update_time", Db.str(comment, "create_time"));
        String reply = Db.str(comment, "reply_id");
        info.addProperty("comment_type", reply.isEmpty() || "0".equals(reply) ? 1 : 2);
        info.addProperty("discuss_comment_id", reply.isEmpty() ? "0" : reply);
        info.addProperty("main_comment_id", Db.str(mainComment(comment), "id"));
        if (mainComment(comment) == comment) {
            int floor = 0;
            for (JsonObject other : Db.where("comments", "post_id", Db.str(comment, "post_id"))) {
                floor += mainComment(other) == other && other.get("id").getAsLong() <= comment.get("id").getAsLong() ? 1 : 0;
            }
            info.addProperty("position", floor);
        }
        JsonArray images = new JsonArray();
        if (comment.has("images")) {
            for (com.google.gson.JsonElement id : comment.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("file_id", id);
                images.add(image);
            }
        }
        info.add("image_list", images);
        JsonObject row = new JsonObject();
        row.add("comment_info", info);
        row.add("user_info", userView(Db.str(comment, "user_id"), viewer));
        return row;
    }

    /** A post's first-level comments, newest first when is_new is 1, each with its floor and its replies as children. */
    private void comments(Call c) {
        List<JsonObject> main = new ArrayList<>();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject comment : Db.where("comments", "post_id", c.param("post_id", ""))) {
            (mainComment(comment) == comment ? main : replies).add(comment);
        }
        main = newestFirst(main, "create_time");
        if (!"1".equals(c.param("is_new", "1"))) {
            Collections.reverse(main);
        }
        JsonArray out = new JsonArray();
        for (JsonObject comment : page(c, main)) {
            JsonObject row = commentInfo(comment, c.user());
            JsonArray children = new JsonArray();
            for (JsonObject reply : replies) {
                if (mainComment(reply) == comment) {
                    JsonObject child = commentInfo(reply, c.user());
                    JsonObject discussed = Db.get("comments", Db.str(reply, "reply_id"));
                    child.add("discuss_user_info", userView(Db.str(discussed, "user_id"), c.user()));
                    children.add(child);
                }
            }
            row.getAsJsonObject("comment_info").add("children", children);
            out.add(row);
        }
        c.ok(out);
    }

    private static void tell(Object toUser, JsonObject from, String type, Object postId, String content, Object commentId) {
        if (String.valueOf(toUser).equals(Db.str(from, "id")) || String.valueOf(toUser).isEmpty()) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("user_id", Integer.parseInt(String.valueOf(toUser)));
        m.addProperty("from_user_id", Integer.parseInt(Db.str(from, "id")));
        m.addProperty("type", type);
        m.addProperty("content", content);
        if (postId != null) {
            m.addProperty("post_id", Integer.parseInt(String.valueOf(postId)));
        }
        if (commentId != null) {
            m.addProperty("comment_id", String.valueOf(commentId));
        }
        m.addProperty("is_read", 0);
        m.addProperty("create_time", AccountApi.now());
        Db.insert("messages", m);
    }

    /** A comment on a post (comment_type 1) or a reply to discuss_comment_id; images are uploaded ids. */
    private void createComment(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        JsonObject post = Db.get("posts", c.param("post_id", ""));
        String content = c.param("comment_content", "").trim();
        if (post == null || content.isEmpty()) {
            c.fail(0, post == null ? "帖子不存在" : "评论内容不能为空");
            return;
        }
        JsonObject discussed = Db.get("comments", c.param("discuss_comment_id", ""));
        JsonObject row = new JsonObject();
        row.add("post_id", post.get("id"));
        row.add("user_id", user.get("id"));
        row.addProperty("content", content);
        row.addProperty("reply_id", discussed == null ? 0 : discussed.get("id").getAsInt());
        JsonArray images = new JsonArray();
        for (String id : c.param("images", "").split(",")) {
            if (!id.trim().isEmpty()) {
                images.add(new JsonPrimitive(id.trim()));
            }
        }
        row.add("images", images);
        row.addProperty("create_time", AccountApi.now());
        Db.insert("comments", row);
        tell(Db.str(post, "user_id"), user, "comment", Db.str(post, "id"), content, Db.str(row, "id"));
        if (discussed != null && !Db.str(discussed, "user_id").equals(Db.str(post, "user_id"))) {
            tell(Db.str(discussed, "user_id"), user, "comment", Db.str(post, "id"), content, Db.str(row, "id"));
        }
        c.ok(commentInfo(row, user));
    }

    /** The users who like a post, as PostFansEntity reads them (one user object each). */
    private void likers(Call c) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject like : Db.where("likes", "post_id", c.param("post_id", ""))) {
            JsonObject u = Db.get("users", Db.str(like, "user_id"));
            if (u != null) {
                users.add(AccountApi.profile(u, c.user()));
            }
        }
        c.ok(array(page(c, users)));
    }

    private void like(Call c, boolean like) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        JsonObject post = Db.get("posts", c.param("post_id", ""));
        if (post == null || (like && Db.str(post, "user_id").equals(Db.str(user, "id")))) {
            c.fail(0, post == null ? "帖子不存在" : "不能喜欢自己的帖子");
            return;
        }
        JsonObject existing = null;
        for (JsonObject l : Db.where("likes", "post_id", Db.str(post, "id"))) {
            existing = Db.str(l, "user_id").equals(Db.str(user, "id")) ? l : existing;
        }
        if (like && existing == null) {
            JsonObject row = new JsonObject();
            row.add("user_id", user.get("id"));
            row.add("post_id", post.get("id"));
            Db.insert("likes", row);
            tell(Db.str(post, "user_id"), user, "like", Db.str(post, "id"), "", null);
        } else if (!like && existing != null) {
            Db.remove("likes", Db.str(existing, "id"));
        }
        JsonObject content = new JsonObject();
        content.addProperty("like_num", Db.where("likes", "post_id", Db.str(post, "id")).size());
        c.ok(content);
    }

    private void deletePost(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        JsonObject post = Db.get("posts", c.param("post_id", ""));
        if (post == null || !Db.str(post, "user_id").equals(Db.str(user, "id"))) {
            c.fail(0, "只能删除自己的帖子");
            return;
        }
        String id = Db.str(post, "id");
        Db.remove("posts", id);
        Db.all("comments").removeIf(r -> Db.str(r, "post_id").equals(id));
        Db.all("likes").removeIf(r -> Db.str(r, "post_id").equals(id));
        Db.all("collect_metas").removeIf(r -> Db.str(r, "meta_id").equals(id));
        c.ok(new JsonObject());
    }

    private void posts(Call c, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : page(c, newestFirst(rows, "create_time"))) {
            out.add(HomeApi.postView(post, c.user()));
        }
        c.ok(array(out));
    }

    private void likedPosts(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject like : Db.where("likes", "user_id", c.param("user_id", ""))) {
            JsonObject post = Db.get("posts", Db.str(like, "post_id"));
            if (post != null) {
                rows.add(post);
            }
        }
        posts(c, rows);
    }

    /** An album as Album reads it: front images, fans and its owner. */
    private static JsonObject albumView(JsonObject album, JsonObject viewer) {
        JsonObject v = album.deepCopy();
        JsonArray front = new JsonArray();
        for (JsonObject meta : Db.where("collect_metas", "collect_id", Db.str(album, "id"))) {
            JsonObject post = Db.get("posts", Db.str(meta, "meta_id"));
            if (post != null && post.getAsJsonArray("image_list").size() > 0) {
                front.add(Db.str(post.getAsJsonArray("image_list").get(0).getAsJsonObject(), "file_id"));
            }
        }
        v.add("front_image", front);
        v.addProperty("fans_num", "0");
        v.addProperty("follow_type", 0);
        v.add("host_info", userView(Db.str(album, "user_id"), viewer));
        return v;
    }

    private void collects(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject album : newestFirst(Db.where("collects", "user_id", c.param("host_id", "")), "create_time")) {
            out.add(albumView(album, c.user()));
        }
        c.ok(array(out));
    }

    private void createCollect(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String title = c.param("title", "").trim();
        if (title.isEmpty()) {
            c.fail(0, "相册名称不能为空");
            return;
        }
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        row.addProperty("collect_title", title);
        row.addProperty("collect_detail", c.param("detail", ""));
        row.addProperty("publish", c.param("publish", "publish"));
        row.addProperty("create_time", AccountApi.now());
        c.ok(albumView(Db.insert("collects", row), user));
    }

    /** The signed-in user's own album named by collect_id, or null after the failure answer. */
    private static JsonObject ownAlbum(Call c, String param) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return null;
        }
        JsonObject album = Db.get("collects", c.param(param, ""));
        if (album == null || !Db.str(album, "user_id").equals(Db.str(user, "id"))) {
            c.fail(0, "相册不存在");
            return null;
        }
        return album;
    }

    private void updateCollect(Call c) {
        JsonObject album = ownAlbum(c, "collect_id");
        if (album == null) {
            return;
        }
        if (c.param("title", "").trim().isEmpty()) {
            c.fail(0, "相册名称不能为空");
            return;
        }
        album.addProperty("collect_title", c.param("title", "").trim());
        album.addProperty("collect_detail", c.param("detail", ""));
        c.ok(albumView(album, c.user()));
    }

    private void deleteCollect(Call c) {
        JsonObject album = ownAlbum(c, "collect_id");
        if (album != null) {
            Db.all("collect_metas").removeIf(r -> Db.str(r, "collect_id").equals(Db.str(album, "id")));
            Db.remove("collects", Db.str(album, "id"));
            c.ok(new JsonObject());
        }
    }

    private void oneCollect(Call c) {
        JsonObject album = Db.get("collects", c.param("collect_id", ""));
        if (album == null) {
            c.fail(0, "相册不存在");
            return;
        }
        c.ok(albumView(album, c.user()));
    }

    /** The posts in an album as AlbumContentEntity reads them, newest first. */
    private void collectList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject meta : page(c, newestFirst(Db.where("collect_metas", "collect_id", c.param("collect_id", "")), "create_time"))) {
            JsonObject post = Db.get("posts", Db.str(meta, "meta_id"));
            if (post == null) {
                continue;
            }
            JsonObject row = meta.deepCopy();
            JsonObject info = HomeApi.postView(post, c.user());
            row.addProperty("post_id", Db.str(post, "id"));
            row.addProperty("image_id", Db.str(info, "post_image"));
            row.add("meta_info", info);
            out.add(row);
        }
        c.ok(array(out));
    }

    /** meta_list: "type_id,type_id"; type 1 moves them from s_collect_id, 0 adds them. */
    private void addMeta(Call c) {
        JsonObject album = ownAlbum(c, "t_collect_id");
        if (album == null) {
            return;
        }
        String target = Db.str(album, "id");
        for (String meta : c.param("meta_list", "").split(",")) {
            String[] parts = meta.trim().split("_", 2);
            if (parts.length != 2 || Db.get("posts", parts[1]) == null) {
                continue;
            }
            if ("1".equals(c.param("type", "0"))) {
                removeMeta(c.param("s_collect_id", ""), parts[1]);
            }
            removeMeta(target, parts[1]);
            JsonObject row = new JsonObject();
            row.addProperty("collect_id", Integer.parseInt(target));
            row.addProperty("meta_type", parts[0]);
            row.addProperty("meta_id", parts[1]);
            row.addProperty("create_time", AccountApi.now());
            Db.insert("collect_metas", row);
        }
        c.ok(new JsonObject());
    }

    private static void removeMeta(String album, String postId) {
        Db.all("collect_metas").removeIf(r -> Db.str(r, "collect_id").equals(album) && Db.str(r, "meta_id").equals(postId));
    }

    private void deleteMeta(Call c) {
        JsonObject album = ownAlbum(c, "collect_id");
        if (album == null) {
            return;
        }
        for (String meta : c.param("meta_list", "").split(",")) {
            String[] parts = meta.trim().split("_", 2);
            if (parts.length == 2) {
                removeMeta(Db.str(album, "id"), parts[1]);
            }
        }
        c.ok(new JsonObject());
    }

    private static JsonObject personRow(JsonObject user, JsonObject viewer) {
        JsonObject row = new JsonObject();
        JsonObject profile = AccountApi.profile(user, viewer);
        row.add("user_info", profile);
        row.add("fans_num", profile.get("fans_num"));
        row.add("post_num", profile.get("post_num"));
        row.add("follow_type", profile.get("follow_type"));
        return row;
    }

    /** list_type user: the users host_id follows; store: the stores host_id follows. */
    private void followList(Call c) {
        boolean stores = "store".equals(c.param("list_type", "user"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : Db.where(stores ? "store_follows" : "follows", "user_id", c.param("host_id", ""))) {
            if (stores) {
                JsonObject store = Db.get("stores", Db.str(f, "follow_id"));
                if (store != null) {
                    JsonObject info = store.deepCopy();
                    info.addProperty("store_id", Db.str(store, "id"));
                    JsonObject row = new JsonObject();
                    row.add("store_info", info);
                    row.addProperty("post_num", Db.where("posts", "store_id", Db.str(store, "id")).size());
                    row.addProperty("sub_num", Db.where("store_follows", "follow_id", Db.str(store, "id")).size());
                    rows.add(row);
                }
            } else {
                JsonObject u = Db.get("users", Db.str(f, "follow_id"));
                if (u != null) {
                    rows.add(personRow(u, c.user()));
                }
            }
        }
        c.ok(array(page(c, rows)));
    }

    /** The signed-in user's messages of one kind, newest first ("private" also holds system notices). */
    private void messages(Call c, String type) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(Db.where("messages", "user_id", Db.str(user, "id")), "create_time")) {
            String kind = Db.str(m, "type");
            if (kind.equals(type) || (type.equals("private") && kind.equals("system"))) {
                rows.add(m);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : page(c, rows)) {
            JsonObject v = new JsonObject();
            v.addProperty("create_time", epochSeconds(Db.str(m, "create_time")));
            JsonObject post = Db.get("posts", Db.str(m, "post_id"));
            if (post != null) {
                JsonObject pv = HomeApi.postView(post, user);
                v.addProperty("post_id", Db.str(post, "id"));
                v.addProperty("post_image", Db.str(pv, "post_image"));
                v.addProperty("post_type", Db.str(post, "post_type"));
            }
            JsonObject from = userView(Db.str(m, "from_user_id"), user);
            if (type.equals("comment")) {
                v.addProperty("comment_id", Db.str(m, "comment_id"));
                v.addProperty("content", Db.str(m, "content"));
                v.add("from_user", from);
            } else if (type.equals("like")) {
                v.add("user_info", from);
            } else {
                v.addProperty("msg", Db.str(m, "content"));
                v.add("from_user", from);
                v.add("to_user", AccountApi.profile(user, user));
            }
            out.add(v);
        }
        c.ok(array(out));
    }

    /** The messages' adapters read create_time as decimal epoch seconds. */
    private static String epochSeconds(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return time;
        }
    }

    private void markRead(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String type = c.param("type", "");
        for (JsonObject m : Db.where("messages", "user_id", Db.str(user, "id"))) {
            String kind = Db.str(m, "type");
            if (kind.equals(type) || (type.equals("private_msg") && (kind.equals("private") || kind.equals("system")))) {
                m.addProperty("is_read", 1);
            }
        }
        c.ok(new JsonObject());
    }

    private void sendPrivate(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        JsonObject to = Db.get("users", c.param("to_user_id", ""));
        String msg = c.param("msg", "").trim();
        if (to == null || msg.isEmpty() || Db.str(to, "id").equals(Db.str(user, "id"))) {
            c.fail(0, to == null ? "用户不存在" : msg.isEmpty() ? "内容不能为空" : "不能给自己发私信");
            return;
        }
        tell(Db.str(to, "id"), user, "private", null, msg, null);
        c.ok(new JsonObject());
    }

    private static void page(Call c, String title, String body) {
        c.reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The signed-in user's collected goods, newest first; each opens its page through the JS bridge. */
    private void collectedGoods(Call c) {
        StringBuilder body = new StringBuilder();
        List<JsonObject> rows = c.user() == null ? new ArrayList<>() : Db.where("goods_collects", "user_id", Db.str(c.user(), "id"));
        for (JsonObject row : newestFirst(rows, "create_time")) {
            JsonObject goods = Db.get("goods", Db.str(row, "goods_id"));
            JsonObject args = new JsonObject();
            args.addProperty("jump_url", "http://" + c.host + "/_template/goods/detail.html?goods_id=" + Db.str(goods, "id"));
            args.addProperty("title", Db.str(goods, "title"));
            body.append(DiscoverApi.button(Db.str(goods, "title") + " ¥" + Db.str(goods, "discount_price"), "jumpToEcGoodsDetail", args));
        }
        page(c, "收藏的商品", body.length() > 0 ? body.toString() : "<p>" + (c.user() == null ? "请先登录" : "还没有收藏商品") + "</p>");
    }

    /** One goods' page: price and description; booking opens the app's goods screen. */
    private void goodsPage(Call c) {
        JsonObject goods = Db.get("goods", c.param("goods_id", ""));
        if (goods == null) {
            page(c, "商品", "<p>商品不存在</p>");
            return;
        }
        JsonObject args = new JsonObject();
        args.addProperty("goods_id", Db.str(goods, "id"));
        args.addProperty("store_id", Db.str(goods, "store_id"));
        page(c, Db.str(goods, "title"), "<p>¥" + Db.str(goods, "discount_price") + "</p><p>"
                + Db.str(goods.getAsJsonObject("goods_info"), "description") + "</p>" + DiscoverApi.button("去预约", "jumpToGoodsDetail", args));
    }
}
