package unnamed;

/**
 * Malformed or unexpected XML. Checked, and not an IOException: callers catch it after their
 * IOException handler.
 */
public class XmlParseException extends Exception {
    public XmlParseException(String message) {
        super(message);
    }
}
