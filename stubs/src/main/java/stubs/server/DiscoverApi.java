// Backend stand-in: the discover part's endpoints (feeds, topics, user search, hot words, follow, style-list goods and
// promotions, star boards, OCR) and the web pages the app opens.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the discover handlers, plus one route for each "web_pages" record present when routes
 * runs. Handlers read Db records, shape them with HomeApi.postView and AccountApi.profile, and
 * answer through Call, paging with Call.okPage or TabsApi.page. The before helper sorts the list
 * it is given in place by create_time, newest first, compared as text. follow is the only handler
 * here that writes to Db: it removes the caller's rows for the target, then inserts one when the
 * method is follow. feeds, follow and ocr stop early when AccountApi.requireUser gives null. The
 * HTML pages reach the app through JSWebView buttons or app: links.
 */
public class DiscoverApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_feeds", this::feeds);
        s.on("/mapi/get_topic_list", this::topicList);
        s.on("/mapi/get_channels_image", this::channels);
        s.on("/mapi/get_topic_post_list", this::topicPostList);
        s.on("/mapi/get_topic_post", this::topicPosts);
        s.on("/mapi/hot_search_tags", c -> hotWords(c, "post"));
        s.on("/mapi/hot_search_tags_goods", c -> hotWords(c, "goods"));
        s.on("/mapi/hot_search_tags_store", c -> hotWords(c, "store"));
        s.on("/mapi/hot_search_tags_store_tohome", c -> hotWords(c, "store_tohome"));
        s.on("/mapi/hot_search_tags_user", c -> hotWords(c, "user"));
        s.on("/mapi/follow", this::follow);
        s.on("/mapi/search_goods", this::searchGoods);
        s.on("/mapi/get_goods_promotion_list", this::promotions);
        s.on("/mapi/get_star_goods_list", this::starGoods);
        s.on("/mapi/get_star_user_list", this::starUsers);
        s.on("/mapi/post_image_ocr", this::ocr);
        s.on("/mapi/get_hot_shows", this::hotShows);
        s.on("/mapi/get_pic_hot_tags", this::picHotTags);
        s.on("/mashow/tags/*", c -> c.reply(200, "image/png", Images.png(c.path, 100, 100)));
        s.on("/_template/index.html", this::mallHome);
        s.on("/mall/index", this::mallHome);
        s.on("/loan/auth.do", this::loanPage);
        for (JsonObject page : Db.all("web_pages")) {
            s.on(Db.str(page, "path"), this::webPage);
        }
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

    /** Picture posts ("post"), newest first. */
    private void hotShows(Call c) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : before(Db.where("posts", "post_type", "post"), "0", Integer.MAX_VALUE)) {
            views.add(HomeApi.postView(p, c.user()));
        }
        c.okPage(views);
    }

    /** The tags of picture posts, most used first, as {name, file_id}. */
    private void picHotTags(Call c) {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject p : Db.where("posts", "post_type", "post")) {
            for (com.google.gson.JsonElement tag : p.has("tags") ? p.getAsJsonArray("tags") : new JsonArray()) {
                counts.merge(tag.getAsString(), 1, Integer::sum);
            }
        }
        JsonArray tags = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", e.getKey());
            tag.addProperty("file_id", "ptag_" + e.getKey());
            tags.add(tag);
        });
        c.ok(tags);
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

    /** The information channels with their images (the older discover tab's header). */
    private void channels(Call c) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject ch : Db.all("info_channels")) {
            JsonObject v = ch.deepCopy();
            JsonObject image = new JsonObject();
            image.addProperty("file_id", Db.str(ch, "image"));
            image.add("width", ch.get("width"));
            image.add("height", ch.get("height"));
            v.add("image_info", image);
            channels.add(v);
        }
        c.ok(channels);
    }

    /** The newest post of each topic, newest first, a page at a time. */
    private void topicPostList(Call c) {
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject t : Db.all("topics")) {
            List<JsonObject> posts = before(Db.where("posts", "topic_id", Db.str(t, "id")), "0", 1);
            if (!posts.isEmpty()) {
                newest.add(HomeApi.postView(posts.get(0), c.user()));
            }
        }
        newest.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        c.okPage(newest);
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

    /** The promotions the style list filters by, as {flg_name, show_name}. */
    private void promotions(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Db.all("goods_promotions")) {
            JsonObject v = new JsonObject();
            v.addProperty("flg_name", Db.str(p, "flg_name"));
            v.addProperty("show_name", Db.str(p, "show_name"));
            out.add(v);
        }
        c.ok(out);
    }

    /** Whether the store has records of each promotion whose flag the call sets to 1. */
    private static boolean promoted(Call c, JsonObject store) {
        for (JsonObject p : Db.all("goods_promotions")) {
            if ("1".equals(c.param(Db.str(p, "flg_name"), "")) && Db.where(Db.str(p, "records"), "store_id", Db.str(store, "id")).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** On-sale goods of the city's stores (area, business, booking mode, title and promotion filters), each with its store's fields, by "order" (field*asc|desc). */
    private void searchGoods(Call c) {
        String key = c.param("title", "");
        // The whole city (全城) and a county's 不限, which get_business_area_list hands out, filter nothing.
        String area = "全城".equals(c.param("area", "")) ? "" : c.param("area", "");
        String business = "不限".equals(c.param("business", "")) ? "" : c.param("business", "");
        String subscribe = c.param("is_subscribe", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Db.where("stores", "store_city", c.param("city", ""))) {
            // is_subscribe keeps the goods of stores of that mode, as the store search does.
            if (!Db.str(st, "store_county").contains(area) || !Db.str(st, "store_business").contains(business) || !promoted(c, st)
                    || !ShopsApi.ofMode(subscribe, st)) {
                continue;
            }
            for (JsonObject g : Db.where("goods", "store_id", Db.str(st, "id"))) {
                String sorts = g.has("goods_info") ? String.valueOf(g.getAsJsonObject("goods_info").get("sort_list")) : "";
                // Each word of the title (a search word and the picked facets) is in the title or the sorts.
                if ("1".equals(Db.str(g, "status")) && Arrays.stream(key.trim().split("\\s+")).allMatch(w -> Db.str(g, "title").contains(w) || sorts.contains(w))) {
                    JsonObject row = g.deepCopy();
                    for (String field : new String[] {"store_name", "store_address", "store_latitude", "store_longitude", "store_type", "recommend"}) {
                        row.add(field, st.get(field));
                    }
                    rows.add(row);
                }
            }
        }
        String[] order = c.param("order", "recommend*desc").split("\\*");
        String field = order[0].equals("distance") ? "recommend" : order[0];
        java.util.Comparator<JsonObject> by = java.util.Comparator.comparingDouble(r -> Double.parseDouble(Db.str(r, field).isEmpty() ? "0" : Db.str(r, field)));
        rows.sort(order.length > 1 && order[1].equals("asc") ? by : by.reversed());
        c.ok(TabsApi.page(c, rows)).addProperty("total", rows.size());
    }

    /** The best-selling goods, as the mall's goods board reads them. */
    private void starGoods(Call c) {
        List<JsonObject> goods = new ArrayList<>(Db.where("goods", "status", 1));
        goods.sort((a, b) -> Integer.compare(b.get("sales_num").getAsInt(), a.get("sales_num").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : TabsApi.page(c, goods)) {
            JsonObject v = new JsonObject();
            v.addProperty("num_iid", g.get("id").getAsInt());
            v.addProperty("mall_goods_title", Db.str(g, "title"));
            v.addProperty("mall_goods_price", Double.parseDouble(Db.str(g, "discount_price")));
            v.addProperty("mall_origin_price", Db.str(g, "original_price"));
            v.addProperty("sold_num", g.get("sales_num").getAsInt());
            v.addProperty("pic_url", Db.str(g, "image"));
            v.addProperty("create_time", Db.str(g, "create_time"));
            out.add(v);
        }
        c.ok(out).addProperty("total", goods.size());
    }

    /** The users with the most fans, each with the images of their newest posts. */
    private void starUsers(Call c) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : Db.all("users")) {
            JsonObject v = AccountApi.profile(u, c.user());
            v.addProperty("user_id", u.get("id").getAsInt());
            JsonArray images = new JsonArray();
            for (JsonObject p : before(Db.where("posts", "user_id", Db.str(u, "id")), "0", 3)) {
                JsonObject image = new JsonObject();
                image.addProperty("post_id", p.get("id").getAsInt());
                image.addProperty("post_image", Db.str(HomeApi.postView(p, null), "post_image"));
                images.add(image);
            }
            v.add("post_image_list", images);
            users.add(v);
        }
        users.sort((a, b) -> Integer.compare(b.get("fans_num").getAsInt(), a.get("fans_num").getAsInt()));
        c.ok(TabsApi.page(c, users)).addProperty("total", users.size());
    }

    /** No recognition engine here: a card photo is taken but never read. */
    private void ocr(Call c) {
        if (AccountApi.requireUser(c) == null) {
            return;
        }
        byte[] data = c.file("image");
        c.fail(1003, data == null || data.length == 0 ? "没有图片" : "未能识别证件，请重新拍摄");
    }

    private static void html(Call c, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        c.reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String button(String label, String method, JsonObject args) {
        return "<p><button onclick=\"JSWebView." + method + "(encodeURIComponent('" + args.toString().replace("\"", "&quot;") + "'))\">" + label + "</button></p>";
    }

    /** A plain page from "web_pages" (path, title, text). */
    private void webPage(Call c) {
        JsonObject page = Db.find("web_pages", "path", c.path);
        html(c, Db.str(page, "title"), "<p>" + Db.str(page, "text") + "</p>");
    }

    /** The mall's home: goods, shops and posts open their screens through the JS bridge; recharge and login too. */
    private void mallHome(Call c) {
        StringBuilder body = new StringBuilder();
        for (JsonObject g : Db.where("goods", "status", 1)) {
            JsonObject args = new JsonObject();
            args.addProperty("goods_id", Db.str(g, "id"));
            args.addProperty("store_id", Db.str(g, "store_id"));
            body.append(button(Db.str(g, "title") + " ¥" + Db.str(g, "discount_price"), "jumpToGoodsDetail", args));
        }
        for (JsonObject st : Db.all("stores")) {
            JsonObject args = new JsonObject();
            args.addProperty("store_id", Db.str(st, "id"));
            args.addProperty("entity", st.get("store_type").getAsInt());
            body.append(button(Db.str(st, "store_name"), "goStoreIndex", args));
        }
        for (JsonObject p : before(Db.where("posts", "post_type", "post"), "0", 5)) {
            JsonObject args = new JsonObject();
            args.addProperty("post_id", Db.str(p, "id"));
            args.addProperty("post_type", Db.str(p, "post_type"));
            body.append(button(Db.str(p, "title"), "jumpToPostDetail", args));
        }
        body.append(button("余额充值", "jumpToRecharge", new JsonObject()));
        if (c.user() == null) {
            JsonObject args = new JsonObject();
            args.addProperty("jump_url", "http://" + c.host + c.path);
            body.append(button("登录", "ecLogin", args));
        }
        html(c, "美甲商城", body.toString());
    }

    /** The lender's page: photo, card OCR and contact requests go to the app as app: links; results come back to callBack. */
    private void loanPage(Call c) {
        String token = c.param("accessToken", "");
        if (token.isEmpty() || "null".equals(token)) {
            html(c, "借款", "<p>授权无效，请返回重试</p><a href=\"app:requestCloseWebview\">返回</a>");
            return;
        }
        html(c, "借款", "<p id=\"result\"></p>"
                + "<p><a href=\"app:requestOCR?type=01&callBack=onResult\">身份证正面</a></p>"
                + "<p><a href=\"app:requestOCR?type=02&callBack=onResult\">身份证背面</a></p>"
                + "<p><a href=\"app:requestOCR?type=03&callBack=onResult\">银行卡</a></p>"
                + "<p><a href=\"app:requestPhoto?callBack=onResult\">上传照片</a></p>"
                + "<p><a href=\"app:requestContactList?callBack=onResult\">紧急联系人</a></p>"
                + "<p><a href=\"app:requestCloseWebview\">关闭</a></p>"
                + "<script>function onResult(r){document.getElementById('result').innerText=r.resultMessage;}</script>");
    }
}
