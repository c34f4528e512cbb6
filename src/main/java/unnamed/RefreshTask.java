package unnamed;

/**
 * Runnable that asks the owner to show its outbox.
 */
final class RefreshTask
implements Runnable {
    
    private final MainController owner;

    RefreshTask(
            final MainController owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.showOutbox();
    }
}
