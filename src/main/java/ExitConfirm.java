/**
 * Confirms the exit prompt: saves progress and ends the MIDlet.
 */
final class ExitConfirm implements Action {
    ExitConfirm(GameScreen game) {
    }

    public final void execute() {
        // Saved first, since after notifyDestroyed the platform does not call destroyApp.
        GameScreen.saveProgress();
        Screen.midlet.notifyDestroyed();
    }
}
