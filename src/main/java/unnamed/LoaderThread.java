package unnamed;

import it.garmedex.midlet.Midlet;

/**
 * Runs Midlet.initApp off the lifecycle thread, so the loading screen shows meanwhile.
 */
public class LoaderThread extends Thread {
    private final Midlet midlet;

    public LoaderThread(Midlet midlet) {
        this.midlet = midlet;
    }

    /**
     * An exception thrown by initApp ends only this thread; nothing here reports it.
     */
    public void run() {
        midlet.initApp();
    }
}
