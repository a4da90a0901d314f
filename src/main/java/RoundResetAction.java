/**
 * Resets the game state, sets lives to zero, stores that under "luotChoi" and returns to the menu
 * panel.
 */
final class RoundResetAction implements Action {
    private GameScreen data;

    RoundResetAction(GameScreen data) {
        this.data = data;
    }

    public final void execute() {
        this.data.resetState();
        GameScreen.lives = 0;
        GameScreen.saveIntToStore("luotChoi", GameScreen.lives);
        Screen.menuPanel.setActive();
    }
}
