package unnamed;

import java.io.InputStream;

/**
 * Interface for opening data streams by name
 */
public interface StreamOpener
{
   /**
    * Open data file resource
    * @param fileName String
    * @return InputStream
    */
   InputStream open(String fileName);
}
