package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

class PrimitiveHandler implements Marshal
{
    @Override
    public Object readValue(final XmlPullParser parser, final String namespace, final String name, final PropertyInfo valueType) throws IOException, XmlPullParserException {
        final String text = parser.nextText();
        // The first letter of the type name chooses the parse: 'i' int, 'b' boolean, 's' string,
        // 'l' long. Any other type throws RuntimeException, and malformed numbers throw
        // NumberFormatException.
        switch (name.charAt(0)) {
            case 'i': {
                return new Integer(Integer.parseInt(text));
            }
            case 'b': {
                return new Boolean(SoapEnvelope.parseBoolean(text));
            }
            case 's': {
                return text;
            }
            case 'l': {
                return new Long(Long.parseLong(text));
            }
            default: {
                throw new RuntimeException();
            }
        }
    }
    
    @Override
    public void writeValue(final XmlSerializer output, final Object value) throws IOException {
        // Writes the value's toString(), which is the text form this handler parses back.
        output.text(value.toString());
    }
    
    @Override
    public void register(final RequestSender envelope) {
        // Registers this handler for the four primitive type names in the sender's type namespace.
        envelope.mapType(envelope.typeNamespace, "int", PropertyInfo.INT_TYPE, this);
        envelope.mapType(envelope.typeNamespace, "long", PropertyInfo.LONG_TYPE, this);
        envelope.mapType(envelope.typeNamespace, "string", PropertyInfo.STRING_TYPE, this);
        envelope.mapType(envelope.typeNamespace, "boolean", PropertyInfo.BOOLEAN_TYPE, this);
    }
}
