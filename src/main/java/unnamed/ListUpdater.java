/*
 * Wraps a deferred call to NidoListScreen.selectNidoFrom with the screen and id captured at
 * construction.
 */
package unnamed;

class ListUpdater implements Runnable {
    private final String nidoId;
    private final NidoListScreen screen;

    ListUpdater(final NidoListScreen screen, final String nidoId) {
        this.screen = screen;
        this.nidoId = nidoId;
    }

    public void run() {
        NidoListScreen.selectNidoFrom(this.screen, this.nidoId);
    }
}
