package unnamed;

final class InfoAlertTask implements Runnable {
    private final MainController owner;

    InfoAlertTask(MainController owner) {
        this.owner = owner;
    }

    /**
     * Runs the info prompt with localized text 276, then back to the home screen.
     */
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(276),
                owner.homeScreen);
    }
}
