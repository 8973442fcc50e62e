/*
 * Defines two groups of int codes: EVENT_* values 0 to 11 for connection events and MESSAGE_*
 * values in steps of 100 from 100 to 2300 for message handling. The class has no state or logic,
 * so callers compare incoming ints against these constants.
 */
package com.zaldarix.model;

public class SocketStatus {

    /*
     * EventCode
     */
    public final static int EVENT_MESSAGE = 0;
    /**
     * Event codes run 0 to 11 without gaps and stay below 100, so they never collide with the
     * message codes; the next free event code is 12.
     */
    public static final int EVENT_CONNECT = 1;
    public static final int EVENT_CONNECT_ERROR = 2;
    public static final int EVENT_CONNECT_TIMEOUT = 3;
    public static final int EVENT_DISCONNECT = 4;
    public static final int EVENT_ERROR = 5;
    public static final int EVENT_RECONNECT = 6;
    public static final int EVENT_RECONNECT_ATTEMPT = 7;
    public static final int EVENT_RECONNECT_ERROR = 8;
    public static final int EVENT_RECONNECT_FAILED = 9;
    public static final int EVENT_RECONNECTING = 10;
    public static final int EVENT_RECONNECT_SUCCESS = 11;


    /*
     *MessageCode
     */
    public static final int MESSAGE_CONNECTEd = 100;
    public static final int MESSAGE_WITH_AGENGTS = 200;
    public static final int MESSAGE_WITH_TEXT_MESSAGE = 300;
    public static final int MESSAGE_WITH_IMAGE = 400;
    public static final int MESSAGE_SEND_FAILED = 500;
    public static final int MESSAGE_TEXT_RESEND = 600;
    public static final int MESSAGE_WITH_AGENT = 700;
    public static final int MESSAGE_WITH_HAS_ONLINE_AGENT = 800;
    public static final int MESSAGE_AGENT_TO_OTHER_AGENT = 900;
    public static final int MESSAGE_AGENT_OFFLINE = 1000;
    public static final int MESSAGE_WITH_NET_AVAILABLE = 1100;
    public static final int MESSAGE_WITH_NET_NOT_AVAILABLE = 1200;
    public static final int MESSAGE_IMAGE_CLICK = 1300;
    public static final int MESSAGE_SEND_SUCCESS = 1400;
    /**
     * Message codes are not listed in numeric order: 1700 comes before 1600, 1800 sits after 2000,
     * and 1500 is unused. Check the whole list before picking a new value, because a duplicate int
     * would make two codes impossible to tell apart.
     */
    public static final int MESSAGE_WITH_AGENT_CHANGE = 1700;
    public static final int MESSAGE_WITH_IMAGE_UPLOAD_SUCCESS = 1600;
    public static final int MESSAGE_TEXT_LONG_CLICK = 1900;
    public static final int MESSAGE_WITH_IMAGE_RESEND = 2000;
    public static final int MESSAGE_IMAGE_LONG_CLICK = 1800;
    public static final int MESSAGE_WITH_VOICE_UPLOAD_SUCCESS = 2100;
    public static final int MESSAGE_WITH_CHAT_END = 2200;
    public static final int MESSAGE_VOICE_RECEND = 2300;

}
