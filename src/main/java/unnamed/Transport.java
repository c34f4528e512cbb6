package unnamed;

import java.io.IOException;

/**
 * This class represents a network layer transport used by the network layer of the application to
 * send web service requests.
 *
 */
public interface Transport {
	
	/**
	 * Perform a web service request.
	 * @param source    the source which logically requests the resource
	 * @param quark   the name of the requested resource to retrieve
     * @param parameters    the parameters string
     * @param retType   the type of the value to return
	 * @return the result of the request
	 */
	public Object request(Source source, String quark, String parameters, ValueType retType)
        throws IOException, XmlParseException;
	
	/**
	 * Sends preformatted request data as implemented by the concrete transport implementation
     * 
     * @param source the request source
     * @param dataObject    the specific data object which contains data about the request
	 */
	public void send(Output source, Object dataObject)
        throws IOException;
	
	/**
	 * Sets the current transport callback listener
	 */
	public void setListener(RequestSender aListener);
}
