package javax.wireless.messaging;

/**
 * Stand-in for the JSR 120 (Wireless Messaging) interface, which no registry serves: only what
 * SmsSendTask calls.
 */
public interface TextMessage extends Message {
    /**
     * JSR 120 adds getPayloadText.
     */
    void setPayloadText(String text);
}
