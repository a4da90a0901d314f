/*
 * Anchor values combining lcdui Graphics flags, one vertical and one horizontal, for drawImage and
 * drawString calls.
 */
import javax.microedition.lcdui.Graphics;

public final class Anchors {
	public static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	public static final int TOP_CENTER = Graphics.TOP | Graphics.HCENTER;
	public static final int CENTER = Graphics.VCENTER | Graphics.HCENTER;
	public static final int BOTTOM_RIGHT = Graphics.BOTTOM | Graphics.RIGHT;
}
