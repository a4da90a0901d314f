/*
 * Cuts a vertical tile sheet into 24 px square tiles, reads a 150 by 20 byte map, derives flag
 * bits for each cell and spawns effects for some tile codes. loadTiles sets tileCols and tileRows,
 * which loadMap uses for its array sizes, so it must run first. drawTiles draws the cell window
 * held by GameScreen.rivalRunner, and isFlagged tests bits at a pixel position.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {
	public static int tileCols;
	public static int tileRows;
	static byte[] mapData;
	static int[] tileFlags;
	public static int tileSize = 24;
	static Image[] tileImages;
	
	public static final void loadTiles(String sheet) {
		tileCols = 150;
		tileRows = 20;
		try {
			int count;
			Image image;
			// The tile count is the sheet height / 24, so a 240 px sheet gives 10 tiles, and tile
			// idx is cut from y = idx * 24.
			tileImages = new Image[count = (image = Image.createImage(sheet)).getHeight()
					/ tileSize];
			for (int idx = 0; idx < count; idx++) {
				tileImages[idx] = Image.createImage(
						image, 0, idx * tileSize,
						tileSize, tileSize, 0);
			}
		} catch (Exception ex) {
			System.out.println("Error load tile");
			ex.printStackTrace();
		}
	}

	public static void loadMap(String dataFile) {
		try {
			InputStream stream =
			TileMap.class.getResourceAsStream(dataFile);
			// Cells are stored row by row, with index = row * 150 + col. Effects are cleared first
			// so that effects from the previous map do not remain.
			mapData = new byte[tileCols * tileRows];
			tileFlags = new int[tileCols * tileRows];
			GameScreen.effects.removeAllElements();

			for (int i = 0; i < tileCols * tileRows; i++) {
				mapData[i] = (byte) stream.read();
				if (mapData[i] == 22 || mapData[i] == 31 || mapData[i] == 40
						|| mapData[i] == 41 || mapData[i] == 42
						|| mapData[i] == 43 || mapData[i] == 60
						|| mapData[i] == 55 || mapData[i] == 56
						|| mapData[i] == 57 || mapData[i] == 39)
					tileFlags[i] |= 32;
				// Each code from 1 to 69 gets bits 2, 8 and 4, on top of bit 32 from the list
				// above.
				if (mapData[i] > 0 && mapData[i] <= 69) {
					tileFlags[i] |= 2;
					tileFlags[i] |= 8;
					tileFlags[i] |= 4;
				}
				if (mapData[i] > 0 && mapData[i] <= 12)
					tileFlags[i] |= 4;
				// Effects are placed from the cell. Cell 155 is col 5, row 1, so x = 120 and y =
				// 24 + 48 = 72.
				if (mapData[i] == 18)
					GameScreen.addEffect((i % tileCols) * tileSize, (i
							/ tileCols) * tileSize + 2 * tileSize, 0, 1);
				if (mapData[i] == 19 || mapData[i] == 21 || mapData[i] == 58
						|| mapData[i] == 59)
					GameScreen.addEffect((i % tileCols) * tileSize + 14, (i
							/ tileCols) * tileSize + 1 * tileSize, 1, 1);
				if (mapData[i] == 20)
					GameScreen.addEffect((i % tileCols) * tileSize + 14, (i
							/ tileCols) * tileSize + 1 * tileSize, 2, 1);
				if (mapData[i] == 37)
					GameScreen.addEffect((i % tileCols) * tileSize + 14, (i
							/ tileCols) * tileSize + 2 * tileSize, 4, 1);
				if (mapData[i] == 38)
					GameScreen.addEffect((i % tileCols) * tileSize + 14, (i
							/ tileCols) * tileSize + 2 * tileSize, 3, 1);
			}
			stream.close();
		} catch (Exception ex) {
			System.out.println("Error Load Map " + ex.toString());
			ex.printStackTrace();
		}
	}

	public static void drawTiles(Graphics targetGraphics) {

		for (int w = GameScreen.rivalRunner.startCol; w < GameScreen.rivalRunner.endCol; w++) {
			for (int h = GameScreen.rivalRunner.startRow; h < GameScreen.rivalRunner.endRow; h++)
				try {
					int index;

					// index is the code minus 1. Codes 0, 18, 20, 37 and 38 are skipped, the last
					// four being codes that loadMap turns into effects.
					if ((index = mapData[h * tileCols + w] - 1) == -1
							|| index == 17 || index == 19 || index == 36
							|| index == 37)
						continue;
					targetGraphics.drawImage(tileImages[index], w * tileSize, h
							* tileSize, 0);

				} catch (Exception ex) {
				}
		}
	}

	public static boolean isFlagged(int x, int y, int flag) {
		int index;
		if ((index = y / tileSize * tileCols + x / tileSize) <= tileFlags.length - 1) {
			// The test is true only when every bit in flag is set. At x 50 and y 30 the cell is 1
			// * 150 + 2 = 152.
			if ((tileFlags[y / tileSize * tileCols + x / tileSize] & flag) == flag) {
				return true;
			}
			return false;
		}
		return false;

	}
}
