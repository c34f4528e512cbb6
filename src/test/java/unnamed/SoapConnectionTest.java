package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** A SOAP call as ServerRequestThread makes it, against a loopback server (PROTOCOL.md 2, 3). */
class SoapConnectionTest {
    HttpServer server;
    String action, received, reply;

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            action = x.getRequestHeaders().getFirst("SOAPAction");
            received = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "text/xml");
            x.sendResponseHeaders(200, out.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    RequestSender call(String body) throws Exception {
        reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Header/><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
        PropertyBag bag = new PropertyBag(Config.url, "getAuth_Ticker");
        bag.addProperty("user", Base64.encode("alice".getBytes()));
        bag.addProperty("password", Base64.encode("secret".getBytes()));
        RequestSender request = new RequestSender(110);
        request.setBody(bag);
        new SoapConnection("http://127.0.0.1:" + server.getAddress().getPort() + "/acme/services/wsLogin")
                .call("getAuth_Ticker", request);
        return request;
    }

    @Test
    void envelopeGoesOutAndTheBase64ResultComesBack() throws Exception {
        String payload = "<reply><response><returncode>OK</returncode><items></items></response></reply>";
        RequestSender request = call("<ns1:getAuth_TickerResponse xmlns:ns1=\"urn:stub\"><getAuth_TickerReturn xsi:type=\"xsd:string\">"
                + java.util.Base64.getMimeEncoder().encodeToString(payload.getBytes()) + "</getAuth_TickerReturn></ns1:getAuth_TickerResponse>");

        assertEquals("getAuth_Ticker", action);
        assertTrue(received.startsWith("<v:Envelope "), received);
        assertTrue(received.contains("<v:Header /><v:Body><n0:getAuth_Ticker id=\"o0\" c:root=\"1\" xmlns:n0=\"urn:acme\">"), received);
        assertTrue(received.contains("<user i:type=\"d:string\">YWxpY2U=</user>"), received);
        assertTrue(received.contains("<password i:type=\"d:string\">c2VjcmV0</password>"), received);
        assertTrue(received.endsWith("</n0:getAuth_Ticker></v:Body></v:Envelope>\r\n"), received);
        assertEquals(payload, new String(Base64.decode(request.getResult().toString())));
    }

    @Test
    void untypedResultIsItsTextAndAFaultIsThrown() throws Exception {
        assertEquals("T0s=", call("<r><return>T0s=</return></r>").getResult());
        RequestSender fault = call("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>down</faultstring></soapenv:Fault>");
        IOException e = assertThrows(IOException.class, fault::getResult);
        assertEquals("soapenv:Server: down", e.getMessage());
    }
}
