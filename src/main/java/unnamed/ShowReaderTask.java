package unnamed;

class ShowReaderTask implements Runnable {
    private final ReaderSetupThread owner;
    
    ShowReaderTask(final ReaderSetupThread owner) {
        this.owner = owner;
    }
    
    /**
     * Shows the loader's screen through its host's navigator.
     */
    public void run() {
        ReaderSetupThread.getOwner(this.owner).navigator.setScreen(ReaderSetupThread.getRequest(this.owner));
    }
}
