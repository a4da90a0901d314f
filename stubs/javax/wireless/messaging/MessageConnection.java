package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the JSR 120 (Wireless Messaging) interface, which no registry serves: only what
 * SmsSendTask calls. An "sms://" connection is one of these once something registers it.
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    /**
     * JSR 120 also declares receive and listener methods.
     */
    void send(Message message) throws IOException;
}
