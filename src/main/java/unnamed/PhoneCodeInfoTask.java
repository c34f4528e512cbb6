/*
 * Runnable that shows an info dialog over the validation screen, joining localized text 283 with a
 * fixed English prompt.
 */
package unnamed;

final class PhoneCodeInfoTask implements Runnable {

	private final MainController controller;
    private final ValidationScreen screen;

    PhoneCodeInfoTask(MainController controller, ValidationScreen screen) {
		this.controller = controller;
        this.screen = screen;
    }

	public void run() {
		controller.showInfo("Info", LocalizedStrings.getText(283) +
                " Please request the phone code in the next screen", screen);
	}

}
