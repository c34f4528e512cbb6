package unnamed;

/**
 * The no-arg constructor leaves name empty and target null.
 */
public class BaseItem {
    ItemGroup target;
    String name;

    public BaseItem() {
        this.name = "";
    }

    public BaseItem(String name, ItemGroup target) {
        this.name = name;
        this.target = target;
    }

    public ItemGroup getTarget() {
        return this.target;
    }

    public String getName() {
        return this.name;
    }
}
