/*
 * Runnable that, when run, makes the owner of the given ReaderSetupThread show that thread's
 * reader screen through its navigator.
 */
package unnamed;

class ShowReaderTask implements Runnable {
    private final ReaderSetupThread thread;
    
    ShowReaderTask(final ReaderSetupThread thread) {
        this.thread = thread;
    }
    
    public void run() {
        ReaderSetupThread.getOwner(this.thread).navigator.setScreen(ReaderSetupThread.getReader(this.thread));
    }
}
