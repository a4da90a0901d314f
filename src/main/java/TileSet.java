/*
 * Keeps a second map's cells and flags while sharing TileMap's loader, images and tile size;
 * loadMap borrows TileMap's static arrays for one load, then restores them.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The second level map, /map1/m*, that runnerOne runs on in the bottom half. TileMap's loader
 * reads and flags its cells and TileMap's tiles draw it.
 */
public final class TileSet {
	public static int tileCols;
	public static int tileRows;
	private static byte[] mapData;
	private static int[] tileFlags;
	/**
	 * Copied at class initialisation, so a later change to TileMap.tileSize is not seen here.
	 */
	public static int tileSize = TileMap.tileSize;

	public static final void loadTiles(String sheet) {
		TileMap.loadTiles(sheet);
		tileCols = TileMap.tileCols;
		tileRows = TileMap.tileRows;
	}

	/**
	 * TileMap.loadMap reads the file and makes its effects. TileMap's own cells are put back after.
	 */
	public static void loadMap(String dataFile) {
		byte[] keptData = TileMap.mapData;
		int[] keptFlags = TileMap.tileFlags;
		TileMap.loadMap(dataFile);
		mapData = TileMap.mapData;
		tileFlags = TileMap.tileFlags;
		TileMap.mapData = keptData;
		TileMap.tileFlags = keptFlags;
	}

	/**
	 * Draws runnerOne's view range, skipping the codes that TileMap.drawTiles skips.
	 */
	public static void drawTiles(Graphics g) {
		Runner view = GameScreen.runnerOne;
		for (int w = view.startCol; w < view.endCol; w++) {
			for (int h = view.startRow; h < view.endRow; h++) {
				// Row-major: cell (w, h) is at h * tileCols + w, and code c draws image c - 1.
				int code = mapData[h * tileCols + w];
				if (code != 0 && code != 18 && code != 20 && code != 37 && code != 38) {
					g.drawImage(TileMap.tileImages[code - 1], w * tileSize, h * tileSize, 0);
				}
			}
		}
	}

	public static boolean isFlagged(int x, int y, int flag) {
		// With 16-pixel tiles and 100 columns, (40, 70) is index 402; indices past the end read as
		// unflagged.
		int index = y / tileSize * tileCols + x / tileSize;
		return index < tileFlags.length && (tileFlags[index] & flag) == flag;
	}
}
