package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes the values of the xsi types it registers with a RequestSender.
 *
 */
public interface Marshal {
	
	/**
	 * Reads the value of the current element.
	 * @param parser    the parser, at the start tag of the element
	 * @param namespace   the namespace of the element's xsi:type
     * @param name    the name of the element's xsi:type
     * @param retType   the type of the value to return
	 * @return the value read
	 */
	public Object readValue(XmlPullParser parser, String namespace, String name, PropertyInfo retType)
        throws IOException, XmlPullParserException;
	
	/**
	 * Writes a value as the text of the current element.
     * 
     * @param out the writer, inside the start tag of the element
     * @param value    the value to write
	 */
	public void writeValue(XmlSerializer out, Object value)
        throws IOException;
	
	/**
	 * Registers this handler with the envelope for the types it reads and writes
	 */
	public void register(RequestSender envelope);
}
