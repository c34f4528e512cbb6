package unnamed;

class OwnerTask implements Runnable {
    private final ScreenLoader owner;
    
    OwnerTask(final ScreenLoader owner) {
        this.owner = owner;
    }
    
    /**
     * Shows the loader's screen through its host's navigator.
     */
    public void run() {
        ScreenLoader.accessHost(this.owner).navigator.show((Displayable2) ScreenLoader.accessScreen(this.owner));
    }
}
