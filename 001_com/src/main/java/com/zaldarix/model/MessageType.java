package com.zaldarix.model;

/**
 * How a chat row is drawn.
 */
public enum MessageType {
    TEXT, IMAGE, VOICE, FILE, DATE
}
