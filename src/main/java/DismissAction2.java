final class DismissAction2 implements Action {
    DismissAction2(GameScreen game) {
    }

    public final void execute() {
        MessageDialog.hide();
    }
}
