/*
 * Wraps one lcdui Font behind two shared instances and draws strings in white, measuring with the
 * same font that drawing uses, so wrapped lines fit when drawn.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * White text in an lcdui Font: font for titles and labels, text for the HUD and dialogs.
 */
public final class Fonts {
	public static Fonts font = new Fonts(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	public static Fonts text = new Fonts(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	private Font face;

	private Fonts(Font face) {
		this.face = face;
	}

	public int getHeight() {
		return face.getHeight();
	}

	/**
	 * y is the top of the text. align 0 puts its left edge at x, 1 its right edge, 2 its centre.
	 */
	public void drawText(Graphics g, String s, int x, int y, int align) {
		// Colour and font are set on every call, so earlier Graphics settings never leak into the
		// text.
		g.setColor(0xFFFFFF);
		g.setFont(face);
		g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
	}

	/**
	 * Breaks s at spaces into lines no wider than width. A word wider than that keeps a line of
	 * its own.
	 */
	public String[] wrap(String s, int width) {
		Vector lines = new Vector();
		String line = "";
		// Looping while start <= length lets the text after the last space be read; an empty s
		// gives one empty line.
		for (int start = 0; start <= s.length(); ) {
			int end = s.indexOf(' ', start);
			if (end < 0) {
				end = s.length();
			}
			String word = s.substring(start, end);
			// A line is flushed only when non-empty: "ab cd" too wide together gives "ab" then
			// "cd".
			if (line.length() > 0 && face.stringWidth(line + " " + word) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = line.length() == 0 ? word : line + " " + word;
			}
			start = end + 1;
		}
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
