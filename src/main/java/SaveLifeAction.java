/**
 * Saves GameScreen.lives in the record store named life, then closes the dialog.
 */
final class SaveLifeAction implements Action {
	  SaveLifeAction(RecordWriter owner) {
	  }

	  public final void execute() {
	    GameScreen.saveIntToStore("life", GameScreen.lives);
	    MessageDialog.hide();
	  }
	}
