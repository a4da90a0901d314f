/*
 * Loads the game's images from the classpath into static fields and, for frame sets, records each
 * frame's width and per-row height. Arrays are built behind null checks, so a second loadAll call
 * skips any group already assigned, while the single images are read again on every call. Sheets
 * holding several stacked rows get their height divided by a row count, such as the five rows of
 * numberSheet that GameScreen picks by animFrame. Any exception ends loading at that step, and
 * every later assignment in the sequence is skipped.
 */
import javax.microedition.lcdui.Image;

public final class Assets {
	public static Image[] actor1Frames;
	public static Image[] actor2Frames;
	public static Image[] tileCaseFrames;
	public static Image numberSheet;
	public static Image mtImage;
    public static Image coImage;
    public static Image m1Image;
    public static Image[] vatcanFrames;
    public static Image[] snFrames;
    public static Image[] iconFrames;
    public static Image dtImage;
    public static Image menuImage;
    public static Image ctImage;
    public static Image bnImage;
    public static Image[] eFrames;
    public static Image[] menuFrames;
    public static Image spImage;
    public static int[] actor1Widths;
    public static int[] actor1Heights;
	private static int[] tileCaseWidths;
	private static int[] tileCaseHeights;
	public static int numberWidth;
	public static int numberRowHeight;
	public static int[] vatcanWidths;
	private static int[] vatcanHeights;
	private static int[] snWidths;
	private static int[] snHeights;
	public static int[] actor2Widths;
	public static int[] actor2Heights;
	public static int[] eWidths;
	public static int[] eHeights;
	/**
	 * Row counts per actor sheet index, used by both actor1 and actor2. Both loops read indexes 0
	 * to 4, so this needs five entries. A 128 px tall a0.png gives 128 / 4 = 32 px per row, and
	 * integer division drops any remainder.
	 */
	private static int[] frameRows = {
		4, 7, 7, 8, 4
	};
	/**
	 * Row counts for the six e sheets, in the same index order as eFrames.
	 */
	static int[] eFrameRows = {
		3, 1, 10, 3, 4, 1
	};
	
	public static void loadAll() {
		try {
			int i;
			// The array is assigned before its images load. If a load throws partway, the array
			// stays non-null with null slots, and later calls skip the whole group.
			if(actor1Frames == null) {
				actor1Frames = new Image[5];
				actor1Widths = new int[5];
				actor1Heights = new int[5];
				for(i = 0; i < actor1Frames.length; ) {
					// The path comes from the index, so i = 2 reads /actor1/a2.png.
					actor1Frames[i] = Image.createImage(new StringBuffer("/actor1/a").append(i).append(".png").toString());
					actor1Widths[i] = actor1Frames[i].getWidth();
					actor1Heights[i] = actor1Frames[i].getHeight() / frameRows[i];
					++i;
				}
			}
			if(actor2Frames == null) {
				actor2Frames = new Image[5];
				actor2Widths = new int[5];
				actor2Heights = new int[5];
				for(i = 0; i < actor2Frames.length; ) {
					actor2Frames[i] = Image.createImage(new StringBuffer("/actor2/a").append(i).append(".png").toString());
					actor2Widths[i] = actor2Frames[i].getWidth();
					actor2Heights[i] = actor2Frames[i].getHeight() / frameRows[i];
					++i;
				}
			}
			if(snFrames == null) {
				snFrames = new Image[3];
				snWidths = new int[3];
				snHeights = new int[3];
				for(i = 0; i < snFrames.length; ) {
					snFrames[i] = Image.createImage(new StringBuffer("/sn/sn").append(i).append(".png").toString());
					snWidths[i] = snFrames[i].getWidth();
					snHeights[i] = snFrames[i].getHeight();
					++i;
				}
			}
			// These single images have no null guard and are reloaded on each call.
			m1Image = Image.createImage("/m1.png");
			bnImage = Image.createImage("/bn.png");
			ctImage = Image.createImage("/ct.png");
			spImage = Image.createImage("/sp.png");
			Image.createImage("/la/l0.png");
			mtImage = Image.createImage("/mt.png");
			dtImage = Image.createImage("/dt/d0.png");
			menuImage = Image.createImage("/imgMenu/m.png");
		    coImage = Image.createImage("/co.png");
		    numberSheet = Image.createImage("/number/s.png");
			numberWidth = numberSheet.getWidth();
			// The number sheet is five equal rows. A 100 px tall sheet gives 20 px rows, and row r
			// starts at r * 20.
			numberRowHeight = numberSheet.getHeight() / 5;
			if(tileCaseFrames == null) {
				tileCaseFrames = new Image[11];
				tileCaseWidths = new int[11];
				tileCaseHeights = new int[11];
				for(i = 0; i < tileCaseFrames.length; ) {
					tileCaseFrames[i] = Image.createImage(new StringBuffer("/bk/bk").append(i).append(".png").toString());
					tileCaseWidths[i] = tileCaseFrames[i].getWidth();
					tileCaseHeights[i] = tileCaseFrames[i].getHeight();
					++i;
                }
            }
            // Icon and menu frames keep no size arrays. Callers take sizes from the images.
            if(iconFrames == null) {
                iconFrames = new Image[2];
                for(i = 0; i < iconFrames.length; ) {
					iconFrames[i] = Image.createImage(new StringBuffer("/icon/ac").append(i).append(".png").toString());
					++i;
				}
			}
			if(menuFrames == null) {
				menuFrames = new Image[4];
				for(i = 0; i < menuFrames.length; ) {
					menuFrames[i] = Image.createImage(new StringBuffer("/menu/m").append(i).append(".png").toString());
					++i;
				}
			}
			if(eFrames == null) {
				eFrames = new Image[6];
				eWidths = new int[6];
				eHeights = new int[6];
				for(i = 0; i < eFrames.length; ) {
					eFrames[i] = Image.createImage(new StringBuffer("/e/e").append(i).append(".png").toString());
					eWidths[i] = eFrames[i].getWidth();
					eHeights[i] = eFrames[i].getHeight() / eFrameRows[i];
					++i;
				}
            }
            // Vatcan frames are single row images, so their height is used whole.
            if(vatcanFrames == null) {
                vatcanFrames = new Image[5];
                vatcanWidths = new int[5];
                vatcanHeights = new int[5];
                for(i = 0; i < vatcanFrames.length; ) {
                    vatcanFrames[i] = Image.createImage(new StringBuffer("/vatcan/v").append(i).append(".png").toString());
                    vatcanWidths[i] = vatcanFrames[i].getWidth();
                    vatcanHeights[i] = vatcanFrames[i].getHeight();
                    ++i;
                }
            }
        }catch(Exception e) {
        	// The message goes to standard output, and the stack trace follows it.
        	System.out.println("loi load ressssssss");
        	e.printStackTrace();
		}
	}
}
