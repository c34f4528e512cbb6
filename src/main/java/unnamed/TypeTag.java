package unnamed;

/**
 * Fixed set of distinct tag instances, compared by identity.
 */
public class TypeTag {

    protected TypeTag()
    {
    }

    public static final TypeTag KIND_ONE = new TypeTag();

    public static final TypeTag KIND_TWO = new TypeTag();

    public static final TypeTag KIND_THREE = new TypeTag();

    public static final TypeTag KIND_FOUR = new TypeTag();

    public static final TypeTag KIND_FIVE = new TypeTag();
}
