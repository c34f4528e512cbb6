package unnamed;

class OwnerTask implements Runnable {
    private final TaskThread owner;
    
    OwnerTask(final TaskThread owner) {
        this.owner = owner;
    }
    
    /**
     * Shows the loader's screen through its host's navigator.
     */
    public void run() {
        TaskThread.getOwner(this.owner).navigator.setScreen(TaskThread.getRequest(this.owner));
    }
}
