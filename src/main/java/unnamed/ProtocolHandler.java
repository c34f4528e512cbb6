package unnamed;

/**
 * A ConnectionFactory under the name the protocol classes extend.
 */
public abstract class ProtocolHandler extends ConnectionFactory {
    /**
     * The scheme goes to ConnectionFactory unchanged.
     */
    protected ProtocolHandler(String scheme) {
        super(scheme);
    }
}
