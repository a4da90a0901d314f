/*
 * Keeps one shared list of drifting background sprites: spawnAll fills it, moveAll steps every
 * sprite down and right, and drawAll draws each one centered on its position. The column tables
 * read Screen.screenWidth when the class first loads, so the screen size must be set before any
 * method here runs. Nothing here removes sprites, so each spawnAll call appends 32 more.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MovingSprite {
   private int posX;
   private int posY;
   private int speedY;
   private int speedX;
   private int imageIndex;
   private static int[] xPositionsA = new int[]{Screen.screenWidth / 2 - 115, Screen.screenWidth / 2 - 119, Screen.screenWidth / 2 - 25, Screen.screenWidth / 2 - 30, Screen.screenWidth / 2 + 55, Screen.screenWidth / 2 - 70, Screen.screenWidth / 2 + 100, Screen.screenWidth / 2 + 110};
   private static int[] xPositionsB = new int[]{Screen.screenWidth / 2 - 95, Screen.screenWidth / 2 - 80, Screen.screenWidth / 2 - 10, Screen.screenWidth / 2 + 10, Screen.screenWidth / 2 + 20, Screen.screenWidth / 2 - 15, Screen.screenWidth / 2 + 65, Screen.screenWidth / 2 + 80};
   /**
    * All negative, so before the shifts in spawnAll every sprite starts above the top edge.
    */
   private static int[] yOffsets = {-20, -80, -180, -270, -140, -10, -220, -330};
   private static Vector sprites = new Vector();
   private static Random random = new Random(System.currentTimeMillis());

   private static int absValue(int value) {
      return value < 0? -value: value;
   }

   public static void spawnAll() {
      for(int i = 0; i < 8; ++i) {
         MovingSprite sprite1 = new MovingSprite();
         MovingSprite sprite2 = new MovingSprite();
         MovingSprite sprite3 = new MovingSprite();
         MovingSprite sprite4 = new MovingSprite();
         sprite1.posX = xPositionsA[i];
         // nextInt() % 8 lies in -7..7, and absValue turns it into a valid index 0..7; for example
         // -5 becomes 5.
         sprite1.posY = yOffsets[absValue(random.nextInt() % yOffsets.length)];
         sprite1.speedY = 1;
         sprite1.speedX = 1;
         sprite1.imageIndex = 0;
         sprites.addElement(sprite1);
         sprite2.posX = xPositionsB[i];
         sprite2.posY = yOffsets[absValue(random.nextInt() % yOffsets.length)];
         sprite2.speedY = 2;
         sprite2.speedX = 2;
         sprite2.imageIndex = 1;
         sprites.addElement(sprite2);
         sprite3.posX = xPositionsA[i];
         // The -100 shift starts this sprite higher than the first two, and the +200 below starts
         // the fourth lower, spreading the four sprites of a column apart.
         sprite3.posY = yOffsets[absValue(random.nextInt() % yOffsets.length)] - 100;
         sprite3.speedY = 3;
         sprite3.speedX = 2;
         sprite3.imageIndex = 1;
         sprites.addElement(sprite3);
         sprite4.posX = xPositionsA[i];
         sprite4.posY = yOffsets[absValue(random.nextInt() % yOffsets.length)] + 200;
         sprite4.speedY = 1;
         sprite4.speedX = 1;
         sprite4.imageIndex = 1;
         sprites.addElement(sprite4);
      }

   }

   public static void moveAll() {
      for(int i = 0; i < sprites.size(); ++i) {
         MovingSprite sprite = (MovingSprite)sprites.elementAt(i);
         sprite.posY += sprite.speedY;
         sprite.posX += sprite.speedX;
         // Only posY wraps: a sprite at screenHeight + 4 moving 2 px per frame reaches
         // screenHeight + 6, passes the limit and restarts at -2; posX keeps growing.
         if(sprite.posY > Screen.screenHeight + 5) {
            sprite.posY = -2;
         }
      }

   }

   public static void drawAll(Graphics g) {
      for(int i = 0; i < sprites.size(); ++i) {
         MovingSprite sprite = (MovingSprite)sprites.elementAt(i);
         g.drawImage(Assets.snFrames[sprite.imageIndex], sprite.posX, sprite.posY, Anchors.CENTER);
      }

   }
}
