/*
 * Thread that, when started, has NidoListScreen.refreshFrom load the given path for its owner
 * screen, off the caller's thread.
 */
package unnamed;

class ContentLoadThread extends Thread {
    private final String path;

    private final NidoListScreen owner;

    ContentLoadThread(NidoListScreen owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void run() {
    	NidoListScreen.refreshFrom(owner, this.path);
    }
}
