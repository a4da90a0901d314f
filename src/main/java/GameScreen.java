import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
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
    
    private static int groundStep;
    
    private static int skyStep;
    
    private static int groundLimit;
    
    private static int skyLimit;
    public static int mapLevel;
	private static int stageWonTimer;
	private int scrollOffset;
	private int prevOffset;
	private int speed;
	private static boolean atTopSpeed;
	public static boolean endingFlag;
	public static boolean stageWon;
	public static int lives;
	private int bobOffset;
	private boolean fallCounted;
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
		fallCounted = false;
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
	 * Puts both runners, the bands and the top speed and stage won state back to the start of the
	 * current map. Lives and mapLevel are left unchanged.
	 */
	private void resetLevel() {
		atTopSpeed = false;
		endingFlag = false;
		groundY = (Screen.screenHeight + 40);
		skyY = -2;
		skyLimit = 40;
		groundLimit = Screen.screenHeight;
		stageWon = false;
		stageWonTimer = 0;
		animFrame = 0;
		// A topSpeed of 0 lets update call Screen.clearKeys again.
		Runner.topSpeed = 0;
		Runner.startY = 72;
		Rival.topSpeed = 0;
		Rival.startY = 72;
		runnerOne.posX = 2 * TileSet.tileSize;
		runnerOne.footY = 17 * TileSet.tileSize;
		runnerOne.runSpeed = 0;
		runnerOne.speed = 0;
		runnerOne.hitCount = 0;

		rivalRunner.posX = 2 * TileMap.tileSize;
		rivalRunner.footY = 17 * TileMap.tileSize;
		rivalRunner.runSpeed = 0;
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

	public static void sendSmsAsync(String text, String address) {
		new Thread(new SmsSendTask(address, text)).start();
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
				if (Runner.topSpeed == 0) {
					Screen.clearKeys();
				}
				// The counter wraps at 100, which is not a multiple of 8. Steps fire at 96 and
				// again at 0, only 4 frames apart.
				frameCounter = (frameCounter + 1) % 100;
				if (frameCounter % 8 == 0) {
					// animFrame is the countdown row, from 0 to 4, and holds at 4. Runners gain
					// runSpeed only once it reaches 4.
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
				// The won stage shows for 80 frames, then acts once because the timer stays at 80.
				// selectedStage cycles from 0 to 3. On wrap, stageIndex goes up and lives is raised to at
				// least 3.
				if (stageWon) {
					Screen.clearKeys();
					if (stageWonTimer < 80) {
						stageWonTimer = stageWonTimer + 1;
						if (stageWonTimer >= 80) {
							stageWonTimer = 80;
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
								RaceMenuScreen.startingRace = false;
							} else {
								lives = 0;
								saveIntToStore("luotChoi", lives);
								Screen.menuPanel.setActive();
							}
						}
					}
				}
				// After the countdown, runSpeed rises each frame toward a cap chosen by
				// Avatars.kind: 5, 7, 8 or 8. atTopSpeed is set only on a frame where runnerOne
				// is already at the cap.
				if (animFrame == 4) {
					fallCounted = false;
					if (Avatars.kind == 0) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.runSpeed < 5) {
								runnerOne.runSpeed += 1;
							} else {
								runnerOne.runSpeed = 5;
								atTopSpeed = true;

							}
							if (rivalRunner.runSpeed < 5) {
								rivalRunner.runSpeed += 1;
							} else {
								rivalRunner.runSpeed = 5;
							}
						} else {
							if (runnerOne.runSpeed < 5) {
								runnerOne.runSpeed += 1;
							} else {
								runnerOne.runSpeed = 5;
								atTopSpeed = true;

							}
							if (rivalRunner.runSpeed < 5) {
								rivalRunner.runSpeed += 1;
							} else {
								rivalRunner.runSpeed = 5;
							}
						}
					} else if (Avatars.kind == 1) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.runSpeed < 6) {
								runnerOne.runSpeed += 1;
							} else {
								runnerOne.runSpeed = 6;
								atTopSpeed = true;

							}
							if (rivalRunner.runSpeed < 6) {
								rivalRunner.runSpeed += 1;
							} else {
								rivalRunner.runSpeed = 6;
							}
						} else {
							if (runnerOne.runSpeed < 7) {
								runnerOne.runSpeed += 1;
							} else {
								runnerOne.runSpeed = 7;
								atTopSpeed = true;

							}
							if (rivalRunner.runSpeed < 7) {
								rivalRunner.runSpeed += 1;
							} else {
								rivalRunner.runSpeed = 7;
							}
						}

					} else if (Avatars.kind == 2) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							if (runnerOne.runSpeed < 7) {
								runnerOne.runSpeed += 2;
							} else {
								runnerOne.runSpeed = 7;
								atTopSpeed = true;

							}
							if (rivalRunner.runSpeed < 7) {
								rivalRunner.runSpeed += 2;
							} else {
								rivalRunner.runSpeed = 7;
							}
						} else {
							if (runnerOne.runSpeed < 8) {
								runnerOne.runSpeed += 2;
							} else {
								runnerOne.runSpeed = 8;
								atTopSpeed = true;
							}
							if (rivalRunner.runSpeed < 8) {
								rivalRunner.runSpeed += 2;
							} else {
								rivalRunner.runSpeed = 8;
							}
						}

					} else if (Avatars.kind == 3) {

						if (runnerOne.runSpeed < 8) {
							runnerOne.runSpeed += 2;
						} else {
							runnerOne.runSpeed = 8;
							atTopSpeed = true;
						}
						if (rivalRunner.runSpeed < 8) {
							rivalRunner.runSpeed += 2;
						} else {
							rivalRunner.runSpeed = 8;
						}
					}

				}
				// A nonzero topSpeed stops Screen.clearKeys and enables the exit key. endingFlag
				// sends the bands back off screen.
				if (atTopSpeed) {
					if (Avatars.kind == 0) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							Runner.topSpeed = 5;
							Rival.topSpeed = 5;
						} else {
							Runner.topSpeed = 5;
							Rival.topSpeed = 5;
						}
					} else if (Avatars.kind == 1) {
						if (mapLevel == 3 && mapLevel == 7 && mapLevel == 11
								&& mapLevel == 15 && mapLevel == 19) {
							Runner.topSpeed = 6;
							Rival.topSpeed = 6;
						} else {
							Runner.topSpeed = 7;
							Rival.topSpeed = 7;
						}

					} else if (Avatars.kind == 2) {
						if (mapLevel == 0 || mapLevel == 1 || mapLevel == 2) {
							Runner.topSpeed = 8;
							Rival.topSpeed = 8;
						} else {
							Runner.topSpeed = 7;
							Rival.topSpeed = 7;
						}
					} else if (Avatars.kind == 3) {
						Runner.topSpeed = 8;
						Rival.topSpeed = 8;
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

					if (Runner.topSpeed != 0) {
						// The key is cleared so that one press opens only one dialog.
						if (Screen.keyFlags[13]) {
							MessageDialog.show("Thoát game vào portal.example?", 
							new ExitConfirm(this),
							new DismissAction(this), null, 0);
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
				// A fall happens when either runner is at or behind its limitX, or its footY
				// passes its map's height (480 for 20 rows). fallCounted limits this to
				// one life per fall until animFrame reaches 4 again.
				if (runnerOne.posX <= runnerOne.limitX
						|| rivalRunner.posX <= rivalRunner.limitX
						|| runnerOne.footY > TileSet.tileRows * TileSet.tileSize
						|| rivalRunner.footY > TileMap.tileRows * TileMap.tileSize) {
					gameOver = true;
					if (!fallCounted) {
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
						fallCounted = true;
					}
					// While lives remain, the same map restarts in place. The bands and stage won
					// state are untouched.
					if (lives > 0) {
						atTopSpeed = false;

						runnerOne.posX = 2 * TileSet.tileSize;
						runnerOne.footY = 17 * TileSet.tileSize;
						runnerOne.runSpeed = 0;
						runnerOne.speed = 0;
						runnerOne.hitCount = 0;
						rivalRunner.hitCount = 0;
						runnerOne.life = 0;
						rivalRunner.posX = 2 * TileMap.tileSize;
						rivalRunner.footY = 17 * TileMap.tileSize;
						rivalRunner.runSpeed = 0;
						rivalRunner.speed = 0;
						rivalRunner.life = 0;

						Runner.topSpeed = 0;
						Runner.startY = 72;
						Rival.topSpeed = 0;
						Rival.startY = 72;
						animFrame = 0;
						gameOver = false;
					}
				}
				// speed is runSpeed / 4, so a cap of 5 gives 1 and a cap of 8 gives 2. It is set
				// after use, so the scroll lags one frame.
				scrollOffset = scrollOffset + speed;
				speed = runnerOne.runSpeed / 4;
				if (!endingFlag) {
					// Each frame a band moves half the remaining gap and snaps once half that step
					// is 0. From 40 px away it moves 20, 10, 5, 2, then snaps from 3 px away.
					groundStep = abs((groundY - groundLimit) / 2);
					if (groundStep / 2 > 0) {
						groundY = groundY - groundStep;
					} else {
						groundY = groundLimit;
					}
					skyStep = abs((skyLimit - skyY) / 2);
					if (skyStep / 2 > 0) {
						skyY = skyY + skyStep;
					} else {
						skyY = skyLimit;
					}
				} else {
					groundStep = abs((groundY - (Screen.screenHeight + 40)) / 2);
					if (groundStep / 2 > 0) {
						groundY = groundY + groundStep;
					} else {
						groundY = (Screen.screenHeight + 40);
					}
					skyStep = abs((skyY - -2) / 2);
					if (skyStep / 2 > 0) {
						skyY = skyY - skyStep;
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
		if (stageWon) {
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
		g.drawRegion(Assets.mtImage, 0, 0, 17, 12, Sprite.TRANS_MIRROR_ROT180,
				Screen.screenWidth / 2 - TileSet.tileSize * TileSet.tileCols / 20
						/ 2 + rivalRunner.posX / 20, Screen.screenHeight / 2
						- 3, Anchors.TOP_CENTER);
		// The dialog is drawn after the HUD so it covers it.
		if (Panel.dialogOpen) {
			MessageDialog.render(g);
		}
		if (!Panel.dialogOpen) {
			g.drawRegion(Assets.mtImage, 0, 0, 17, 12, Sprite.TRANS_MIRROR_ROT180,
					Screen.screenWidth - 4, Screen.screenHeight - 10
							- Fonts.text.getHeight() / 2 - 6 + bobOffset,
					Anchors.BOTTOM_RIGHT);
		}
		// Each band's bottom edge is at its y. Copies step 160 px leftward from the right edge, with one
		// extra copy to cover the width.
		for (int i = 0; i < Screen.screenWidth + 160; i += 160) {
			g.drawImage(Assets.dtImage, Screen.screenWidth - i,
					skyY, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(Assets.dtImage, Screen.screenWidth - i,
					groundY, Graphics.BOTTOM | Graphics.LEFT);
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
