package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for sources that read and write XML through a parser object; serialized output starts with
 * header and ends with CRLF.
 */
public abstract class XmlSource {
    public String url;
    protected String endpoint;
    public String content;
    public boolean enabled;

    private String header;

    public XmlSource() {
        header = "";
    }

    public XmlSource(String endpoint) {
        this.endpoint = endpoint;
        this.header = "";
    }

    protected void parseStream(SoapEnvelope parser, InputStream stream) throws IOException, XmlParseException {
        XmlParser xmlParser;

        xmlParser = new XmlTokenizer();
        // Namespace processing is turned on, so parsers see namespace-qualified names.
        xmlParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        xmlParser.setInput(stream, null);

        parser.parse(xmlParser);
    }

    protected byte[] serialize(SoapEnvelope parser) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // getBytes uses the platform default encoding.
        out.write(header.getBytes());

        Output xmlOutput = new XmlWriter();
        xmlOutput.setOutput(out, null);

        parser.write(xmlOutput);
        xmlOutput.endDocument();
        out.write('\r');
        out.write('\n');
        out.flush();

        return out.toByteArray();
    }

    public void reset() {}
}
