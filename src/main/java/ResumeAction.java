/**
 * Closes the dialog, then makes Screen.menuPanel active. Constructor arguments are ignored.
 */
final class ResumeAction implements Action {
	  ResumeAction(RecordWriter owner) {
	  }

	  ResumeAction(SmsSendTask owner) {
	  }

	  public final void execute() {
	    MessageDialog.hide();
	    Screen.menuPanel.setActive();
	  }
	}
