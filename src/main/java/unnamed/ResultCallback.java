/*
 * Single-method callback that is handed a Controller through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Controller controller);
}
