package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Markup writer. The methods that return an Output return the writer, so calls can be chained.
 * writeEncoded declares UnsupportedEncodingException, so the byte encoding is the implementation's
 * choice.
 */
public interface Output {
    void writeEncoded(OutputStream out, String encoding) throws UnsupportedEncodingException;

    void setOutput(OutputStream out, String encoding) throws IOException;

    void startDocument(String encoding, Boolean standalone) throws IOException;

    void finish() throws IOException;

    void endDocument() throws IOException;

    void setPrefix(String prefix, String namespace) throws IOException;

    String getPrefix(String namespace, boolean generate);

    Output startTag(String namespace, String name) throws IOException;

    Output attribute(String namespace, String name, String value) throws IOException;

    Output endTag(String namespace, String name) throws IOException;

    Output addText(String text) throws IOException;

    void comment(String text) throws IOException;

    void text(String text) throws IOException;

    void cdsect(String text) throws IOException;

    void entityRef(String text) throws IOException;

    void docdecl(String text) throws IOException;

    void ignorableWhitespace(String text) throws IOException;

    void flush() throws IOException;
}
