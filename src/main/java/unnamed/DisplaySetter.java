package unnamed;

class DisplaySetter implements Runnable {
    private final RequestThread owner;

    DisplaySetter(RequestThread owner) {
	this.owner = owner;
    }

    /**
     * Runs on the display thread via callSerially, showing the owner's request screen.
     */
    public void run() {
	RequestThread.getOwner(owner).navigator.setScreen(RequestThread.getRequestScreen(owner));
    }
}
