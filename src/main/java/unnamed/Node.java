/*
 * A singly linked node that carries a value, an int count and the next node.
 */
package unnamed;

class Node {
    Node next;
    Object value;
    int count;
}
