/*
 * update drives all motion and paint only reads the positions, so the two share the tween fields
 * and the static startingRace, selectedStage and drawnRaceIndex. Every tween uses one rule: take
 * half the remaining distance as the step, move by it while it is at least 2, otherwise snap to
 * the target. Keys are read only when slideSpeed is 0 and the bottom bar has reached the screen
 * bottom. One key sets startingRace, and the other saves progress to record stores and opens the
 * menu. After startingRace is set, slideY speeds up each frame, and once it passes a limit the
 * next level starts and the game panel becomes active.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen shown between races. While startingRace is false, each update eases the labels,
 * sprites and bars from off-screen toward their targets. Once it is true, they ease back
 * off-screen and slideY runs until the level advances.
 */
public final class RaceMenuScreen extends Panel {
   /**
    * Indexed by selectedStage in paint.
    */
   public static String[] stageNames = new String[]{"Chặng 1", "Chặng 2", "Chặng 3", "Chặng 4"};
   /**
    * Indexed by drawnRaceIndex, which paint sets from mapLevel 0, 3, 7, 11 or 15.
    */
   private String[] raceNames = new String[]{"Đua Mô tô", "Điền kinh", "Skateboard", "Cưỡi Đà Điểu", "Đua Xe F1"};
   /**
    * leftX and rightX are the eased x positions of the two facing sprites; paint adds bobOffset
    * and bobFrame to them.
    */
   private int leftX = -50;
   private int rightX;
   private int bobOffset = 0;
   private int bobFrame = 0;
   /**
    * Counts 0..99 and wraps; only its remainder by 3 is used, so across the 99 to 0 wrap the bob
    * steps on two frames in a row.
    */
   private int frameCounter = 0;
   private int bottomY;
   private int topY;
   private int bottomDelta;
   private int topDelta;
   private int bottomTarget;
   private int topTarget;
   public static boolean startingRace = false;
   private int menuX;
   private int playX;
   private int menuDelta;
   private int playDelta;
   private int menuTarget;
   private int playTarget;
   private int slideY;
   private int slideSpeed;
   private int menuY;
   private int menuYDelta;
   private int menuYTarget;
   private int leftTargetX;
   private int rightTargetX;
   private int leftDelta;
   private int rightDelta;
   public static int selectedStage = 0;
   private int stageTextY;
   private int stageTextDelta;
   private int stageTextTarget;
   private int raceTextY;
   private int raceTextDelta;
   private int raceTextTarget;
   private int slideStart = 0;
   /**
    * Saved under "loaithuthach" when leaving for the menu.
    */
   static int stageIndex = 0;
   static int drawnRaceIndex = 0;

   public RaceMenuScreen() {
      // Every start position here is off-screen, 50 px past an edge or just beyond the top or
      // bottom. Every target is on-screen, and update moves each value from one to the other.
      this.rightX = Screen.screenWidth + 50;
      this.leftTargetX = Screen.screenWidth / 2 - 50;
      this.rightTargetX = Screen.screenWidth / 2 + 50;
      this.bottomY = Screen.screenHeight + 40;
      this.topY = -2;
      this.topTarget = 40;
      this.bottomTarget = Screen.screenHeight;
      this.menuX = -50;
      this.playX = Screen.screenWidth + 50;
      this.menuTarget = 4;
      this.playTarget = Screen.screenWidth - 4;
      this.slideY = Screen.screenWidth / 2 - 10;
      this.menuY = -Fonts.font.getHeight() - 10;
      this.menuYTarget = Screen.screenHeight / 2 - Fonts.font.getHeight() - 40;
      this.stageTextTarget = Screen.screenHeight / 2 - Fonts.font.getHeight();
      this.stageTextY = Screen.screenHeight + Fonts.font.getHeight();
      this.raceTextTarget = Screen.screenHeight / 2 - 80;
      this.raceTextY = -Fonts.font.getHeight();
   }

   private static int absValue(int value) {
      return value < 0? -value: value;
   }

   /**
    * Runs on every frame until the race starts, so slideY and slideSpeed can only build up after
    * startingRace becomes true.
    */
   public final void onStart() {
      this.slideY = Screen.screenWidth / 2 - 10;
      this.slideSpeed = 0;
      this.slideStart = 0;
   }

   public final void update() {
      this.frameCounter = (this.frameCounter + 1) % 100;
      if(startingRace) {
         Screen.clearKeys();
      }

      // bottomY reaches screenHeight only when its tween snaps, and slideSpeed is 0 only before
      // the start animation. Keys are therefore ignored while the bars slide in and once the race
      // begins; the frame that sets startingRace also sets slideSpeed to 4 further down.
      if(this.slideSpeed == 0 && this.bottomY <= Screen.screenHeight) {
         if(Screen.keyFlags[13]) {
            startingRace = true;
         } else if(Screen.keyFlags[12]) {
            // mapLevel is the level just finished, so the menu's "Chơi tiếp" comes back here and
            // advanceLevel goes on to the next one.
            GameScreen.saveIntToStore("addmap", GameScreen.mapLevel);
            GameScreen.saveIntToStore("luotChoi", GameScreen.lives);
            GameScreen.saveIntToStore("changdua", selectedStage);
            GameScreen.saveIntToStore("loaithuthach", stageIndex);
            Screen.action.execute();
            Screen.menuPanel.setActive();
         }
      }

      Screen.clearKeys();
      if(!startingRace) {
         this.onStart();
         // Halving inside absValue gives the same step as halving after it, since integer division
         // truncates toward zero either way.
         this.raceTextDelta = absValue((this.raceTextTarget - this.raceTextY) / 2);
         if(this.raceTextDelta / 2 > 0) {
            this.raceTextY += this.raceTextDelta;
         } else {
            this.raceTextY = this.raceTextTarget;
         }

         // With screenWidth 240, leftX goes from -50 toward 70: steps of 60, 30, 15, 7, 4, 2 give
         // 10, 40, 55, 62, 66, 68. The last 2 px gap then halves to 1, which is below 2, so leftX
         // snaps to 70.
         this.leftDelta = absValue(this.leftTargetX - this.leftX) / 2;
         if(this.leftDelta / 2 > 0) {
            this.leftX += this.leftDelta;
         } else {
            this.leftX = this.leftTargetX;
         }

         this.rightDelta = absValue(this.rightTargetX - this.rightX) / 2;
         if(this.rightDelta / 2 > 0) {
            this.rightX -= this.rightDelta;
         } else {
            this.rightX = this.rightTargetX;
         }

         // Every third frame bobOffset cycles 0, -2, -4 and bobFrame 0, 2, 4. The left sprite
         // shifts up to 4 px further left and the right one up to 4 px further right.
         if(this.frameCounter % 3 == 0) {
            this.bobOffset -= 2;
            if(this.bobOffset < -4) {
               this.bobOffset = 0;
            }

            this.bobFrame += 2;
            if(this.bobFrame > 4) {
               this.bobFrame = 0;
            }
         }

         this.menuYDelta = absValue((this.menuYTarget - this.menuY) / 2);
         if(this.menuYDelta / 2 > 0) {
            this.menuY += this.menuYDelta;
         } else {
            this.menuY = this.menuYTarget;
         }

         this.topDelta = absValue((this.topTarget - this.topY) / 2);
         // bottomY eases up from screenHeight + 40 in steps of 20, 10, 5, 2 to +20, +10, +5, +3.
         // The 3 px gap then halves to 1 and bottomY snaps to screenHeight, which opens the key
         // check above.
         this.bottomDelta = absValue((this.bottomY - this.bottomTarget) / 2);
         if(this.bottomDelta / 2 > 0) {
            this.bottomY -= this.bottomDelta;
         } else {
            this.bottomY = this.bottomTarget;
         }

         this.topDelta = absValue((this.topTarget - this.topY) / 2);
         if(this.topDelta / 2 > 0) {
            this.topY += this.topDelta;
         } else {
            this.topY = this.topTarget;
         }

         this.menuDelta = absValue(this.menuTarget - this.menuX) / 2;
         if(this.menuDelta / 2 > 0) {
            this.menuX += this.menuDelta;
         } else {
            this.menuX = this.menuTarget;
         }

         this.playDelta = absValue(this.playTarget - this.playX) / 2;
         if(this.playDelta / 2 > 0) {
            this.playX -= this.playDelta;
         } else {
            this.playX = this.playTarget;
         }

         this.stageTextDelta = absValue(this.stageTextTarget - this.stageTextY) / 2;
         if(this.stageTextDelta / 2 > 0) {
            this.stageTextY -= this.stageTextDelta;
         } else {
            this.stageTextY = this.stageTextTarget;
         }
      } else {
         // Race start branch: each tween reverses toward the start value set in the constructor.
         this.raceTextDelta = absValue((-Fonts.font.getHeight() - this.raceTextY) / 2);
         if(this.raceTextDelta / 2 > 0) {
            this.raceTextY -= this.raceTextDelta;
         } else {
            this.raceTextY = -Fonts.font.getHeight();
         }

         this.leftDelta = absValue(-50 - this.leftX) / 2;
         if(this.leftDelta / 2 > 0) {
            this.leftX -= this.leftDelta;
         } else {
            this.leftX = -50;
         }

         this.rightDelta = absValue(Screen.screenWidth + 50 - this.rightX) / 2;
         if(this.rightDelta / 2 > 0) {
            this.rightX += this.rightDelta;
         } else {
            this.rightX = Screen.screenWidth + 50;
         }

         this.menuYDelta = absValue((this.menuY - (-Fonts.font.getHeight() - 10)) / 2);
         if(this.menuYDelta / 2 > 0) {
            this.menuY -= this.menuYDelta;
         } else {
            this.menuY = -Fonts.font.getHeight() - 10;
         }

         this.bottomDelta = absValue((this.bottomY - (Screen.screenHeight + 40)) / 2);
         if(this.bottomDelta / 2 > 0) {
            this.bottomY += this.bottomDelta;
         } else {
            this.bottomY = Screen.screenHeight + 40;
         }

         this.topDelta = absValue((this.topY - -2) / 2);
         if(this.topDelta / 2 > 0) {
            this.topY -= this.topDelta;
         } else {
            this.topY = -2;
         }

         this.menuDelta = absValue(-50 - this.menuX) / 2;
         if(this.menuDelta / 2 > 0) {
            this.menuX -= this.menuDelta;
         } else {
            this.menuX = -50;
         }

         this.playDelta = absValue(Screen.screenWidth + 50 - this.playX) / 2;
         if(this.playDelta / 2 > 0) {
            this.playX += this.playDelta;
         } else {
            this.playX = Screen.screenWidth + 50;
         }

         // -(screenHeight + font height) + stageTextY is negative while the text is above its
         // start, and absValue turns it into the remaining distance.
         this.stageTextDelta = absValue(-(Screen.screenHeight + Fonts.font.getHeight()) + this.stageTextY) / 2;
         if(this.stageTextDelta / 2 > 0) {
            this.stageTextY += this.stageTextDelta;
         } else {
            this.stageTextY = Screen.screenHeight + Fonts.font.getHeight();
         }

         // The speed climbs 4, 8, 12, 16, 20 and then stays at 20.
         if(this.slideSpeed < 20) {
            this.slideSpeed += 4;
         }

         this.slideY += this.slideSpeed;
         // With screenWidth 240, slideY starts at 110 and the limit is 300. Running totals 114,
         // 122, 134, 150, 170 then rise 20 per frame to 310, so the level advances on the twelfth
         // frame of the start animation.
         if(this.slideY > Screen.screenWidth + Screen.screenWidth / 4) {
            GameScreen.advanceLevel();
            Screen.gamePanel.setActive();
         }
      }

      System.out.println("0////////: " + GameScreen.mapLevel);
      System.out.println(0);
   }

   public final void paint(Graphics g) {
      try {
         g.setColor(0);
         g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
         // Any other mapLevel keeps the previous drawnRaceIndex.
         if(GameScreen.mapLevel == 0) {
            drawnRaceIndex = 0;
         } else if(GameScreen.mapLevel == 3) {
            drawnRaceIndex = 1;
         } else if(GameScreen.mapLevel == 7) {
            drawnRaceIndex = 2;
         } else if(GameScreen.mapLevel == 11) {
            drawnRaceIndex = 3;
         } else if(GameScreen.mapLevel == 15) {
            drawnRaceIndex = 4;
         }

         String text = "";
         int index = 0;

         // Looping over every index and drawing only the match means an out-of-range
         // drawnRaceIndex or selectedStage draws no text instead of throwing.
         while(index < this.raceNames.length) {
            if(index == drawnRaceIndex) {
               text = this.raceNames[drawnRaceIndex];
               Fonts.font.drawText(g, text, Screen.screenWidth / 2, this.raceTextY, 2);
            }
            ++index;
         }

         index = 0;

         while(index < stageNames.length) {
            if(index == selectedStage) {
               text = stageNames[selectedStage];
               Fonts.font.drawText(g, text, Screen.screenWidth / 2, this.stageTextY, 2);
            }
            ++index;
         }

         // The same 17x12 region is drawn mirrored and turned both ways, so the two sprites face
         // each other.
         g.drawRegion(Assets.mtImage, 0, 0, 17, 12, Sprite.TRANS_MIRROR_ROT90, this.rightX + this.bobFrame, Screen.screenHeight / 2, Anchors.CENTER);
         g.drawRegion(Assets.mtImage, 0, 0, 17, 12, Sprite.TRANS_MIRROR_ROT270, this.leftX + this.bobOffset, Screen.screenHeight / 2, Anchors.CENTER);

         // topY and bottomY give each bar's
         // bottom edge. Tiles step 160 px leftward until the screen width is covered.
         for(index = 0; index < Screen.screenWidth + 160; index += 160) {
            g.drawImage(Assets.dtImage, Screen.screenWidth - index, this.topY, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(Assets.dtImage, Screen.screenWidth - index, this.bottomY, Graphics.BOTTOM | Graphics.LEFT);
         }

         // Both labels share one y, 50 px above the bottom minus half a font height; menuX eases
         // in from the left and playX from the right.
         Fonts.font.drawText(g, "Menu", this.menuX, Screen.screenHeight - 50 - Fonts.font.getHeight() / 2, 0);
         Fonts.font.drawText(g, "Chơi tiếp", this.playX, Screen.screenHeight - 50 - Fonts.font.getHeight() / 2, 1);
      } catch (Exception ex) {
         System.out.println("loi hamadddddddddm paint ");
         ex.printStackTrace();
      }
   }
}
