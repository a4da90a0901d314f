/**
 * Each execute call passes a fixed message text and an sms URI for 8622 to
 * GameScreen.sendSmsAsync.
 */
final class TeamBuyAction implements Action {
    TeamBuyAction(GameScreen game) {
    }

    public final void execute() {
        GameScreen.sendSmsAsync("TEAM BUY SONGHANH", "sms://8622");
    }
}
