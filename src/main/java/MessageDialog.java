/*
 * Holds one dialog in static fields. show wraps the message to the screen width less 30, sizes a
 * box centred on screen and stores up to three actions. render draws the box, then a label for
 * each non-null action. hide clears the actions and then calls Screen.clearKeys.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A single modal dialog held statically. show sets Panel.dialogOpen and hide clears it.
 */
public final class MessageDialog {
	private static String[] lines;
	public static Action okButton;

	public static Action noButton;
	public static Action closeButton;
	/**
	 * render draws the box and text only while this is 0, and show resets it to 0.
	 */
	private static int hidden;
	private static int textTop;
	private static int boxHeight;

	public static void render(Graphics g) {
		if (hidden == 0) {
			g.setColor(0x000000);
			g.fillRoundRect(2, Screen.screenHeight / 2 - boxHeight / 2,
					Screen.screenWidth - 4, boxHeight, 0, 0);
			g.setColor(0xFFFFFF);
			g.drawRoundRect(2, Screen.screenHeight / 2 - boxHeight / 2,
					Screen.screenWidth - 4, boxHeight, 0, 0);
			for (int i = 0; i < lines.length; i++) {
				Fonts.text.drawText(g, lines[i], Screen.screenWidth / 2,
						textTop + i * 20, 2);
			}
		}
		// Labels are drawn whether or not the box is hidden. Left, right and centre positions map
		// to the three actions.
		if (okButton != null) {
			Fonts.text.drawText(g, "Có", 4, Screen.screenHeight - 12 - Fonts.text.getHeight() / 2, 0);
		}
		if (noButton != null) {
			Fonts.text.drawText(g, "Không", Screen.screenWidth - 4, Screen.screenHeight - 12 - Fonts.text.getHeight() / 2, 1);
		}
		if (closeButton != null) {
			Fonts.text.drawText(g, "Đóng", Screen.screenWidth / 2, Screen.screenHeight - 12
					- Fonts.text.getHeight() / 2, 2);
		}
	}

	public static void show(String message, Action ok, Action no,
			Action close, int mode) {
		Panel.dialogOpen = true;
		lines = Fonts.text.wrap(message, Screen.screenWidth - 30);
		// A single line gets a fixed 35 px box, with its text centred on the font height.
		if (lines.length == 1) {
			boxHeight = 35;
			textTop = Screen.screenHeight / 2 - Fonts.text.getHeight() / 2;
		} else {
			// Each line takes 20 px, plus 5. Three lines give a 65 px box, and text starts 30 px
			// above centre plus 2.
			boxHeight = lines.length * 20 + 5;
			textTop = Screen.screenHeight / 2 - lines.length * 20 / 2 + 2;
		}
		MessageDialog.okButton = ok;
		MessageDialog.noButton = no;
		MessageDialog.closeButton = close;
		hidden = 0;
	}

	/**
	 * Clearing all three actions removes the button labels before Panel.dialogOpen drops.
	 */
	public static void hide() {
		okButton = null;
		noButton = null;
		closeButton = null;
		Panel.dialogOpen = false;
		Screen.clearKeys();
	}
}
