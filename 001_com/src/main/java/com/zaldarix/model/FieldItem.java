/*
 * Collects string constants whose values serve as keys, event names, HTTP method names and file
 * extensions; the class holds no state or logic, so each constant is only its literal value and
 * callers compare or send it exactly as written.
 */
package com.zaldarix.model;

public class FieldItem {

    /**
     * These are compile-time constant strings, so Java inlines their values into the classes that
     * use them; after changing a value here, those classes must be recompiled or they keep the old
     * text.
     */
    public static final String URL = "url";
    public static final String TOKEN = "token";
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String COMPANY_ID = "company_id";
    public static final String LISTEN_ONLINE_MSG = "listen_online_msg";
    public static final String LISTEN_OFFLINE_MSG = "listen_offline_msg";
    public static final String WELCOME_MSG = "welcome_msg";
    public static final String HISTORY_MSG = "history_msg";
    /**
     * The chat.* values use a dot separator while most other values use underscores, so matching
     * must keep the dot; chat.upload sits apart from the unrelated upload_* keys below.
     */
    public static final String CHAT_SYSTEM = "chat.system";
    public static final String CHAT_MSG = "chat.msg";
    public static final String MSG = "msg";
    public static final String CREATED = "created";
    public static final String CHAT_ID = "chat_id";
    public static final String CHAT_UPLOAD = "chat.upload";
    public static final String VID = "vid";
    /**
     * Extensions are stored lower case without a leading dot, and JPEG and JPG are separate
     * values, so a case-sensitive check for either spelling must test both constants.
     */
    public static final String AMR = "amr";
    public static final String PNG = "png";
    public static final String GIF = "gif";
    public static final String JPEG = "jpeg";
    public static final String JPG = "jpg";
    /**
     * POST and GET are upper case, unlike almost all other values here; HTTP method tokens are
     * case-sensitive, so these must not be lower-cased.
     */
    public static final String POST = "POST";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String APPID = "appid";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String NOTES = "notes";
    public static final String METADATA = "metadata";
    public static final String QUERY = "query";
    public static final String REQUEST = "request";
    public static final String USER_ID = "user_id";
    public static final String PARAMS = "params";
    public static final String AGENT_IDS = "agent_ids";
    public static final String FORCE = "force";
    public static final String ACTION = "action";
    public static final String ASSIGN_AGENT = "assign_agent";
    public static final String UPLOAD_ID = "upload_id";
    public static final String UPLOAD_TAG = "upload_tag";
    public static final String DATE = "date";
    public static final String VISITOR = "visitor";
    public static final String AGENTS = "agents";
    public static final String ID = "id";
    public static final String DISPLAY_NAME = "display_name";
    public static final String NUM = "num";
    /**
     * ORDER, DESC and ASC are three independent strings; nothing here ties DESC or ASC to ORDER,
     * so any pairing is left to the caller.
     */
    public static final String ORDER = "order";
    public static final String DESC = "desc";
    public static final String ASC = "asc";
    public static final String AGENT = "agent";
    public static final String GET = "GET";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String FROM = "from";
    public static final String BODY = "body";
    public static final String MESSAGE = "message";
    public static final String KF5_USER_ID = "kf5_user_id";
    public static final String UPLOAD_TOKEN = "upload_token";
    /**
     * UPLOAD is "Upload" with a capital U, so it does not match the lower-case upload prefix of
     * UPLOAD_ID, UPLOAD_TAG and UPLOAD_TOKEN.
     */
    public static final String UPLOAD = "Upload";
    public static final String HISTORY = "history";
    public static final String MESSAGES = "messages";
    public static final String IS_READ = "is_read";
    public static final String METHOD = "method";
    public static final String KCHATID = "kchatid";
    public static final String FROM_ID = "from_id";
    public static final String HAS_ONLINE_AGENT = "has_online_agent";
    public static final String VALUE = "value";
    public static final String PATH = "path";
    public static final String SIZE = "size";
    public static final String V = "v";
    public static final String ROLE = "role";
    public static final String EVENT = "event";
    public static final String SEND_MESSAGE = "send_message";

}
