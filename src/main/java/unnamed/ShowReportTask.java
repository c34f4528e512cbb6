package unnamed;

/**
 * Runnable that shows an info alert naming the network, returning to the given screen.
 */
final class ShowReportTask
implements Runnable {
    
    private final MainController owner;
    private final Network network;
    private final NetworkListScreen screen;

    ShowReportTask(
            final MainController owner,
            final Network network,
            final NetworkListScreen screen) {
        this.owner = owner;
        this.network = network;
        this.screen = screen;
    }
    
    public void run() {
        owner.showInfo(
                LocalizedStrings.getText(190),
                LocalizedStrings.getText(236) + " "
                + network.getName(),
                screen);
    }
}
