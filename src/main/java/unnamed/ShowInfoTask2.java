/*
 * Runnable that shows an info alert whose message is the given text placed between localized
 * strings 274 and 275, passing the validation screen to showInfo.
 */
package unnamed;

final class ShowInfoTask2
implements Runnable {
    
    private final MainController owner;
    private final String text;
    private final ValidationScreen screen;

    ShowInfoTask2(
            final MainController owner,
            final String text,
            final ValidationScreen screen) {
        this.owner = owner;
        this.text = text;
        this.screen = screen;
    }
    
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(274) + text + LocalizedStrings.getText(275),
                screen);
    }
}
