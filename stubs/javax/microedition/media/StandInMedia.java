/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): what the stand-in knows about media
 * data. It lists the content types the stand-in players accept, guesses a type from the first bytes,
 * reads a duration from a header (WAV, AU, AMR, MP4/3GPP, else a default of two seconds), writes
 * what the stand-in microphone and camera record (a WAV or raw PCM of silence, an MP4/3GPP file with
 * a movie header giving the length and a media block whose size follows it) and encodes snapshots
 * as PNG. No sound or picture is decoded. Not for use by the app.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class StandInMedia {

    /** Types a stream player accepts (createPlayer(InputStream, type)), lower case, no parameters. */
    static final String[] AUDIO_TYPES = {
        "audio/x-wav", "audio/wav", "audio/basic", "audio/au", "audio/x-au", "audio/amr",
        "audio/amr-wb", "audio/mpeg", "audio/mp3", "audio/midi", "audio/mid", "audio/sp-midi",
        "audio/x-aac", "audio/aac", "audio/mp4", "audio/3gpp", "audio/3gpp2", "audio/x-ms-wma",
        "audio/rmf"
    };

    static final String[] VIDEO_TYPES = {
        "video/3gpp", "video/3gpp2", "video/mp4", "video/mpeg4", "video/mpeg", "video/x-msvideo",
        "video/quicktime", "video/x-ms-wmv"
    };

    /** Types the stand-in camera and microphone record (protocol "capture"). */
    static final String[] CAPTURE_TYPES = {
        "audio/x-wav", "video/3gpp", "video/3gpp2", "video/mp4"
    };

    /** Duration given to data whose length cannot be read from a header, in microseconds. */
    static final long DEFAULT_DURATION = 2000000L;

    /** Size of the stand-in camera's picture (QCIF). */
    static final int SOURCE_WIDTH = 176;
    static final int SOURCE_HEIGHT = 144;

    /** Bytes per second of recorded video data (64 kbit/s). */
    static final int VIDEO_BYTES_PER_SECOND = 8000;

    private StandInMedia() {
    }

    // ---------------------------------------------------------------- content types

    /** Lower case, without parameters (";codecs=..."), trimmed; null stays null. */
    static String normalizeType(String type) {
        if (type == null) {
            return null;
        }
        int semicolon = type.indexOf(';');
        if (semicolon >= 0) {
            type = type.substring(0, semicolon);
        }
        return type.trim().toLowerCase();
    }

    static boolean contains(String[] list, String type) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(type)) {
                return true;
            }
        }
        return false;
    }

    static boolean isPlayable(String type) {
        return contains(AUDIO_TYPES, type) || contains(VIDEO_TYPES, type);
    }

    static boolean isVideo(String type) {
        return type != null && type.startsWith("video/");
    }

    static String[] allTypes() {
        String[] all = new String[AUDIO_TYPES.length + VIDEO_TYPES.length];
        System.arraycopy(AUDIO_TYPES, 0, all, 0, AUDIO_TYPES.length);
        System.arraycopy(VIDEO_TYPES, 0, all, AUDIO_TYPES.length, VIDEO_TYPES.length);
        return all;
    }

    /** Guesses the type from the first bytes, or null. */
    static String sniffType(byte[] d) {
        if (startsWith(d, 0, "RIFF") && startsWith(d, 8, "WAVE")) {
            return "audio/x-wav";
        }
        if (startsWith(d, 0, ".snd")) {
            return "audio/basic";
        }
        if (startsWith(d, 0, "#!AMR-WB\n")) {
            return "audio/amr-wb";
        }
        if (startsWith(d, 0, "#!AMR\n")) {
            return "audio/amr";
        }
        if (startsWith(d, 0, "MThd")) {
            return "audio/midi";
        }
        if (startsWith(d, 4, "ftyp")) {
            if (startsWith(d, 8, "3g2")) {
                return "video/3gpp2";
            }
            if (startsWith(d, 8, "3g")) {
                return "video/3gpp";
            }
            if (startsWith(d, 8, "M4A")) {
                return "audio/mp4";
            }
            return "video/mp4";
        }
        if (startsWith(d, 0, "ID3") || (d.length > 1 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xE0) == 0xE0)) {
            return "audio/mpeg";
        }
        return null;
    }

    // ---------------------------------------------------------------- reading durations

    /**
     * Length of the media in microseconds, read from the data's header whatever the declared type
     * (the app plays its WAV recordings as "audio/basic"); DEFAULT_DURATION if nothing tells it.
     */
    static long durationOf(byte[] d, String type) {
        long us = -1;
        if (startsWith(d, 0, "RIFF") && startsWith(d, 8, "WAVE")) {
            us = wavDuration(d);
        } else if (startsWith(d, 0, ".snd")) {
            us = auDuration(d);
        } else if (startsWith(d, 0, "#!AMR-WB\n")) {
            us = amrDuration(d, 9, true);
        } else if (startsWith(d, 0, "#!AMR\n")) {
            us = amrDuration(d, 6, false);
        } else if (startsWith(d, 4, "ftyp")) {
            us = isoDuration(d, 0, d.length);
        } else if ("audio/basic".equals(type) || "audio/au".equals(type) || "audio/x-au".equals(type)) {
            // headerless audio/basic: 8-bit mu-law, 8000 Hz, mono
            us = d.length * 1000000L / 8000;
        }
        return us >= 0 ? us : DEFAULT_DURATION;
    }

    private static long wavDuration(byte[] d) {
        long byteRate = 0;
        int pos = 12;
        while (pos + 8 <= d.length) {
            long size = le32(d, pos + 4);
            int body = pos + 8;
            if (startsWith(d, pos, "fmt ") && body + 16 <= d.length) {
                int channels = le16(d, body + 2);
                long rate = le32(d, body + 4);
                byteRate = le32(d, body + 8);
                int bits = le16(d, body + 14);
                if (byteRate == 0) {
                    byteRate = rate * channels * ((bits + 7) / 8);
                }
            } else if (startsWith(d, pos, "data")) {
                long available = d.length - body;
                long bytes = size < available ? size : available;
                return byteRate > 0 ? bytes * 1000000L / byteRate : -1;
            }
            pos = (int) Math.min((long) d.length, body + size + (size & 1));
        }
        return -1;
    }

    private static long auDuration(byte[] d) {
        if (d.length < 24) {
            return -1;
        }
        long offset = be32(d, 4);
        long size = be32(d, 8);
        int encoding = (int) be32(d, 12);
        long rate = be32(d, 16);
        long channels = be32(d, 20);
        int sampleBytes;
        switch (encoding) {
            case 1: case 2: case 27: sampleBytes = 1; break;
            case 3: sampleBytes = 2; break;
            case 4: sampleBytes = 3; break;
            case 5: case 6: sampleBytes = 4; break;
            case 7: sampleBytes = 8; break;
            default: return -1;
        }
        long available = Math.max(0, d.length - offset);
        long bytes = (size == 0xFFFFFFFFL || size > available) ? available : size;
        long byteRate = rate * channels * sampleBytes;
        return byteRate > 0 ? bytes * 1000000L / byteRate : -1;
    }

    private static final int[] AMR_NB_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] AMR_WB_SIZES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};

    /** AMR storage format: 20 ms per frame. */
    private static long amrDuration(byte[] d, int pos, boolean wide) {
        int[] sizes = wide ? AMR_WB_SIZES : AMR_NB_SIZES;
        long frames = 0;
        while (pos < d.length) {
            pos += 1 + sizes[(d[pos] >> 3) & 0x0F];
            frames++;
        }
        return frames * 20000L;
    }

    /** ISO media file (MP4, 3GPP): the movie header's duration, looked for in "moov". */
    private static long isoDuration(byte[] d, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = be32(d, pos);
            int header = 8;
            if (size == 1 && pos + 16 <= to) {
                size = (be32(d, pos + 8) << 32) | be32(d, pos + 12);
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) {
                return -1;
            }
            long end = Math.min((long) to, pos + size);
            if (startsWith(d, pos + 4, "moov")) {
                return isoDuration(d, pos + header, (int) end);
            }
            if (startsWith(d, pos + 4, "mvhd")) {
                int body = pos + header;
                if (body + 4 > end) {
                    return -1;
                }
                int version = d[body] & 0xFF;
                long timescale;
                long duration;
                if (version == 1 && body + 32 <= end) {
                    timescale = be32(d, body + 20);
                    duration = (be32(d, body + 24) << 32) | be32(d, body + 28);
                } else if (body + 20 <= end) {
                    timescale = be32(d, body + 12);
                    duration = be32(d, body + 16);
                    if (duration == 0xFFFFFFFFL) {
                        return -1;
                    }
                } else {
                    return -1;
                }
                return timescale > 0 ? duration * 1000000L / timescale : -1;
            }
            pos = (int) end;
        }
        return -1;
    }

    // ---------------------------------------------------------------- writing recordings

    /** A WAV (PCM) of silence lasting millis, or only its samples when header is false. */
    static void writeSilence(OutputStream out, boolean header, int rate, int bits, int channels,
            long millis) throws IOException {
        int blockAlign = channels * (bits / 8);
        long frames = millis * rate / 1000;
        long dataBytes = frames * blockAlign;
        if (header) {
            ByteArrayOutputStream h = new ByteArrayOutputStream(44);
            ascii(h, "RIFF");
            le32(h, 36 + dataBytes);
            ascii(h, "WAVE");
            ascii(h, "fmt ");
            le32(h, 16);
            le16(h, 1);
            le16(h, channels);
            le32(h, rate);
            le32(h, (long) rate * blockAlign);
            le16(h, blockAlign);
            le16(h, bits);
            ascii(h, "data");
            le32(h, dataBytes);
            h.writeTo(out);
        }
        // silence: 0 for signed 16-bit samples, 0x80 for unsigned 8-bit ones
        writeFill(out, dataBytes, bits == 8 ? (byte) 0x80 : (byte) 0);
        out.flush();
    }

    /**
     * An ISO media file of the given video type: "ftyp", a "moov" holding only a movie header whose
     * duration is millis, and an "mdat" of VIDEO_BYTES_PER_SECOND zero bytes per second.
     */
    static void writeVideo(OutputStream out, String type, long millis) throws IOException {
        String major;
        String[] compatible;
        if ("video/3gpp2".equals(type)) {
            major = "3g2a";
            compatible = new String[] {"3g2a", "isom"};
        } else if ("video/3gpp".equals(type)) {
            major = "3gp4";
            compatible = new String[] {"3gp4", "isom"};
        } else {
            major = "isom";
            compatible = new String[] {"isom", "mp41"};
        }
        ByteArrayOutputStream h = new ByteArrayOutputStream(256);
        be32(h, 16 + 4 * compatible.length);
        ascii(h, "ftyp");
        ascii(h, major);
        be32(h, 0x200);
        for (int i = 0; i < compatible.length; i++) {
            ascii(h, compatible[i]);
        }
        long created = (System.currentTimeMillis() / 1000 + 2082844800L) & 0xFFFFFFFFL;
        be32(h, 8 + 108);
        ascii(h, "moov");
        be32(h, 108);
        ascii(h, "mvhd");
        be32(h, 0);                 // version 0, flags
        be32(h, created);           // creation time (since 1904)
        be32(h, created);           // modification time
        be32(h, 1000);              // timescale: milliseconds
        be32(h, millis & 0xFFFFFFFFL);
        be32(h, 0x00010000);        // rate 1.0
        be16(h, 0x0100);            // volume 1.0
        writeFill(h, 10, (byte) 0); // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int i = 0; i < matrix.length; i++) {
            be32(h, matrix[i]);
        }
        writeFill(h, 24, (byte) 0); // pre-defined
        be32(h, 1);                 // next track id
        long dataBytes = millis * VIDEO_BYTES_PER_SECOND / 1000;
        be32(h, 8 + dataBytes);
        ascii(h, "mdat");
        h.writeTo(out);
        writeFill(out, dataBytes, (byte) 0);
        out.flush();
    }

    private static void writeFill(OutputStream out, long count, byte value) throws IOException {
        byte[] chunk = new byte[(int) Math.min(count, 4096)];
        if (value != 0) {
            for (int i = 0; i < chunk.length; i++) {
                chunk[i] = value;
            }
        }
        while (count > 0) {
            int n = (int) Math.min(count, chunk.length);
            out.write(chunk, 0, n);
            count -= n;
        }
    }

    // ---------------------------------------------------------------- snapshots

    /**
     * A coloured picture standing for the camera's view: sky, ground and a sun whose place follows
     * the clock, so two snapshots differ. Pixels are 0xRRGGBB.
     */
    static int[] picture(int width, int height) {
        int[] rgb = new int[width * height];
        long seconds = System.currentTimeMillis() / 1000;
        int horizon = height * 2 / 3;
        int radius = Math.max(2, Math.min(width, height) / 8);
        int span = Math.max(1, width - 4 * radius);
        int sunX = 2 * radius + (int) (seconds * 7 % span);
        int sunY = horizon / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r;
                int g;
                int b;
                int dx = x - sunX;
                int dy = y - sunY;
                if (dx * dx + dy * dy <= radius * radius) {
                    r = 255;
                    g = 220;
                    b = 40;
                } else if (y < horizon) {
                    r = 60 + 100 * y / horizon;
                    g = 120 + 90 * y / horizon;
                    b = 230;
                } else {
                    r = 40 + 60 * x / width;
                    g = 150 - 60 * (y - horizon) / Math.max(1, height - horizon);
                    b = 50;
                }
                rgb[y * width + x] = (r << 16) | (g << 8) | b;
            }
        }
        return rgb;
    }

    /** PNG of 8-bit RGB pixels (0xRRGGBB). */
    static byte[] encodePng(int width, int height, int[] rgb) {
        byte[] raw = new byte[height * (1 + 3 * width)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                int c = rgb[y * width + x];
                raw[p++] = (byte) (c >> 16);
                raw[p++] = (byte) (c >> 8);
                raw[p++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream(raw.length / 4 + 64);
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            z.write(buf, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream(z.size() + 64);
        png.write(0x89);
        ascii(png, "PNG\r\n\u001a\n");
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream(13);
        be32(ihdr, width);
        be32(ihdr, height);
        ihdr.write(8);  // bit depth
        ihdr.write(2);  // colour type: RGB
        ihdr.write(0);  // compression
        ihdr.write(0);  // filter
        ihdr.write(0);  // no interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        be32(out, data.length);
        byte[] name = latin1(type);
        out.write(name, 0, name.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        be32(out, crc.getValue());
    }

    // ---------------------------------------------------------------- small helpers

    /** "a=b&c=d" into a table (keys and values as written); null or "" gives an empty one. */
    static Hashtable parseParams(String s) {
        Hashtable params = new Hashtable();
        if (s == null) {
            return params;
        }
        int pos = 0;
        while (pos < s.length()) {
            int amp = s.indexOf('&', pos);
            if (amp < 0) {
                amp = s.length();
            }
            String pair = s.substring(pos, amp);
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                params.put(pair, "");
            }
            pos = amp + 1;
        }
        return params;
    }

    /** A device property as the MIDlet sees it (emulator properties, then JVM ones), or null. */
    static String property(String key) {
        String value = null;
        try {
            value = org.microemu.app.util.MIDletSystemProperties.getProperty(key);
        } catch (Throwable t) {
            value = null;
        }
        if (value == null) {
            try {
                value = System.getProperty(key);
            } catch (SecurityException e) {
                value = null;
            }
        }
        return value;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean startsWith(byte[] d, int offset, String text) {
        if (offset + text.length() > d.length) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (d[offset + i] != (byte) text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int le16(byte[] d, int p) {
        return (d[p] & 0xFF) | ((d[p + 1] & 0xFF) << 8);
    }

    private static long le32(byte[] d, int p) {
        return ((long) le16(d, p)) | (((long) le16(d, p + 2)) << 16);
    }

    private static long be32(byte[] d, int p) {
        return (((long) (d[p] & 0xFF)) << 24) | ((d[p + 1] & 0xFF) << 16) | ((d[p + 2] & 0xFF) << 8)
                | (d[p + 3] & 0xFF);
    }

    private static byte[] latin1(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s.charAt(i);
        }
        return b;
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        byte[] b = latin1(s);
        out.write(b, 0, b.length);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    private static void le32(ByteArrayOutputStream out, long v) {
        le16(out, (int) (v & 0xFFFF));
        le16(out, (int) ((v >> 16) & 0xFFFF));
    }

    private static void be16(ByteArrayOutputStream out, int v) {
        out.write((v >> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    private static void be32(ByteArrayOutputStream out, long v) {
        be16(out, (int) ((v >> 16) & 0xFFFF));
        be16(out, (int) (v & 0xFFFF));
    }
}
