/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * Builds the payload XML of a SOAP reply and the SOAP envelope around its Base64. Leaves are
 * never self-closed and carry no whitespace around their value; text holding & < or > goes into
 * one CDATA section.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Xml {
    private final StringBuilder s = new StringBuilder();

    public Xml open(String name) { s.append('<').append(name).append('>'); return this; }
    public Xml close(String name) { s.append("</").append(name).append('>'); return this; }

    public Xml leaf(String name, Object value) {
        String v = value == null ? "" : String.valueOf(value);
        open(name);
        if (v.indexOf('&') >= 0 || v.indexOf('<') >= 0 || v.indexOf('>') >= 0) {
            s.append("<![CDATA[").append(v.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        } else {
            s.append(v);
        }
        return close(name);
    }

    public boolean isEmpty() { return s.length() == 0; }
    public String toString() { return s.toString(); }

    /** The decoded payload: reply/request/items/item and reply/response/{returncode, items}. */
    static String payload(String method, String returnCode, String items) {
        String request = "<request><items><item>" + method + "</item></items></request>";
        String rc = "<returncode>" + returnCode + "</returncode><items>" + items + "</items>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><reply>" + request + "<response>" + rc
                + "</response></reply>";
    }

    /** The SOAP envelope whose response element holds one child with the payload's Base64. */
    static String envelope(String method, String payload) {
        String b64 = Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
                + "<ns1:" + method + "Response xmlns:ns1=\"urn:stubserver\">"
                + "<" + method + "Return xsi:type=\"xsd:string\">" + b64 + "</" + method + "Return>"
                + "</ns1:" + method + "Response></soapenv:Body></soapenv:Envelope>";
    }
}
