/*
 * Base for game objects, holding public position, speed, state, animation frame and life fields;
 * subclasses supply per-frame tick and render.
 */
import javax.microedition.lcdui.Graphics;

public abstract class GameEntity {
   public int posX;
   public int footY;
   public int runSpeed;
   public int speed;
   public int state;
   public int frame;
   public int life;
   public int posY;
   public int hitX;
   public int hitY;

   public int getPosX() {
      return this.posX;
   }

   public int getAnchorX() {
      return this.posX;
   }

   public abstract void tick();

   public abstract void render(Graphics g);
}
