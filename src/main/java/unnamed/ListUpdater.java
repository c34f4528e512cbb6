package unnamed;

class ListUpdater implements Runnable {
    private final String arg;
    private final NidoListScreen owner;

    ListUpdater(final NidoListScreen owner, final String arg) {
        this.owner = owner;
        this.arg = arg;
    }

    public void run() {
        NidoListScreen.selectNidoFrom(this.owner, this.arg);
    }
}
