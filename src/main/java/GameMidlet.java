/*
 * Boots the game and starts or restarts the frame thread; pausing just drops Screen.loop, which
 * ends the running loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads the images, makes Screen and its panels and asks the sound question first. The
 * frame loop runs from startApp to pauseApp.
 */
public final class GameMidlet extends MIDlet {
	private Screen screen;

	protected void startApp() {
		// startApp runs again on resume, so the setup happens once while a fresh thread starts
		// every time.
		if (screen == null) {
			Assets.loadAll();
			screen = new Screen(this);
			Screen.gamePanel = new GameScreen();
			Screen.nextPanel = new RaceMenuScreen();
			Screen.menuPanel = new MenuScreen();
			Screen.action = new SettingsStore(null);
			GameScreen.paidCount = SettingsStore.readInt("canNext");
			new SoundPromptScreen().setActive();
			Display.getDisplay(this).setCurrent(screen);
		}
		Screen.loop = new Thread(screen);
		Screen.loop.start();
	}

	protected void pauseApp() {
		// The old thread sees loop changed and returns after its current frame.
		Screen.loop = null;
	}

	protected void destroyApp(boolean unconditional) {
	}
}
