import javax.microedition.lcdui.Graphics;

public class Panel {

    public static boolean enabled;

    public void onStart() {
    }

    public void onPause() {
    }

    public void paint(Graphics g) {
    }

    // Runs the dialog action bound to a pressed key, then closes the dialog
    public static void stopAll() {
        if (MessageDialog.okButton != null && Screen.keyFlags[12]) {
            Screen.keyFlags[12] = false;
            MessageDialog.okButton.execute();
            MessageDialog.hide();
        }
        if (MessageDialog.noButton != null && Screen.keyFlags[13]) {
            Screen.keyFlags[13] = false;
            MessageDialog.noButton.execute();
            MessageDialog.hide();
        }
        if (MessageDialog.closeButton != null && Screen.keyFlags[5]) {
            Screen.keyFlags[5] = false;
            MessageDialog.closeButton.execute();
            MessageDialog.hide();
        }
    }

    public void setActive() {
        Screen.currentPanel = this;
    }
}
