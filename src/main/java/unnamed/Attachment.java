/*
 * Holds one attachment's path, name and bytes, and takes the name from the part of the path after
 * the last '/'. It gets its content type by passing that name to MimeTypes.
 */
package unnamed;

public class Attachment {

    String filePath = "";
    String fileName  = "";
    byte[] data  = new byte[0];

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * An empty path leaves fileName unchanged. For "a/b/photo.jpg", lastIndexOf gives 3 and
     * substring(4) gives "photo.jpg".
     */
    public void parseFileName() {
        if (!filePath.equals("")) {
            int idx = filePath.lastIndexOf('/');

            System.out.println("idx===>" + idx);

            if (idx == -1) {
                // No directories present, we already have the filename
                this.fileName = filePath;
            } else {
                this.fileName = filePath.substring(idx + 1);
            }
        }
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * "0" marks an unsupported type. Unknown extensions come back from MimeTypes as
     * "application/unknown" and are returned as they are.
     */
    public String getContentType() {
        try {
            String mimeType = MimeTypes.getMimeType(fileName);
            if (mimeType != null) {
                return mimeType;
            } else {
                return "0"; // Unsupported
            }
        } catch (IllegalArgumentException e) {
            return "0";
        }
    }
}
