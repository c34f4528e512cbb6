package unnamed;

/**
 * Prepares a request screen in the background and gives it its item before posting the display
 * switch.
 */
class RequestThread extends Thread {
    private final RequestScreen requestScreen;
    private final SizedComponent returnTo;
    private final OutboxInfo item;
    private final MainController owner;

    RequestThread(MainController owner, RequestScreen requestScreen, SizedComponent returnTo, OutboxInfo item) {
        this.owner = owner;
        this.requestScreen = requestScreen;
        this.returnTo = returnTo;
        this.item = item;
    }

    public void run() {
        // setListener must run before setItem; the display setter is posted only after both
        // finish.
        requestScreen.setListener(returnTo);
        requestScreen.setItem(item);
        owner.navigator.post(new DisplaySetter(this));
    }

    /**
     * Static accessors expose private fields to the posted display setter.
     */
    static RequestScreen getRequestScreen(RequestThread requestThread) {
        return requestThread.requestScreen;
    }

    static MainController getOwner(RequestThread requestThread) {
        return requestThread.owner;
    }
}
