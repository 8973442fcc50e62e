// Backend stand-in: sign-in, sessions, push binding, unread counters and the user home (/mapi/login, /mapi/home ...).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/login", this::login);
        s.on("/mapi/third_user_login", this::thirdLogin);
        s.on("/mapi/check_third_user_is_exist", this::thirdExists);
        s.on("/mapi/logout", this::logout);
        s.on("/mapi/push_binding", this::pushBinding);
        s.on("/mapi/check_new_msg", this::checkNewMsg);
        s.on("/mapi/home", this::home);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user named by user name, mobile phone or e-mail address. */
    public static JsonObject findUser(String name) {
        for (JsonObject u : Db.all("users")) {
            if (!name.isEmpty() && (name.equals(Db.str(u, "user_name")) || name.equals(Db.str(u, "user_mobile"))
                    || name.equalsIgnoreCase(Db.str(u, "user_email")))) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in user, or null after setting the "please sign in" answer (1001). */
    public static JsonObject requireUser(Call c) {
        JsonObject u = c.user();
        if (u == null) {
            c.fail(1001, "请先登录");
        }
        return u;
    }

    /** Does follower follow user? */
    public static boolean follows(Object follower, Object user) {
        for (JsonObject f : Db.where("follows", "user_id", follower)) {
            if (Db.str(f, "follow_id").equals(String.valueOf(user))) {
                return true;
            }
        }
        return false;
    }

    /** A user's public profile as UserInfoEntity reads it; follow_type: 2 = viewer follows, +1 = followed back. */
    public static JsonObject profile(JsonObject user, JsonObject viewer) {
        String id = Db.str(user, "id");
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("pay_password");
        p.remove("pay_issue_answer");
        p.remove("balance");
        p.addProperty("user_id", id);
        if (viewer == null || !Db.str(viewer, "id").equals(id)) {
            p.remove("user_mobile");
            p.remove("user_email");
        }
        int followType = 0;
        if (viewer != null) {
            String v = Db.str(viewer, "id");
            followType = (follows(v, id) ? 2 : 0) + (follows(id, v) ? 1 : 0);
        }
        p.addProperty("follow_type", followType);
        p.addProperty("post_num", Db.where("posts", "user_id", id).size());
        p.addProperty("collect_num", Db.where("collects", "user_id", id).size());
        p.addProperty("fans_num", Db.where("follows", "follow_id", id).size());
        p.addProperty("following", String.valueOf(Db.where("follows", "user_id", id).size()));
        p.addProperty("like_num", String.valueOf(Db.where("likes", "user_id", id).size()));
        int beLiked = 0;
        for (JsonObject post : Db.where("posts", "user_id", id)) {
            beLiked += Db.where("likes", "post_id", Db.str(post, "id")).size();
        }
        p.addProperty("be_liked_num", String.valueOf(beLiked));
        p.addProperty("user_finance_password_status", !Db.str(user, "pay_password").isEmpty());
        p.addProperty("user_finance_issue_status", !Db.str(user, "pay_issue_answer").isEmpty());
        JsonObject counter = new JsonObject();
        counter.add("coupons_num", usedAndAll(Db.where("user_coupons", "user_id", id)));
        counter.add("red_num", usedAndAll(Db.where("user_red_packets", "user_id", id)));
        counter.addProperty("subscribe_num", Db.where("subscribe_orders", "user_id", id).size());
        counter.addProperty("order_num", Db.where("orders", "user_id", id).size());
        int unread = 0;
        for (JsonObject m : Db.where("messages", "user_id", id)) {
            unread += "0".equals(Db.str(m, "is_read")) ? 1 : 0;
        }
        counter.addProperty("msg_num", unread);
        p.add("user_counter", counter);
        return p;
    }

    /** [unused, all] of a user's coupons or red packets ("status" 0 = unused). */
    private static JsonArray usedAndAll(java.util.List<JsonObject> rows) {
        int unused = 0;
        for (JsonObject r : rows) {
            unused += "0".equals(Db.str(r, "status")) ? 1 : 0;
        }
        JsonArray a = new JsonArray();
        a.add(unused);
        a.add(rows.size());
        return a;
    }

    /** Opens a session and answers LoginEntity's fields (a chat token per user and session) plus the profile. */
    public static void signIn(Call c, JsonObject user, int isFirst) {
        String sid = Db.login(user);
        JsonObject content = profile(user, user);
        content.addProperty("session_id", sid);
        content.addProperty("my_mobile_phone", Db.str(user, "user_mobile"));
        content.addProperty("token", "rc-" + Db.str(user, "id") + "-" + sid);
        content.addProperty("is_first", isFirst);
        user.addProperty("last_login", now());
        c.responseHeader("Set-Cookie", "sessionid=" + sid + "; Path=/");
        c.ok(content);
    }

    private void login(Call c) {
        String name = c.param("username", "").trim();
        String password = c.param("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            c.fail(1003, "请输入账号和密码");
            return;
        }
        JsonObject user = findUser(name);
        if (user == null || !password.equals(Db.str(user, "password"))) {
            c.fail(1003, "账号或密码错误");
            return;
        }
        signIn(c, user, 0);
    }

    private static JsonObject thirdAccount(Call c) {
        for (JsonObject t : Db.where("third_accounts", "third_type", c.param("third_type", ""))) {
            if (Db.str(t, "third_key").equals(c.param("third_key", "")) && !Db.str(t, "third_key").isEmpty()) {
                return t;
            }
        }
        return null;
    }

    private void thirdExists(Call c) {
        if (c.param("third_key", "").isEmpty() || c.param("third_type", "").isEmpty()) {
            c.fail(1003, "缺少第三方账号");
            return;
        }
        c.ok("").addProperty("exist_code", thirdAccount(c) != null ? 1 : 0);
    }

    /** Signs in the user bound to the third-party account, creating both on first use (is_first 1). */
    private void thirdLogin(Call c) {
        if (c.param("third_key", "").isEmpty() || c.param("third_type", "").isEmpty()) {
            c.fail(1003, "缺少第三方账号");
            return;
        }
        JsonObject account = thirdAccount(c);
        if (account != null) {
            signIn(c, Db.get("users", Db.str(account, "user_id")), 0);
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_nick", c.param("user_nick", "新用户"));
        user.addProperty("sex", c.intParam("sex", 2));
        user.addProperty("user_type", 1);
        user.addProperty("password", "");
        user.addProperty("pay_password", "");
        user.addProperty("balance", "0.00");
        Db.insert("users", user);
        user.addProperty("user_name", "u" + Db.str(user, "id"));
        account = new JsonObject();
        account.addProperty("user_id", Db.str(user, "id"));
        account.addProperty("third_type", c.param("third_type"));
        account.addProperty("third_key", c.param("third_key"));
        account.addProperty("third_unionid", c.param("third_unionid", ""));
        Db.insert("third_accounts", account);
        signIn(c, user, 1);
    }

    private void logout(Call c) {
        JsonObject user = c.user();
        String token = c.param("device_token", "");
        for (JsonObject b : Db.all("push_bindings")) {
            if (!token.isEmpty() && token.equals(Db.str(b, "device_token"))) {
                b.addProperty("user_id", "");
            }
        }
        String sid = c.cookie("sessionid");
        if (user == null || sid == null) {
            c.fail(1001, "未登录");
            return;
        }
        Db.logout(sid);
        c.ok("");
    }

    /** Keeps the device's push token, bound to the signed-in user if any. */
    private void pushBinding(Call c) {
        String token = c.param("device_token", "");
        if (token.isEmpty()) {
            c.fail(1003, "缺少设备标识");
            return;
        }
        JsonObject b = Db.find("push_bindings", "device_token", token);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("device_token", token);
            Db.insert("push_bindings", b);
        }
        JsonObject user = c.user();
        b.addProperty("device_type", c.param("device_type", ""));
        b.addProperty("app_id", c.param("app_id", ""));
        b.addProperty("user_id", user == null ? "" : Db.str(user, "id"));
        c.ok("");
    }

    /** Unread comments, likes and private/system messages of the signed-in user. */
    private void checkNewMsg(Call c) {
        JsonObject user = requireUser(c);
        if (user == null) {
            return;
        }
        int comments = 0;
        int likes = 0;
        int others = 0;
        for (JsonObject m : Db.where("messages", "user_id", Db.str(user, "id"))) {
            if ("0".equals(Db.str(m, "is_read"))) {
                String type = Db.str(m, "type");
                if (type.equals("comment")) {
                    comments++;
                } else if (type.equals("like")) {
                    likes++;
                } else {
                    others++;
                }
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("com_status", comments);
        content.addProperty("like_status", likes);
        content.addProperty("msg_status", others);
        c.ok(content);
    }

    /** The profile of host_id (the signed-in user when absent); the user's own comes with the mobile phone (mobile_phone). */
    private void home(Call c) {
        JsonObject viewer = c.user();
        String hostId = c.param("host_id", viewer == null ? "" : Db.str(viewer, "id"));
        JsonObject host = Db.get("users", hostId);
        if (host == null) {
            c.fail(2001, "用户不存在");
            return;
        }
        JsonObject answer = c.ok(profile(host, viewer));
        if (viewer != null && Db.str(viewer, "id").equals(Db.str(host, "id"))) {
            answer.addProperty("mobile_phone", Db.str(host, "user_mobile"));
        }
    }
}
