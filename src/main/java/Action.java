/**
 * What a dialog label does. Panel.handleDialog runs it when its key is pressed.
 */
public interface Action {
	/**
	 * Takes no arguments, so each implementation carries whatever state it needs.
	 */
	void execute();
}
