package unnamed;

/**
 * Receives an item-level command together with the item that accepted it.
 */
public interface Sender {
    void handle(Command2 command, Item item);
}
