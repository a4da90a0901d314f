/*
 * Animates a marker from a vertical sprite strip: tick steps the row and render cuts that row out.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A map's animated marker: the rows of Assets.eFrames[type] in turn, a row every frames ticks,
 * drawn with its bottom centre at x, y.
 */
public final class Effect extends GameEntity {
	private int type;
	private int frames;

	public Effect(int x, int y, int type, int frames) {
		this.posX = x;
		this.posY = y;
		this.type = type;
		this.frames = frames;
	}

	public void tick() {
		// state counts ticks; with frames 3 and 4 rows, each row shows for three ticks before
		// wrapping to 0.
		if (++this.state >= this.frames) {
			this.state = 0;
			this.frame = (this.frame + 1) % Assets.eFrameRows[this.type];
		}
	}

	public void render(Graphics g) {
		g.drawRegion(Assets.eFrames[this.type], 0, this.frame * Assets.eHeights[this.type], Assets.eWidths[this.type],
				Assets.eHeights[this.type], 0, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
