// Backend stand-in: stores, their goods, shows, manicurists, coupons, red packets, evaluations and store applications.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopsApi implements Api {
    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/search_store", this::searchStore);
        s.on("/mapi/get_store_distance", this::searchStore);
        s.on("/mapi/get_business_area_list", this::businessAreas);
        s.on("/mapi/get_one_store", this::oneStore);
        s.on("/mapi/get_store_goods", this::storeGoods);
        s.on("/mapi/get_store_show", this::storeShow);
        s.on("/mapi/get_store_manicurists", this::storeManicurists);
        s.on("/mapi/get_store_all_coupons", this::storeCoupons);
        s.on("/mapi/get_red_packets_list", this::redPackets);
        s.on("/mapi/generate_one_red_packet", this::takeRedPacket);
        s.on("/mapi/get_goods_info", this::goodsInfo);
        s.on("/mapi/get_goods_snapshot", this::goodsSnapshot);
        s.on("/mapi/get_evaluation_info_of_a_store", c -> evaluationInfo(c, "store_id", c.param("store_id", "")));
        s.on("/mapi/get_evaluation_info_of_a_goods", c -> evaluationInfo(c, "goods_id", c.param("goods_id", "")));
        s.on("/mapi/get_evaluation_info_of_a_coupons", c -> evaluationInfo(c, "coupons_id", c.param("coupons_id", "")));
        s.on("/mapi/get_evaluations_of_a_store", c -> evaluations(c, "store_id", c.param("store_id", "")));
        s.on("/mapi/get_evaluations_of_a_goods", c -> evaluations(c, "goods_id", c.param("goods_id", "")));
        s.on("/mapi/get_evaluations_of_a_coupons", c -> evaluations(c, "coupons_id", c.param("coupons_id", "")));
        s.on("/mapi/get_one_goods_evaluation", this::oneGoodsEvaluation);
        s.on("/mapi/create_new_evaluation", this::createEvaluation);
        s.on("/mapi/generate_post_reward_red_packet", this::postReward);
        s.on("/mapi/get_coupons_list", this::couponsList);
        s.on("/mapi/create_trade_apply", this::tradeApply);
        s.on("/mapi/apply_store", this::applyStore);
        s.on("/mapi/audit_manicurist", this::auditManicurist);
        s.on("/mapi/get_fans_list", this::fans);
        s.on("/adj/ad_switch", this::adSwitch);
        s.on("/store/openstore_new.html", this::openStorePage);
        s.on("/store/openstore_submit", this::openStoreSubmit);
    }

    private static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(Db.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of rows: page_index from 0, page_size (default 20). */
    private static List<JsonObject> page(Call c, List<JsonObject> rows) {
        int size = Math.max(1, c.intParam("page_size", 20));
        int from = Math.max(0, c.intParam("page_index", 0)) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static List<JsonObject> runningRedPackets(String storeId) {
        String now = AccountApi.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : Db.where("red_packets", "store_id", storeId)) {
            if (Db.str(r, "red_start_time").compareTo(now) <= 0 && Db.str(r, "red_end_time").compareTo(now) >= 0) {
                found.add(r);
            }
        }
        return found;
    }

    private static List<JsonObject> onSaleCoupons(String storeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : Db.where("coupons", "store_id", storeId)) {
            if ("1".equals(Db.str(c, "coupons_status"))) {
                found.add(c);
            }
        }
        return found;
    }

    /** A store as StoreInfo reads it, with its counters, owner and the viewer's follow state. */
    static JsonObject storeView(JsonObject store, JsonObject viewer) {
        String id = Db.str(store, "id");
        JsonObject v = store.deepCopy();
        v.addProperty("store_id", id);
        v.addProperty("is_coupons", onSaleCoupons(id).isEmpty() ? 0 : 1);
        v.addProperty("is_red", runningRedPackets(id).isEmpty() ? 0 : 1);
        v.addProperty("post_num", Db.where("posts", "store_id", id).size());
        v.addProperty("goods_num", Db.where("goods", "store_id", id).size());
        v.addProperty("fans_num", Db.where("store_follows", "follow_id", id).size());
        v.addProperty("manicurists_num", Db.where("store_manicurists", "store_id", id).size());
        boolean followed = false;
        for (JsonObject f : Db.where("store_follows", "follow_id", id)) {
            followed |= viewer != null && Db.str(f, "user_id").equals(Db.str(viewer, "id"));
        }
        v.addProperty("is_followed", followed ? 1 : 0);
        JsonObject owner = Db.get("users", Db.str(store, "store_owner_id"));
        if (owner != null) {
            v.add("store_owner_info", AccountApi.profile(owner, viewer));
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("star_ac", store.has("star_ac") ? store.get("star_ac").getAsInt() : 0);
        ext.addProperty("is_subscribe", store.has("is_subscribe") ? store.get("is_subscribe").getAsInt() : 0);
        for (String f : new String[]{"subscribe_starttime", "subscribe_endtime", "subscribe_starttime_home", "subscribe_endtime_home"}) {
            ext.addProperty(f, Db.str(store, f));
        }
        v.add("extinfo", ext);
        return v;
    }

    /** A goods item as the goods lists read it: the goods fields plus its store's. */
    private static JsonObject goodsItem(JsonObject goods) {
        JsonObject v = goods.deepCopy();
        JsonObject store = Db.get("stores", Db.str(goods, "store_id"));
        if (store != null) {
            for (String f : new String[]{"store_name", "store_address", "store_longitude", "store_latitude", "store_type",
                    "is_subscribe", "store_owner_id", "store_phone_first"}) {
                if (store.has(f)) {
                    v.add(f, store.get(f));
                }
            }
        }
        return v;
    }

    /** Whether a store is kept by is_subscribe, by its booking mode: 1 (mode 1 or 3), 2 (2 or 3), 3 (3), anything else all. */
    static boolean ofMode(String subscribe, JsonObject store) {
        int mode = (int) num(store, "is_subscribe");
        return !("1".equals(subscribe) && mode != 1 && mode != 3)
                && !("2".equals(subscribe) && mode != 2 && mode != 3)
                && !("3".equals(subscribe) && mode != 3);
    }

    private void searchStore(Call c) {
        String city = c.param("city", "");
        String keyword = c.param("store_name", "");
        String county = c.param("county", "");
        String business = c.param("business", "");
        String subscribe = c.param("is_subscribe", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : Db.all("stores")) {
            String id = Db.str(s, "id");
            if (!Db.str(s, "store_city").startsWith(city) && !city.startsWith(Db.str(s, "store_city"))
                    || !Db.str(s, "store_name").contains(keyword)
                    || !Db.str(s, "store_county").startsWith(county)
                    || (!business.isEmpty() && !business.equals(Db.str(s, "store_business")))
                    || !ofMode(subscribe, s)
                    || ("1".equals(c.param("is_coupons")) && onSaleCoupons(id).isEmpty())
                    || ("1".equals(c.param("is_red")) && runningRedPackets(id).isEmpty())
                    || ("1".equals(c.param("star_ac")) && num(s, "star_ac") != 1)) {
                continue;
            }
            found.add(s);
        }
        Comparator<JsonObject> order = null;
        if (!c.param("latitude", "").isEmpty() && !c.param("longitude", "").isEmpty()) {
            double lat = Double.parseDouble(c.param("latitude")) / 1e6;
            double lng = Double.parseDouble(c.param("longitude")) / 1e6;
            order = Comparator.comparingDouble(s -> Math.hypot(num(s, "store_latitude") - lat, num(s, "store_longitude") - lng));
        } else if ("1".equals(c.param("subscribe_order"))) {
            order = Comparator.comparingDouble(s -> -num(s, "subscribe_count"));
        } else if (!c.param("create_order", "").isEmpty()) {
            order = Comparator.comparing(s -> Db.str(s, "create_time"));
            if ("1".equals(c.param("create_order"))) {
                order = order.reversed();
            }
        } else if ("1".equals(c.param("recommend_order"))) {
            order = Comparator.comparingDouble(s -> -num(s, "recommend"));
        }
        if (order != null) {
            found.sort(order);
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(c, found)) {
            list.add(storeView(s, c.user()));
        }
        c.ok(list).addProperty("total", found.size());
    }

    /** The city's counties, each with the business districts of its stores: [{"county":["area",...]}]. */
    private void businessAreas(Call c) {
        String city = c.param("city", "");
        // The whole city (全城) comes first and each county's areas open with 不限: the entries the app reads as no filter, and
        // the first one labels the area button when no area is picked (SearchDoubleListView.resetToDefault).
        Map<String, Set<String>> areas = new LinkedHashMap<>();
        areas.put("全城", new LinkedHashSet<>());
        for (JsonObject s : Db.all("stores")) {
            if (!city.isEmpty() && !city.startsWith(Db.str(s, "store_city")) && !Db.str(s, "store_city").startsWith(city)) {
                continue;
            }
            Set<String> set = areas.computeIfAbsent(Db.str(s, "store_county"), k -> new LinkedHashSet<>());
            if (!Db.str(s, "store_business").isEmpty()) {
                set.add(Db.str(s, "store_business"));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Set<String>> e : areas.entrySet()) {
            JsonArray names = new JsonArray();
            names.add("不限");
            e.getValue().forEach(names::add);
            JsonObject county = new JsonObject();
            county.add(e.getKey(), names);
            list.add(county);
        }
        c.ok(list);
    }

    private void oneStore(Call c) {
        JsonObject s = Db.get("stores", c.param("store_id", ""));
        if (s == null) {
            c.fail(2001, "店铺不存在");
            return;
        }
        c.ok(storeView(s, c.user()));
    }

    private void storeGoods(Call c) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : Db.where("goods", "store_id", c.param("store_id", ""))) {
            if (!"0".equals(Db.str(g, "status"))) {
                goods.add(g);
            }
        }
        String field = c.param("sort", "create_time*desc").split("\\*")[0];
        Comparator<JsonObject> order = "sales_num".equals(field)
                ? Comparator.comparingDouble(g -> num(g, "sales_num")) : Comparator.comparing(g -> Db.str(g, field));
        goods.sort(c.param("sort", "").endsWith("*asc") ? order : order.reversed());
        JsonArray list = new JsonArray();
        for (JsonObject g : page(c, goods)) {
            list.add(goodsItem(g));
        }
        c.ok(list).addProperty("total", goods.size());
    }

    private void storeShow(Call c) {
        List<JsonObject> posts = Db.where("posts", "store_id", c.param("store_id", ""));
        posts.sort(Comparator.comparing((JsonObject p) -> Db.str(p, "create_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : page(c, posts)) {
            list.add(HomeApi.postView(p, c.user()));
        }
        c.ok(list).addProperty("total", posts.size());
    }

    private void storeManicurists(Call c) {
        List<JsonObject> rows = Db.where("store_manicurists", "store_id", c.param("store_id", ""));
        // The app puts the store's owner above this list itself: the list leaves the owner out.
        JsonObject store = Db.get("stores", c.param("store_id", ""));
        rows.removeIf(m -> store != null && Db.str(m, "user_id").equals(Db.str(store, "store_owner_id")));
        JsonArray list = new JsonArray();
        for (JsonObject m : page(c, rows)) {
            JsonObject user = Db.get("users", Db.str(m, "user_id"));
            if (user != null) {
                JsonObject v = AccountApi.profile(user, c.user());
                v.addProperty("verify_status", Db.str(m, "verify_status").isEmpty() ? "0" : Db.str(m, "verify_status"));
                list.add(v);
            }
        }
        c.ok(list).addProperty("total", rows.size());
    }

    static JsonObject couponView(JsonObject coupon) {
        JsonObject v = coupon.deepCopy();
        JsonObject ext = new JsonObject();
        for (String f : new String[]{"coupons_cover", "description", "remark", "use_rule"}) {
            ext.addProperty(f, Db.str(coupon, f));
        }
        v.add("extinfo", ext);
        JsonObject store = Db.get("stores", Db.str(coupon, "store_id"));
        if (store != null) {
            v.add("store_info", storeView(store, null));
        }
        return v;
    }

    private void storeCoupons(Call c) {
        JsonObject store = Db.get("stores", c.param("store_id", ""));
        if (store == null) {
            c.fail(2001, "店铺不存在");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject coupon : onSaleCoupons(Db.str(store, "id"))) {
            list.add(couponView(coupon));
        }
        JsonObject content = new JsonObject();
        content.add("store_info", storeView(store, c.user()));
        content.add("coupons_list", list);
        c.ok(content);
    }

    private static int taken(JsonObject red, JsonObject user) {
        int n = 0;
        for (JsonObject r : Db.where("user_red_packets", "red_root_id", Db.str(red, "id"))) {
            n += user == null || Db.str(r, "user_id").equals(Db.str(user, "id")) ? 1 : 0;
        }
        return n;
    }

    /** A store red packet as RedPacketEntity reads it; has_obtained for the viewer, remaining count in extra. */
    private static JsonObject redPacketView(JsonObject red, JsonObject viewer) {
        JsonObject v = new JsonObject();
        v.addProperty("red_id", Db.str(red, "id"));
        v.addProperty("red_root_id", Db.str(red, "id"));
        v.addProperty("red_store_id", Db.str(red, "store_id"));
        for (String f : new String[]{"red_name", "red_value", "red_type", "red_start_time", "red_end_time", "red_total_num", "show_red"}) {
            v.add(f, red.get(f));
        }
        int all = taken(red, null);
        int mine = taken(red, viewer);
        v.addProperty("has_obtained", viewer != null && mine >= num(red, "red_max_get_num") ? 1 : 0);
        JsonObject extra = new JsonObject();
        extra.addProperty("red_min_order_val", num(red, "red_min_order_val"));
        extra.addProperty("red_max_get_num", num(red, "red_max_get_num"));
        extra.addProperty("red_obtained_num", all);
        extra.addProperty("red_remain_num", Math.max(0, (int) num(red, "red_total_num") - all));
        v.add("extra", extra);
        return v;
    }

    private void redPackets(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject red : runningRedPackets(c.param("store_id", ""))) {
            if (Db.str(red, "red_type").equals(c.param("red_type", "0"))) {
                list.add(redPacketView(red, c.user()));
            }
        }
        c.ok(list);
    }

    /** Claims one packet of a store red packet (root_id): the user's share and the stock are checked. */
    private void takeRedPacket(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject red = Db.get("red_packets", c.param("root_id", ""));
        if (red == null || !runningRedPackets(Db.str(red, "store_id")).contains(red)) {
            c.fail(1601, "红包不存在或已过期");
            return;
        }
        if (taken(red, u) >= num(red, "red_max_get_num")) {
            c.fail(1602, "您已领取过该红包");
            return;
        }
        if (taken(red, null) >= num(red, "red_total_num")) {
            c.fail(1603, "红包已被领完");
            return;
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("user_id", Db.str(u, "id"));
        mine.addProperty("red_root_id", Db.str(red, "id"));
        mine.addProperty("red_type", 0);
        mine.addProperty("store_id", Db.str(red, "store_id"));
        mine.addProperty("red_name", Db.str(red, "red_name"));
        mine.addProperty("red_code", "S" + Db.str(red, "id") + "-" + (Db.all("user_red_packets").size() + 1));
        mine.addProperty("red_value", num(red, "red_value"));
        mine.addProperty("red_min_order_val", num(red, "red_min_order_val"));
        mine.addProperty("red_start", Db.str(red, "red_start_time"));
        mine.addProperty("red_end", Db.str(red, "red_end_time"));
        mine.addProperty("status", 0);
        Db.insert("user_red_packets", mine);
        JsonObject v = new JsonObject();
        v.addProperty("red_value", num(red, "red_value"));
        v.addProperty("red_min_order_val", num(red, "red_min_order_val"));
        v.addProperty("red_start_time", Db.str(red, "red_start_time"));
        v.addProperty("red_end_time", Db.str(red, "red_end_time"));
        c.ok(v);
    }

    private static JsonObject goodsDetail(JsonObject goods, JsonObject viewer) {
        JsonObject v = goods.deepCopy();
        JsonObject store = Db.get("stores", Db.str(goods, "store_id"));
        if (store != null) {
            v.add("store_info", storeView(store, viewer));
            v.addProperty("store_name", Db.str(store, "store_name"));
        }
        return v;
    }

    private void goodsInfo(Call c) {
        JsonObject g = Db.get("goods", c.param("goods_id", ""));
        if (g == null || !Db.str(g, "store_id").equals(c.param("store_id", Db.str(g, "store_id")))) {
            c.fail(1501, "作品不存在");
            return;
        }
        c.ok(goodsDetail(g, c.user()));
    }

    /** The goods as it stood in an order (the order's goods_id); for a coupon order the deal, whose coupons_status the
     *  snapshot reads as 4 on sale, 6 sold out, 8 off the shelves, any other expired. */
    private void goodsSnapshot(Call c) {
        JsonObject order = Db.find("orders", "order_id", c.param("order_id", ""));
        JsonObject coupon = order == null ? null : Db.get("coupons", Db.str(order, "item_root_id"));
        if (coupon != null && "coupons".equals(Db.str(order, "order_type"))) {
            JsonObject v = couponView(coupon);
            boolean expired = Db.str(coupon, "valid_period_end").compareTo(AccountApi.now().substring(0, 10)) < 0;
            v.addProperty("coupons_status", expired ? 0 : !"1".equals(Db.str(coupon, "coupons_status")) ? 8
                    : coupon.get("coupons_stock").getAsInt() == 0 ? 6 : 4);
            c.ok(v);
            return;
        }
        JsonObject g = order == null ? null : Db.get("goods", Db.str(order, "goods_id"));
        if (g == null) {
            c.fail(1501, "快照不存在");
            return;
        }
        c.ok(goodsDetail(g, c.user()));
    }

    private static double average(JsonObject e) {
        return (num(e, "server_grade") + num(e, "effect_grade") + num(e, "image_grade") + num(e, "punctual_grade")) / 4;
    }

    /** Grade averages and counts: positive above 4, neutral above 2.5, bad the rest. */
    private void evaluationInfo(Call c, String field, String id) {
        List<JsonObject> rows = Db.where("evaluations", field, id);
        double[] sum = new double[5];
        int positive = 0;
        int neutral = 0;
        for (JsonObject e : rows) {
            sum[0] += average(e);
            sum[1] += num(e, "image_grade");
            sum[2] += num(e, "punctual_grade");
            sum[3] += num(e, "effect_grade");
            sum[4] += num(e, "server_grade");
            positive += average(e) > 4 ? 1 : 0;
            neutral += average(e) > 2.5 && average(e) <= 4 ? 1 : 0;
        }
        String[] names = {"average_grade", "average_image_grade", "average_punctual_grade", "average_effect_grade", "average_server_grade"};
        JsonObject grade = new JsonObject();
        JsonObject storeGrade = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            double avg = rows.isEmpty() ? 0 : Math.round(sum[i] / rows.size() * 10) / 10.0;
            grade.addProperty(names[i], avg);
            storeGrade.addProperty(i == 0 ? "average_store_grade" : names[i], String.valueOf(avg));
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("all_count", rows.size());
        counts.addProperty("positive_count", positive);
        counts.addProperty("neutral_count", neutral);
        counts.addProperty("bad_count", rows.size() - positive - neutral);
        JsonObject content = new JsonObject();
        content.add("evaluation_count", counts);
        content.add("total_store_grade", grade);
        content.add("store_grade", storeGrade);
        c.ok(content);
    }

    private static JsonObject evaluationView(JsonObject e) {
        JsonObject v = e.deepCopy();
        v.addProperty("average_grade", average(e));
        JsonObject user = Db.get("users", Db.str(e, "user_id"));
        if (user != null) {
            v.addProperty("user_name", Db.str(user, "user_name"));
            v.addProperty("user_nick", Db.str(user, "user_nick"));
            v.addProperty("user_head_image", Db.str(user, "user_image"));
        }
        return v;
    }

    private void evaluations(Call c, String field, String id) {
        String type = "grade".equals(c.param("require_type")) ? c.param("grade_type", "") : "all";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : Db.where("evaluations", field, id)) {
            double avg = average(e);
            String grade = avg > 4 ? "positive" : avg > 2.5 ? "neutral" : "bad";
            if ("all".equals(type) || grade.equals(type)) {
                rows.add(e);
            }
        }
        rows.sort(Comparator.comparing((JsonObject e) -> Db.str(e, "update_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject e : page(c, rows)) {
            list.add(evaluationView(e));
        }
        JsonObject content = new JsonObject();
        content.add("list_data", list);
        c.ok(content).addProperty("total", rows.size());
    }

    private void oneGoodsEvaluation(Call c) {
        List<JsonObject> rows = Db.where("evaluations", "goods_id", c.param("goods_id", ""));
        rows.sort(Comparator.comparing((JsonObject e) -> Db.str(e, "update_time")).reversed());
        JsonObject content = new JsonObject();
        if (!rows.isEmpty()) {
            content.add("evaluation", evaluationView(rows.get(0)));
        }
        c.ok(content);
    }

    /** Evaluates one of the user's own orders once; the images (post_content) become a post of the store. */
    private void createEvaluation(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject order = Db.find("orders", "order_id", c.param("order_id", ""));
        if (order == null || !Db.str(order, "user_id").equals(Db.str(u, "id"))) {
            c.fail(1801, "订单不存在");
            return;
        }
        if (Db.find("evaluations", "order_id", Db.str(order, "order_id")) != null) {
            c.fail(1802, "该订单已评价");
            return;
        }
        JsonObject e = new JsonObject();
        e.addProperty("order_id", Db.str(order, "order_id"));
        e.addProperty("user_id", Db.str(u, "id"));
        e.addProperty("store_id", Db.str(order, "store_id"));
        e.addProperty("goods_id", Db.str(order, "goods_id"));
        e.addProperty("coupons_id", Db.str(order, "coupons_id"));
        for (String f : new String[]{"server_grade", "effect_grade", "image_grade", "punctual_grade"}) {
            e.addProperty(f, Double.parseDouble(c.param(f, "5")));
        }
        e.addProperty("evaluation_content", c.param("evaluation_content", ""));
        e.addProperty("update_time", AccountApi.now());
        JsonObject post = new JsonObject();
        post.addProperty("user_id", Db.str(u, "id"));
        post.addProperty("store_id", Db.str(order, "store_id"));
        post.addProperty("post_content", c.param("evaluation_content", ""));
        post.addProperty("post_type", "1");
        post.addProperty("create_time", AccountApi.now());
        JsonArray images = new JsonArray();
        try {
            JsonObject content = Db.GSON.fromJson(c.param("post_content", "{}"), JsonObject.class);
            for (JsonElement img : content.has("slide") ? content.getAsJsonArray("slide") : new JsonArray()) {
                if (img.isJsonNull()) {
                    continue;
                }
                JsonObject i = img.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("file_id", Db.str(i, "file_id"));
                file.addProperty("width", num(i, "width"));
                file.addProperty("height", num(i, "height"));
                images.add(file);
            }
        } catch (RuntimeException ex) {
            c.fail(1803, "图片信息有误");
            return;
        }
        post.add("image_list", images);
        Db.insert("posts", post);
        e.addProperty("post_id", Db.str(post, "id"));
        Db.insert("evaluations", e);
        JsonObject content = new JsonObject();
        content.add("post", HomeApi.postView(post, u));
        c.ok(content);
    }

    /** One share reward per post: a platform red packet for the post's author. */
    private void postReward(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject post = Db.get("posts", c.param("post_id", ""));
        if (post == null || !Db.str(post, "user_id").equals(Db.str(u, "id"))) {
            c.fail(1604, "帖子不存在");
            return;
        }
        if (Db.find("user_red_packets", "reward_post_id", Db.str(post, "id")) != null) {
            c.fail(1605, "已领取过分享红包");
            return;
        }
        JsonObject red = new JsonObject();
        red.addProperty("user_id", Db.str(u, "id"));
        red.addProperty("reward_post_id", Db.str(post, "id"));
        red.addProperty("red_type", 1);
        red.addProperty("store_id", "");
        red.addProperty("red_name", "晒单分享红包");
        red.addProperty("red_code", "R" + Db.str(post, "id"));
        red.addProperty("red_value", 5);
        red.addProperty("red_min_order_val", 50);
        red.addProperty("red_start", AccountApi.now());
        red.addProperty("red_end", "2027-12-31 23:59:59");
        red.addProperty("status", 0);
        Db.insert("user_red_packets", red);
        c.ok(new JsonArray());
    }

    /** Coupons on sale in a city (and county), by order_by; content_type 1 groups them by store when sorted by distance. */
    private void couponsList(Call c) {
        String city = c.param("city_location", "");
        String county = c.param("county_location", "");
        String name = c.param("coupons_name", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : Db.all("coupons")) {
            JsonObject store = Db.get("stores", Db.str(coupon, "store_id"));
            if ("1".equals(Db.str(coupon, "coupons_status")) && store != null && Db.str(store, "store_city").startsWith(city)
                    && Db.str(store, "store_county").startsWith(county) && Db.str(coupon, "coupons_name").contains(name)) {
                found.add(coupon);
            }
        }
        String by = c.param("order_by", "recommend");
        double lat = Double.parseDouble(c.param("user_latitude", "0").isEmpty() ? "0" : c.param("user_latitude", "0"));
        double lng = Double.parseDouble(c.param("user_longitude", "0").isEmpty() ? "0" : c.param("user_longitude", "0"));
        Comparator<JsonObject> order;
        if ("sale_high".equals(by)) {
            order = Comparator.comparingDouble(x -> -num(x, "buy_instance_amount"));
        } else if ("price_low".equals(by)) {
            order = Comparator.comparingDouble(x -> num(x, "real_price"));
        } else if ("distance".equals(by)) {
            order = Comparator.comparingDouble(x -> {
                JsonObject s = Db.get("stores", Db.str(x, "store_id"));
                return Math.hypot(num(s, "store_latitude") - lat, num(s, "store_longitude") - lng);
            });
        } else {
            order = Comparator.comparing((JsonObject x) -> Db.str(x, "create_time")).reversed();
        }
        found.sort(order);
        List<JsonObject> shown = page(c, found);
        JsonObject content = new JsonObject();
        if ("distance".equals(by)) {
            Map<String, JsonArray> byStore = new LinkedHashMap<>();
            for (JsonObject coupon : shown) {
                byStore.computeIfAbsent(Db.str(coupon, "store_id"), k -> new JsonArray()).add(couponView(coupon));
            }
            JsonArray stores = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byStore.entrySet()) {
                JsonObject s = Db.get("stores", e.getKey());
                JsonObject v = new JsonObject();
                v.addProperty("store_name", Db.str(s, "store_name"));
                v.addProperty("distance", Math.round(Math.hypot(num(s, "store_latitude") - lat, num(s, "store_longitude") - lng) * 111000));
                v.add("coupons_list", e.getValue());
                stores.add(v);
            }
            content.addProperty("content_type", 1);
            content.add("store_list", stores);
        } else {
            JsonArray list = new JsonArray();
            shown.forEach(x -> list.add(couponView(x)));
            content.addProperty("content_type", 2);
            content.add("coupons_list", list);
        }
        c.ok(content).addProperty("total", found.size());
    }

    private static JsonObject saveForm(Call c, String kind, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            row.addProperty(f, c.param(f, ""));
        }
        row.addProperty("create_time", AccountApi.now());
        return Db.insert(kind, row);
    }

    private void tradeApply(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        if (c.param("store_name", "").isEmpty() || !c.param("user_mobile", "").matches("1\\d{10}")) {
            c.fail(1901, "请填写店铺名称和正确的手机号");
            return;
        }
        c.ok(saveForm(c, "trade_applies", "user_id", "user_name", "user_mobile", "store_name", "store_district"));
    }

    /** A store application: saved with store_audit 0 (waiting); the answer is the new store as StoreInfo reads it. */
    private void applyStore(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        if (c.param("name", "").isEmpty() || c.param("licence", "").isEmpty()) {
            c.fail(2002, "请填写店名并上传店铺照片");
            return;
        }
        JsonObject apply = saveForm(c, "store_applies", "name", "address", "latitude", "longitude", "phone_first", "phone_second",
                "licence", "owner_realname", "city", "area", "geoID");
        apply.addProperty("user_id", Db.str(u, "id"));
        JsonObject v = new JsonObject();
        v.addProperty("store_id", Db.str(apply, "id"));
        v.addProperty("store_name", Db.str(apply, "name"));
        v.addProperty("store_address", Db.str(apply, "address"));
        v.addProperty("store_owner_id", Db.str(u, "id"));
        v.addProperty("store_audit", 0);
        c.ok(v);
    }

    private void auditManicurist(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        if (Db.get("stores", c.param("store_id", "")) == null || c.param("id_image", "").isEmpty()
                || !c.param("id_card", "").matches("\\d{17}[\\dXx]")) {
            c.fail(2003, "认证信息有误");
            return;
        }
        JsonObject row = saveForm(c, "manicurist_audits", "store_id", "id_image", "real_name", "mobilephone", "id_card");
        row.addProperty("user_id", Db.str(u, "id"));
        c.ok(row);
    }

    /** Fans of a store (host_id "store_N") or of a user, newest first, as FollowUserEntity reads them. */
    private void fans(Call c) {
        String host = c.param("host_id", "");
        boolean store = host.startsWith("store_");
        List<JsonObject> rows = Db.where(store ? "store_follows" : "follows", "follow_id", store ? host.substring(6) : host);
        List<JsonObject> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (JsonObject f : page(c, newest)) {
            JsonObject fan = Db.get("users", Db.str(f, "user_id"));
            if (fan != null) {
                JsonObject p = AccountApi.profile(fan, c.user());
                JsonObject v = p.deepCopy();
                v.add("user_info", p);
                list.add(v);
            }
        }
        c.ok(list).addProperty("total", rows.size());
    }

    private void adSwitch(Call c) {
        JsonObject v = new JsonObject();
        v.addProperty("show_app_down", Db.object("app_config").has("show_app_down") ? Db.object("app_config").get("show_app_down").getAsInt() : 0);
        c.ok(v);
    }

    /**
     * The store-opening H5 page, the store application form. The app's bridge answers the two buttons with javascript:onMap / onImage calls; the page
     * copies each answer's content into the hidden fields of the same name (lng, lat, address, city, area, geoID; file_id),
     * and the form posts them with what the user typed.
     */
    private void openStorePage(Call c) {
        JsonObject onMap = new JsonObject();
        onMap.addProperty("callback", "onMap");
        JsonObject onImage = new JsonObject();
        onImage.addProperty("callback", "onImage");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我要开店</title></head><body><h3>我要开店</h3>"
                + DiscoverApi.button("选择店铺位置", "openAmMapActivity", onMap) + DiscoverApi.button("上传店铺照片", "openFileChooser", onImage)
                + "<form method=\"post\" action=\"/store/openstore_submit\">"
                + "<p>店名 <input name=\"name\"></p><p>联系电话 <input name=\"phone_first\"></p><p>店主姓名 <input name=\"owner_realname\"></p>"
                + "<p id=\"pos\"></p>"
                + "<input type=\"hidden\" name=\"lng\"><input type=\"hidden\" name=\"lat\"><input type=\"hidden\" name=\"address\">"
                + "<input type=\"hidden\" name=\"city\"><input type=\"hidden\" name=\"area\"><input type=\"hidden\" name=\"geoID\">"
                + "<input type=\"hidden\" name=\"file_id\">"
                + "<button type=\"submit\">提交申请</button></form>"
                + "<script>function fill(r){var c=r.content||{};for(var k in c){var f=document.getElementsByName(k)[0];if(f){f.value=c[k];}}}"
                + "function onMap(r){fill(r);document.getElementById('pos').innerText=(r.content||{}).address||'';}"
                + "function onImage(r){fill(r);}</script></body></html>";
        c.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The form's post: the application is stored for the signed-in user (sessionid cookie) and the page tells the app it is done. */
    private void openStoreSubmit(Call c) {
        JsonObject u = c.user();
        String body;
        if (u == null) {
            body = "<p>请先登录</p>";
        } else if (c.param("name", "").isEmpty() || c.param("file_id", "").isEmpty() || c.param("lat", "").isEmpty()) {
            body = "<p>请填写店名、选择店铺位置并上传店铺照片</p>";
        } else {
            JsonObject apply = saveForm(c, "store_applies", "name", "address", "phone_first", "owner_realname", "city", "area", "geoID");
            apply.addProperty("latitude", c.param("lat"));
            apply.addProperty("longitude", c.param("lng"));
            apply.addProperty("licence", c.param("file_id"));
            apply.addProperty("user_id", Db.str(u, "id"));
            body = "<p>申请已提交，请等待审核</p><script>JSWebView.createSucceed('{}')</script>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我要开店</title></head><body>" + body + "</body></html>";
        c.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
