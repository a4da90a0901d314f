import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Race screen for two runners. State is mostly static so dialog actions and other panels reach it
 * through instance; update advances one frame and paint draws it.
 */
public final class GameScreen extends Panel {
	public static Runner runnerOne;
	public static Rival rivalRunner;
	public static int frameCounter = 0;
	public static GameScreen instance;
	public static Vector effects = new Vector();
    public static boolean gameOver;
    private int animFrame;
    
    private static int groundY;
    static {
		// Starting at -1 makes the first advanceLevel call load map 0.
		mapLevel = -1;
	}
    
    private static int skyY;
    
    private static int stepX;
    
    private static int stepY;
    
    private static int groundLimit;
    
    private static int skyLimit;
    public static int mapLevel;
	private static int bonusTimer;
	private int scrollOffset;
	private int prevOffset;
	private int speed;
	private static boolean reachedGoal;
	public static boolean endingFlag;
	public static boolean bonusActive;
	public static int lives;
	private int bobOffset;
	private boolean waitingPurchase;
	static int paidCount;

	public GameScreen() {
		TileSet.loadTiles("/t0.png");
		TileMap.loadTiles("/t0.png");
		runnerOne = new Runner(
				2 * TileSet.tileSize,
				17 * TileSet.tileSize,
				0,
				0,
				0,
				0,
				2);
		rivalRunner = new Rival(
				2 * TileMap.tileSize,
				17 * TileMap.tileSize,
				0,
				0,
				0,
				0,
				2);
		instance = this;
		// The two black bands start off screen: groundY 40 px below the bottom, skyY 2 px above
		// the top. update eases them toward groundLimit and skyLimit, and back out once
		// endingFlag is set.
		groundY = (Screen.screenHeight + 40);
		skyY = -2;
		skyLimit = 40;
		groundLimit = Screen.screenHeight;
		lives = 4;
	}

	/**
	 * Starts a new game. Resetting mapLevel to -1 means the next advanceLevel loads map 0.
	 */
	public final void resetState() {
		RaceMenuScreen.selectedStage = 0;
		RaceMenuScreen.stageIndex = 0;
		Avatars.kind = 0;
		mapLevel = -1;
		lives = 5;
		waitingPurchase = false;
		animFrame = 0;
		gameOver = false;
		resetLevel();
	}
	
	/**
	 * Each value goes to its own one-record store. mapLevel - 1 is saved because advanceLevel
	 * increments before loading, so restoring it and calling advanceLevel reloads the current map.
	 */
	public static void saveProgress() {
		saveIntToStore("luotChoi", lives); 
		saveIntToStore("addmap", mapLevel - 1); 
		saveIntToStore("changdua", RaceMenuScreen.selectedStage); 
		saveIntToStore("loaithuthach", RaceMenuScreen.stageIndex); 
		saveIntToStore("avata", Avatars.kind);
	}

	/**
	 * Puts both runners, the bands and the finish and bonus state back to the start of the current
	 * map. Lives and mapLevel are left unchanged.
	 */
	private void resetLevel() {
		reachedGoal = false;
		endingFlag = false;
		groundY = (Screen.screenHeight + 40);
		skyY = -2;
		skyLimit = 40;
		groundLimit = Screen.screenHeight;
		bonusActive = false;
		bonusTimer = 0;
		animFrame = 0;
		// A finishFrame of 0 lets update call Screen.clearKeys again.
		Runner.finishFrame = 0;
		Runner.startY = 72;
		Rival.finishFrame = 0;
		Rival.startY = 72;
		runnerOne.posX = 2 * TileSet.tileSize;
		runnerOne.width = 17 * TileSet.tileSize;
		runnerOne.height = 0;
		runnerOne.speed = 0;
		runnerOne.hitCount = 0;

		rivalRunner.posX = 2 * TileMap.tileSize;
		rivalRunner.width = 17 * TileMap.tileSize;
		rivalRunner.height = 0;
		rivalRunner.speed = 0;
		runnerOne.life = 0;
		rivalRunner.hitCount = 0;
		rivalRunner.life = 0;
	}
	
	/**
	 * The level stops at 19. Each group of four levels picks a runner variant and stepLimit.
	 * Levels 16 to 19 keep the stepLimit already set, which is 2 when reached in order.
	 */
	public static void advanceLevel() {
		if(mapLevel < 19) {
			mapLevel ++;
		}else {
			mapLevel = 19;	
		}
		if(mapLevel >=0 && mapLevel <=3) {
			runnerOne.variant = 0;
			rivalRunner.variant = 0;
			runnerOne.stepLimit = 4;
			rivalRunner.stepLimit = 4;
		}else if(mapLevel >=4 && mapLevel <=7) {
			runnerOne.variant = 1;
			rivalRunner.variant = 1;
			runnerOne.stepLimit = 2;
			rivalRunner.stepLimit = 2;
		}else if(mapLevel >=8 && mapLevel <=11) {
			runnerOne.variant = 2;
			rivalRunner.variant = 2;
			runnerOne.stepLimit = 2;
			rivalRunner.stepLimit = 2;
		}else if(mapLevel >=12 && mapLevel <=15) {
			runnerOne.variant = 3;
			rivalRunner.variant = 3;
			runnerOne.stepLimit = 2;
			rivalRunner.stepLimit = 2;
		}else if(mapLevel >=16 && mapLevel <=19) {
			runnerOne.variant = 4;
			rivalRunner.variant = 4;
		}
		// Both maps share the level index. TileMap.loadMap clears GameScreen.effects and rebuilds
		// them, so it runs before the runners and level are reset.
		TileMap.loadMap("/map2/m" + mapLevel);
		TileSet.loadMap("/map1/m" + mapLevel);
		runnerOne.reset();
		rivalRunner.reset();
		instance.resetLevel();
	}

	/**
	 * The write runs on its own thread so record store I/O does not stall the caller.
	 */
	public static void saveRecordAsync(String recordStoreName, String value) {
		new Thread(new RecordWriter(value, recordStoreName)).start();
	}

	public static void sendRecordAsync(String recordStoreName, String value) {
		new Thread(new SmsSendTask(value, recordStoreName)).start();
	}

	/**
	 * Integer.MIN_VALUE has no positive counterpart and comes back negative.
	 */
	private static int abs(int x) {
		if (x < 0) {
			return -x;
		}
		return x;
	}

	/**
	 * Per-frame update. While a dialog is open only handleDialog runs, so the race is frozen. Any
	 * exception ends the frame silently.
	 */
	public final void update() {
		System.out.println(paidCount);
		try {
			if (Panel.dialogOpen) {
				Panel.handleDialog();
			} else {
				if (Runner.finishFrame == 0) {
					Screen.clearKeys();
				}
				// The counter wraps at 100, which is not a multiple of 8. Steps fire at 96 and
				// again at 0, only 4 frames apart.
				frameCounter = (frameCounter + 1) % 100;
				if (frameCounter % 8 == 0) {
					// animFrame is the countdown row, from 0 to 4, and holds at 4. Runners gain
					// height only once it reaches 4.
					if (animFrame < 4) {
						animFrame += 1;
					} else {
						animFrame = 4;
					}
					// bobOffset cycles from 0 to 4 and moves the corner marker in paint.
					bobOffset = bobOffset + 1;
					if (bobOffset > 4) {
						bobOffset = 0;
					}
				}
				// The bonus runs for 80 frames, then acts once because the timer stays at 80.
				// selectedStage cycles from 0 to 3. On wrap, stageIndex goes up and lives is raised to at
				// least 3.
				if (bonusActive) {
					Screen.clearKeys();
					if (bonusTimer < 80) {
						bonusTimer = bonusTimer + 1;
						if (bonusTimer >= 80) {
							bonusTimer = 80;
							if (RaceMenuScreen.selectedStage < 3) {
								RaceMenuScreen.selectedStage += 1;
							} else {
								RaceMenuScreen.selectedStage = 0;
								RaceMenuScreen.stageIndex = RaceMenuScreen.stageIndex + 1;
								if (lives < 3) {
									lives = 3;
								}
							}
							// Below the last level the next panel is opened. At level 19 lives is
							// zeroed and saved, and play returns to the menu.
							if (mapLevel < 19) {
								Screen.nextPanel.onStart();
								Screen.nextPanel.setActive();
								RaceMenuScreen.showExitPrompt = false;
							} else {
								lives = 0;
								saveIntToStore("luotChoi", lives);
								Screen.menuPanel.setActive();
							}
						}
					}
				}
				// After the countdown, height rises each frame toward a cap chosen by
				// Avatars.kind: 5, 7, 8 or 8. reachedGoal is set only on a frame where runnerOne
				// is already at the cap.
				if (animFrame == 4) {
					waitingPurchase = false;
					if (Avatars.kind == 0) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.height < 5) {
								runnerOne.height += 1;
							} else {
								runnerOne.height = 5;
								reachedGoal = true;

							}
							if (rivalRunner.height < 5) {
								rivalRunner.height += 1;
							} else {
								rivalRunner.height = 5;
							}
						} else {
							if (runnerOne.height < 5) {
								runnerOne.height += 1;
							} else {
								runnerOne.height = 5;
								reachedGoal = true;

							}
							if (rivalRunner.height < 5) {
								rivalRunner.height += 1;
							} else {
								rivalRunner.height = 5;
							}
						}
					} else if (Avatars.kind == 1) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.height < 6) {
								runnerOne.height += 1;
							} else {
								runnerOne.height = 6;
								reachedGoal = true;

							}
							if (rivalRunner.height < 6) {
								rivalRunner.height += 1;
							} else {
								rivalRunner.height = 6;
							}
						} else {
							if (runnerOne.height < 7) {
								runnerOne.height += 1;
							} else {
								runnerOne.height = 7;
								reachedGoal = true;

							}
							if (rivalRunner.height < 7) {
								rivalRunner.height += 1;
							} else {
								rivalRunner.height = 7;
							}
						}

					} else if (Avatars.kind == 2) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.height < 7) {
								runnerOne.height += 2;
							} else {
								runnerOne.height = 7;
								reachedGoal = true;

							}
							if (rivalRunner.height < 7) {
								rivalRunner.height += 2;
							} else {
								rivalRunner.height = 7;
							}
						} else {
							if (runnerOne.height < 8) {
								runnerOne.height += 2;
							} else {
								runnerOne.height = 8;
								reachedGoal = true;
							}
							if (rivalRunner.height < 8) {
								rivalRunner.height += 2;
							} else {
								rivalRunner.height = 8;
							}
						}

					} else if (Avatars.kind == 3) {

						if (runnerOne.height < 8) {
							runnerOne.height += 2;
						} else {
							runnerOne.height = 8;
							reachedGoal = true;
						}
						if (rivalRunner.height < 8) {
							rivalRunner.height += 2;
						} else {
							rivalRunner.height = 8;
						}
					}

				}
				// A nonzero finishFrame stops Screen.clearKeys and enables the exit key. endingFlag
				// sends the bands back off screen.
				if (reachedGoal) {
					if (Avatars.kind == 0) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							Runner.finishFrame = 5;
							Rival.finishFrame = 5;
						} else {
							Runner.finishFrame = 5;
							Rival.finishFrame = 5;
						}
					} else if (Avatars.kind == 1) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							Runner.finishFrame = 6;
							Rival.finishFrame = 6;
						} else {
							Runner.finishFrame = 7;
							Rival.finishFrame = 7;
						}

					} else if (Avatars.kind == 2) {
						if (mapLevel == 0 || mapLevel == 1 || mapLevel == 2) {
							Runner.finishFrame = 8;
							Rival.finishFrame = 8;
						} else {
							Runner.finishFrame = 7;
							Rival.finishFrame = 7;
						}
					} else if (Avatars.kind == 3) {
						Runner.finishFrame = 8;
						Rival.finishFrame = 8;
					}
					endingFlag = true;
				}
				// MessageDialog.show sets Panel.dialogOpen. Later frames go to handleDialog until the
				// dialog closes, so the offer is not re-shown every frame.
				if (mapLevel == 4 && runnerOne.posX >= 120
						&& paidCount == 0) {
						MessageDialog.show("Nhắn tin kích hoạt chỉ với 10.000vnd để tiếp tục chơi.", 
					new TeamBuyAction(this), new CancelOffer(this), null, 0);
				}
				if (lives > 0) {

					if (Runner.finishFrame != 0) {
						// The key is cleared so that one press opens only one dialog.
						if (Screen.keyFlags[13]) {
							MessageDialog.show("Thoát game vào portal.example?", 
							new ExitConfirm(this),
							new DismissAction2(this), null, 0);
							Screen.keyFlags[13] = false;
						}
					}
				}
				// The rival updates before runnerOne, then effects in list order. paint uses the
				// same order.
				rivalRunner.tick();
				runnerOne.tick();
				for (int i = 0; i < effects.size(); i++) {
					GameEntity sp = (GameEntity) effects.elementAt(i);
					sp.tick();
				}
				// A fall happens when either runner is at or behind its limitX, or its width
				// passes tileRows * 24 (480 for TileMap's 20 rows). waitingPurchase limits this to
				// one life per fall until animFrame reaches 4 again.
				if (runnerOne.posX <= runnerOne.limitX
						|| rivalRunner.posX <= rivalRunner.limitX
						|| runnerOne.width > TileSet.tileRows * 24
						|| rivalRunner.width > TileMap.tileRows * 24) {
					gameOver = true;
					if (!waitingPurchase) {
						lives -= 1;
						// At zero lives the runners are not reset, so the fall condition holds
						// until the dialog's action changes state.
						if (lives <= 0) {
							lives = 0;
							MessageDialog
									.show("Hết lượt rồi. Gửi tin nhắn để tiếp tục chơi. Giá 10.000 vnd: 10 lượt chơi",
											new TeamBuyAction(this),
											new RoundResetAction(this),
											null, 0);
						}
						waitingPurchase = true;
					}
					// While lives remain, the same map restarts in place. The bands and bonus
					// state are untouched.
					if (lives > 0) {
						reachedGoal = false;

						runnerOne.posX = 2 * TileSet.tileSize;
						runnerOne.width = 17 * TileSet.tileSize;
						runnerOne.height = 0;
						runnerOne.speed = 0;
						runnerOne.hitCount = 0;
						rivalRunner.hitCount = 0;
						runnerOne.life = 0;
						rivalRunner.posX = 2 * TileMap.tileSize;
						rivalRunner.width = 17 * TileMap.tileSize;
						rivalRunner.height = 0;
						rivalRunner.speed = 0;
						rivalRunner.life = 0;

						Runner.finishFrame = 0;
						Runner.startY = 72;
						Rival.finishFrame = 0;
						Rival.startY = 72;
						animFrame = 0;
						gameOver = false;
					}
				}
				// speed is height / 4, so a cap of 5 gives 1 and a cap of 8 gives 2. It is set
				// after use, so the scroll lags one frame.
				scrollOffset = scrollOffset + speed;
				speed = runnerOne.height / 4;
				if (!endingFlag) {
					// Each frame a band moves half the remaining gap and snaps once half that step
					// is 0. From 40 px away it moves 20, 10, 5, 2, then snaps from 3 px away.
					stepX = abs((groundY - groundLimit) / 2);
					if (stepX / 2 > 0) {
						groundY = groundY - stepX;
					} else {
						groundY = groundLimit;
					}
					stepY = abs((skyLimit - skyY) / 2);
					if (stepY / 2 > 0) {
						skyY = skyY + stepY;
					} else {
						skyY = skyLimit;
					}
				} else {
					stepX = abs((groundY - (Screen.screenHeight + 40)) / 2);
					if (stepX / 2 > 0) {
						groundY = groundY + stepX;
					} else {
						groundY = (Screen.screenHeight + 40);
					}
					stepY = abs((skyY - -2) / 2);
					if (stepY / 2 > 0) {
						skyY = skyY - stepY;
					} else {
						skyY = -2;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runners and effects draw under the caller's translation. It is then reset to 0,0 so the HUD
	 * uses screen coordinates.
	 */
	public final void paint(Graphics g) {
		rivalRunner.render(g);
		runnerOne.render(g);
		for (int i = 0; i < effects.size(); i++) {
			GameEntity sp = (GameEntity) effects.elementAt(i);
			sp.render(g);
		}
		g.translate(-g.getTranslateX(),
				-g.getTranslateY());
		g.setColor(0x000000);
		g.fillRect(0, Screen.screenHeight / 2 - 1,
				Screen.screenWidth, 2);
		g.setClip(0, 0, Screen.screenWidth,
				Screen.screenHeight);
		// The countdown shows while runnerOne has not left its start x. It draws row animFrame of
		// the 5-row numberSheet.
		if (runnerOne.posX <= 2 * TileSet.tileSize) {
			g.drawRegion(Assets.numberSheet, 0, animFrame
					* Assets.numberRowHeight, Assets.numberWidth,
					Assets.numberRowHeight, 0, Screen.screenWidth / 2, Screen.screenHeight / 2, Anchors.TOP_CENTER);
		}
		g.setColor(0x808080);
		g.fillRect(0, Screen.screenHeight - 4,
				Screen.screenWidth, 20);
		if (!Panel.dialogOpen) {
			Fonts.text.drawText(g, "G.Hân x "+lives, 20, 5, 0);
			Fonts.text.drawText(g, "G.Huy x "+lives, 20, Screen.screenHeight / 2 + 5, 0);
		}
		if (bonusActive) {
			if (mapLevel >= 19) {
				g.drawImage(Assets.ctImage,
						Screen.screenWidth / 2, Screen.screenHeight / 2,
						Anchors.CENTER);
			}
		}
		// Only the stageNames entry matching RaceMenuScreen.selectedStage is drawn.
		for (int i = 0; i < RaceMenuScreen.stageNames.length; i++) {
			if (i == RaceMenuScreen.selectedStage) {
				Fonts.text.drawText(g,
						RaceMenuScreen.stageNames[i], Screen.screenWidth - 4, 5, 1);
			}

		}
		g.drawImage(Assets.iconFrames[1], 4, 4,
				Anchors.TOP_LEFT);
		g.drawImage(Assets.iconFrames[0], 4,
				Screen.screenHeight / 2 + 4, Anchors.TOP_LEFT);
		g.drawImage(Assets.coImage, Screen.screenWidth / 2,
				Screen.screenHeight / 2, Anchors.CENTER);
		// Minimap markers sit at posX / 20 on a track scaled by 1/20 and centred on screen.
		g.drawRegion(Assets.mtImage, 0, 0, 17, 12, 0,
				Screen.screenWidth / 2 - TileSet.tileSize * TileSet.tileCols / 20
						/ 2 + runnerOne.posX / 20, Screen.screenHeight / 2 + 13,
				Anchors.TOP_CENTER);
		g.drawRegion(Assets.mtImage, 0, 0, 17, 12, 1,
				Screen.screenWidth / 2 - TileSet.tileSize * TileSet.tileCols / 20
						/ 2 + rivalRunner.posX / 20, Screen.screenHeight / 2
						- 3, Anchors.TOP_CENTER);
		// The dialog is drawn after the HUD so it covers it.
		if (Panel.dialogOpen) {
			MessageDialog.render(g);
		}
		if (!Panel.dialogOpen) {
			g.drawRegion(Assets.mtImage, 0, 0, 17, 12, 1,
					Screen.screenWidth - 4, Screen.screenHeight - 10
							- Fonts.text.getHeight() / 2 - 6 + bobOffset,
					Anchors.BOTTOM_RIGHT);
		}
		// Anchor 36 is BOTTOM|LEFT. Copies step 160 px leftward from the right edge, with one
		// extra copy to cover the width.
		for (int i = 0; i < Screen.screenWidth + 160; i += 160) {
			g.drawImage(Assets.dtImage, Screen.screenWidth - i,
					skyY, 36);
			g.drawImage(Assets.dtImage, Screen.screenWidth - i,
					groundY, 36);
		}
	}

	/**
	 * Stores value as UTF-8 decimal text in a one-record store. Record ID 1 is overwritten because
	 * the first addRecord in a new store gets ID 1. Failures are printed and ignored.
	 */
	public static void saveIntToStore(String recordStoreName, int value) {

		try {
			String stringValue = String.valueOf(value);
			byte[] valueBytes;
			RecordStore recordStore = null;
			try {
				valueBytes = stringValue.getBytes("UTF-8");
				recordStore = RecordStore.openRecordStore(
						recordStoreName, true);
				if (recordStore.getNumRecords() > 0) {
					recordStore.setRecord(1, valueBytes, 0,
							valueBytes.length);
				} else {
					recordStore.addRecord(valueBytes, 0,
							valueBytes.length);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (recordStore != null)
					recordStore.closeRecordStore();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * loadMap clears this list, so effects last only until the next map.
	 */
	public static void addEffect(int x, int y, int type, int frames) {
		Effect e = new Effect(x, y, type, frames);
		effects.addElement(e);
	}
}
