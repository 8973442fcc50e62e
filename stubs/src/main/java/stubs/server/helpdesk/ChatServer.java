// Backend stand-in: the help desk's chat socket, socket.io (netty-socketio) over TLS on chat.example:443 (started by the first chat user); visitors and agents meet through the helpdesk_* records.
package stubs.server.helpdesk;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer;
import stubs.server.Db;

/**
 * A visitor connects with the query kchatid=...; its "message" events (action + params) are
 * answered through the ack: assign_agent, send_message, history, visitor_offline. An agent's
 * message (agentSays) is stored and pushed to the visitor as {"value":{"messages":[...]}}.
 */
public final class ChatServer {
    private static final String HOST = "chat.example";
    private static final String RUNNING = "stubs.server.helpdesk.chat";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static SocketIOServer server;

    private ChatServer() {
    }

    static synchronized void start() {
        if (server != null) {
            return;
        }
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            Configuration config = new Configuration();
            config.setHostname(InetAddress.getByName(HOST).getHostAddress());
            config.setPort(443);
            File keys = keyStore();
            config.setKeyStoreFormat("PKCS12");
            config.setKeyStorePassword("stubchat");
            config.setKeyStore(new FileInputStream(keys));
            SocketIOServer s = new SocketIOServer(config);
            s.addConnectListener(client -> {
                String chatId = client.getHandshakeData().getSingleUrlParam("kchatid");
                if (chatId != null) {
                    client.joinRoom(chatId);
                }
            });
            s.addEventListener("message", Map.class, (client, data, ack) -> onMessage(client, data, ack));
            s.start();
            server = s;
            System.getProperties().put(RUNNING, (Runnable) ChatServer::stop);
        } catch (Exception e) {
            throw new IllegalStateException("chat stand-in: " + e, e);
        }
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            System.getProperties().remove(RUNNING);
        }
    }

    /**
     * A self-signed certificate for chat.example, which this JVM's default trust (the socket.io
     * client's) is then given, beside what it already trusts.
     */
    private static File keyStore() throws Exception {
        File store = File.createTempFile("stub-chat", ".p12");
        store.delete();
        store.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "stubchat", "-alias", "chat", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).redirectErrorStream(true).start();
        byte[] log = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool: " + new String(log));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stubchat".toCharArray());
        }
        ApiServer.trustInJvm("chat", keys.getCertificate("chat"));
        return store;
    }

    private static Object plain(JsonObject o) throws Exception {
        return JSON.readValue(o.toString(), Map.class);
    }

    private static void onMessage(SocketIOClient client, Map<?, ?> data, AckRequest ack) throws Exception {
        synchronized (Db.class) {
            answer(client, data, ack);
        }
    }

    private static void answer(SocketIOClient client, Map<?, ?> data, AckRequest ack) throws Exception {
        String chatId = client.getHandshakeData().getSingleUrlParam("kchatid");
        JsonObject chat = Db.find("helpdesk_chats", "kchatid", chatId == null ? "" : chatId);
        JsonObject request = Db.GSON.toJsonTree(data).getAsJsonObject();
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject answer = new JsonObject();
        if (chat == null) {
            ack.sendAckData("会话不存在");
            return;
        }
        switch (Db.str(request, "action")) {
        case "assign_agent":
            answer.add("agent", assign(chat));
            break;
        case "send_message":
            JsonObject message = visitorSays(chat, params);
            if (message == null) {
                ack.sendAckData("消息无效");
                return;
            }
            answer.add("message", message);
            break;
        case "history":
            answer.add("history", history(chatId, params));
            break;
        case "visitor_offline":
            chat.addProperty("online", false);
            break;
        default:
            ack.sendAckData("未知请求");
            return;
        }
        ack.sendAckData(null, plain(answer));
    }

    /** The chat's agent, else the first online one; an agent with id 0 when none is online. */
    private static JsonObject assign(JsonObject chat) {
        JsonObject agent = Db.get("helpdesk_agents", Db.str(chat, "agent_id"));
        if (agent == null || !Db.str(agent, "online").equals("true")) {
            agent = Db.find("helpdesk_agents", "online", true);
        }
        if (agent == null) {
            JsonObject none = new JsonObject();
            none.addProperty("id", 0);
            return none;
        }
        chat.addProperty("agent_id", Db.str(agent, "id"));
        return agent;
    }

    private static JsonObject store(String chatId, String role, String type, String msg, String value) {
        JsonObject message = new JsonObject();
        message.addProperty("chat_id", chatId);
        message.addProperty("role", role);
        message.addProperty("type", type);
        message.addProperty("msg", msg);
        message.addProperty("value", value);
        message.addProperty("created", System.currentTimeMillis() / 1000);
        return Db.insert("helpdesk_chat_messages", message);
    }

    private static JsonObject visitorSays(JsonObject chat, JsonObject params) {
        String type = Db.str(params, "type");
        String chatId = Db.str(chat, "kchatid");
        if (type.equals("chat.msg") && !Db.str(params, "msg").isEmpty()) {
            return store(chatId, "visitor", type, Db.str(params, "msg"), Db.str(params, "value"));
        }
        JsonObject up = Db.find("helpdesk_uploads", "token", Db.str(params, "upload_token"));
        if (type.equals("chat.upload") && up != null) {
            JsonObject message = store(chatId, "visitor", type, "", Db.str(params, "value"));
            JsonObject upload = new JsonObject();
            upload.addProperty("name", Db.str(up, "name"));
            upload.addProperty("type", Db.str(up, "type"));
            upload.addProperty("url", Db.str(up, "content_url"));
            message.add("upload", upload);
            return message;
        }
        return null;
    }

    /** Up to num of the chat's messages older than from_id (-1: all), newest first for "desc". */
    private static JsonArray history(String chatId, JsonObject params) {
        List<JsonObject> all = Db.where("helpdesk_chat_messages", "chat_id", chatId);
        long fromId = params.has("from_id") ? params.get("from_id").getAsLong() : -1;
        int num = params.has("num") ? params.get("num").getAsInt() : 30;
        boolean desc = !Db.str(params, "order").equals("asc");
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && list.size() < num; i++) {
            JsonObject m = all.get(desc ? all.size() - 1 - i : i);
            if (fromId < 0 || Long.parseLong(Db.str(m, "id")) < fromId) {
                list.add(m);
            }
        }
        return list;
    }

    /** Stores the agent's message and pushes it to the visitor's open sockets. */
    static JsonObject agentSays(String chatId, String msg) {
        JsonObject message = store(chatId, "agent", "chat.msg", msg, String.valueOf(System.currentTimeMillis()));
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject value = new JsonObject();
        value.add("messages", messages);
        JsonObject event = new JsonObject();
        event.add("value", value);
        try {
            server.getRoomOperations(chatId).sendEvent("message", plain(event));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return message;
    }
}
