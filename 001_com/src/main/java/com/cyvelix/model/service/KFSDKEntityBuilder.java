/*
 * Turns the help-desk and chat servers' JSON into the SDK's models. Single fields go through
 * EntityBuilder's lenient readers, so missing keys become null, 0 or false. The list builders take
 * a null array and return an empty list, but getJSONObject throws JSONException when an element is
 * not an object. Chat messages from the messages and the history keys share one loop, and each
 * message is marked read and typed by its upload.
 */
package com.cyvelix.model.service;

import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.Post;
import com.cyvelix.model.Requester;
import com.cyvelix.model.TicketField;
import com.cyvelix.model.UserField;
import com.cyvelix.utils.Utils;
import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SDK's models from the help-desk server's JSON.
 */
public class KFSDKEntityBuilder extends EntityBuilder {

    public static List<TicketField> buildTicketFields(JSONArray array) throws JSONException {
        List<TicketField> list = new ArrayList<TicketField>();
        // The null check sits in the loop condition, so a missing array yields an empty list;
        // server order is kept.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            TicketField field = new TicketField();
            field.setName(safeGet(object, "name"));
            field.setTitle(safeGet(object, "enduser_title"));
            field.setType(safeGet(object, "type"));
            field.setRequired(safeBoolean(object, "enduser_required"));
            list.add(field);
        }
        return list;
    }

    /**
     * A missing key leaves that property null; the token is what a ticket refers to the file by.
     */
    public static Attachment buildAttachment(JSONObject object) {
        Attachment attachment = new Attachment();
        attachment.setName(safeGet(object, "name"));
        attachment.setContent_url(safeGet(object, "content_url"));
        attachment.setToken(safeGet(object, "token"));
        return attachment;
    }

    public static Requester buildRequest(JSONObject object) {
        Requester requester = new Requester();
        // Read as a string, so a numeric JSON id arrives as its decimal text, for example 42
        // becomes "42".
        requester.setId(safeGet(object, "id"));
        requester.setTitle(safeGet(object, "title"));
        requester.setDescription(safeGet(object, "description"));
        requester.setStatus(safeGet(object, "status"));
        requester.setCreated_at(safeGet(object, "created_at"));
        requester.setUpdated_at(safeGet(object, "updated_at"));
        return requester;
    }

    public static List<UserField> buildUserFields(JSONArray array) throws JSONException {
        List<UserField> list = new ArrayList<UserField>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            UserField field = new UserField();
            field.setName(safeGet(object, "name"));
            field.setValue(safeGet(object, "value"));
            list.add(field);
        }
        return list;
    }

    public static List<Comment> buildComments(JSONArray array) throws JSONException {
        List<Comment> list = new ArrayList<Comment>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Comment comment = new Comment();
            comment.setId(safeGet(object, "id"));
            comment.setContent(safeGet(object, "content"));
            comment.setCreated_at(safeGet(object, "created_at"));
            comment.setAuthor_name(safeGet(object, "author_name"));
            // Every comment built here gets a list, empty when the JSON has no attachments key, so
            // getList is non-null for them.
            List<Attachment> attachments = new ArrayList<Attachment>();
            JSONArray jsAttachments = safeArray(object, "attachments");
            for (int j = 0; jsAttachments != null && j < jsAttachments.length(); j++) {
                attachments.add(buildAttachment(jsAttachments.getJSONObject(j)));
            }
            comment.setList(attachments);
            list.add(comment);
        }
        return list;
    }

    /**
     * Copies the post's keys as text; created_at goes into setCreate_at and forum_id stays a
     * string.
     */
    public static Post buildPost(JSONObject object) {
        Post post = new Post();
        post.setId(safeGet(object, "id"));
        post.setTitle(safeGet(object, "title"));
        post.setContent(safeGet(object, "content"));
        post.setAuthorName(safeGet(object, "author_name"));
        post.setCreate_at(safeGet(object, "created_at"));
        post.setUpdated_at(safeGet(object, "updated_at"));
        post.setForum_id(safeGet(object, "forum_id"));
        return post;
    }

    /**
     * Null when the server sent no agent.
     */
    public static Agent buildAgent(JSONObject object) {
        if (object == null) {
            return null;
        }
        Agent agent = new Agent();
        // A missing or non-numeric id gives 0.
        agent.setId(safeInt(object, "id"));
        agent.setDisplayName(safeGet(object, "display_name"));
        agent.setPhoto(safeGet(object, "photo"));
        return agent;
    }

    public static List<Agent> buildAgents(JSONObject value) throws JSONException {
        List<Agent> list = new ArrayList<Agent>();
        JSONArray array = safeArray(value, "agents");
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws rather than returning null, so buildAgent always receives an
            // object here and the list holds no null entries.
            list.add(buildAgent(array.getJSONObject(i)));
        }
        return list;
    }

    public static List<IMMessage> buildMessages(JSONObject value) throws JSONException {
        // Same conversion as buildHistoryMessages; only the key differs, messages here and history
        // there.
        return buildMessageList(safeArray(value, "messages"));
    }

    public static List<IMMessage> buildHistoryMessages(JSONObject object) throws JSONException {
        return buildMessageList(safeArray(object, "history"));
    }

    private static List<IMMessage> buildMessageList(JSONArray array) throws JSONException {
        List<IMMessage> list = new ArrayList<IMMessage>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(buildMessage(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * A message from the chat server; "role" tells the visitor's own messages from the agent's.
     */
    public static IMMessage buildMessage(JSONObject object) {
        IMMessage message = new IMMessage();
        message.setId(safeInt(object, "id"));
        message.setType(safeGet(object, "type"));
        message.setMessage(safeGet(object, "msg"));
        message.setValue(safeGet(object, "value"));
        message.setCreated(safeLong(object, "created"));
        // Any role other than "visitor", a missing role included, marks the message as from the
        // other side; for example role "agent" gives isCom true.
        message.setCom(!"visitor".equals(safeGet(object, "role")));
        // Messages loaded from the server count as already read.
        message.setRead(true);
        // TEXT unless an upload object is present below.
        message.setMessageType(MessageType.TEXT);
        JSONObject jsUpload = safeObject(object, "upload");
        if (jsUpload != null) {
            Upload upload = new Upload();
            upload.setName(safeGet(jsUpload, "name"));
            upload.setType(safeGet(jsUpload, "type"));
            upload.setUrl(safeGet(jsUpload, "url"));
            message.setUpload(upload);
            // Image types are checked first, then "amr" becomes VOICE, and any other upload type
            // becomes FILE.
            if (Utils.isImage(upload.getType())) {
                message.setMessageType(MessageType.IMAGE);
            } else if ("amr".equals(upload.getType())) {
                message.setMessageType(MessageType.VOICE);
            } else {
                message.setMessageType(MessageType.FILE);
            }
        }
        return message;
    }
}
