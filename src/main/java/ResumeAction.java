/**
 * Closes the dialog and returns to the menu. The owner is ignored.
 */
final class ResumeAction implements Action {
	  ResumeAction(RecordWriter owner) {
	  }

	  public final void run() {
	    MessageDialog.hide();
	    Screen.menuPanel.setActive();
	  }
	}
