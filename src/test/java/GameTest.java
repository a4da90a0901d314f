/*
 * Boots the MIDlet once, takes over its frame loop and steps panels by calling update directly, so
 * runs are exact frame counts. Game state is static and shared across tests, so backToMenu resets
 * the dialog, paid count and panel first; helpers build the paths to a race, the activation offer
 * and a won stage.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Display;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, stops its frame thread and then plays it
 * frame by frame with key presses on its Screen. RMS is in memory.
 */
public class GameTest {
	/**
	 * -6 and -7 are the codes Screen maps to flags 12 and 13; -5 goes through getGameAction.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;
	static Screen screen;
	static Panel question;

	@BeforeClass
	public static void startMidlet() throws Exception {
		if (screen != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
		// Waits up to 200 × 50 ms for the frame thread and the Canvas.
		for (int i = 0; i < 200 && (Screen.loop == null || Display.getDisplay(Screen.midlet).getCurrent() == null); i++) {
			Thread.sleep(50);
		}
		// Pausing clears Screen.loop so the thread exits; join makes sure no update races the
		// test's own frames.
		Thread loop = Screen.loop;
		((GameMidlet) Screen.midlet).pauseApp();
		loop.join();
		screen = (Screen) Display.getDisplay(Screen.midlet).getCurrent();
		question = Screen.currentPanel;
	}

	@Before
	public void backToMenu() {
		MessageDialog.hide();
		GameScreen.paidCount = 0;
		Screen.menuPanel.setActive();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Only update runs; nothing is painted.
			Screen.currentPanel.update();
		}
	}

	static void press(int key) {
		screen.keyPressed(key);
		frames(1);
	}

	/** From the menu: "Chơi mới", then "Chơi tiếp" on the between-race screen once its bars are in. */
	static void newRace(int level) {
		press(LEFT_SOFT);
		assertSame(Screen.nextPanel, Screen.currentPanel);
		// Continuing advances mapLevel by one, so newRace(0) sets -1 and races level 0.
		GameScreen.mapLevel = level - 1;
		continueRace();
	}

	static void continueRace() {
		frames(15);
		press(RIGHT_SOFT);
		// Up to 30 more frames for the race panel to take over.
		for (int i = 0; i < 30 && Screen.currentPanel != Screen.gamePanel; i++) {
			frames(1);
		}
		assertSame(Screen.gamePanel, Screen.currentPanel);
	}

	/** Runs frames until the runners are at full speed, which arms the exit key. */
	static void toFullSpeed() {
		for (int i = 0; i < 100 && Runner.topSpeed == 0; i++) {
			frames(1);
		}
		assertTrue(Runner.topSpeed != 0);
	}

	/** At level 4, unpaid, the activation offer shows once runnerOne passes x 120. */
	static void activationOffer() {
		newRace(4);
		for (int i = 0; i < 100 && !Panel.dialogOpen; i++) {
			frames(1);
		}
		assertTrue(MessageDialog.noButton instanceof CancelOffer);
	}

	static void finishStage() {
		toFullSpeed();
		// Both runners jump to column 140 for Runner.tick's finish check at tileCols - 8; 100
		// frames cover what follows the win.
		GameScreen.runnerOne.posX = GameScreen.rivalRunner.posX = 140 * TileMap.tileSize;
		frames(100);
	}

	static void awaitDialog(Class close) throws InterruptedException {
		// Sleeps instead of stepping frames, so the dialog must come from outside the frame loop;
		// up to 5 s.
		for (int i = 0; i < 100 && !close.isInstance(MessageDialog.closeButton); i++) {
			Thread.sleep(50);
		}
		assertTrue(close.isInstance(MessageDialog.closeButton));
	}

	@Test
	public void soundQuestionLeadsToMenu() {
		assertTrue(question instanceof SoundPromptScreen);
		question.setActive();
		// A digit does nothing here, and clearKeys drops its flag.
		press('1');
		assertSame(question, Screen.currentPanel);
		press(RIGHT_SOFT);
		assertSame(Screen.menuPanel, Screen.currentPanel);
		assertFalse(SoundManager.enabled);
		question.setActive();
		press(LEFT_SOFT);
		assertSame(Screen.menuPanel, Screen.currentPanel);
		assertTrue(SoundManager.enabled);
	}

	@Test
	public void menuSpritesAllDriftSideways() throws Exception {
		// MovingSprite's private static list and fields are read by reflection.
		Field list = MovingSprite.class.getDeclaredField("sprites"), posX = MovingSprite.class.getDeclaredField("posX"),
				image = MovingSprite.class.getDeclaredField("imageIndex");
		list.setAccessible(true);
		posX.setAccessible(true);
		image.setAccessible(true);
		Vector sprites = (Vector) list.get(null);
		int[] x = new int[sprites.size()];
		for (int i = 0; i < x.length; i++) {
			x[i] = posX.getInt(sprites.elementAt(i));
		}
		frames(1);
		int second = 0;
		for (int i = 0; i < x.length; i++) {
			assertTrue(posX.getInt(sprites.elementAt(i)) > x[i]);
			second += image.getInt(sprites.elementAt(i));
		}
		// Image indices must sum to three quarters of the count, rounded down: 8 sprites give 6.
		assertEquals(x.length * 3 / 4, second);
	}

	@Test
	public void newGameRacesLevelZero() {
		newRace(0);
		assertEquals(0, GameScreen.mapLevel);
		assertEquals(5, GameScreen.lives);
		assertEquals(0, RaceMenuScreen.selectedStage);
	}

	@Test
	public void fallCostsOneLifeAndRestartsMap() {
		newRace(0);
		// Level 0 with no input must cost a life within 300 frames.
		for (int i = 0; i < 300 && GameScreen.lives == 5; i++) {
			frames(1);
		}
		assertEquals(4, GameScreen.lives);
		// Both runners restart two tiles into their maps.
		assertEquals(2 * TileSet.tileSize, GameScreen.runnerOne.posX);
		assertEquals(2 * TileMap.tileSize, GameScreen.rivalRunner.posX);
	}

	@Test
	public void hazardTileCountsAsFall() {
		newRace(0);
		toFullSpeed();
		// Column 27 of the level-0 bottom map must put a hazard ahead within 10 frames.
		GameScreen.runnerOne.posX = 27 * TileSet.tileSize;
		frames(10);
		assertEquals(4, GameScreen.lives);
	}

	@Test
	public void jumpClearsPit() {
		newRace(0);
		toFullSpeed();
		GameScreen.runnerOne.posX = 12 * TileSet.tileSize;
		// '8' equals KEY_NUM8, so it sets flag 8, runnerOne's jump.
		screen.keyPressed('8');
		frames(20);
		assertEquals(5, GameScreen.lives);
		assertTrue(GameScreen.runnerOne.posX > 16 * TileSet.tileSize);
	}

	@Test
	public void finishedStageOpensNextStage() {
		newRace(0);
		finishStage();
		assertSame(Screen.nextPanel, Screen.currentPanel);
		assertEquals(1, RaceMenuScreen.selectedStage);
		continueRace();
		assertEquals(1, GameScreen.mapLevel);
	}

	@Test
	public void lastLevelEndsGame() {
		// Winning level 19 ends the game: menu, and 0 lives stored.
		newRace(19);
		finishStage();
		assertSame(Screen.menuPanel, Screen.currentPanel);
		assertEquals(0, SettingsStore.readInt("luotChoi"));
	}

	@Test
	public void menuKeyStoresProgressAndMenuRestoresIt() {
		newRace(5);
		GameScreen.lives = 3;
		RaceMenuScreen.selectedStage = 1;
		finishStage();
		assertEquals(2, RaceMenuScreen.selectedStage);
		frames(15);
		// Left soft key on the between-race screen returns to the menu; resetState then shows the
		// values come back from storage.
		press(LEFT_SOFT);
		assertSame(Screen.menuPanel, Screen.currentPanel);
		GameScreen.instance.resetState();
		press(RIGHT_SOFT);
		assertSame(Screen.nextPanel, Screen.currentPanel);
		assertEquals(3, GameScreen.lives);
		assertEquals(2, RaceMenuScreen.selectedStage);
		continueRace();
		assertEquals(6, GameScreen.mapLevel);
	}

	@Test
	public void declinedOfferSavesAndResumesThatLevel() {
		activationOffer();
		// Right soft key is the offer's no, CancelOffer.
		press(RIGHT_SOFT);
		assertSame(Screen.menuPanel, Screen.currentPanel);
		GameScreen.instance.resetState();
		press(RIGHT_SOFT);
		continueRace();
		assertEquals(4, GameScreen.mapLevel);
	}

	@Test
	public void unpaidPurchaseFailsBackToMenu() throws Exception {
		activationOffer();
		press(LEFT_SOFT);
		// Without an sms connection the purchase fails and ResumeAction closes the result.
		awaitDialog(ResumeAction.class);
		assertEquals(0, GameScreen.paidCount);
		press(FIRE);
		assertSame(Screen.menuPanel, Screen.currentPanel);
	}

	@Test
	public void paidPurchaseUnlocks() throws Exception {
		final String[] sent = new String[1];
		// Serves "sms" with one proxy acting as connection and message: newMessage returns the
		// proxy itself and setPayloadText records the text.
		ConnectorAdapter sms = new ConnectorAdapter() {
			public Connection open(String name, int mode, boolean timeouts) {
				return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class[] {MessageConnection.class, TextMessage.class}, (proxy, method, args) -> {
							if (method.getName().equals("newMessage")) {
								return proxy;
							}
							if (method.getName().equals("setPayloadText")) {
								sent[0] = (String) args[0];
							}
							// Any other call, send included, returns null and succeeds.
							return null;
						});
			}
		};
		ImplFactory.registerGCF("sms", sms);
		try {
			activationOffer();
			press(LEFT_SOFT);
			awaitDialog(SettingsStore.class);
		} finally {
			// Removed in finally so later tests again have no sms connection.
			ImplFactory.unregistedGCF("sms", sms);
		}
		assertEquals("TEAM BUY SONGHANH", sent[0]);
		assertEquals(1, GameScreen.paidCount);
		assertEquals(1, SettingsStore.readInt("canNext"));
	}

	@Test
	public void decliningAtZeroLivesStartsOver() {
		newRace(0);
		GameScreen.lives = 1;
		for (int i = 0; i < 300 && !Panel.dialogOpen; i++) {
			frames(1);
		}
		assertTrue(MessageDialog.noButton instanceof RoundResetAction);
		press(RIGHT_SOFT);
		assertSame(Screen.menuPanel, Screen.currentPanel);
		assertEquals(0, SettingsStore.readInt("luotChoi"));
		// Declining stores 0 lives and leaves mapLevel -1, so the next continue starts at level 0.
		assertEquals(-1, GameScreen.mapLevel);
	}

	@Test
	public void exitPromptNoResumesRace() {
		newRace(0);
		toFullSpeed();
		press(RIGHT_SOFT);
		assertTrue(MessageDialog.okButton instanceof ExitConfirm);
		// A second right soft key answers no.
		press(RIGHT_SOFT);
		assertFalse(Panel.dialogOpen);
		int x = GameScreen.runnerOne.posX;
		frames(1);
		assertSame(Screen.gamePanel, Screen.currentPanel);
		// The race resumes: one more frame moves runnerOne forward.
		assertTrue(GameScreen.runnerOne.posX > x);
	}

	@Test
	public void recordWriterStoresValue() {
		// run executes on this thread, so the dialog is set when it returns.
		new RecordWriter("7", "diem").run();
		assertEquals(7, SettingsStore.readInt("diem"));
		assertTrue(MessageDialog.closeButton instanceof SaveLifeAction);
	}
}
