/*
 * A named item holding child items in insertion order; getChildren returns the group's own vector,
 * so edits through it change the group.
 */
package unnamed;

import java.util.Vector;

public class ItemGroup extends BaseItem {
  Vector children = new Vector();

  public ItemGroup() {
  }

  public ItemGroup(String name, ItemGroup parent) {
    super(name, parent);
  }

  public void addChild(BaseItem item) {
    children.addElement(item);
  }

  public Vector getChildren() {
    return children;
  }
}
