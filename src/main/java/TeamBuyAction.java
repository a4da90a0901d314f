final class TeamBuyAction implements Action {
    TeamBuyAction(GameScreen game) {
    }

    public final void execute() {
        GameScreen.sendRecordAsync("TEAM BUY SONGHANH", "sms://8622");
    }
}
