/*
 * Each frame advances the road animation, then reacts to a soft key by resetting the game or
 * reading saved values, and hands over to the between-race panel.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The main menu, over RoadScreen's animation. The left soft key starts a new game and the right
 * one goes on from what GameScreen.saveProgress stored; both open the between-race screen.
 */
public final class MenuScreen extends Panel {
   private RoadScreen road = new RoadScreen();

   public final void update() {
      this.road.update();
      if(Screen.keyFlags[12]) {
         GameScreen.instance.resetState();
         this.openRace();
      } else if(Screen.keyFlags[13]) {
         // Every value is overwritten from the store, so nothing the last race left survives a
         // continue.
         GameScreen.lives = SettingsStore.readInt("luotChoi");
         GameScreen.mapLevel = SettingsStore.readInt("addmap");
         RaceMenuScreen.selectedStage = SettingsStore.readInt("changdua");
         RaceMenuScreen.stageIndex = SettingsStore.readInt("loaithuthach");
         Avatars.kind = SettingsStore.readInt("avata");
         this.openRace();
      }

      // Cleared every frame, so a press of any other key is dropped here.
      Screen.clearKeys();
   }

   private void openRace() {
      // onStart runs before the panel becomes current, and startingRace ends false after either
      // key.
      Screen.nextPanel.onStart();
      Screen.nextPanel.setActive();
      RaceMenuScreen.startingRace = false;
   }

   public final void paint(Graphics g) {
      this.road.paint(g);
      g.drawImage(Assets.menuImage, Screen.screenWidth / 2, Screen.screenHeight / 2, Anchors.CENTER);
      Fonts.font.drawText(g, "Chơi mới", 5, Screen.screenHeight - 20, 0);
      Fonts.font.drawText(g, "Chơi tiếp", Screen.screenWidth - 5, Screen.screenHeight - 20, 1);
   }
}
