package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

    protected InputStream input;
    protected OutputStream output;

    public StreamCopier(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Copies in 10 KB chunks until end of stream, and always closes only the input stream, even
     * when the copy fails, never the output; totalBytes is counted but not used.
     */
    public void copy(boolean flush) throws IOException {
        int readBytes = 0;
        int totalBytes = 0;
        byte[] buffer = new byte[10240];
        try {
            while((readBytes = input.read(buffer)) != -1) {
                output.write(buffer, 0, readBytes);
                totalBytes += readBytes;
            }

            if(flush) {
                output.flush();
            }
        } finally {
            input.close();
        }
    }
}
