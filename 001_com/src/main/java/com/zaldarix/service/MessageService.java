/*
 * Runs a bound Android service that keeps one Socket.IO connection for a chat session, sends text,
 * image and voice messages over it, stores messages through IMSQLManager and reports socket and
 * message events as SocketConnectMessage objects on the default EventBus. onBind creates the
 * socket, attaches eleven event listeners and connects. offConnect, which onDestroy calls,
 * detaches those listeners and disconnects. Outgoing messages are keyed by a tag. The send and
 * resend methods emit the message and start a sixty-second timer for its tag. The server
 * acknowledgement in sendMessage cancels that timer and updates the stored row, while a timer that
 * fires first marks the message failed. Pushes on the message event go through messageListener,
 * which parses them, stores most of them and posts events whose status tells subscribers what the
 * object holds.
 */
package com.zaldarix.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaldarix.adapter.MessageAdapter;
import com.zaldarix.internet.SocketRequestParams;
import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;
import com.zaldarix.model.Upload;
import com.cyvelix.db.IMSQLManager;
import com.cyvelix.model.service.EntityBuilder;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.Utils;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Extends BaseService, which supplies the clearNotification method used below.
 */
public class MessageService extends BaseService {

    private static final String TAG = "ChatSdk";
    /**
     * Created only in onBind. isConnected, reConnect, offConnect and every send method dereference
     * it directly, so they all require onBind to have run successfully first.
     */
    Socket socket;
    /**
     * Returned from onBind. A client in the same process casts it to MyBinder and calls getService
     * to reach this instance.
     */
    private IBinder mBinder = new MyBinder();

    /**
     * Taken from the binding intent's "url" extra and passed unchanged as the whole connection
     * query string.
     */
    private String url;

    /**
     * Holds one pending failure timer per message tag. It is read and written only under this
     * service's monitor: the synchronized methods take it, and so does the block inside the timer
     * task. A TreeMap with natural ordering throws NullPointerException for a null key, so every
     * tag passed in must be non-null.
     */
    private TreeMap<String, Timer> timerMap = new TreeMap<String, Timer>();

    /**
     * Does nothing when the tag already has a timer, so sending again with the same tag neither
     * restarts nor extends the original deadline. Each call otherwise creates its own Timer, and
     * so its own background thread, which runs once after the delay unless removeTimerTask or
     * removeAllTask cancels it first.
     */
    private synchronized void addTimerTask(final String tag) {
        if (!timerMap.containsKey(tag)) {
            final Timer timer = new Timer();
            timerMap.put(tag, timer);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    SocketConnectMessage connectMessage = new SocketConnectMessage();
                    connectMessage.setStatus(SocketStatus.MESSAGE_SEND_FAILED);
                    connectMessage.setObject(tag);
                    eventBus.post(connectMessage);
                    // Records the tag so that a late acknowledgement in sendMessage can find and
                    // drop it again.
                    listFailureTag.add(tag);
                    // Writes -1 as the stored send status for this tag, the same value
                    // updateSendStatusByTag would need to mark a failure.
                    IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, -1);
                    L.i("%s: %s", TAG, "通知发送失败");
                    synchronized (MessageService.this) {
                        // Compares against this exact Timer because the tag may have been removed
                        // and added again with a new timer while this task ran. Removing
                        // unconditionally would drop the newer timer and leave it uncancellable.
                        if (timerMap.get(tag) == timer) {
                            timerMap.remove(tag);
                        }
                    }
                    // Ends this Timer's thread; the task is one-shot, so nothing else is scheduled
                    // on it.
                    timer.cancel();
                }
            };
            // Delay is 60 * 1000 = 60000 ms, so a message with no acknowledgement within sixty
            // seconds is reported failed.
            timer.schedule(timerTask, 60 * 1000);
        }
    }

    /**
     * Cancels every pending timer and then empties the map. The map is not modified inside the
     * loop, which keeps the key iterator valid. onDestroy calls this so that no failure event or
     * database write fires after the service is gone.
     */
    private synchronized void removeAllTask() {

        Iterator iterator = timerMap.keySet().iterator();

        while (iterator.hasNext()) {
            String tag = (String) iterator.next();
            timerMap.get(tag).cancel();
            L.i("%s: %s", TAG, "移除所有计时器" + tag);
        }
        timerMap.clear();
    }

    /**
     * Called from the success acknowledgement in sendMessage. An unknown tag is ignored, as is a
     * tag whose timer already fired, because that timer removed its own entry.
     */
    final synchronized void removeTimerTask(String tag) {
        L.i("%s: %s", TAG, "移除计时器");
        if (timerMap.containsKey(tag)) {
            timerMap.get(tag).cancel();
            timerMap.remove(tag);
        }
    }

    /**
     * Posts to the same default bus that the eventBus field holds once onBind has run. The second
     * argument is only a label and is not used.
     */
    final void sendEventMessage(SocketConnectMessage message, String what) {
        EventBus.getDefault().post(message);
    }


    public void clearNotifications(String nId) {
        clearNotification(nId);
    }


    public void deleteMessageByTag(String tag) {
        IMSQLManager.deleteMessageByTag(getApplicationContext(), tag);
    }

    /**
     * Forwards the id and creation time unchanged to IMSQLManager.deleteDateByTypeAndCreated.
     */
    public void deleteRecentDateByTagAndCreated(String id, long createdTime) {
        IMSQLManager.deleteDateByTypeAndCreated(getApplicationContext(), id, createdTime);
    }

    public long getLastMessageTime() {
        return IMSQLManager.getLastMessageTime(getApplicationContext());
    }

    public List<IMMessage> getLastPagesMessage() {
        return IMSQLManager.getPageMessages(getApplicationContext());
    }

    public void insertMessageToDataBase(IMMessage message) {
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    public boolean isConnected() {
        return socket.connected();
    }

    /**
     * Detaches exactly the listener instances that onBind attached, event by event, and then
     * disconnects. Any listener added to onBind must also be removed here, or it stays attached to
     * the socket.
     */
    public void offConnect() {
        socket.off("connect", connectListener);
        socket.off("connect_error", connectErrorListener);
        socket.off("connect_timeout", timeoutListener);
        socket.off("disconnect", disconnectListener);
        socket.off("error", errorListener);
        socket.off("message", messageListener);
        socket.off("reconnect", reconnectListener);
        socket.off("reconnect_attempt", reconnectAttemptListener);
        socket.off("reconnect_error", reconnectErrorListener);
        socket.off("reconnect_failed", reconnectFailedListener);
        socket.off("reconnecting", reconnectingListener);
        socket.disconnect();
    }

    /**
     * Builds a fresh socket for the intent's query, attaches all listeners before connecting so no
     * early event is missed, and then connects. If anything throws, the stack trace is printed and
     * the binder is still returned, so socket may be left unset.
     */
    @Override
    public IBinder onBind(Intent intent) {
        L.i("%s: %s", TAG, "service onbind");
        try {
            url = intent.getStringExtra("url");
            IO.Options options = new IO.Options();
            // Makes IO.socket create a new Manager rather than reuse a cached one for the same
            // host, so each bind gets its own connection.
            options.forceNew = true;
            options.query = url;
            socket = IO.socket("https://chat.example", options);
            socket.on("connect", connectListener);
            socket.on("connect_error", connectErrorListener);
            socket.on("connect_timeout", timeoutListener);
            socket.on("disconnect", disconnectListener);
            socket.on("error", errorListener);
            socket.on("message", messageListener);
            socket.on("reconnect", reconnectListener);
            socket.on("reconnect_attempt", reconnectAttemptListener);
            socket.on("reconnect_error", reconnectErrorListener);
            socket.on("reconnect_failed", reconnectFailedListener);
            socket.on("reconnecting", reconnectingListener);
            // Assigned before connect so that listeners firing once the connection starts find the
            // bus already set.
            eventBus = EventBus.getDefault();
            socket.connect();
            IMSQLManager.getLastMessageId(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        L.i("%s: %s", TAG, "service create");

    }


    @Override
    public void onDestroy() {
        // Order matters here. The offline notice is emitted first while the socket is still
        // connected, then offConnect detaches the listeners and disconnects, then pending timers
        // are cancelled, and the database manager is reset last.
        super.onDestroy();
        L.d("%s: %s", TAG, "service destroy");
        sendMessage(SocketRequestParams.getOffLineMessageParams());
        offConnect();
        removeAllTask();
        IMSQLManager.reset(getApplicationContext());
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        L.i("%s: %s", TAG, "service onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("%s: %s", TAG, "serivice start command");
        // START_STICKY asks the system to recreate the service if it is killed, without
        // re-delivering the last intent.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, not onBind, when a client binds again
        // later, so the existing socket is kept rather than rebuilt.
        return true;
    }

    /**
     * Set in onBind to EventBus.getDefault(). Posts through this field and through
     * sendEventMessage therefore reach the same subscribers.
     */
    EventBus eventBus;

    public void reConnect() {
        // Unlike startConnectService, this calls connect without first checking whether the socket
        // is already connected.
        socket.connect();
    }

    /**
     * Connects the socket again when a returning screen finds it down.
     */
    public void startConnectService() {
        if (!socket.connected()) {
            socket.connect();
        }
    }

    /**
     * Whether a chat screen is bound to this service.
     */
    boolean serviceTest;
    MessageAdapter messageAdapter;

    public void clagServiceTest(boolean serviceTest) {
        this.serviceTest = serviceTest;
    }

    public void setMessageAdapter(MessageAdapter messageAdapter) {
        this.messageAdapter = messageAdapter;
    }

    /**
     * Only fileUrl and oldTag are checked. newTag goes straight into the emit and addTimerTask, so
     * it must be non-null. The old row is deleted after the new send has been emitted and its
     * timer started.
     */
    public void resendImageMessage(String fileUrl, String oldTag, String newTag) {
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(oldTag)) {
            sendMessage(SocketRequestParams.getSendImageUploadParams(fileUrl, newTag));//以新的tag发送
            addTimerTask(newTag);
            IMSQLManager.deleteMessageByTag(getApplicationContext(), oldTag);
        } else {
            L.e("%s: %s", TAG, "token or tag can not be null");
        }
    }

    /**
     * Re-emits under the message's existing tag and leaves the database untouched, so the row
     * already stored for that tag is the one the acknowledgement updates.
     */
    public void resendTextMessage(IMMessage message) {
        if (message == null) {
            L.e("%s: %s", TAG, "IMMessage can not be null");
        } else {
            L.e("%s: %s", TAG, "重发处于发送状态的消息");
            sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
            addTimerTask(message.getValue());
        }
    }

    /**
     * Deletes the row matched by content and oldTag before inserting the message again, so the old
     * and new rows never both remain. The timer and the later acknowledgement use
     * message.getValue(), not oldTag.
     */
    public void resendTextMessage(IMMessage message, String oldTag) {
        if (message == null) {
            L.e("%s: %s", TAG, "IMMessage can not be null");
        } else {
            IMSQLManager.deleteMessageByMarkAndContent(getApplicationContext(), message.getMessage(), oldTag);
            sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
            addTimerTask(message.getValue());
            IMSQLManager.insertMessage(getApplicationContext(), message);
        }
    }


    /**
     * The check calls message.getValue(), so message itself must be non-null. oldTag is not
     * checked. The flow is delete by oldTag, emit, insert, then start the timer for the new tag.
     */
    public void resendVoiceMessage(IMMessage message, String fileUrl, String oldTag) {
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(message.getValue())) {

            IMSQLManager.deleteMessageByTag(getApplicationContext(), oldTag);
            sendMessage(SocketRequestParams.getSendVoiceUploadParams(fileUrl, message.getValue()));
            IMSQLManager.insertMessage(getApplicationContext(), message);
            addTimerTask(message.getValue());
        } else {
            L.e("%s: %s", TAG, "token or tag can not be null");
        }
    }


    public void saveImageMessageToDB(IMMessage message) {
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }


    public void saveVoiceMessageToDB(IMMessage message) {
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    /**
     * An acknowledgement counts only when args[0] is null, and then args[1] is parsed for its
     * "agent" object. A null agent or an id of 0 or less posts MESSAGE_AGENT_OFFLINE. An id above
     * 0 posts MESSAGE_WITH_AGENT, followed by a text event when "welcome_msg" is present. Any
     * exception is swallowed, so a malformed reply posts nothing.
     */
    public void sendGetAgentsRequest() {
        Ack ack = new Ack() {
            @Override
            public void call(Object... args) {
                if (args != null && args.length > 0) {
                    try {
                        if (args[0] == null) {
                            JSONObject jsonObject = new JSONObject(args[1].toString()).getJSONObject("agent");
                            Agent agent = KFSDKEntityBuilder.buildAgent(jsonObject);
                            SocketConnectMessage connectMessage = new SocketConnectMessage();
                            if (agent == null) {
                                connectMessage.setStatus(SocketStatus.MESSAGE_AGENT_OFFLINE);
                                connectMessage.setObject("没有客服在线");
                                sendEventMessage(connectMessage, "客服不在线");
                            } else {
                                // For example, id 12 leads to MESSAGE_WITH_AGENT, while id 0 or -1
                                // falls to the offline branch below.
                                if (agent.getId() > 0) {
                                    connectMessage.setStatus(SocketStatus.MESSAGE_WITH_AGENT);
                                    connectMessage.setObject(agent);
                                    sendEventMessage(connectMessage, "呵呵");
                                    if (jsonObject.has("welcome_msg")) {
                                        String welMsg = jsonObject.getString("welcome_msg");
                                        // The welcome text is only posted as an event; it is not
                                        // stored, unlike the text pushes handled in
                                        // messageListener.
                                        IMMessage imMessage = new IMMessage();
                                        imMessage.setCom(true);
                                        imMessage.setMessageType(MessageType.TEXT);
                                        imMessage.setMessage(welMsg);
                                        // A new event for the welcome text: main-thread
                                        // subscribers get the 700 one later, unchanged.
                                        connectMessage = new SocketConnectMessage();
                                        connectMessage.setStatus(SocketStatus.MESSAGE_WITH_TEXT_MESSAGE);
                                        connectMessage.setObject(imMessage);
                                        sendEventMessage(connectMessage, "欢迎语");
                                    }
                                } else {
                                    connectMessage.setStatus(SocketStatus.MESSAGE_AGENT_OFFLINE);
                                    connectMessage.setObject("没有客服在线");
                                    sendEventMessage(connectMessage, "还是没有客服在线");
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        sendRequest(SocketRequestParams.getAgentsAssignParams(null, false), ack);

    }

    /**
     * Inserts each non-null returned message whose id is not already stored, so repeated calls add
     * no duplicate rows. Nothing is posted to the bus, so screens must read the new rows from the
     * database themselves.
     */
    public void sendGetHistoryMessageRequest() {
        Ack ack = new Ack() {

            @Override
            public void call(Object... args) {
                if (args != null && args.length > 0) {
                    try {
                        if (args[0] == null) {
                            JSONObject jsonObject = new JSONObject(args[1].toString());
                            List<IMMessage> messageList = KFSDKEntityBuilder.buildHistoryMessages(jsonObject);
                            if (messageList != null) {
                                int listSize = messageList.size();
                                for (int i = 0; i < listSize; i++) {
                                    IMMessage imMessage = messageList.get(i);
                                    if (imMessage != null && !IMSQLManager.isContainThisMessage(getApplicationContext(), imMessage.getId())) {
                                        IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        sendRequest(SocketRequestParams.getHistoryMessagesParams(-1, "desc", 30), ack);
    }


    /**
     * Emits the upload, writes fileUrl onto the stored message with this tag, then starts the
     * failure timer. Empty fileUrl or tag only logs an error.
     */
    public void sendImageMessage(String fileUrl, String tag) {
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(tag)) {
            sendMessage(SocketRequestParams.getSendImageUploadParams(fileUrl, tag));
            updateUploadTokenByTag(fileUrl, tag);
            addTimerTask(tag);
        } else {
            L.e("%s: %s", TAG, "token or tag can not be null");
        }
    }

    /**
     * The varargs array becomes the event's argument list. On an acknowledgement with args[0]
     * null, args[1] holds a "message" object whose value is the tag. That tag leaves
     * listFailureTag, its timer is cancelled, its row is replaced and MESSAGE_SEND_SUCCESS is
     * posted. For example, if the acknowledgement for tag t arrives at 65 seconds,
     * MESSAGE_SEND_FAILED for t has already been posted, and now t is removed from the list and
     * MESSAGE_SEND_SUCCESS follows.
     */
    public void sendMessage(Object... params) {
        socket.emit("message", params, new Ack() {
            @Override
            public void call(Object... args) {
                if (args[0] == null) {
                    try {
                        L.i("%s: %s", TAG, args[1].toString());
                        JSONObject jsonObject = new JSONObject(args[1].toString());
                        JSONObject json = EntityBuilder.safeObject(jsonObject, "message");
                        IMMessage message = KFSDKEntityBuilder.buildMessage(json);
                        if (listFailureTag.contains(message.getValue())) {
                            listFailureTag.remove(message.getValue());
                        }
                        removeTimerTask(message.getValue());
                        IMSQLManager.updateMessageByTag(getApplicationContext(), message.getValue(), message);
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(SocketStatus.MESSAGE_SEND_SUCCESS);
                        connectMessage.setObject(message);
                        eventBus.post(connectMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Emits one parameter object with the caller's acknowledgement. It starts no timer and touches
     * no stored rows; all handling is left to the ack.
     */
    public void sendRequest(Object params, Ack ack) {
        socket.emit("message", params, ack);
    }


    /**
     * Walks the returned list in order. Ordinary messages are inserted if their id is new. Uploads
     * whose type is not "amr" are inserted likewise, and "amr" uploads are skipped. An upload
     * message without an Upload returns at once, so with the list [text, upload lacking Upload,
     * text] only the first is stored.
     */
    public void sendSynchronizationMessagesRequest() {
        Ack ack = new Ack() {

            @Override
            public void call(Object... args) {
                if (args != null && args.length > 0) {
                    try {
                        if (args[0] == null) {
                            JSONObject jsonObject = new JSONObject(args[1].toString());
                            List<IMMessage> messageList = KFSDKEntityBuilder.buildHistoryMessages(jsonObject);
                            if (messageList != null) {
                                int listSize = messageList.size();
                                for (int i = 0; i < listSize; i++) {
                                    IMMessage imMessage = messageList.get(i);
                                    if (imMessage != null) {
                                        if (TextUtils.equals("chat.upload", imMessage.getType())) {
                                            Upload upload = imMessage.getUpload();
                                            if (upload != null) {
                                                if (!TextUtils.equals("amr", upload.getType())) {
                                                    if (!IMSQLManager.isContainThisMessage(getApplicationContext(), imMessage.getId())) {
                                                        IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                                    }
                                                }

                                            } else {
                                                return;
                                            }

                                        } else {
                                            if (!IMSQLManager.isContainThisMessage(getApplicationContext(), imMessage.getId())) {
                                                IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        sendRequest(SocketRequestParams.getLatestMessagesParams(), ack);
    }

    /**
     * Emits first, then starts the timer, then inserts the row that the acknowledgement will later
     * update by tag.
     */
    public void sendTextMessage(IMMessage message) {
        if (message == null) {
            L.e("%s: %s", TAG, "IMMessage can not be null");
        } else {
            sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
            addTimerTask(message.getValue());
            IMSQLManager.insertMessage(getApplicationContext(), message);
        }

    }

    /**
     * Same steps as sendImageMessage, but with the voice upload parameters.
     */
    public void sendVoiceMessage(String fileUrl, String tag) {
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(tag)) {
            sendMessage(SocketRequestParams.getSendVoiceUploadParams(fileUrl, tag));
            updateUploadTokenByTag(fileUrl, tag);
            addTimerTask(tag);
        } else {
            L.e("%s: %s", TAG, "token or tag can not be null");
        }
    }

    public void updateSendStatusByTag(String tag, int status) {
        IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, status);
    }

    public void updateServiceNotification(String content) {
    }

    public void updateUploadTokenByTag(String fileUrl, String tag) {
        IMSQLManager.updateUploadTokenByTag(getApplicationContext(), tag, fileUrl);
    }

    /**
     * Synchronized because timer threads add tags and acknowledgement callbacks remove them. A tag
     * appears here only after its timer fired, and a late acknowledgement takes it out again.
     */
    List<String> listFailureTag = Collections.synchronizedList(new ArrayList<String>());

    /**
     * This and the next four connection listeners forward args[0] as the event object under their
     * own status, and post nothing when no argument arrives.
     */
    private Emitter.Listener reconnectingListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "10");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_RECONNECTING, args[0]));
            }
        }
    };
    private Emitter.Listener reconnectFailedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "9");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_RECONNECT_FAILED, args[0]));
            }
        }
    };

    private Emitter.Listener reconnectErrorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "8");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_RECONNECT_ERROR, args[0]));
            }
        }
    };
    /**
     * Set by reconnectListener and cleared by connectListener once it has posted
     * EVENT_RECONNECT_SUCCESS. messageListener also clears it, so if a push arrives between those
     * two events, no success event is posted.
     */
    boolean isReconnect = false;
    private Emitter.Listener reconnectAttemptListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "7");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_RECONNECT_ATTEMPT, args[0]));
            }
        }
    };
    private Emitter.Listener reconnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "6+" + socket.connected());
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_RECONNECT, args[0]));
            }

            isReconnect = true;
        }
    };
    /**
     * Parses args[0] and reads its "value" object, then acts on the first key found in the order
     * agents, messages, has_online_agent, agent. A value holding both "messages" and "agent" is
     * therefore handled only as messages. Missing value, an empty message list and a null agent
     * each return early, and any exception is swallowed.
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "0");
            if (isReconnect) {
                isReconnect = false;
            }

            if (args == null || args.length <= 0) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                JSONObject value = EntityBuilder.safeObject(jsonObject, "value");
                if (value == null) {
                    return;
                }
                SocketConnectMessage connectMessage = new SocketConnectMessage();
                if (value.has("agents")) {//被分配客服
                    // The agent list is placed on connectMessage here, but this branch has no post
                    // call.
                    List<Agent> listAgents = KFSDKEntityBuilder.buildAgents(value);
                    connectMessage.setStatus(SocketStatus.MESSAGE_WITH_AGENGTS);
                    connectMessage.setObject(listAgents);
                } else if (value.has("messages")) {//消息
                    List<IMMessage> messageList = KFSDKEntityBuilder.buildMessages(value);
                    int listSize = messageList.size();
                    if (listSize < 1) {
                        return;
                    }
                    for (int i = 0; i < listSize; i++) {
                        IMMessage imMessage = messageList.get(i);
                        // Each message gets its own event, as main-thread subscribers read it
                        // later. Text is 300, image uploads are 400, and system messages are 1700.
                        connectMessage = new SocketConnectMessage();
                        // Message types other than chat.msg, chat.upload and chat.system are
                        // neither stored nor posted.
                        if (TextUtils.equals("chat.msg", imMessage.getType())) {
                            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                            connectMessage.setStatus(SocketStatus.MESSAGE_WITH_TEXT_MESSAGE);
                            connectMessage.setObject(imMessage);
                            eventBus.post(connectMessage);
                        } else if (TextUtils.equals("chat.upload", imMessage.getType())) {
                            Upload upload = imMessage.getUpload();

                            // If a chat.upload message has no Upload, this line throws, and the
                            // catch then ends the whole batch, leaving the remaining messages
                            // unhandled.
                            if (Utils.isImage(upload.getType())) {
                                IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                connectMessage.setStatus(SocketStatus.MESSAGE_WITH_IMAGE);
                                connectMessage.setObject(imMessage);
                                eventBus.post(connectMessage);
                            } else {
                                // A non-image upload is turned into plain text carrying the file
                                // name, so it is stored and shown as a text message of type
                                // chat.msg.
                                imMessage.setMessageType(MessageType.TEXT);
                                imMessage.setType("chat.msg");
                                imMessage.setMessage(upload.getName());
                                IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                connectMessage.setStatus(SocketStatus.MESSAGE_WITH_TEXT_MESSAGE);
                                connectMessage.setObject(imMessage);
                                eventBus.post(connectMessage);
                            }

                        } else if (TextUtils.equals("chat.system", imMessage.getType())) {
                            connectMessage.setStatus(SocketStatus.MESSAGE_WITH_AGENT_CHANGE);
                            // The object posted is the whole outer push, not the single message,
                            // and it is posted before the message is stored.
                            connectMessage.setObject(jsonObject);
                            EventBus.getDefault().post(connectMessage);
                            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                        }

                    }
                } else if (value.has("has_online_agent")) {//是否有客服在线
                    connectMessage.setStatus(SocketStatus.MESSAGE_WITH_HAS_ONLINE_AGENT);
                    // safeBoolean reads the flag, which is then boxed as the event object.
                    boolean isOnLine = EntityBuilder.safeBoolean(value, "has_online_agent");
                    connectMessage.setObject(isOnLine);
                    eventBus.post(connectMessage);
                } else if (value.has("agent")) {//单独的指定某个客服


                    JSONObject agentObject = EntityBuilder.safeObject(value, "agent");
                    Agent agent = KFSDKEntityBuilder.buildAgent(agentObject);
                    if (agent == null) {
                        return;
                    }
                    // A positive id posts the new agent. Otherwise MESSAGE_WITH_CHAT_END is posted
                    // with no object set.
                    if (agent.getId() > 0) {
                        connectMessage.setStatus(SocketStatus.MESSAGE_AGENT_TO_OTHER_AGENT);
                        connectMessage.setObject(agent);
                        eventBus.post(connectMessage);
                    } else {
                        connectMessage.setStatus(SocketStatus.MESSAGE_WITH_CHAT_END);
                        eventBus.post(connectMessage);
                    }
                }
            } catch (Exception e) {

            }
            // Runs after a swallowed exception too, but not after any of the early returns above.
            L.i("%s: %s", TAG, args[0].toString());
        }
    };
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "5" + (args != null && args.length > 0 ? args[0] : ""));
            if (args != null && args.length > 0) {
                // The posted object is a fixed text rather than args[0], which is only logged.
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_ERROR, "未连接"));
            }
        }
    };
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "4");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_DISCONNECT, args[0]));
            }
        }
    };
    private Emitter.Listener timeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "3");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_CONNECT_TIMEOUT, args[0]));
            }
        }
    };
    /**
     * When args are present, EVENT_CONNECT is posted twice: first with args[0], and at the end
     * with a fixed text. Between those two posts, EVENT_RECONNECT_SUCCESS is posted only if
     * reconnectListener has set isReconnect and no push has cleared it since.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "1");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_CONNECT, args[0]));
            }
            if (isReconnect) {
                SocketConnectMessage connectMessage = new SocketConnectMessage();
                connectMessage.setStatus(SocketStatus.EVENT_RECONNECT_SUCCESS);
                connectMessage.setObject("重连成功");
                eventBus.post(connectMessage);
                isReconnect = false;
            }
            eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_CONNECT, "连接成功"));
        }
    };
    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i("%s: %s", TAG, "2");
            if (args != null && args.length > 0) {
                eventBus.post(new SocketConnectMessage(SocketStatus.EVENT_CONNECT_ERROR, args[0]));
            }
        }
    };

    /**
     * getService hands back the running service itself, so this binder only works for clients in
     * the same process.
     */
    public class MyBinder extends Binder {

        public MessageService getService() {
            return MessageService.this;
        }
    }

}
