/**
 * What a dialog label does. Panel.stopAll runs it when its key is pressed.
 */
public interface Action {
	void execute();
}
