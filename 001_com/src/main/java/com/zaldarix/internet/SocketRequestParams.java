package com.zaldarix.internet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests MessageService emits as the chat socket's "message" event: an action and its
 * params. value is the sender's tag the server echoes back in its ack.
 */
public class SocketRequestParams {

    private static JSONObject request(String action, JSONObject params) {
        try {
            return new JSONObject().put("action", action).put("params", params);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject upload(String token, String tag) {
        try {
            return request("send_message", new JSONObject().put("type", "chat.upload").put("upload_token", token).put("value", tag));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject getSendMessagesParams(String message, String tag) {
        try {
            return request("send_message", new JSONObject().put("type", "chat.msg").put("msg", message).put("value", tag));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject getSendImageUploadParams(String token, String tag) {
        return upload(token, tag);
    }

    public static JSONObject getSendVoiceUploadParams(String token, String tag) {
        return upload(token, tag);
    }

    /**
     * Asks for an agent: one of agentIds when given (null for any), force to take one who is
     * busy.
     */
    public static JSONObject getAgentsAssignParams(int[] agentIds, boolean force) {
        try {
            JSONArray ids = new JSONArray();
            for (int i = 0; agentIds != null && i < agentIds.length; i++) {
                ids.put(agentIds[i]);
            }
            return request("assign_agent", new JSONObject().put("agent_ids", ids).put("force", force));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Up to num messages before fromId (-1: from the newest), in order "desc" or "asc".
     */
    public static JSONObject getHistoryMessagesParams(int fromId, String order, int num) {
        try {
            return request("history", new JSONObject().put("from_id", fromId).put("order", order).put("num", num));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject getLatestMessagesParams() {
        return getHistoryMessagesParams(-1, "asc", 100);
    }

    public static JSONObject getOffLineMessageParams() {
        return request("visitor_offline", new JSONObject());
    }
}
