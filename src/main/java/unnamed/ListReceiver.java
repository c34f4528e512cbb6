/*
 * Declares one callback that hands an implementer a whole Vector.
 */
package unnamed;

import java.util.Vector;

public interface ListReceiver {

	void receiveList(Vector list);
}
