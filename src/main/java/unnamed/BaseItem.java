package unnamed;

/**
 * The no-arg constructor leaves name empty and parent null.
 */
public class BaseItem {
    ItemGroup parent;
    String name;

    public BaseItem() {
        this.name = "";
    }

    public BaseItem(String name, ItemGroup parent) {
        this.name = name;
        this.parent = parent;
    }

    public ItemGroup getParent() {
        return this.parent;
    }

    public String getName() {
        return this.name;
    }
}
