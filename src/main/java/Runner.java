/*
 * Moves and draws one runner: tick advances it, applies gravity and jumps and sets the stage win;
 * render scrolls its map into its half and draws its sprite. Subclasses change only map lookups,
 * half, jump key and sheets. render stores the visible tile range in the public fields, which
 * TileSet.drawTiles reads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * G.Huy, the bottom half's runner, on TileSet (/map1/m*). posX is its x and footY the y of its
 * feet; runSpeed is its run speed, which GameScreen raises after the countdown, and speed its fall
 * speed. Standing on a solid tile it jumps on key 8 or Down.
 */
public class Runner extends GameEntity {
	public static int startY;
	public static int topSpeed;
	public int hitCount;
	public int variant;
	public int stepLimit;
	/**
	 * Set to posX when it runs into a hazard tile, so that GameScreen counts a fall.
	 */
	public int limitX;
	public int startCol;
	public int endCol;
	public int startRow;
	public int endRow;
	int top = Screen.screenHeight / 2;
	int jumpKey = 8;
	Image[] sheets = Assets.actor1Frames;
	int[] sheetWidths = Assets.actor1Widths;
	int[] sheetHeights = Assets.actor1Heights;

	public Runner(int x, int y, int runSpeed, int speed, int state, int frame, int stepLimit) {
		this.posX = x;
		this.footY = y;
		this.runSpeed = runSpeed;
		this.speed = speed;
		this.state = state;
		this.frame = frame;
		this.stepLimit = stepLimit;
	}

	boolean isFlagged(int x, int y, int flag) {
		return TileSet.isFlagged(x, y, flag);
	}

	void drawTiles(Graphics g) {
		TileSet.drawTiles(g);
	}

	public void reset() {
		this.frame = 0;
	}

	/**
	 * A solid tile ahead of its body stops it, a hazard there costs a life. Past the last eight
	 * columns the stage is won and it stops.
	 */
	public void tick() {
		int aheadX = this.posX + this.runSpeed;
		// Flag 32 marks a hazard; limitX is reset each tick, so it is non-zero only while one lies
		// ahead.
		this.limitX = this.isFlagged(aheadX, this.footY - 1, 32) ? this.posX : 0;
		if (!GameScreen.stageWon && !this.isFlagged(aheadX, this.footY - 1, 2)) {
			this.posX = aheadX;
		}
		if (this.speed >= 0 && this.isFlagged(this.posX, this.footY, 2)) {
			// Snaps the feet to the tile top: with 16-pixel tiles, footY 37 becomes 32.
			this.footY = this.footY / TileMap.tileSize * TileMap.tileSize;
			this.speed = 0;
			if (Screen.keyFlags[this.jumpKey]) {
				Screen.keyFlags[this.jumpKey] = false;
				// The flag is consumed, so one press gives one jump: speed -10 rises 55 pixels
				// over 10 ticks, then falls are capped at 12.
				this.speed = -10;
			}
		} else if (this.speed < 12) {
			this.speed++;
		}
		this.footY += this.speed;
		// Both runners use TileMap's width: 150 columns of 16 pixels put the finish at x 2272.
		if (this.posX >= (TileMap.tileCols - 8) * TileMap.tileSize) {
			GameScreen.stageWon = true;
		}
		if (++this.state >= this.stepLimit) {
			this.state = 0;
			this.frame++;
		}
	}

	/**
	 * Clips to its half, shows the bottom of its map from 2 tiles behind it and leaves the
	 * translation set, so that what is drawn next lands on its map.
	 */
	public void render(Graphics g) {
		int half = Screen.screenHeight / 2;
		int viewX = Math.max(0, this.posX - 2 * TileMap.tileSize);
		// The view is the map's bottom: 20 rows of 16 under a 320-high screen give viewY 160, rows
		// 10 to 19.
		int viewY = TileMap.tileRows * TileMap.tileSize - half;
		this.startCol = viewX / TileMap.tileSize;
		this.endCol = Math.min(this.startCol + Screen.screenWidth / TileMap.tileSize + 1, TileMap.tileCols);
		this.startRow = viewY / TileMap.tileSize;
		this.endRow = Math.min(this.startRow + half / TileMap.tileSize + 2, TileMap.tileRows);
		// Undoes the translation the previous render left set.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, this.top, Screen.screenWidth, half);
		g.translate(-viewX, this.top - viewY);
		this.drawTiles(g);
		Image sheet = this.sheets[this.variant];
		int h = this.sheetHeights[this.variant];
		// frame grows without bound; the modulo by the sheet's row count picks the row.
		g.drawRegion(sheet, 0, this.frame % (sheet.getHeight() / h) * h, this.sheetWidths[this.variant], h, 0,
				this.posX, this.footY, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
