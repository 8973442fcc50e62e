// Stand-in for RongCloud's Conversation (only its types; no conversation is ever loaded here).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        SYSTEM;

        public String getName() {
            return name().toLowerCase();
        }
    }
}
