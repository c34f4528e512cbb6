/*
 * Static helpers with no shared state. They split delimited text, compare underscore-separated
 * version strings and clean up markup, and they fit text to a component's width with a given Font.
 * They also format times, dates and decimals, scale images and fetch them over HTTP, and check
 * phone numbers and email addresses. Several helpers build on splitBy, and loadImage falls back to
 * scaleImage when a downloaded image has the wrong size.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Utils
{
    /**
     * Slot i gets the text between the (i-1)th and ith "|", starting from the string's beginning.
     * Slots with no closing separator stay null, so "a|b|c" with count 3 gives ["a","b",null].
     */
    public static String[] splitFields(final String s, final int count) {
        final String[] array = new String[count];
        int beginIndex = -1;
        int separatorIndex = s.indexOf("|");
        for (int i = 0; i < count; ++i) {
            if (separatorIndex != -1) {
                array[i] = s.substring(beginIndex + 1, separatorIndex);
                beginIndex = separatorIndex;
                separatorIndex = s.indexOf("|", beginIndex + 1);
            }
        }
        return array;
    }

    /**
     * Returns 1 when other is higher, -1 when it is lower or either argument is null or empty, and
     * 0 when equal. Only the first three "_"-separated integer parts are compared, in order. For
     * example, "1_2_3" against "1_3_0" returns 1 at the second part.
     */
    public static int compareVersions(final String s, final String other) {
        if (other == null || s == null) {
            return -1;
        }
        if (other.equals("") || s.equals("")) {
            return -1;
        }
        int start = -1;
        int otherStart = -1;
        for (int i = 0; i < 3; ++i) {
            // Each part ends at the next "_" or at the end of the string. Non-numeric parts throw
            // NumberFormatException.
            int end = s.indexOf("_", start + 1);
            if (end == -1) {
                end = s.length();
            }
            final int part = Integer.parseInt(s.substring(start + 1, end));
            start = end;
            int otherEnd = other.indexOf("_", otherStart + 1);
            if (otherEnd == -1) {
                otherEnd = other.length();
            }
            final int otherPart = Integer.parseInt(other.substring(otherStart + 1, otherEnd));
            otherStart = otherEnd;
            if (otherPart > part) {
                return 1;
            }
            if (otherPart < part) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Empty pieces between adjacent separators are dropped, and a non-empty remainder after the
     * last separator is kept, so "a  b " split by " " gives ["a","b"].
     */
    public static String[] splitBy(final String s, final String separator) {
        final Vector vector = new Vector();
        int i = 0;
        int index = 0;
        while ((i = s.indexOf(separator, index)) != -1) {
            final String substring = s.substring(index, i);
            index = i + separator.length();
            if (!substring.equals("")) {
                vector.addElement(substring);
            }
        }
        if (index < s.length()) {
            vector.addElement(s.substring(index));
        }
        final String[] array = new String[vector.size()];
        for (int j = 0; j < vector.size(); ++j) {
            array[j] = (String)vector.elementAt(j);
        }
        vector.removeAllElements();
        return array;
    }

    /**
     * Returns null when the platform does not define the property.
     */
    public static String[] getVideoEncodings() {
        final String property = System.getProperty("video.encodings");
        if (property == null) {
            return null;
        }
        final String[] encodings = splitBy(property, " ");
        for (int i = 0; i < encodings.length; ++i) {
            // Keeps the text between the first "=" and the next "&" of each space-separated entry.
            // "encoding=jpeg&quality=80" splits by "=" into ["encoding","jpeg&quality","80"], and
            // then "jpeg&quality" splits by "&" into "jpeg".
            encodings[i] = splitBy(splitBy(encodings[i], "=")[1], "&")[0];
        }
        return encodings;
    }

    /**
     * Each complete comment is replaced by "<br/>", so "a<!--x-->b" becomes "a<br/>b". Every pass
     * removes one opener, which is how the loop advances.
     */
    public static String replaceComments(String string) {
        if (string == null) {
            return null;
        }
        while (string.indexOf("<!--") != -1) {
            final int start = string.indexOf("<!--");
            final int end = string.indexOf("-->", start);
            if (start != -1) {
                if (end != -1) {
                    string = string.substring(0, start) + "<br/>" + string.substring(end + 3);
                }
                else {
                    // unterminated comment: leave the rest as it is
                    break;
                }
            }
        }
        return string;
    }

    /**
     * Turns every "&" into "&amp;" except where it already begins "&gt;" or "&lt;"; other entities
     * such as "&amp;" get escaped a second time.
     */
    public static String escapeAmpersands(final String s) {
        if (s == null) {
            return null;
        }
        final StringBuffer sb = new StringBuffer();
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char c = s.charAt(i);
            switch (c) {
                case '&': {
                    // Math.min keeps the four-character window inside the string near its end, so
                    // a trailing "&g" is escaped as usual.
                    final String substring = s.substring(i, Math.min(i + 4, length));
                    if (substring.equals("&gt;") || substring.equals("&lt;")) {
                        sb.append(c);
                        break;
                    }
                    sb.append("&amp;");
                    break;
                }
                default: {
                    sb.append(c);
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Appends characters from text until the running width reaches the component's width. The
     * running width starts with room reserved for "...", the padding and the suffix plus the width
     * of "XXi", and the character that crosses the limit is still appended.
     */
    public static String truncateText(final SizedComponent component, final String text, final Font font, final int padding, final String suffix) {
        final StringBuffer sb = new StringBuffer();
        int width = font.stringWidth("...") + padding + font.stringWidth(suffix + "XXi");
        int i = 0;
        while (i < text.length()) {
            if (width >= component.getWidth()) {
                break;
            }
            final char c = text.charAt(i);
            width += font.charWidth(c);
            sb.append(c);
            ++i;
        }
        // The limit was reached, so the text was cut short and gets "..." before the suffix. If
        // the limit was never reached, the whole text is followed by the suffix alone.
        if (width >= component.getWidth()) {
            sb.append("..." + suffix);
        }
        else {
            sb.append(suffix);
        }
        return sb.toString();
    }

    /**
     * Reads field 1 of the reminder's space-separated time string as minutes and field 2 as hours,
     * and ignores the other fields. Missing or unparsable fields leave 0, so "0 5 9 * *" gives
     * "09:05".
     */
    public static String formatTime(final ReminderInfo reminder) {
        int minutes = 0;
        int hours = 0;
        final String[] fields = splitBy(reminder.getTimeString(), " ");
        for (int i = 0; i < fields.length; ++i) {
            final String s = fields[i];
            int value = -1;
            // A field with "/" contributes only its part before the first slash, so "15/5" reads
            // as 15.
            if (s.indexOf("/") != -1) {
                try {
                    value = Integer.parseInt(splitBy(s, "/")[0]);
                }
                catch (final NumberFormatException ex) {}
            }
            else {
                try {
                    value = Integer.parseInt(s);
                }
                catch (final NumberFormatException ex) {}
            }
            switch (i) {
                case 0: {
                    continue;
                }
                case 1: {
                    if (value == -1) {
                        continue;
                    }
                    minutes = value;
                    continue;
                }
                case 2: {
                    if (value == -1) {
                        continue;
                    }
                    hours = value;
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Pads hours and minutes below 10 with one leading zero.
        return ((hours < 10) ? ("0" + hours) : String.valueOf(hours)) + ":" + ((minutes < 10) ? ("0" + minutes) : String.valueOf(minutes));
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. 3 March 09:05 gives "03_03_09_05".
     */
    public static String formatDateTime(final Calendar calendar) {
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        return month + "_" + day + "_" + hour + "_" + minute;
    }

    /**
     * Truncates rather than rounds to the given number of decimals. Negative counts are treated as
     * 0, so 2.789 with 2 gives "2.78" and with 0 gives "2".
     */
    public static String formatDecimal(final double d, int decimals) {
        if (decimals < 0) {
            decimals = 0;
        }
        String value = String.valueOf(d);
        final int exponent = value.indexOf("E");
        if (exponent != -1) {
            // Below 0.001 and from ten million up the text is scientific: its digits are written
            // out plainly first, e.g. "9.765625E-4" as "0.0009765625".
            final int sign = value.startsWith("-") ? 1 : 0;
            final int point = value.indexOf(".");
            final StringBuffer digits = new StringBuffer(value.substring(sign, point)
                    + value.substring(point + 1, exponent));
            // shift is the position of the point within the digits. For "9.765625E-4" the digits
            // are "9765625" and the shift is 1 + (-4) = -3. The loop then prepends four zeros and
            // stops at shift 1, and inserting '.' there gives "0.0009765625".
            int shift = point - sign + Integer.parseInt(value.substring(exponent + 1));
            for (; shift <= 0; ++shift) {
                digits.insert(0, '0');
            }
            // Large exponents pad with zeros: "1.0E7" has digits "10" and shift 8, which gives
            // "10000000." with an empty fraction.
            while (digits.length() < shift) {
                digits.append('0');
            }
            value = value.substring(0, sign) + digits.insert(shift, '.').toString();
        }
        final StringBuffer sb = new StringBuffer();
        int index = value.indexOf(".");
        // The text has no point, so it is already whole and gets "." plus the requested zeros only
        // when decimals is above 0.
        if (index == -1) {
            if (decimals == 0) {
                sb.append(value);
            }
            else {
                sb.append(value + ".");
                for (int i = 0; i < decimals; ++i) {
                    sb.append("0");
                }
            }
        }
        else {
            // The integer part is copied unchanged, and the fraction digits are then taken one by
            // one without rounding.
            sb.append(value.substring(0, index));
            if (decimals != 0) {
                sb.append(".");
                ++index;
                for (int j = 0; j < decimals; ++j) {
                    try {
                        final char c = value.charAt(index + j);
                        if (c != '.') {
                            sb.append(c);
                        }
                        else {
                            sb.append("0");
                        }
                    }
                    catch (final Exception ex) {
                        sb.append("0");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Nearest-neighbour scaling: for each target pixel a 1x1 clip is set and the source is drawn
     * shifted so that source pixel (j*width/newWidth, i*height/newHeight) lands on it.
     */
    public static Image scaleImage(final Image image, final int newWidth, final int newHeight) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image mutableImage = Image.createImage(newWidth, newHeight);
        final Graphics graphics = mutableImage.getGraphics();
        for (int i = 0; i < newHeight; ++i) {
            for (int j = 0; j < newWidth; ++j) {
                graphics.setClip(j, i, 1, 1);
                graphics.drawImage(image, j - j * width / newWidth, i - i * height / newHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Returns an immutable copy of the drawn mutable image.
        return Image.createImage(mutableImage);
    }

    /**
     * Opens the URL through Connector, decodes the response as an image and scales it when its
     * size differs from width by height. Only IOException is caught. In that case the stream and
     * connection, if opened, are closed and fallback is returned.
     */
    public static Image loadImage(final String url, final Image fallback, final int width, final int height) {
        Image loaded = null;
        HttpConnection httpConnection = null;
        InputStream stream = null;
        try {
            httpConnection = (HttpConnection)Connector.open(url);
            stream = httpConnection.openInputStream();
            loaded = Image.createImage(stream);
            stream.close();
            httpConnection.close();
            if (loaded.getWidth() != width || loaded.getHeight() != height) {
                loaded = scaleImage(loaded, width, height);
            }
        }
        catch (final IOException ex) {
            try {
                if (stream != null) {
                    stream.close();
                    stream = null;
                }
                if (httpConnection != null) {
                    httpConnection.close();
                    httpConnection = null;
                }
            }
            catch (final IOException ex2) {}
        }
        if (loaded == null) {
            loaded = fallback;
        }
        return loaded;
    }

    /**
     * Accepts "+" followed by digits, 11 to 13 characters in all, so between 10 and 12 digits.
     * Each character after the "+" must parse as one decimal digit.
     */
    public static boolean isPhoneNumber(final String s) {
        if (s.length() <= 10 || s.length() >= 14 || s.indexOf("+") != 0) {
            return false;
        }
        for (int i = 1; i < s.length(); ++i) {
            try {
                Integer.parseInt(String.valueOf(s.charAt(i)));
            }
            catch (final NumberFormatException ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs at least six characters, with no "@" or "." at either end.
     */
    public static boolean isEmail(final String s) {
        if (s.length() < 6) {
            return false;
        }
        if (s.charAt(0) == '@' || s.charAt(0) == '.' || s.charAt(s.length() - 1) == '@' || s.charAt(s.length() - 1) == '.') {
            return false;
        }
        for (int i = 2; i < s.length() - 2; ++i) {
            if ((s.charAt(i) == '@' || s.charAt(i) == '.') && (s.charAt(i - 1) == '@' || s.charAt(i - 1) == '.' || s.charAt(i + 1) == '@' || s.charAt(i + 1) == '.' || s.charAt(i - 2) == '@' || s.charAt(i - 2) == '.' || s.charAt(i + 2) == '@' || s.charAt(i + 2) == '.')) {
                return false;
            }
        }
        final int index = s.indexOf("@");
        final int lastIndex = s.lastIndexOf('.');
        if (index == -1 || lastIndex == -1) {
            return false;
        }
        final int length = s.substring(lastIndex).length();
        if (lastIndex - index < 3 || length < 3) {
            return false;
        }
        return true;
    }

    /**
     * Blocked means not a valid address under isEmail, or containing the fixed domain in any
     * letter case, since the text is lower-cased first.
     */
    public static boolean isBlockedEmail(final String s) {
        return !isEmail(s) || s.toLowerCase().indexOf("@talkbox.example") != -1;
    }
}
