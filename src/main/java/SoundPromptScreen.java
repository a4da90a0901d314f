/*
 * First panel shown after start; it waits on the two soft keys, whose labels it draws at the
 * bottom corners, before any menu.
 */
import javax.microedition.lcdui.Graphics;

public final class SoundPromptScreen extends Panel {
   /**
    * With flag 12, music is turned on and "/m00" played before the menu opens. With flag 13, the
    * menu opens with sound off.
    */
   public final void update() {
      if(Screen.keyFlags[12]) {
         SoundManager.enabled = true;
         SoundManager.play("/m00");
         Screen.menuPanel.setActive();
      } else if(Screen.keyFlags[13]) {
         Screen.menuPanel.setActive();
      }

      // Clearing every frame means other keys are dropped and the answer never reaches the menu.
      Screen.clearKeys();
   }

   public final void paint(Graphics g) {
      Fonts.font.drawText(g, "www.minigames.example", Screen.screenWidth / 2, Screen.screenHeight / 2 - 10, 2);
      // Anchors 0 and 1 place the labels 5 px from the left and right edges.
      Fonts.font.drawText(g, "Có", 5, Screen.screenHeight - 20, 0);
      Fonts.font.drawText(g, "Không", Screen.screenWidth - 5, Screen.screenHeight - 20, 1);
   }
}
