/*
 * Holds the shared panel and key state and runs the frame thread: update then paint of
 * currentPanel, then a 50 ms sleep.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The one Canvas. Its thread runs the current panel's frame (update) and then paints it. A key
 * sets its flag until a panel clears them all with clearKeys, so a press is used once.
 */
public final class Screen extends Canvas implements Runnable {
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * 0 to 9 are the digit keys, 2 also Up (G.Hân's jump) and 8 also Down (G.Huy's jump), 5 also
	 * fire. 12 is the left soft key and 13 the right one.
	 */
	public static boolean[] keyFlags = new boolean[14];
	public static Panel currentPanel;
	public static Panel menuPanel;
	public static GameScreen gamePanel;
	public static RaceMenuScreen nextPanel;
	public static SettingsStore action;
	public static MIDlet midlet;
	/**
	 * The frame thread. Its loop ends once this names another thread or none.
	 */
	static volatile Thread loop;

	public Screen(MIDlet owner) {
		midlet = owner;
		setFullScreenMode(true);
	}

	public static void clearKeys() {
		for (int i = 0; i < keyFlags.length; i++) {
			keyFlags[i] = false;
		}
	}

	public void run() {
		// Checking loop each pass lets pauseApp stop the thread by clearing it; an interrupt also
		// ends it.
		while (loop == Thread.currentThread()) {
			currentPanel.update();
			repaint();
			// Waits for paint, so one frame's update and paint never overlap with the next update.
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		// Clears to black each frame, so panels draw only their own content.
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		currentPanel.paint(g);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			keyFlags[keyCode - KEY_NUM0] = true;
		} else if (keyCode == -6) {
			keyFlags[12] = true;
		} else if (keyCode == -7) {
			keyFlags[13] = true;
		} else if (getGameAction(keyCode) == UP) {
			keyFlags[2] = true;
		} else if (getGameAction(keyCode) == DOWN) {
			keyFlags[8] = true;
		} else if (getGameAction(keyCode) == FIRE) {
			keyFlags[5] = true;
		}
	}
}
