package unnamed;

final class InfoAlertTask implements Runnable {
    private final MainController owner;

    InfoAlertTask(MainController owner) {
        this.owner = owner;
    }

    /**
     * Runs the info prompt with localized text 276 for the current session.
     */
    public void run() {
        owner.showInfo(
                "Info",
                LocalizedStrings.getText(276),
                owner.session);
    }
}
