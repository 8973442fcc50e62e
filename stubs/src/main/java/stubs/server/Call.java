// Backend stand-in: one request (query, form and multipart parameters, files, session) and the answer its endpoint sets.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one HttpExchange. The constructor reads the method, the host without its port, the path,
 * the query parameters and the whole body. It then parses the body as multipart, keeping files by
 * field name with the file name as the parameter, or as a URL-encoded form when there is no
 * content type or a form type; a body starting with "{" is skipped. Endpoints read parameters,
 * cookies and the session user, then set the answer with ok, okPage, fail or reply, and each call
 * replaces the stored answer. body() sends raw bytes as given, anything else as JSON, and nothing
 * when no answer was set.
 */
public class Call {
    public final String method;
    /** Lower case, without the port. */
    public final String host;
    public final String path;
    public final byte[] body;
    private final HttpExchange ex;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    int status = 200;
    String type = "application/json; charset=utf-8";
    private Object reply;

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String contentType = header("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipart(contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The bytes of an uploaded multipart file field, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public Map<String, byte[]> files() {
        return files;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String cookie(String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all != null) {
            for (String line : all) {
                for (String pair : line.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** The signed-in user: from the sessionid cookie, else a sessionid parameter; null when none. */
    public JsonObject user() {
        String sid = cookie("sessionid");
        return Db.sessionUser(sid != null ? sid : param("sessionid"));
    }

    /** Sets the answer {"code":1,"content":content,"message":""}; add further envelope fields to the returned object. */
    public JsonObject ok(Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("content", Db.GSON.toJsonTree(content));
        o.addProperty("message", "");
        reply = o;
        return o;
    }

    /** Sets a page of list as content with "total": "page_index" from 0 (or "page" from 1), "page_size" (default 20). */
    public JsonObject okPage(List<?> list) {
        int size = Math.max(1, intParam("page_size", intParam("pagesize", 20)));
        int from = Math.max(0, (params.containsKey("page_index") ? intParam("page_index", 0) : intParam("page", 1) - 1) * size);
        JsonObject o = ok(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        o.addProperty("total", list.size());
        return o;
    }

    /** Sets the answer {"code":code,"message":message}. */
    public JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        reply = o;
        return o;
    }

    /** Sets any JSON answer (for clients with another envelope). */
    public void reply(Object json) {
        reply = json;
    }

    public void reply(int status, String type, byte[] data) {
        this.status = status;
        this.type = type;
        reply = data;
    }

    public void responseHeader(String name, String value) {
        ex.getResponseHeaders().add(name, value);
    }

    byte[] body() {
        if (reply == null) {
            return new byte[0];
        }
        return reply instanceof byte[] ? (byte[]) reply : Db.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private void form(String text) {
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void multipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, data);
                params.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
