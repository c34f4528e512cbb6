/*
 * Runnable that shows an info alert combining localized text 283 with a fixed English hint to
 * request the phone code, passing the validation screen to showInfo.
 */
package unnamed;

final class PhoneCodeInfoTask2
implements Runnable {
    
    private final MainController owner;
    private final ValidationScreen screen;

    PhoneCodeInfoTask2(
            final MainController owner,
            final ValidationScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }
    
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(283)
                + " Please request the phone code in the next screen",
                screen);
    }
}
