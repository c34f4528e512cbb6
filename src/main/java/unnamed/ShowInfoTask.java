/*
 * When run, asks the controller to show an info alert joining localized text and a fixed English
 * hint, with the validation screen as listener.
 */
package unnamed;

final class ShowInfoTask implements Runnable {

	private final MainController controller;
	private final ValidationScreen alertListener;

	ShowInfoTask(MainController controller,
			ValidationScreen alertListener) {

		this.controller = controller;
		this.alertListener = alertListener;
	}

	public void run() {
		controller.showInfo("Info",
						LocalizedStrings.getText(283) + " Please request the phone code in the next screen",
						alertListener);
	}
}
