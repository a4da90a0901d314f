/**
 * Declines the activation offer: saves progress and returns to the menu.
 */
final class CancelOffer implements Action {
    CancelOffer(GameScreen game) {
    }

    public final void execute() {
        // Saving first lets the menu's continue key resume this same level.
        GameScreen.saveProgress();
        Screen.menuPanel.setActive();
    }
}
