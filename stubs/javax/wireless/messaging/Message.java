package javax.wireless.messaging;

/**
 * Stand-in for the JSR 120 (Wireless Messaging) interface, which no registry serves: only what
 * SmsSendTask calls. MicroEmulator registers no "sms" connection, so purchases fail here.
 */
public interface Message {
    /**
     * JSR 120 also declares getAddress and getTimestamp.
     */
    void setAddress(String address);
}
