/*
 * Maps a file name's extension to a MIME type string, maps a MIME type back to a file extension,
 * and sorts file names into audio, video or image. Both maps ignore case and compare against fixed
 * lists. The three checks each call getMimeType and test its result against their own set of
 * types. The two maps are not exact inverses: several extensions share one MIME type, and
 * getExtension returns a single extension for each type.
 */
package unnamed;

public class MimeTypes {

    /**
     * Only the text after the last dot is used. "clip.tar.3gp" yields "3gp", while "notes" or
     * "file." falls back to "application/unknown". The whole string is searched, so callers should
     * pass a file name rather than a path whose folders contain dots.
     */
    public static String getMimeType(String name) {
        int dotIndex = name.lastIndexOf('.');
        if(dotIndex == -1)
        {
            return "application/unknown";
        }
        name = name.substring(dotIndex + 1);
        // Each check upper-cases the extension, so "Photo.JpG" maps the same as "photo.jpg".
        if(name.toUpperCase().equals("BMP"))
        {
            return "image/bmp";
        }
        if(name.toUpperCase().equals("JPG"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("JPEG"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("JPE"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("JFIF"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("PJP"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("PJPEG"))
        {
            return "image/jpeg";
        }
        if(name.toUpperCase().equals("GIF"))
        {
            return "image/gif";
        }
        if(name.toUpperCase().equals("PNG"))
        {
            return "image/png";
        }
        if(name.toUpperCase().equals("TIF"))
        {
            return "image/tiff";
        }
        if(name.toUpperCase().equals("TIFF"))
        {
            return "image/tiff";
        }
        // DWG and SVF both map to the same "image/vnd" type.
        if(name.toUpperCase().equals("DWG"))
        {
            return "image/vnd";
        }
        if(name.toUpperCase().equals("SVF"))
        {
            return "image/vnd";
        }
        if(name.toUpperCase().equals("IEF"))
        {
            return "image/ief";
        }
        if(name.toUpperCase().equals("IFS"))
        {
            return "image/ifs";
        }
        if(name.toUpperCase().equals("WAV"))
        {
            return "audio/x-wav";
        }
        if(name.toUpperCase().equals("MP3"))
        {
            return "audio/mp3";
        }
        if(name.toUpperCase().equals("RMI"))
        {
            return "audio/mid";
        }
        if(name.toUpperCase().equals("MID"))
        {
            return "audio/mid";
        }
        if(name.toUpperCase().equals("WMA"))
        {
            return "audio/x-ms-wma";
        }
        if(name.toUpperCase().equals("AAC"))
        {
            return "audio/x-aac";
        }
        // PCM shares the WAV type, so getExtension turns it back into ".wav".
        if(name.toUpperCase().equals("PCM"))
        {
            return "audio/x-wav";
        }
        if(name.toUpperCase().equals("PDF"))
        {
            return "application/pdf";
        }
        if(name.toUpperCase().equals("MPEG"))
        {
            return "video/mpeg";
        }
        if(name.toUpperCase().equals("WMV"))
        {
            return "video/x-ms-wmv";
        }
        // 3GPP and 3GP both map to "video/3gpp", so isVideo accepts them and isAudio does not.
        if(name.toUpperCase().equals("3GPP"))
        {
            return "video/3gpp";
        }
        if(name.toUpperCase().equals("3GP"))
        {
            return "video/3gpp";
        }
        if(name.toUpperCase().equals("AVI"))
        {
            return "video/x-msvideo";
        }
        if(name.toUpperCase().equals("MP4"))
        {
            return "video/mp4";
        }
        if(name.toUpperCase().equals("QT"))
        {
            return "video/quicktime";
        }
        if(name.toUpperCase().equals("3G2"))
        {
            return "video/3gpp2";
        }
        if(name.toUpperCase().equals("AMR"))
        {
            return "audio/amr";
        }
        if(name.toUpperCase().equals("AU"))
        {
            return "audio/au";
        }
        if(name.toUpperCase().equals("RMF"))
        {
            return "audio/rmf";
        }
        else
        {
            return "application/unknown";
        }
    }

    /**
     * Matching ignores case, and a match returns the extension with its leading dot. Every type
     * from getMimeType that passes isImage, isVideo or isAudio has an entry here, except
     * "audio/mpeg". Types such as "application/pdf" or "application/unknown" return "".
     */
    public static String getExtension(String mimeType)
    {
        if(mimeType.toLowerCase().equals("image/bmp"))
        {
            return ".bmp";
        }
        if(mimeType.toLowerCase().equals("image/gif"))
        {
            return ".gif";
        }
        // All seven JPEG-family extensions come back as ".jpg".
        if(mimeType.toLowerCase().equals("image/jpeg"))
        {
            return ".jpg";
        }
        if(mimeType.toLowerCase().equals("image/png"))
        {
            return ".png";
        }
        if(mimeType.toLowerCase().equals("image/tiff"))
        {
            return ".tif";
        }
        if(mimeType.toLowerCase().equals("image/vnd"))
        {
            return ".vnd";
        }
        // "video/3gpp" gives ".3gpp" while "audio/3gpp" gives ".3gp".
        if(mimeType.toLowerCase().equals("video/3gpp"))
        {
            return ".3gpp";
        }
        if(mimeType.toLowerCase().equals("video/x-msvideo"))
        {
            return ".avi";
        }
        if(mimeType.toLowerCase().equals("video/mp4"))
        {
            return ".mp4";
        }
        if(mimeType.toLowerCase().equals("video/mpeg4"))
        {
            return ".mp4";
        }
        if(mimeType.toLowerCase().equals("video/mpeg"))
        {
            return ".mpeg";
        }
        if(mimeType.toLowerCase().equals("video/x-ms-wmv"))
        {
            return ".wmv";
        }
        if(mimeType.toLowerCase().equals("video/quicktime"))
        {
            return ".qt";
        }
        if(mimeType.toLowerCase().equals("video/3gpp2"))
        {
            return ".3g2";
        }
        if(mimeType.toLowerCase().equals("audio/3gpp"))
        {
            return ".3gp";
        }
        if(mimeType.toLowerCase().equals("audio/3gpp2"))
        {
            return ".3g2";
        }
        if(mimeType.toLowerCase().equals("audio/aac"))
        {
            return ".aac";
        }
        if(mimeType.toLowerCase().equals("audio/amr"))
        {
            return ".amr";
        }
        if(mimeType.toLowerCase().equals("audio/au"))
        {
            return ".au";
        }
        if(mimeType.toLowerCase().equals("audio/mid"))
        {
            return ".mid";
        }
        if(mimeType.toLowerCase().equals("audio/mp3"))
        {
            return ".mp3";
        }
        if(mimeType.toLowerCase().equals("audio/mp4"))
        {
            return ".mp4";
        }
        if(mimeType.toLowerCase().equals("audio/mpeg"))
        {
            return ".mp3";
        }
        if(mimeType.toLowerCase().equals("audio/rmf"))
        {
            return ".rmf";
        }
        if(mimeType.toLowerCase().equals("audio/wav"))
        {
            return ".wav";
        }
        if(mimeType.toLowerCase().equals("audio/x-wav"))
        {
            return ".wav";
        }
        if(mimeType.toLowerCase().equals("audio/x-aac"))
        {
            return ".aac";
        }
        if(mimeType.toLowerCase().equals("audio/x-ms-wma"))
        {
            return ".wma";
        }
        else
        {
            return "";
        }
    }

    /**
     * True when the name's extension maps to one of the listed audio types. For example,
     * "tone.PCM" maps to "audio/x-wav" and returns true.
     */
    public static boolean isAudio(String fileName)
    {         
        if(getMimeType(fileName).equals("audio/x-wav") || 
           getMimeType(fileName).equals("audio/mid") ||
           getMimeType(fileName).equals("audio/mpeg") ||
           getMimeType(fileName).equals("audio/mp3") || 
           getMimeType(fileName).equals("audio/x-aac") ||
           getMimeType(fileName).equals("audio/x-ms-wma") ||
           getMimeType(fileName).equals("audio/amr") ||
           getMimeType(fileName).equals("audio/au") ||
           getMimeType(fileName).equals("audio/rmf"))
            return true;
        else
            return false;
    }
    
    /**
     * True only for names whose extension maps to one of these seven video types, such as
     * "clip.mp4" or "clip.3g2".
     */
    public static boolean isVideo(String fileName)
    {        
        if(getMimeType(fileName).equals("video/3gpp") || 
           getMimeType(fileName).equals("video/x-msvideo") ||
           getMimeType(fileName).equals("video/mp4") ||
           getMimeType(fileName).equals("video/mpeg") || 
           getMimeType(fileName).equals("video/quicktime") ||
           getMimeType(fileName).equals("video/3gpp2") ||
           getMimeType(fileName).equals("video/x-ms-wmv"))
            return true;
        else
            return false;
    }
    
    /**
     * IEF and IFS names map to "image/ief" and "image/ifs", which are not in this list, so they
     * return false here.
     */
    public static boolean isImage(String fileName)
    {        
        if(getMimeType(fileName).equals("image/bmp") || 
           getMimeType(fileName).equals("image/gif") ||
           getMimeType(fileName).equals("image/jpeg") ||
           getMimeType(fileName).equals("image/png") || 
           getMimeType(fileName).equals("image/tiff") ||
           getMimeType(fileName).equals("image/vnd"))
            return true;
        else
            return false;
    }
    
}
