/*
 * Reuses all of Runner's movement and drawing, overriding only the map lookups and setting its
 * half, jump key and sprite sheets.
 */
import javax.microedition.lcdui.Graphics;

/**
 * G.Hân, the top half's runner: a Runner on TileMap (/map2/m*) that jumps on key 2 or Up.
 */
public final class Rival extends Runner {
	public Rival(int x, int y, int runSpeed, int speed, int state, int frame, int stepLimit) {
		super(x, y, runSpeed, speed, state, frame, stepLimit);
		// top 0 clips its view to the upper half of the screen.
		this.top = 0;
		this.jumpKey = 2;
		this.sheets = Assets.actor2Frames;
		this.sheetWidths = Assets.actor2Widths;
		this.sheetHeights = Assets.actor2Heights;
	}

	boolean isFlagged(int x, int y, int flag) {
		return TileMap.isFlagged(x, y, flag);
	}

	void drawTiles(Graphics g) {
		TileMap.drawTiles(g);
	}
}
