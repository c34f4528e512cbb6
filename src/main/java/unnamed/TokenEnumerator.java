package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class represents an enumerator to easily parse tokens in a string.
 *
 */
public class TokenEnumerator implements Enumeration {
	
	private String delimiters;
	private char[] chars;
	private String data;
	private int pos;
	private boolean more;
	
	
	/**
	 * Creates a new TokenEnumerator over the provided string tokenized with
	 * the provided delimiters.
	 */
	public TokenEnumerator(String data, String delimiters) {
		
        reset(data, delimiters);
	}
	
	
	public void reset(String data, String delimiters) {
	    
		this.data = data;
		this.delimiters = delimiters;
		
		// The position starts again at the beginning of the new data.
		pos = 0;
		chars = data.toCharArray();
		advanceToToken(data, chars, delimiters);
	}
	
	
	/**
	 * Advances the position until a token char is found
	 *
	 */
	protected void advanceToToken(String data, char[] chars, String delimiters) {
		
		// Skips delimiter chars; more becomes false when only delimiters remain, e.g. "  " yields
		// no tokens.
		while (pos < chars.length) {
			if (delimiters.indexOf(chars[pos]) == -1) {
				// A token has been recognized
				more = true;
				return;
			}
			++pos;
		}
		more = false;
	}
	
	
	/**
	 * Returns whether there are still tokens to enumerate
	 */
	public boolean hasMoreTokens() {
		
		return more;
	}
	

	/**
	 * Returns the next token and advances the position
	 */
	public String nextToken() {
		
		if (!more)
			throw new NoSuchElementException();
		
		// There is a token at the current position
		int end = pos + 1;
		final int len = chars.length;
		while (end < len && delimiters.indexOf(chars[end]) == -1)
			++end;
		
		// Found the end of the token
		if (end >= len) {
			// The last token runs to the end of the data with no trailing delimiter.
			String s = data.substring(pos);
			pos = end;
			advanceToToken(data, chars, delimiters);
			return s;
		}
		
		String s = data.substring(pos, end);
		// pos lands on the delimiter; advanceToToken then skips it and any following ones.
		pos = end;
		advanceToToken(data, chars, delimiters);
		return s;
	}
	

	/**
	 * Returns whether there are still tokens to enumerate.
	 */
	public boolean hasMoreElements() {
		
		return hasMoreTokens();
	}
	

	/**
	 * Returns the next token and advances the position.
	 */
	public Object nextElement() {
		
		return nextToken();
	}

}
