/*
 * A base panel with empty start, update and paint hooks, plus shared static dialog handling.
 * handleDialog polls three key flags, each paired with a MessageDialog button, and runs that
 * button's action. setActive stores the panel in the single Screen.currentPanel slot.
 */
import javax.microedition.lcdui.Graphics;

public class Panel {

    public static boolean dialogOpen;

    public void onStart() {
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    // Closes the dialog, then runs the action bound to a pressed key, so that a dialog the action
    // opens, as SmsSendTask does from its own thread, is not closed after it
    public static void handleDialog() {
        if (MessageDialog.okButton != null && Screen.keyFlags[12]) {
            // Clearing the flag consumes the press, so a later poll does not run the action again.
            Screen.keyFlags[12] = false;
            // The action is copied before hide(), so it still runs even if hide() clears the
            // button fields.
            Action action = MessageDialog.okButton;
            MessageDialog.hide();
            action.execute();
        }
        if (MessageDialog.noButton != null && Screen.keyFlags[13]) {
            Screen.keyFlags[13] = false;
            Action action = MessageDialog.noButton;
            MessageDialog.hide();
            action.execute();
        }
        if (MessageDialog.closeButton != null && Screen.keyFlags[5]) {
            Screen.keyFlags[5] = false;
            Action action = MessageDialog.closeButton;
            MessageDialog.hide();
            action.execute();
        }
    }

    public void setActive() {
        Screen.currentPanel = this;
    }
}
