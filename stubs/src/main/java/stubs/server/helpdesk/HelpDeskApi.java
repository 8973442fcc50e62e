// Backend stand-in: the help desk's /sdkmobile/... endpoints (users, help centre, feedback tickets, chat users and uploads).
package stubs.server.helpdesk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.server.Api;
import stubs.server.ApiServer;
import stubs.server.Call;
import stubs.server.Db;

public class HelpDeskApi implements Api {

    /** Uploaded files by token. */
    static final Map<String, byte[]> FILES = new HashMap<>();

    @Override
    public void routes(ApiServer s) {
        s.on("/sdkmobile/init/user", this::initUser);
        s.on("/sdkmobile/init/EndUserSaveToken", c -> deviceToken(c, true));
        s.on("/sdkmobile/init/EndUserDelToken", c -> deviceToken(c, false));
        s.on("/sdkmobile/categories/list", c -> list(c, "categories", Db.all("helpdesk_categories")));
        s.on("/sdkmobile/categories/forums", c -> list(c, "forums", Db.where("helpdesk_forums", "category_id", c.param("category_id", ""))));
        s.on("/sdkmobile/forums/list", c -> list(c, "forums", Db.all("helpdesk_forums")));
        s.on("/sdkmobile/forums/posts", c -> list(c, "posts", Db.where("helpdesk_posts", "forum_id", c.param("forum_id", ""))));
        s.on("/sdkmobile/posts/list", c -> list(c, "posts", Db.all("helpdesk_posts")));
        s.on("/sdkmobile/posts/search", this::searchPosts);
        s.on("/sdkmobile/posts/view", this::viewPost);
        s.on("/sdkmobile/ticketFields/active", c -> c.reply(answer("ticket_fields", array(Db.all("helpdesk_ticket_fields")))));
        s.on("/sdkmobile/attachments/create", this::createAttachment);
        s.on("/sdkmobile/attachments/file/*", this::file);
        s.on("/sdkmobile/requests/create", this::createRequest);
        s.on("/sdkmobile/requests/list", this::listRequests);
        s.on("/sdkmobile/requests/comments", this::listComments);
        s.on("/sdkmobile/requests/update", this::reply);
        s.on("/sdkmobile/requests/view", this::viewRequest);
        s.on("/sdkmobile/chat/user/init", this::initChatUser);
        s.on("/sdkmobile/chat/upload", this::chatUpload);
        s.on("/sdkmobile/chat/agent/reply", this::agentReply);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The end user the request's appid and email name, once /sdkmobile/init/user has made it; else answers an error. */
    private static JsonObject user(Call c) {
        for (JsonObject u : Db.where("helpdesk_users", "email", c.param("email", ""))) {
            if (Db.str(u, "appid").equals(c.param("appid", ""))) {
                return u;
            }
        }
        c.reply(error("用户未初始化"));
        return null;
    }

    /** One page (page from 1, per_page) under key; next_page is the following page, or -100 after the last. */
    private static void list(Call c, String key, List<JsonObject> rows) {
        if (user(c) == null) {
            return;
        }
        int page = Math.max(1, c.intParam("page", 1));
        int perPage = Math.max(1, c.intParam("per_page", 20));
        int from = Math.min(rows.size(), (page - 1) * perPage);
        int to = Math.min(rows.size(), from + perPage);
        JsonObject o = answer(key, array(rows.subList(from, to)));
        o.addProperty("count", rows.size());
        o.addProperty("next_page", to < rows.size() ? page + 1 : -100);
        c.reply(o);
    }

    private void initUser(Call c) {
        String appid = c.param("appid", "");
        String email = c.param("email", "").trim();
        if (Db.find("helpdesk_apps", "appid", appid) == null) {
            c.reply(error("应用不存在"));
            return;
        }
        if (email.isEmpty()) {
            c.reply(error("邮箱不能为空"));
            return;
        }
        JsonObject user = null;
        for (JsonObject u : Db.where("helpdesk_users", "email", email)) {
            if (Db.str(u, "appid").equals(appid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("appid", appid);
            user.addProperty("email", email);
            Db.insert("helpdesk_users", user);
        }
        JsonObject o = answer("user", user);
        o.addProperty("error", 0);
        o.addProperty("message", "");
        c.reply(o);
    }

    private void deviceToken(Call c, boolean save) {
        for (JsonObject u : Db.where("helpdesk_users", "appid", c.param("appid", ""))) {
            if (save && Db.str(u, "email").equals(c.param("email", ""))) {
                u.addProperty("device_token", c.param("device_token", ""));
            } else if (!save && Db.str(u, "device_token").equals(c.param("device_token", ""))) {
                u.remove("device_token");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        c.reply(o);
    }

    private void searchPosts(Call c) {
        String query = c.param("query", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : Db.all("helpdesk_posts")) {
            if (!query.isEmpty() && (Db.str(p, "title").contains(query) || Db.str(p, "content").contains(query))) {
                found.add(p);
            }
        }
        list(c, "posts", found);
    }

    private void viewPost(Call c) {
        if (user(c) == null) {
            return;
        }
        JsonObject post = Db.get("helpdesk_posts", c.param("post_id", ""));
        c.reply(post == null ? error("文档不存在") : answer("post", post));
    }

    /** Keeps an uploaded file under a new token; the answer row has its name, token and address. */
    private static JsonObject keep(Call c, String name, byte[] data) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (FILES) {
            FILES.put(token, data);
        }
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.addProperty("name", name);
        row.addProperty("type", name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        row.addProperty("size", data.length);
        row.addProperty("content_url", "https://" + c.host + "/sdkmobile/attachments/file/" + token);
        return Db.insert("helpdesk_uploads", row);
    }

    private void createAttachment(Call c) {
        if (user(c) == null) {
            return;
        }
        JsonArray datas = new JsonArray();
        for (Map.Entry<String, byte[]> f : c.files().entrySet()) {
            datas.add(keep(c, c.param(f.getKey(), f.getKey()), f.getValue()));
        }
        if (datas.size() == 0) {
            c.reply(error("没有上传文件"));
            return;
        }
        JsonObject o = answer("datas", datas);
        o.addProperty("error", 0);
        c.reply(o);
    }

    private void file(Call c) {
        byte[] data;
        synchronized (FILES) {
            data = FILES.get(c.path.substring(c.path.lastIndexOf('/') + 1));
        }
        if (data == null) {
            c.reply(404, "text/plain", "no file".getBytes());
        } else {
            c.reply(200, "application/octet-stream", data);
        }
    }

    /** The uploads a JSON array of tokens names, as comment attachments. */
    private static JsonArray attachments(String uploads) {
        JsonArray list = new JsonArray();
        if (uploads != null && !uploads.isEmpty()) {
            for (JsonElement token : JsonParser.parseString(uploads).getAsJsonArray()) {
                JsonObject up = Db.find("helpdesk_uploads", "token", token.getAsString());
                if (up != null) {
                    list.add(up);
                }
            }
        }
        return list;
    }

    private static JsonObject comment(JsonObject ticket, String author, String content, JsonArray attachments) {
        JsonObject comment = new JsonObject();
        comment.addProperty("ticket_id", Db.str(ticket, "id"));
        comment.addProperty("author_name", author);
        comment.addProperty("content", content);
        comment.addProperty("created_at", now());
        comment.add("attachments", attachments);
        ticket.addProperty("updated_at", Db.str(comment, "created_at"));
        return Db.insert("helpdesk_comments", comment);
    }

    private static String authorName(JsonObject user, Call c) {
        return c.param("name", Db.str(user, "email"));
    }

    private void createRequest(Call c) {
        JsonObject user = user(c);
        if (user == null) {
            return;
        }
        String content = c.param("content", "").trim();
        if (content.isEmpty()) {
            c.reply(error("反馈内容不能为空"));
            return;
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("user_id", Db.str(user, "id"));
        ticket.addProperty("title", c.param("title", content.length() > 20 ? content.substring(0, 20) : content));
        ticket.addProperty("description", content);
        ticket.addProperty("status", "新建");
        ticket.addProperty("created_at", now());
        ticket.addProperty("custom_fields", c.param("custom_fields", ""));
        Db.insert("helpdesk_requests", ticket);
        comment(ticket, authorName(user, c), content, attachments(c.param("uploads")));
        c.reply(answer("request", ticket));
    }

    private void listRequests(Call c) {
        JsonObject user = user(c);
        if (user != null) {
            List<JsonObject> mine = Db.where("helpdesk_requests", "user_id", Db.str(user, "id"));
            mine.sort((a, b) -> Db.str(b, "updated_at").compareTo(Db.str(a, "updated_at")));
            list(c, "requests", mine);
        }
    }

    /** The user's own ticket named by ticket_id; else answers an error. */
    private static JsonObject ticket(Call c, JsonObject user) {
        JsonObject ticket = Db.get("helpdesk_requests", c.param("ticket_id", ""));
        if (ticket == null || !Db.str(ticket, "user_id").equals(Db.str(user, "id"))) {
            c.reply(error("工单不存在"));
            return null;
        }
        return ticket;
    }

    private void listComments(Call c) {
        JsonObject user = user(c);
        JsonObject ticket = user == null ? null : ticket(c, user);
        if (ticket != null) {
            list(c, "comments", Db.where("helpdesk_comments", "ticket_id", Db.str(ticket, "id")));
        }
    }

    private void reply(Call c) {
        JsonObject user = user(c);
        JsonObject ticket = user == null ? null : ticket(c, user);
        if (ticket == null) {
            return;
        }
        String content = c.param("content", "").trim();
        if (content.isEmpty()) {
            c.reply(error("回复内容不能为空"));
            return;
        }
        if (Db.str(ticket, "status").equals("已解决")) {
            ticket.addProperty("status", "处理中");
        }
        c.reply(answer("comment", comment(ticket, authorName(user, c), content, attachments(c.param("uploads")))));
    }

    private void viewRequest(Call c) {
        JsonObject user = user(c);
        JsonObject ticket = user == null ? null : ticket(c, user);
        if (ticket == null) {
            return;
        }
        JsonArray fields = new JsonArray();
        String[][] shown = {{"编号", "id"}, {"标题", "title"}, {"状态", "status"}, {"创建时间", "created_at"}, {"更新时间", "updated_at"}};
        for (String[] f : shown) {
            JsonObject field = new JsonObject();
            field.addProperty("name", f[0]);
            field.addProperty("value", Db.str(ticket, f[1]));
            fields.add(field);
        }
        c.reply(answer("ticket_field", fields));
    }

    /** Also starts the chat socket, which only chat users need. */
    private void initChatUser(Call c) {
        JsonObject user = user(c);
        if (user == null) {
            return;
        }
        ChatServer.start();
        JsonObject visitor = Db.find("helpdesk_chats", "kf5_user_id", Db.str(user, "id"));
        if (visitor == null) {
            visitor = new JsonObject();
            visitor.addProperty("kchatid", UUID.randomUUID().toString().replace("-", ""));
            visitor.addProperty("kf5_user_id", Db.str(user, "id"));
            visitor.addProperty("appid", Db.str(user, "appid"));
            Db.insert("helpdesk_chats", visitor);
        }
        if (c.param("metadata") != null) {
            visitor.addProperty("metadata", c.param("metadata"));
        }
        JsonObject o = answer("data", visitor);
        o.addProperty("error", 0);
        c.reply(o);
    }

    private void chatUpload(Call c) {
        if (user(c) == null) {
            return;
        }
        if (c.files().isEmpty()) {
            c.reply(error("没有上传文件"));
            return;
        }
        Map.Entry<String, byte[]> f = c.files().entrySet().iterator().next();
        JsonObject up = keep(c, c.param(f.getKey(), f.getKey()), f.getValue());
        JsonObject data = up.deepCopy();
        data.addProperty("url", Db.str(up, "content_url"));
        c.reply(answer("data", data));
    }

    /** The agent's side: chat_id, msg. Stores the agent's message and sends it to the visitor's socket. */
    private void agentReply(Call c) {
        JsonObject chat = Db.find("helpdesk_chats", "kchatid", c.param("chat_id", ""));
        String msg = c.param("msg", "").trim();
        if (chat == null || msg.isEmpty()) {
            c.reply(error(chat == null ? "会话不存在" : "消息不能为空"));
            return;
        }
        c.reply(answer("message", ChatServer.agentSays(Db.str(chat, "kchatid"), msg)));
    }
}
