package unnamed;

/**
 * Runnable that shows an info alert with the given message, returning to the login screen.
 */
final class InfoMessageTask
implements Runnable {
    
    private final MainController owner;
    private final String message;

    InfoMessageTask(
            final MainController owner,
            final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    public void run() {
        owner.showInfo("Info", message, owner.loginScreen);
    }
}
