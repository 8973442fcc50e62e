// Backend stand-in: booking (appointments, orders, payment by balance), service addresses and red packets at checkout.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BookingApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/timeplan/week", this::week);
        s.on("/mapi/get_common_address_list", this::addresses);
        s.on("/mapi/get_default_common_address", this::defaultAddress);
        s.on("/mapi/add_common_address", this::addAddress);
        s.on("/mapi/update_common_address", this::updateAddress);
        s.on("/mapi/delete_common_address", this::deleteAddress);
        s.on("/mapi/get_user_red_packets", this::redPackets);
        s.on("/mapi/get_recommended_red_packet", this::recommendedRedPacket);
        s.on("/api/add_to_order", this::addOrder);
        s.on("/api/pay_order", this::payOrder);
        s.on("/api/get_payment_result", this::paymentResult);
        s.on("/api/finance/user/balance", this::balance);
        s.on("/api/finance/password/status", this::passwordStatus);
        s.on("/mapi/get_subscribe_info", this::subscribeInfo);
        s.on("/mapi/get_subscribe_order_by_user_id", this::myAppointments);
        s.on("/api/get_order_list", this::orderList);
        s.on("/api/get_one_order", this::oneOrder);
        s.on("/api/cancel_order", this::cancelOrder);
        s.on("/api/add_to_refund", this::addRefund);
        s.on("/mapi/get_subscribe_order_info", this::subscribeOrderInfo);
        s.on("/mapi/get_coupons_info", this::couponInfo);
        s.on("/mapi/generate_one_shared_red_packet", this::sharedRedPacket);
        s.on("/mapi/search_home_goods", this::homeGoods);
        s.on("/mapi/search_home_store", this::homeStores);
        s.on("/tapi/get_common_goods_list", this::homeGoods);
    }

    /** Opening hours of the store (half hours, 9:00-21:00) and the booked half hours of the next seven days. */
    private void week(Call c) {
        JsonObject plan = new JsonObject();
        JsonArray service = new JsonArray();
        service.add(18);
        service.add(42);
        plan.add("service_time", service);
        JsonArray busy = new JsonArray();
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            JsonArray hours = new JsonArray();
            for (JsonObject o : Db.where("subscribe_orders", "store_id", c.param("store_id", ""))) {
                String t = Db.str(o, "subscribe_time");
                if (t.startsWith(date) && !"2".equals(Db.str(o, "status")) && t.length() >= 13) {
                    hours.add(Integer.parseInt(t.substring(11, 13)) * 2);
                }
            }
            busy.add(hours);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        plan.add("week_busy_plan", busy);
        c.ok(plan);
    }

    private List<JsonObject> userRows(String kind, JsonObject user) {
        return Db.where(kind, "user_id", Db.str(user, "id"));
    }

    private void addresses(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u != null) {
            List<JsonObject> rows = userRows("common_addresses", u);
            c.ok(TabsApi.page(c, rows)).addProperty("total", rows.size());
        }
    }

    /** The address marked default, else the newest one; an empty content when the user has none. */
    private void defaultAddress(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = userRows("common_addresses", u);
        if (rows.isEmpty()) {
            c.ok(new JsonObject());
            return;
        }
        JsonObject pick = rows.get(rows.size() - 1);
        for (JsonObject a : rows) {
            if ("1".equals(Db.str(a, "is_default"))) {
                pick = a;
            }
        }
        c.ok(pick);
    }

    private static final String[] ADDRESS_FIELDS = {"title", "common_address", "detail_address", "contact_name",
            "contact_mobile", "profile_latitude", "profile_longitude"};

    /** Copies the sent fields; a name and a mobile number of 11 digits are required. */
    private boolean fill(Call c, JsonObject row) {
        for (String f : ADDRESS_FIELDS) {
            if (c.param(f) != null) {
                row.addProperty(f, c.param(f));
            }
        }
        if (Db.str(row, "contact_name").trim().isEmpty() || !Db.str(row, "contact_mobile").matches("1\\d{10}")) {
            c.fail(2001, "请填写联系人和正确的手机号");
            return false;
        }
        return true;
    }

    private void addAddress(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Db.str(u, "id"));
        if (fill(c, row)) {
            c.ok(Db.insert("common_addresses", row));
        }
    }

    private JsonObject ownAddress(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return null;
        }
        JsonObject row = Db.get("common_addresses", c.param("id", ""));
        if (row == null || !Db.str(row, "user_id").equals(Db.str(u, "id"))) {
            c.fail(2002, "地址不存在");
            return null;
        }
        return row;
    }

    private void updateAddress(Call c) {
        JsonObject row = ownAddress(c);
        if (row != null) {
            JsonObject copy = row.deepCopy();
            if (fill(c, copy)) {
                for (String f : ADDRESS_FIELDS) {
                    row.add(f, copy.get(f));
                }
                c.ok(row);
            }
        }
    }

    private void deleteAddress(Call c) {
        JsonObject row = ownAddress(c);
        if (row != null) {
            Db.remove("common_addresses", Db.str(row, "id"));
            c.ok("");
        }
    }

    /** The user's red packets of red_type (0 store, 1 platform); red_status 1 = usable ones, for that store. */
    private List<JsonObject> usablePackets(Call c, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String store = c.param("store_id", "");
        for (JsonObject p : userRows("user_red_packets", u)) {
            if (c.param("red_type") != null && !c.param("red_type").equals(Db.str(p, "red_type"))) {
                continue;
            }
            boolean usable = "0".equals(Db.str(p, "status"))
                    && (Db.str(p, "red_type").equals("1") || store.isEmpty() || store.equals(Db.str(p, "store_id")));
            if (!"1".equals(c.param("red_status", "1")) || usable) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject packetView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("red_id", Db.str(p, "id"));
        v.addProperty("display", "0".equals(Db.str(p, "status")) ? 1 : 0);
        v.addProperty("red_status", !"0".equals(Db.str(p, "status")) ? 2 : Db.str(p, "red_end").compareTo(AccountApi.now()) < 0 ? 3 : 1);
        JsonObject store = Db.get("stores", Db.str(p, "store_id"));
        if (store != null) {
            v.add("store_info", store);
        }
        return v;
    }

    private void redPackets(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = usablePackets(c, u);
        JsonArray list = new JsonArray();
        int size = Math.max(1, c.intParam("page_size", 20));
        int from = Math.max(0, c.intParam("page", 0)) * size;
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(packetView(rows.get(i)));
        }
        JsonObject content = new JsonObject();
        content.addProperty("total", rows.size());
        content.add("red_list", list);
        c.ok(content);
    }

    /** The usable packet of the highest value for this store and goods price (red_min_order_val); none: red_id 0. */
    private void recommendedRedPacket(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        double price = goodsPrice(c.param("goods_id", ""), 0);
        JsonObject best = null;
        for (JsonObject p : usablePackets(c, u)) {
            if (p.has("red_min_order_val") && p.get("red_min_order_val").getAsDouble() > price) {
                continue;
            }
            if (best == null || p.get("red_value").getAsDouble() > best.get("red_value").getAsDouble()) {
                best = p;
            }
        }
        c.ok(best == null ? new JsonObject() : packetView(best));
    }

    private static double goodsPrice(String goodsId, double fallback) {
        JsonObject g = Db.get("goods", goodsId);
        if (g != null && g.has("discount_price")) {
            return g.get("discount_price").getAsDouble();
        }
        return fallback;
    }

    /** The user record holds the balance (in cents, as the app reads it) and the pay password. */
    static JsonObject finance(JsonObject u) {
        if (!u.has("balance")) {
            u.addProperty("balance", 0);
        }
        if (!u.has("pay_password")) {
            u.addProperty("pay_password", "");
        }
        return u;
    }

    /**
     * A booking: one order (status 1, unpaid) with one subscribe item. The red packets of red_list
     * (code_id,...) are taken off the price and marked used; a slot already booked at the store is refused.
     */
    private void addOrder(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        if (c.param("goods_list", "").startsWith("gcard_")) {
            WalletApi.addCardOrder(c, u);
            return;
        }
        if (c.param("goods_list", "").startsWith("coupons_")) {
            addCouponOrder(c, u);
            return;
        }
        String time = c.param("subscribe_time", "").replace("+0800", "");
        for (JsonObject o : Db.where("subscribe_orders", "store_id", c.param("store_id", ""))) {
            if (Db.str(o, "subscribe_time").equals(time) && !"2".equals(Db.str(o, "status"))) {
                c.fail(700001, "该时间已被预约，请重新选择");
                return;
            }
        }
        double price;
        try {
            price = Double.parseDouble(c.param("order_price", ""));
        } catch (NumberFormatException e) {
            c.fail(2003, "价格有误");
            return;
        }
        price = goodsPrice(c.param("goods_id", ""), price);
        double red = takePackets(redList(c, u));
        JsonObject goods = Db.get("goods", c.param("goods_id", ""));
        String orderId = "SO" + (100000 + Db.all("orders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("user_id", Db.str(u, "id"));
        order.addProperty("order_type", "subscribe");
        order.addProperty("store_id", c.param("store_id", ""));
        order.addProperty("goods_id", c.param("goods_id", ""));
        order.addProperty("order_title", goods != null ? Db.str(goods, "title") : "预约服务");
        order.addProperty("order_image", goods != null ? Db.str(goods, "image") : "");
        order.addProperty("order_price", price);
        order.addProperty("red_price", red);
        order.addProperty("pay_price", Math.max(0, price - red));
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 0);
        order.addProperty("items_status", 1);
        order.addProperty("create_time", AccountApi.now());
        order.addProperty("mobilephone", c.param("mobilephone", ""));
        Db.insert("orders", order);
        JsonObject sub = new JsonObject();
        sub.addProperty("order_id", orderId);
        sub.addProperty("user_id", Db.str(u, "id"));
        sub.addProperty("store_id", c.param("store_id", ""));
        sub.addProperty("goods_id", c.param("goods_id", ""));
        sub.addProperty("subscribe_time", time);
        sub.addProperty("mode", c.intParam("mode", 0));
        sub.addProperty("status", 1);
        sub.addProperty("username", c.param("username", ""));
        sub.addProperty("mobile_phone", c.param("mobile_phone", ""));
        JsonObject place = Db.get("common_addresses", c.param("id", ""));
        sub.addProperty("subscribe_address", Db.str(place, "user_id").equals(Db.str(u, "id"))
                ? (Db.str(place, "common_address") + "  " + Db.str(place, "detail_address")).trim() : c.param("subscribe_address", ""));
        sub.addProperty("user_description", c.param("user_description", ""));
        Db.insert("subscribe_orders", sub);
        c.ok(orderView(order));
    }

    /** The user's unused red packets named in red_list (code_id,...). */
    private static List<JsonObject> redList(Call c, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (String entry : c.param("red_list", "").split(",")) {
            String id = entry.contains("_") ? entry.substring(entry.lastIndexOf('_') + 1) : "";
            JsonObject p = Db.get("user_red_packets", id);
            if (p != null && Db.str(p, "user_id").equals(Db.str(u, "id")) && "0".equals(Db.str(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Marks the packets used; their value. */
    private static double takePackets(List<JsonObject> packets) {
        double red = 0;
        for (JsonObject p : packets) {
            red += p.get("red_value").getAsDouble();
            p.addProperty("status", 1);
        }
        return red;
    }

    /** goods_list coupons_<id>_<count>: an unpaid coupon deal order; the deal must be on sale with that many in stock. */
    private void addCouponOrder(Call c, JsonObject u) {
        String[] parts = c.param("goods_list", "").split("_");
        JsonObject coupon = parts.length > 2 ? Db.get("coupons", parts[1]) : null;
        int count = parts.length > 2 && parts[2].matches("\\d{1,4}") ? Integer.parseInt(parts[2]) : 0;
        if (coupon == null || coupon.get("coupons_status").getAsInt() != 1) {
            c.fail(2001, "团购券不存在");
            return;
        }
        if (count < 1 || count > coupon.get("coupons_stock").getAsInt()) {
            c.fail(2011, "库存不足");
            return;
        }
        coupon.addProperty("coupons_stock", coupon.get("coupons_stock").getAsInt() - count);
        double price = Math.round(coupon.get("real_price").getAsDouble() * 100) * count / 100.0;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "CO" + (100000 + Db.all("orders").size() + 1));
        order.addProperty("user_id", Db.str(u, "id"));
        order.addProperty("order_type", "coupons");
        order.addProperty("store_id", Db.str(coupon, "store_id"));
        order.addProperty("item_root_id", Db.str(coupon, "id"));
        order.addProperty("items_support_type", coupon.get("coupons_type").getAsInt());
        order.addProperty("order_title", Db.str(coupon, "coupons_name"));
        order.addProperty("order_image", Db.str(coupon, "coupons_cover"));
        order.addProperty("order_price", price);
        order.addProperty("red_price", 0);
        order.addProperty("pay_price", price);
        order.addProperty("total_items_num", count);
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 0);
        order.addProperty("items_status", 1);
        order.addProperty("create_time", AccountApi.now());
        order.addProperty("mobilephone", c.param("mobilephone", ""));
        Db.insert("orders", order);
        JsonObject v = order.deepCopy();
        v.addProperty("pay_time_left", 900);
        v.addProperty("save_pay", 0);
        JsonArray items = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", Db.str(order, "order_id") + "-" + i);
            item.addProperty("item_root_id", Db.str(coupon, "id"));
            item.addProperty("item_type", "coupons");
            item.addProperty("item_status", 1);
            items.add(item);
        }
        v.add("items_list", items);
        c.ok(v);
    }

    /** A coupon's item_status (0 unpaid, 1 usable, 2 failed, 8 refunded) and a row's mix_status (2 to pay, 1 paid,
     *  5 refunded, 6 cancelled) by the order's items_status (1 new, 4 paid, 5 refunded, 6 cancelled). */
    private static final int[] COUPON_ITEM_STATUS = {0, 0, 0, 0, 1, 8, 2}, MIX_STATUS = {0, 2, 0, 0, 1, 5, 6};

    private static JsonObject orderView(JsonObject order) {
        JsonObject v = order.deepCopy();
        int status = order.get("items_status").getAsInt();
        boolean coupons = "coupons".equals(Db.str(order, "order_type"));
        v.addProperty("pay_time_left", 900);
        v.addProperty("save_pay", order.has("red_price") ? order.get("red_price").getAsDouble() : 0);
        v.addProperty("paying_price", order.get("pay_status").getAsInt() >= 2 ? 0 : order.get("pay_price").getAsDouble());
        JsonArray items = new JsonArray();
        JsonObject sub = Db.find("subscribe_orders", "order_id", Db.str(order, "order_id"));
        for (int i = 1; i <= (order.has("total_items_num") ? order.get("total_items_num").getAsInt() : 1); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", sub == null ? Db.str(order, "order_id") + "-" + i : Db.str(sub, "id"));
            item.addProperty("item_type", Db.str(order, "order_type"));
            boolean refunded = order.has("refunded_items") && order.getAsJsonArray("refunded_items").contains(item.get("item_id"));
            item.addProperty("item_status", refunded ? 8 : coupons ? COUPON_ITEM_STATUS[status] : status);
            if (coupons) {
                item.addProperty("item_root_id", Db.str(order, "item_root_id"));
                if (order.get("pay_status").getAsInt() >= 2) {
                    item.addProperty("consume_secret", String.format("%08d", Math.abs(Db.str(item, "item_id").hashCode()) % 100000000));
                }
            }
            items.add(item);
        }
        v.add("items_list", items);
        return coupons ? withValidity(v) : v;
    }

    /** A coupon deal order is valid for its coupon's period (valid_period_begin / valid_period_end). */
    private static JsonObject withValidity(JsonObject v) {
        JsonObject coupon = Db.get("coupons", Db.str(v, "item_root_id"));
        for (String key : new String[] {"valid_period_begin", "valid_period_end"}) {
            if (coupon != null && coupon.has(key)) {
                v.add(key, coupon.get(key));
            }
        }
        return v;
    }

    private JsonObject ownOrder(Call c, JsonObject u) {
        JsonObject o = Db.find("orders", "order_id", c.param("order_id", ""));
        if (o == null || !Db.str(o, "user_id").equals(Db.str(u, "id"))) {
            c.fail(2004, "订单不存在");
            return null;
        }
        return o;
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("order_status", status);
        JsonObject sub = Db.find("subscribe_orders", "order_id", Db.str(order, "order_id"));
        if (sub != null) {
            sub.addProperty("status", status);
        }
    }

    /**
     * Pays an unpaid order, less the red packets of red_list (marked used once paid). Balance (in cents): the pay
     * password must match (91000 otherwise) and the balance cover the price (91009). Free orders (price 0) are paid
     * at once. WeChat, Alipay and Baidu are answered with a request for the outside app, which is never installed
     * here, so those orders stay unpaid.
     */
    private void payOrder(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        JsonObject o = u == null ? null : ownOrder(c, u);
        if (o == null) {
            return;
        }
        if (o.get("pay_status").getAsInt() >= 2) {
            c.fail(2005, "订单已支付");
            return;
        }
        List<JsonObject> packets = redList(c, u);
        double red = 0;
        for (JsonObject p : packets) {
            red += p.get("red_value").getAsDouble();
        }
        double price = Math.max(0, Math.round((o.get("pay_price").getAsDouble() - red) * 100)) / 100.0;
        String party = c.param("third_party", "");
        if ("free".equals(party) || "balance".equals(party)) {
            if (price > 0) {
                if (!"balance".equals(party)) {
                    c.fail(2006, "订单需要支付");
                    return;
                }
                JsonObject f = finance(u);
                if (Db.str(f, "pay_password").isEmpty() || !Db.str(f, "pay_password").equals(c.param("user_pwd", ""))) {
                    c.fail(91000, "支付密码错误");
                    return;
                }
                if (f.get("balance").getAsDouble() < Math.round(price * 100)) {
                    c.fail(91009, "余额不足");
                    return;
                }
                f.addProperty("balance", f.get("balance").getAsDouble() - Math.round(price * 100));
                WalletApi.addLog(u, 1, Math.round(price * 100), Db.str(o, "order_title"));
            }
            o.addProperty("red_price", o.get("red_price").getAsDouble() + takePackets(packets));
            o.addProperty("pay_price", price);
            o.addProperty("pay_status", 2);
            o.addProperty("pay_party", party);
            o.addProperty("payed_price", price);
            setStatus(o, 3);
            if ("coupons".equals(Db.str(o, "order_type"))) {
                o.addProperty("items_status", 4);
            }
            JsonObject sub = Db.find("subscribe_orders", "order_id", Db.str(o, "order_id"));
            if (sub != null) {
                sub.addProperty("consume_secret", String.format("%08d", Math.abs((Db.str(o, "order_id") + Db.str(sub, "id")).hashCode()) % 100000000));
            }
            c.ok("");
            return;
        }
        JsonObject req = new JsonObject();
        if ("alipay".equals(party)) {
            // order_info holds only out_trade_no and total_fee. sign is the hex of the order id's
            // hashCode, not an RSA signature over order_info as in a real Alipay request, so the
            // Alipay service would not verify it.
            req.addProperty("order_info", "out_trade_no=\"" + Db.str(o, "order_id") + "\"&total_fee=\"" + price + "\"");
            req.addProperty("sign", Integer.toHexString(Db.str(o, "order_id").hashCode()));
            req.addProperty("sign_type", "RSA");
        } else {
            // prepayid is built from the order id here, whereas WeChat Pay issues it from its own
            // order service. sign is the hex of the order id's length (0 for a free order), not a
            // signature over the request fields as WeChat Pay requires.
            req.addProperty("prepayid", "wx" + Db.str(o, "order_id"));
            req.addProperty("noncestr", Integer.toHexString(Db.str(o, "order_id").hashCode()));
            req.addProperty("sign", Integer.toHexString(price > 0 ? Db.str(o, "order_id").length() : 0));
        }
        c.ok(req);
    }

    /** "done" once the order is paid, else "waiting". */
    private void paymentResult(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        JsonObject o = u == null ? null : ownOrder(c, u);
        if (o != null) {
            c.ok(o.get("pay_status").getAsInt() >= 2 ? "done" : "waiting");
        }
    }

    private void balance(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u != null) {
            JsonObject v = new JsonObject();
            v.addProperty("balance", finance(u).get("balance").getAsDouble());
            c.ok(v);
        }
    }

    private void passwordStatus(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u != null) {
            JsonObject v = new JsonObject();
            v.addProperty("status", !Db.str(finance(u), "pay_password").isEmpty());
            c.ok(v);
        }
    }

    /** One booking as OrderResultEntity reads it, by order_id or subscribe_id; no action buttons (nothing in the app reads any). */
    private void subscribeInfo(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject sub = c.param("subscribe_id") != null ? Db.get("subscribe_orders", c.param("subscribe_id"))
                : Db.find("subscribe_orders", "order_id", c.param("order_id", ""));
        JsonObject o = sub == null ? null : Db.find("orders", "order_id", Db.str(sub, "order_id"));
        if (o == null || !Db.str(sub, "user_id").equals(Db.str(u, "id"))) {
            c.fail(2004, "预约不存在");
            return;
        }
        JsonObject v = sub.deepCopy();
        v.addProperty("goods_title", Db.str(o, "order_title"));
        v.addProperty("goods_image", Db.str(o, "order_image"));
        v.addProperty("goods_price", o.get("order_price").getAsDouble());
        v.addProperty("save_pay", o.get("red_price").getAsDouble());
        v.addProperty("red_price", o.get("red_price").getAsDouble());
        v.addProperty("payed_price", o.has("payed_price") ? o.get("payed_price").getAsDouble() : 0);
        v.addProperty("last_pay_time", o.get("pay_status").getAsInt() >= 2 ? 0 : 900);
        String party = Db.str(o, "pay_party");
        v.addProperty("pay_party_str", o.get("pay_status").getAsInt() < 2 ? "" : "balance".equals(party) ? "余额支付" : "free".equals(party) ? "无需支付" : "在线支付");
        v.addProperty("create_time", Db.str(o, "create_time"));
        JsonObject store = Db.get("stores", Db.str(sub, "store_id"));
        v.addProperty("store_name", store == null ? "" : Db.str(store, "store_name"));
        v.addProperty("store_address", store == null ? "" : Db.str(store, "store_address"));
        v.add("button_list", new JsonArray());
        c.ok(v);
    }

    /** The user's bookings, newest first, as MyAppointEntity reads them; refund_status 9 = refunded or refunding ones.
     *  Cancelled ones (status 2) are left out: the list has no reading for them. */
    private void myAppointments(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sub : userRows("subscribe_orders", u)) {
            int status = sub.get("status").getAsInt();
            if (status == 2 || "9".equals(c.param("refund_status")) != (status == 5 || status == 6)) {
                continue;
            }
            JsonObject o = Db.find("orders", "order_id", Db.str(sub, "order_id"));
            JsonObject v = sub.deepCopy();
            JsonObject info = o == null ? new JsonObject() : o.deepCopy();
            info.addProperty("status", status);
            info.addProperty("total_pay", o == null ? 0 : o.get("pay_price").getAsDouble());
            info.addProperty("paying_price", o == null || o.get("pay_status").getAsInt() >= 2 ? 0 : o.get("pay_price").getAsDouble());
            info.addProperty("child_order_id", Db.str(sub, "order_id"));
            v.add("order_info", info);
            JsonObject ext = new JsonObject();
            for (String f : new String[]{"username", "mobile_phone", "subscribe_address", "subscribe_time", "user_description"}) {
                ext.addProperty(f, Db.str(sub, f));
            }
            v.add("extinfo", ext);
            rows.add(0, v);
        }
        c.ok(TabsApi.page(c, rows)).addProperty("total", rows.size());
    }

    /** Coupon deal orders (order_type coupons) of the user as MyCouponInfo reads them; type = mix_status filter. */
    private void orderList(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : userRows("orders", u)) {
            if (!"coupons".equals(Db.str(o, "order_type"))) {
                continue;
            }
            String status = c.param("order_status", c.param("status", ""));
            if (!status.isEmpty() && !"-1".equals(status) && !status.equals(Db.str(o, "items_status"))) {
                continue;
            }
            JsonObject v = withValidity(o.deepCopy());
            v.addProperty("mix_status", MIX_STATUS[o.get("items_status").getAsInt()]);
            rows.add(0, v);
        }
        c.ok(TabsApi.page(c, rows)).addProperty("total", rows.size());
    }

    private void oneOrder(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        JsonObject o = u == null ? null : ownOrder(c, u);
        if (o != null) {
            c.ok(orderView(o));
        }
    }

    /** An unpaid order (a coupon deal's count back in stock), or a paid booking not yet taken by the store (status 3,
     *  money back to the balance), can be cancelled: order status 6, and the booking record status 2, which the order
     *  lists read as cancelled (subscribe_status); other paid orders must be refunded. */
    private void cancelOrder(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        JsonObject o = u == null ? null : ownOrder(c, u);
        if (o == null) {
            return;
        }
        boolean paidBooking = "subscribe".equals(Db.str(o, "order_type")) && o.get("order_status").getAsInt() == 3;
        if (o.get("pay_status").getAsInt() >= 2 && !paidBooking) {
            c.fail(2007, "已支付的订单请申请退款");
            return;
        }
        if (paidBooking) {
            double paid = o.has("payed_price") ? o.get("payed_price").getAsDouble() : 0;
            JsonObject f = finance(u);
            f.addProperty("balance", f.get("balance").getAsDouble() + Math.round(paid * 100));
            WalletApi.addLog(u, 3, Math.round(paid * 100), "取消预约：" + Db.str(o, "order_title"));
        }
        JsonObject coupon = "coupons".equals(Db.str(o, "order_type")) ? Db.get("coupons", Db.str(o, "item_root_id")) : null;
        if (coupon != null && o.has("total_items_num")) {
            coupon.addProperty("coupons_stock", coupon.get("coupons_stock").getAsInt() + o.get("total_items_num").getAsInt());
        }
        setStatus(o, 6);
        o.addProperty("items_status", 6);
        JsonObject sub = Db.find("subscribe_orders", "order_id", Db.str(o, "order_id"));
        if (sub != null) {
            sub.addProperty("status", 2);
        }
        c.ok("");
    }

    /** A refund of a paid order: a coupon deal refunds the usable coupons of items_list (coupons_<root>_<item id>) at
     *  their share of the paid price in whole cents (the last refund: what the order's refund records leave of it), the
     *  others stay usable; a booking refunds its paid price. The money goes back to the balance; with nothing left to
     *  refund the order turns to status 5. */
    private void addRefund(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        JsonObject o = u == null ? null : ownOrder(c, u);
        if (o == null) {
            return;
        }
        if (o.get("pay_status").getAsInt() < 2 || o.get("order_status").getAsInt() == 5) {
            c.fail(2008, "该订单不能退款");
            return;
        }
        if (c.param("reason", "").trim().isEmpty()) {
            c.fail(2009, "请选择退款原因");
            return;
        }
        double paid = o.has("payed_price") ? o.get("payed_price").getAsDouble() : 0;
        JsonArray refunded = o.has("refunded_items") ? o.getAsJsonArray("refunded_items") : new JsonArray();
        int total = o.has("total_items_num") ? o.get("total_items_num").getAsInt() : 1;
        int chosen = 0;
        if ("coupons".equals(Db.str(o, "order_type"))) {
            for (String entry : c.param("items_list", "").split(",")) {
                String item = entry.substring(entry.lastIndexOf('_') + 1);
                if (entry.startsWith("coupons_") && item.matches(Db.str(o, "order_id") + "-\\d+")
                        && Integer.parseInt(item.substring(item.indexOf('-') + 1)) <= total && !refunded.contains(new JsonPrimitive(item))) {
                    refunded.add(item);
                    chosen++;
                }
            }
            if (chosen == 0) {
                c.fail(2008, "该订单不能退款");
                return;
            }
            long cents = Math.round(paid * 100);
            if (refunded.size() < total) {
                cents = cents * chosen / total;
            } else {
                for (JsonObject r : Db.where("refunds", "order_id", Db.str(o, "order_id"))) {
                    cents -= Math.round(r.get("refund_price").getAsDouble() * 100);
                }
            }
            paid = cents / 100.0;
            o.add("refunded_items", refunded);
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("order_id", Db.str(o, "order_id"));
        refund.addProperty("user_id", Db.str(u, "id"));
        refund.addProperty("reason", c.param("reason"));
        refund.addProperty("refund_price", paid);
        Db.insert("refunds", refund);
        JsonObject f = finance(u);
        f.addProperty("balance", f.get("balance").getAsDouble() + Math.round(paid * 100));
        WalletApi.addLog(u, 3, Math.round(paid * 100), "退款：" + Db.str(o, "order_title"));
        if (chosen > 0 && refunded.size() < total) {
            c.ok("");
            return;
        }
        setStatus(o, 5);
        o.addProperty("items_status", 5);
        JsonObject sub = Db.find("subscribe_orders", "order_id", Db.str(o, "order_id"));
        if (sub != null) {
            sub.addProperty("refund_reason", c.param("reason"));
            sub.addProperty("refund_price", paid);
        }
        c.ok("");
    }

    /** One booking with its goods, store and contact as MyAppointDetailEntity reads it; the secret only once paid. */
    private void subscribeOrderInfo(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject sub = Db.get("subscribe_orders", c.param("subscribe_id", ""));
        if (sub == null || !Db.str(sub, "user_id").equals(Db.str(u, "id"))) {
            c.fail(2004, "预约不存在");
            return;
        }
        JsonObject v = sub.deepCopy();
        JsonObject o = Db.find("orders", "order_id", Db.str(sub, "order_id"));
        JsonObject goods = Db.get("goods", Db.str(sub, "goods_id"));
        v.addProperty("goods_title", o == null ? "" : Db.str(o, "order_title"));
        v.addProperty("goods_price", o == null ? "" : Db.str(o, "order_price"));
        v.addProperty("goods_original_price", goods == null ? "" : Db.str(goods, "original_price"));
        if (goods != null && goods.has("goods_info")) {
            v.addProperty("goods_description", Db.str(goods.getAsJsonObject("goods_info"), "description"));
        }
        v.addProperty("create_time", o == null ? "" : Db.str(o, "create_time"));
        JsonObject store = Db.get("stores", Db.str(sub, "store_id"));
        if (store != null) {
            for (String f : new String[]{"store_name", "store_type", "store_address", "store_latitude", "store_longitude",
                    "store_phone_first", "store_phone_second"}) {
                if (store.has(f)) {
                    v.add(f, store.get(f));
                }
            }
        }
        JsonObject ext = new JsonObject();
        for (String f : new String[]{"username", "mobile_phone", "subscribe_address", "subscribe_time", "user_description"}) {
            ext.addProperty(f, Db.str(sub, f));
        }
        v.add("extinfo", ext);
        c.ok(v);
    }

    /** One coupon deal with its store, by coupons_id. */
    private void couponInfo(Call c) {
        JsonObject coupon = Db.get("coupons", c.param("coupons_id", ""));
        if (coupon == null) {
            c.fail(2001, "团购券不存在");
            return;
        }
        JsonObject v = ShopsApi.couponView(coupon);
        JsonObject store = Db.get("stores", Db.str(coupon, "store_id"));
        if (store != null) {
            v.add("store_info", ShopsApi.storeView(store, c.user()));
        }
        c.ok(v);
    }

    /**
     * A platform red packet for the user to share after paying: one per paid order of the user (share_red_packet
     * money each); with none left to make, the newest one; a user with no paid order gets code 2010.
     */
    private void sharedRedPacket(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        int paid = 0;
        for (JsonObject o : userRows("orders", u)) {
            paid += o.get("pay_status").getAsInt() >= 2 ? 1 : 0;
        }
        List<JsonObject> made = Db.where("red_packets", "share_user_id", Db.str(u, "id"));
        if (paid == 0) {
            c.fail(2010, "支付成功后才能分享红包");
            return;
        }
        JsonObject red = made.isEmpty() ? null : made.get(made.size() - 1);
        if (made.size() < paid) {
            red = new JsonObject();
            red.addProperty("share_user_id", Db.str(u, "id"));
            red.addProperty("red_name", Db.str(Db.object("share_red_packet"), "title"));
            red.addProperty("red_value", Db.object("share_red_packet").get("money").getAsInt());
            red.addProperty("red_type", 1);
            red.addProperty("create_time", AccountApi.now());
            Db.insert("red_packets", red);
        }
        JsonObject v = red.deepCopy();
        v.addProperty("red_id", Db.str(red, "id"));
        c.ok(v);
    }

    /** Stores that come to the home (is_subscribe 2 or 3) in the city (or the city of geoID), named with or without 市;
     *  a geoID with no city record has none. */
    private static List<JsonObject> homeStoreRows(Call c) {
        String city = c.param("city", Db.str(Db.find("cities", "geo_id", c.param("geoID", "")), "city"));
        List<JsonObject> found = new ArrayList<>();
        if (city.isEmpty() && !c.param("geoID", "").isEmpty()) {
            return found;
        }
        for (JsonObject s : Db.all("stores")) {
            String mode = Db.str(s, "is_subscribe");
            String storeCity = Db.str(s, "store_city");
            if (("2".equals(mode) || "3".equals(mode)) && (storeCity.startsWith(city) || city.startsWith(storeCity))) {
                found.add(s);
            }
        }
        return found;
    }

    /** order "field*asc|desc" over a numeric field of the rows. */
    private static void sort(Call c, List<JsonObject> rows, String salesField) {
        String[] order = c.param("order", "recommend*desc").split("\\*");
        String field = "sales_num".equals(order[0]) ? salesField : order[0];
        Comparator<JsonObject> by = Comparator.comparingDouble(r -> r.has(field) ? r.get(field).getAsDouble() : 0);
        rows.sort(order.length > 1 && "asc".equals(order[1]) ? by : by.reversed());
    }

    private void homeStores(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : homeStoreRows(c)) {
            if (Db.str(s, "store_name").contains(c.param("search_content", ""))) {
                rows.add(s);
            }
        }
        sort(c, rows, "subscribe_count");
        JsonArray list = new JsonArray();
        for (JsonObject s : TabsApi.page(c, rows)) {
            list.add(ShopsApi.storeView(s, c.user()));
        }
        c.ok(list).addProperty("total", rows.size());
    }

    /** On-sale goods of home-service stores (also get_common_goods_list's in-home styles), each row with its store's
     *  fields; goods_tags (JSON array) must all be among the goods' sort_list, search_content in its title or tags. */
    private void homeGoods(Call c) {
        JsonArray tags = c.param("goods_tags", "").isEmpty() ? new JsonArray()
                : com.google.gson.JsonParser.parseString(c.param("goods_tags")).getAsJsonArray();
        String key = c.param("search_content", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : homeStoreRows(c)) {
            for (JsonObject g : Db.where("goods", "store_id", Db.str(s, "id"))) {
                JsonArray sorts = g.has("goods_info") && g.getAsJsonObject("goods_info").has("sort_list")
                        ? g.getAsJsonObject("goods_info").getAsJsonArray("sort_list") : new JsonArray();
                boolean ok = "1".equals(Db.str(g, "status")) && (Db.str(g, "title").contains(key) || sorts.toString().contains(key));
                for (int i = 0; ok && i < tags.size(); i++) {
                    ok = sorts.contains(tags.get(i));
                }
                if (ok) {
                    JsonObject row = g.deepCopy();
                    for (String f : new String[]{"store_name", "store_address", "store_latitude", "store_longitude",
                            "store_phone_first", "store_type", "is_subscribe", "store_owner_id", "recommend"}) {
                        if (s.has(f)) {
                            row.add(f, s.get(f));
                        }
                    }
                    rows.add(row);
                }
            }
        }
        sort(c, rows, "sales_num");
        c.ok(TabsApi.page(c, rows)).addProperty("total", rows.size());
    }
}
