/*
 * Lets an object expose its display text through getLabel.
 */
package unnamed;

public interface Labeled {
    public String getLabel();
}
