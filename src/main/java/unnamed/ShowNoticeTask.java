/*
 * Runnable that shows an info alert joining localized strings 283 and 282 with one space, passing
 * the validation screen to showInfo.
 */
package unnamed;

final class ShowNoticeTask
implements Runnable {
    
    private final MainController owner;
    private final ValidationScreen screen;
    
    ShowNoticeTask(
            final MainController owner,
            final ValidationScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }
    
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(283) + " "
                + LocalizedStrings.getText(282),
                screen);
    }
}
