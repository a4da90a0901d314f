/**
 * Closes the open MessageDialog when run. Both constructors ignore their argument.
 */
final class DismissAction implements Action {
	  DismissAction(SmsSendTask owner) {
	  }

	  DismissAction(GameScreen game) {
	  }

	  public final void execute() {
	    MessageDialog.hide();
	  }
	}
