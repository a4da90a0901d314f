/*
 * Sends one text message when run, typically on its own thread, and reports through message
 * dialogs. It shows a waiting dialog first, then a success dialog after the send, or a failure
 * dialog if any step throws. On success it raises GameScreen.paidCount to at least 1 and stores it
 * under "canNext".
 */
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

final class SmsSendTask implements Runnable {
    private final String address;
    private final String payload;

    SmsSendTask(String address, String payload) {
        this.address = address;
        this.payload = payload;
    }

    public final void run() {
        try {
            MessageDialog.show("Vui lòng chờ", null, null, new DismissAction(this), 0);
            MessageConnection conn = (MessageConnection) Connector.open(this.address);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            // The same string serves as both the connection URL and the message's destination
            // address.
            msg.setAddress(this.address);
            msg.setPayloadText(this.payload);
            conn.send(msg);
            // Mark the activation as paid once the SMS went out
            if (GameScreen.paidCount == 0) {
                GameScreen.paidCount = 1;
            }
            GameScreen.saveIntToStore("canNext", GameScreen.paidCount);
            MessageDialog.show("Chúc mừng bạn đã kích hoạt thành công.", null, null, new SettingsStore(this), 0);
        } catch (Exception ex) {
            MessageDialog.show("Tin nhắn gửi không thành công", null, null, new ResumeAction(this), 0);
        }
    }
}
