// Backend stand-in: the wallet (balance log, pay password and its security question, recharge cards) and the user's red packets (bind by code, usable stores, shared red packets).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class WalletApi implements Api {

    /** Wrong answers to the security question allowed before it locks. */
    private static final int ISSUE_CHANCES = 5;

    @Override
    public void routes(ApiServer s) {
        s.on("/api/finance/log/user", this::log);
        s.on("/api/finance/password/set", this::setPassword);
        s.on("/api/finance/password/edit", this::editPassword);
        s.on("/api/finance/password/vcode", this::vcode);
        s.on("/api/finance/password/reset", this::resetPassword);
        s.on("/api/finance/user/issue", this::userIssue);
        s.on("/api/finance/password/issue", this::checkIssue);
        s.on("/api/finance/issue/list", c -> c.ok(Db.all("pay_issues")));
        s.on("/api/finance/password/issue/set", this::setIssue);
        s.on("/api/finance/gcard/list", c -> c.ok(Db.where("gcards", "gcard_status", 1)));
        s.on("/api/finance/gcard/convert", this::convert);
        s.on("/mapi/bind_user_red_packet", this::bindRedPacket);
        s.on("/mapi/get_one_user_red_packet", this::redPacketStores);
        s.on("/mapi/get_shared_red_packet_stats", this::shareStats);
        s.on("/mapi/generate_share_source_red_packet", this::shareSource);
        s.on("/mapi/send_share_msg", this::sendShareMsg);
        s.on("/mapi/get_shared_red_packets_list", this::sharedList);
    }

    /** One line of the balance log; log_source 1 pay, 3 refund, 4 recharge (as BusinessLogAdapter shows them); amounts in cents. */
    static void addLog(JsonObject u, int source, double cents, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Db.str(u, "id"));
        row.addProperty("log_source", source);
        row.addProperty("income", source == 1 ? 0 : Math.round(cents));
        row.addProperty("expenditure", source == 1 ? Math.round(cents) : 0);
        row.addProperty("balance", BookingApi.finance(u).get("balance").getAsLong());
        row.addProperty("title", title);
        row.addProperty("create_time", AccountApi.now());
        Db.insert("finance_logs", row);
    }

    private void log(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>(Db.where("finance_logs", "user_id", Db.str(u, "id")));
        java.util.Collections.reverse(rows);
        int size = Math.max(1, c.intParam("page_size", 10));
        int index = Math.max(0, c.intParam("page_index", 0));
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject content = new JsonObject();
        content.addProperty("total_count", rows.size());
        content.addProperty("page_index", index);
        content.addProperty("page_size", size);
        content.add("listdata", list);
        c.ok(content);
    }

    private static boolean newPasswordOk(Call c, String password) {
        if (!password.matches("\\d{6}")) {
            c.fail(91001, "支付密码须为6位数字");
            return false;
        }
        return true;
    }

    private void setPassword(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null || !newPasswordOk(c, c.param("password", ""))) {
            return;
        }
        if (!Db.str(BookingApi.finance(u), "pay_password").isEmpty()) {
            c.fail(91001, "已设置支付密码");
            return;
        }
        u.addProperty("pay_password", c.param("password"));
        c.ok("");
    }

    /** Change: the SMS code sent to the user's mobile and the old password (91000 when wrong) are required. */
    private void editPassword(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null || !newPasswordOk(c, c.param("new_password", ""))) {
            return;
        }
        if (!Db.str(BookingApi.finance(u), "pay_password").equals(c.param("old_password", ""))) {
            c.fail(91000, "原支付密码错误");
            return;
        }
        if (!LoginApi.checkCode(Db.str(u, "user_mobile"), "pay", c.param("vcode", ""))) {
            c.fail(1003, "验证码错误");
            return;
        }
        u.addProperty("pay_password", c.param("new_password"));
        c.ok("");
    }

    /** Sends a code to the signed-in user's own mobile (media_type 2: by voice). */
    private void vcode(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        if (Db.str(u, "user_mobile").isEmpty()) {
            c.fail(1003, "请先绑定手机号");
            return;
        }
        LoginApi.sendCode(c, "2".equals(c.param("media_type")) ? "voice" : "pay", Db.str(u, "user_mobile"));
    }

    private static boolean answerOk(JsonObject u, String answer) {
        return !answer.isEmpty() && answer.equals(Db.str(u, "pay_issue_answer"));
    }

    /** A new password after an SMS code (vcode) or the security answer (issue_password). */
    private void resetPassword(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null || !newPasswordOk(c, c.param("password", ""))) {
            return;
        }
        boolean ok = c.param("issue_password") != null ? answerOk(u, c.param("issue_password"))
                : LoginApi.checkCode(Db.str(u, "user_mobile"), "pay", c.param("vcode", ""));
        if (!ok) {
            c.fail(1003, c.param("issue_password") != null ? "密保答案错误" : "验证码错误");
            return;
        }
        u.addProperty("pay_password", c.param("password"));
        c.ok("");
    }

    private void userIssue(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject issue = Db.find("pay_issues", "issue_no", Db.str(u, "pay_issue_no"));
        if (issue == null || Db.str(u, "pay_issue_answer").isEmpty()) {
            c.fail(91002, "未设置密保问题");
            return;
        }
        c.ok(issue);
    }

    /** err_code 1 = right; 91005 wrong (chance = tries left), 91006 no tries left. */
    private void checkIssue(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        int wrong = u.has("pay_issue_wrong") ? u.get("pay_issue_wrong").getAsInt() : 0;
        JsonObject v = new JsonObject();
        if (wrong >= ISSUE_CHANCES) {
            v.addProperty("err_code", 91006);
        } else if (answerOk(u, c.param("issue_password", ""))) {
            wrong = 0;
            v.addProperty("err_code", 1);
        } else {
            wrong++;
            v.addProperty("err_code", wrong >= ISSUE_CHANCES ? 91006 : 91005);
        }
        u.addProperty("pay_issue_wrong", wrong);
        v.addProperty("chance", ISSUE_CHANCES - wrong);
        c.ok(v);
    }

    /** Sets the question and answer; the pay password confirms it (91000 when wrong). */
    private void setIssue(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        String pay = Db.str(BookingApi.finance(u), "pay_password");
        if (pay.isEmpty() || !pay.equals(c.param("password", ""))) {
            c.fail(91000, "支付密码错误");
            return;
        }
        if (Db.find("pay_issues", "issue_no", c.param("issue_no", "")) == null || c.param("issue_password", "").isEmpty()) {
            c.fail(1003, "请选择密保问题并填写答案");
            return;
        }
        u.addProperty("pay_issue_no", c.param("issue_no"));
        u.addProperty("pay_issue_answer", c.param("issue_password"));
        u.addProperty("pay_issue_wrong", 0);
        c.ok("");
    }

    /** An unpaid order for one recharge card ("gcard_<id>_1"); add_to_order hands these here. */
    static void addCardOrder(Call c, JsonObject u) {
        String[] parts = c.param("goods_list", "").split("_");
        JsonObject card = parts.length > 1 ? Db.get("gcards", parts[1]) : null;
        if (card == null || card.get("gcard_status").getAsInt() != 1) {
            c.fail(2004, "充值卡不存在");
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "GC" + (100000 + Db.all("orders").size() + 1));
        order.addProperty("user_id", Db.str(u, "id"));
        order.addProperty("order_type", "gcard");
        order.addProperty("gcard_id", Db.str(card, "id"));
        order.addProperty("order_title", Db.str(card, "gcard_name"));
        order.addProperty("order_price", card.get("gcard_value").getAsDouble());
        order.addProperty("red_price", 0);
        order.addProperty("pay_price", card.get("gcard_value").getAsDouble());
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 0);
        order.addProperty("items_status", 1);
        order.addProperty("create_time", AccountApi.now());
        Db.insert("orders", order);
        JsonObject v = order.deepCopy();
        v.addProperty("pay_time_left", 900);
        c.ok(v);
    }

    /** A card code adds its value (yuan) to the balance (cents) once. */
    private void convert(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject code = Db.find("gcard_codes", "code", c.param("gcard_code", "").trim());
        if (code == null) {
            c.fail(91003, "充值卡卡号无效");
            return;
        }
        if (!Db.str(code, "user_id").isEmpty()) {
            c.fail(91004, "该充值卡已兑换");
            return;
        }
        code.addProperty("user_id", Db.str(u, "id"));
        JsonObject f = BookingApi.finance(u);
        double cents = code.get("gcard_value").getAsDouble() * 100;
        f.addProperty("balance", f.get("balance").getAsDouble() + cents);
        addLog(u, 4, cents, "充值卡兑换");
        JsonObject v = new JsonObject();
        v.add("gcard_value", code.get("gcard_value"));
        c.ok(v);
    }

    /** Binds an unowned red packet by its code; 200006 when someone holds it already. */
    private void bindRedPacket(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject p = Db.find("user_red_packets", "red_code", c.param("red_code", "").trim());
        if (p == null) {
            c.fail(200004, "红包码不存在");
            return;
        }
        if (!Db.str(p, "user_id").isEmpty()) {
            c.fail(200006, "该红包已被绑定");
            return;
        }
        p.addProperty("user_id", Db.str(u, "id"));
        JsonObject v = new JsonObject();
        v.add("red_id", p.get("id"));
        v.add("red_value", p.get("red_value"));
        v.add("red_type", p.get("red_type"));
        v.addProperty("root_red_name", Db.str(p, "red_name"));
        v.addProperty("red_end_time", Db.str(p, "red_end"));
        v.addProperty("user_id", Db.str(u, "id"));
        v.addProperty("obtained_time", AccountApi.now());
        c.ok(v);
    }

    /** The stores where the user's red packets of root red_id can be used (store_scopes), paged from 0. */
    private void redPacketStores(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject p : Db.where("user_red_packets", "user_id", Db.str(u, "id"))) {
            JsonObject store = Db.get("stores", Db.str(p, "store_id"));
            if (Db.str(p, "red_root_id").equals(c.param("red_id", "")) && store != null && !stores.contains(store)) {
                stores.add(store);
            }
        }
        int size = Math.max(1, c.intParam("page_size", 20));
        int from = Math.max(0, c.intParam("page", 0)) * size;
        JsonObject content = new JsonObject();
        content.add("store_scopes", Db.GSON.toJsonTree(stores.subList(Math.min(from, stores.size()), Math.min(from + size, stores.size()))));
        c.ok(content);
    }

    private void shareStats(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        JsonObject config = Db.object("share_red_packet");
        int total = 0;
        for (JsonObject r : Db.where("shared_red_packets", "src_user_id", Db.str(u, "id"))) {
            total += "1".equals(Db.str(r, "used")) ? r.get("value").getAsInt() : 0;
        }
        JsonObject v = new JsonObject();
        v.addProperty("msg", Db.str(config, "msg"));
        v.addProperty("total", total);
        v.addProperty("shared_tip", Db.str(config, "shared_tip"));
        v.addProperty("recommend_tip", Db.str(config, "recommend_tip"));
        v.add("money", config.get("money"));
        JsonObject msg = new JsonObject();
        msg.addProperty("title", Db.str(config, "title"));
        msg.addProperty("content", Db.str(config, "content"));
        v.add("share_msg", msg);
        c.ok(v);
    }

    /** The user's share source, made once. */
    private void shareSource(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u != null) {
            if (Db.find("share_sources", "user_id", Db.str(u, "id")) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", Db.str(u, "id"));
                row.add("money", Db.object("share_red_packet").get("money"));
                row.addProperty("create_time", AccountApi.now());
                Db.insert("share_sources", row);
            }
            c.ok("");
        }
    }

    /** Keeps one invitation message per valid mobile of the comma-separated list. */
    private void sendShareMsg(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<String> mobiles = new ArrayList<>();
        for (String m : c.param("mobilephone", "").split("[,，\\s]+")) {
            if (m.matches("1\\d{10}")) {
                mobiles.add(m);
            }
        }
        if (mobiles.isEmpty()) {
            c.fail(1003, "手机号格式不正确");
            return;
        }
        for (String m : mobiles) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Db.str(u, "id"));
            row.addProperty("mobile", m);
            row.addProperty("content", Db.str(Db.object("share_red_packet"), "content"));
            row.addProperty("create_time", AccountApi.now());
            Db.insert("share_msgs", row);
        }
        c.ok("");
    }

    /** Red packets friends took from the user's shares, newest first, with the friend (mobile masked). */
    private void sharedList(Call c) {
        JsonObject u = AccountApi.requireUser(c);
        if (u == null) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>(Db.where("shared_red_packets", "src_user_id", Db.str(u, "id")));
        java.util.Collections.reverse(rows);
        int size = Math.max(1, c.intParam("page_size", 20));
        int index = Math.max(0, c.intParam("page_index", 0));
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            JsonObject friend = Db.get("users", Db.str(rows.get(i), "user_id"));
            JsonObject info = new JsonObject();
            String mobile = friend == null ? "" : Db.str(friend, "user_mobile");
            info.addProperty("user_mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            info.addProperty("user_nick", friend == null ? "" : Db.str(friend, "user_nick"));
            info.addProperty("user_image", friend == null ? "" : Db.str(friend, "user_image"));
            JsonObject v = new JsonObject();
            v.add("used", rows.get(i).get("used"));
            v.add("value", rows.get(i).get("value"));
            v.add("user_info", info);
            list.add(v);
        }
        c.ok(list);
    }
}
