package unnamed;

import java.io.InputStream;
import java.io.Reader;

/**
 * A Source that is given its input and its features.
 */
public interface XmlParser extends Source {
    void setFeature(String name, boolean state) throws XmlParseException;

    void setInput(InputStream in, String encoding) throws XmlParseException;

    void setInput(Reader reader) throws XmlParseException;
}
