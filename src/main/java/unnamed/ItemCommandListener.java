/*
 * Callback for a command triggered on one item, passing both the command and that item.
 */
package unnamed;

public interface ItemCommandListener {
    void handle(Command2 command, Item item);
}
