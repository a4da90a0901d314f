/*
 * Animated road scene. The constructor seeds lane offsets and spawns the shared background
 * sprites. update advances a scrolling sprite, its animation frame, the lanes and the background
 * sprites, and paint draws the background sprites and then the animated sprite at scrollY.
 */
import javax.microedition.lcdui.Graphics;

public final class RoadScreen extends Panel {
   private int[] laneX = new int[6];
   private boolean[] laneActive = new boolean[6];
   private int maxX = Screen.screenWidth / 2 + 7;
   private int minX = Screen.screenWidth / 2 - 7;
   private int[] laneFrameUp = new int[6];
   private int[] laneFrameDown = new int[6];
   private int scrollY;
   private int scrollSpeed;
   private int animFrame;
   private int tick;

   public RoadScreen() {
      // Only indices 0..4 are set; laneX[5] and laneActive[5] keep their defaults 0 and false.
      for(int i = 0; i < 5; ++i) {
         this.laneX[i] = Screen.screenWidth / 2 + (i << 3);
         this.laneActive[i] = true;
      }

      this.scrollSpeed = 1;
      MovingSprite.spawnAll();
   }

   public final void update() {
      this.tick = (this.tick + 1) % 100;
      // scrollY follows GameScreen.frameCounter, not this screen's own tick.
      if(GameScreen.frameCounter % 3 == 0) {
         this.scrollY += this.scrollSpeed;
      }

      if(this.tick % 5 == 0) {
         ++this.animFrame;
         if(this.animFrame > Assets.eFrameRows[4] - 1) {
            this.animFrame = 0;
         }
      }

      MovingSprite.moveAll();
      int i = 0;

      while(i < this.laneX.length) {
         if(this.laneActive[i]) {
            ++this.laneFrameUp[i];
            // The counter runs 1, 2, 3 and resets to 1, so an active lane moves 1 px every second
            // frame and an inactive one moves back the same way.
            if(this.laneFrameUp[i] == 3) {
               this.laneFrameUp[i] = 1;
               ++this.laneX[i];
            }

            // Lanes 1..4 start 8 to 32 px right of center, already past maxX, so they turn back on
            // their first update.
            if(this.laneX[i] > this.maxX) {
               this.laneActive[i] = false;
            }
         } else {
            ++this.laneFrameDown[i];
            if(this.laneFrameDown[i] == 3) {
               this.laneFrameDown[i] = 1;
               --this.laneX[i];
            }

            if(this.laneX[i] < this.minX) {
               this.laneActive[i] = true;
            }
         }

         ++i;
      }

      if(this.scrollY > Screen.screenHeight + 10) {
         this.scrollY = -10;
      }

   }

   public final void paint(Graphics g) {
      MovingSprite.drawAll(g);

      for(int i = 0; i < 3; ++i) {
         // Source y is animFrame times the frame height, which picks one row of the strip in
         // Assets.eFrames[4].
         g.drawRegion(Assets.eFrames[4], 0, this.animFrame * Assets.eHeights[4], Assets.eWidths[4], Assets.eHeights[4], 0, Screen.screenWidth / 2, this.scrollY, Anchors.CENTER);
      }

   }
}
