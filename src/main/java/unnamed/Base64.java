/*
 * Converts bytes to Base64 text and back. encode packs each three input bytes into a 24-bit value
 * and emits four alphabet characters, padding a final one or two bytes with '=' and inserting CRLF
 * after every fifteen groups. decodeTo skips characters at or below space, maps each four
 * characters through decodeChar and writes up to three bytes, stopping at the first padding;
 * decode collects that output in memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64
{
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] data)
	{
		return encode(data, 0, data.length, null).toString();
	}

	/**
	 * Appends the Base64 text for len bytes starting at pos to buf and returns it; a null buf is
	 * replaced by a new buffer sized at 1.5 times the whole array.
	 */
	public static StringBuffer encode(byte[] data, int pos, int len, StringBuffer buf)
	{
		int linelen = 0;
		if (buf == null)
		{
			buf = new StringBuffer(data.length * 3 / 2);
		}
		// end is the last index where a full group still fits, so the loop leaves zero, one or two
		// bytes over; e.g. pos 0 and len 5 give end 2, one group, then i is 3, which takes the
		// two-byte branch below.
		int end = pos + len - 3;
		int i = pos;
		while (i <= end)
		{
			int d = ((data[i] & 0xFF) << 16) | ((data[(i + 1)] & 0xFF) << 8) | ((data[(i + 2)] & 0xFF));

			buf.append(ALPHABET[(d >> 18 & 0x3F)]);
			buf.append(ALPHABET[(d >> 12 & 0x3F)]);
			buf.append(ALPHABET[(d >> 6 & 0x3F)]);
			buf.append(ALPHABET[(d & 0x3F)]);

			i += 3;
			if (linelen++ >= 14)
			{
				linelen = 0;
				buf.append("\r\n");
			}
		}
		if (i == pos + len - 2)
		{
			int d = ((data[i] & 0xFF) << 16) | ((data[(i + 1)] & 0xFF) << 8);

			buf.append(ALPHABET[(d >> 18 & 0x3F)]);
			buf.append(ALPHABET[(d >> 12 & 0x3F)]);
			buf.append(ALPHABET[(d >> 6 & 0x3F)]);
			buf.append("=");
		}
		else if (i == pos + len - 1)
		{
			int d = (data[i] & 0xFF) << 16;

			buf.append(ALPHABET[(d >> 18 & 0x3F)]);
			buf.append(ALPHABET[(d >> 12 & 0x3F)]);
			buf.append("==");
		}
		return buf;
	}

	/**
	 * Maps a Base64 character to its 6-bit value; '=' counts as zero so a padded group still
	 * combines, and any other character throws.
	 */
	static int decodeChar(char c)
	{
		if ((c >= 'A') && (c <= 'Z'))
		{
			return c - 'A';
		}
		if ((c >= 'a') && (c <= 'z'))
		{
			return c - 'a' + 26;
		}
		if ((c >= '0') && (c <= '9'))
		{
			return c - '0' + 26 + 26;
		}
		switch (c)
		{
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			return 0;
		}
		throw new RuntimeException(new StringBuffer().append("unexpected code: ").append(c).toString());
	}

	public static byte[] decode(String s)
	{
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		try
		{
			decodeTo(s, res);
		}
		catch (IOException e)
		{
			// The IOException from decodeTo is rethrown unchecked, so callers of decode need no
			// throws clause.
			throw new RuntimeException();
		}
		return res.toByteArray();
	}

	public static void decodeTo(String s, OutputStream res)
	throws IOException
	{
		int i = 0;
		int len = s.length();
		do
		{
			while ((i < len) && (s.charAt(i) <= ' '))
			{
				i++;
			}
			if (i == len)
			{
				break;
			}
			// Each group must supply all four characters after any skipped whitespace.
			int tri =   (decodeChar(s.charAt(i + 0))     << 18)
			+   (decodeChar(s.charAt(i + 1))     << 12)
			+   (decodeChar(s.charAt(i + 2))     << 6)
			+    decodeChar(s.charAt(i + 3));
			res.write((tri >> 16) & 0xFF);
			// '=' in the third slot means the group held one byte, in the fourth slot two;
			// decoding stops there and ignores any later text.
			if (s.charAt(i + 2) == '=')
			{
				break;
			}
			res.write((tri >> 8) & 0xFF);
			if (s.charAt(i + 3) == '=')
			{
				break;
			}
			res.write(tri & 0xFF);
			i += 4;
		}
		while (true);
	}
}
