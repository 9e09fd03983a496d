package io.rong.imlib.model;

/**
 * Stand-in for the chat SDK's conversation: the peer (private) or group id, and its latest
 * message.
 */
public class Conversation {

    /**
     * Only two types exist here, unlike the SDK, which also has discussion, chat room, system and
     * others.
     */
    public enum ConversationType {
        PRIVATE, GROUP
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String senderUserId;
    private long sentTime;
    private transient MessageContent latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public void update(Message message) {
        senderUserId = message.getSenderUserId();
        sentTime = message.getSentTime();
        latestMessage = message.getContent();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }
}
