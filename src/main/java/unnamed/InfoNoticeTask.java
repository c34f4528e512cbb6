package unnamed;

final class InfoNoticeTask implements Runnable {
    private final MainController owner;

    InfoNoticeTask(MainController owner) {
        this.owner = owner;
    }

    /**
     * Runs the info prompt with localized text 276, then back to the login screen.
     */
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(276),
                owner.loginScreen);
    }
}
