package unnamed;

import javax.microedition.lcdui.Font;

public final class StringUtil {
    
    /**
     * Splits on every occurrence of the delimiter, keeping empty tokens, so "a,,b" gives three
     * parts and a trailing delimiter gives a final empty part. A source with no delimiter comes
     * back as a one-element array holding the same string.
     */
    public static String[] split(String source, char delimiter)
    {
    	char[] chars = source.toCharArray();
        int start = 0;
        // Created lazily, so the common no-delimiter case allocates no list at all.
        ObjectList tokens = null;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == delimiter) {
                if (tokens == null) {
                    tokens = new ObjectList();
                }
                tokens.add(new String(chars, start, i - start));
                start = i + 1;
            }
        }
        if (tokens == null) {
            return new String[] { source };
        }
        // The text after the last delimiter is always added, even when empty.
        tokens.add(new String(chars, start, chars.length - start));
        String[] parts = new String[tokens.size()];
        return (String[]) tokens.toArray(parts);
    }
    
    /**
     * Same splitting rules as split, then each part is trimmed in place; empty parts stay in the
     * result.
     */
    public static String[] splitTrimmed(String source, char delimiter)
    {
    	String[] result = StringUtil.split(source, delimiter);
    	for (int i = 0; i < result.length; i++) {
			result[i] = result[i].trim();
		}
    	return result;
    }
    
    /**
     * Breaks text into at most availableLinesNum lines. The first line may use wrapWidth and every
     * later line uses RemWidth. When the limit is reached, the last kept line is shortened to fit
     * and given continuationMarker, and fitText picks which end gets cut.
     */
    public static String[] wrapText(String inputString,
            Font textFont, int wrapWidth, int RemWidth,
            int availableLinesNum, String continuationMarker, int fitText) {
        // A non-positive width cannot be wrapped against, so the text is returned whole as one
        // line.
        if (wrapWidth <= 0 || RemWidth <= 0) {
            return new String[] { inputString };
        }

        boolean hasNChars = inputString.indexOf('\n') != -1;

        int stringWidth = textFont.stringWidth(inputString);
        // Fast path: text that fits on one line and has no line breaks needs no splitting.
        if (stringWidth <= wrapWidth && !hasNChars) {
            return new String[] { inputString };
        }

        ObjectList lines = new ObjectList();
        int firstWidth = wrapWidth;

        if (hasNChars) {
            // Make sure we process the last token even if it does not end with \n
            

            char[] inputChars = inputString.toCharArray();

            char ch = ' ';
            int i;
            int lastCRIndex = 0;
            int parsedLinesCount = 0;
            for (i = 0; i < inputChars.length; i++) {
                ch = inputChars[i];
                // Support \r\n in addition to \n
                boolean hasMultiChars = (ch == '\r' && i < inputChars.length - 1
                        && inputChars[i + 1] == '\n');
                // Only a '\n', the last character, or the '\r' of a "\r\n" pair ends a token;
                // every other character just extends the current one.
                if (ch != '\n' && i != inputChars.length - 1 && !hasMultiChars)
                    continue;

                parsedLinesCount++;

                String currToken;
                // On the last character that character belongs to the token, so it is included,
                // unless it is a line break; otherwise the break character is left out.
                if (i == inputChars.length - 1 && ch != '\n') {
                    currToken = new String(inputChars, lastCRIndex, i + 1
                            - lastCRIndex);
                } else {
                    // We skip the '\n' chars at the end of the strings
                    currToken = new String(inputChars, lastCRIndex, i
                            - lastCRIndex);
                }

                int tokenWidth = textFont.stringWidth(currToken);
                if (tokenWidth <= wrapWidth) {
                    lines.add(currToken);
                    // Once the line limit is reached, the remaining text is not parsed.
                    if (lines.size() == availableLinesNum)
                        break;

                } else {
                    StringUtil.wrapInto(currToken, textFont, tokenWidth,
                            wrapWidth, RemWidth, lines, availableLinesNum,
                            fitText);
                }
                // Steps over the '\n' of a "\r\n" pair so it does not end a second, empty token.
                if (hasMultiChars) {
                    i++;
                }
                lastCRIndex = i + 1;
                // After the first line every line is measured against the narrower remaining
                // width.
                wrapWidth = RemWidth;
            }

            // Add an additional empty line at the end if the string ends with \n
            if (parsedLinesCount > 1 && inputChars[inputChars.length - 1] == '\n') {
                if (lines.size() != availableLinesNum) {
                    lines.add("");
                }
            }
        } else {
            StringUtil.wrapInto(inputString, textFont,
                    stringWidth, wrapWidth, RemWidth, lines,
                    availableLinesNum, fitText);
        }

        // Trims the result to the line limit and marks the last kept line as cut, against the
        // width of that line: the first line's, or RemWidth for any later one.
        if (lines.size() >= availableLinesNum) {
            String lastLine = (String) lines.get(availableLinesNum - 1);
            if (continuationMarker == null)
                continuationMarker = "...";
            lines.set(availableLinesNum - 1, StringUtil.truncateToWidth(lastLine, textFont,
                    availableLinesNum == 1 ? firstWidth : RemWidth, continuationMarker, fitText));
            while (lines.size() > availableLinesNum) {
                lines.removeAt(lines.size() - 1);
            }
        }

        String[] result = new String[lines.size()];
        return (String[]) lines.toArray(result);
    }


    /**
     * Appends the wrapped pieces of one break-free token to lines, preferring to break at spaces
     * or tabs. When only one line is left, all the remaining text goes on that line uncut.
     */
    public static void wrapInto(String stringToWrap,  Font textFont
            ,int stringWidth,
            int wrapWidth, int RemWidth,  ObjectList lines,
            int remainingLines, int fitText) {

        // With fitText 1 and a single line left, the whole token is kept so that truncateToWidth
        // can shorten it later.
        if (fitText == 1 && remainingLines == 1) {
            lines.add(stringToWrap);
            return;
        }

        // Compared with the total size of lines, so this assumes the list held no earlier lines;
        // otherwise the last-line check counts lines from other tokens too.
        int finalLineIndex = remainingLines - 1;
        int currTextLineWidth = 0;
        int wordSepIndex = -1;
        int wordLimitWidth = 0;

        char[] inputChars = stringToWrap.toCharArray();
        int lastWordEndIndex = 0;
        int i;
        for (i = 0; i < inputChars.length; i++) {
            char currChar = inputChars[i];
            currTextLineWidth = (currTextLineWidth + textFont
                    .charWidth(currChar));

            // If we have a new line character
            if (currChar == '\n') {
                lines.add(new String(inputChars, lastWordEndIndex, i
                        - lastWordEndIndex));
                wordSepIndex = -1;
                lastWordEndIndex = i + 1;
                currTextLineWidth = 0;
                wrapWidth = RemWidth;
                i = lastWordEndIndex;
                continue;
            }

            // the current line is full
            if (currTextLineWidth >= wrapWidth && i > 0) {

                // if we have one line left 
                // we'll fit the whole remaining text
                // so as to avoid cutting any more words
                if (lines.size() == finalLineIndex) {

                    lines.add(new String(inputChars, lastWordEndIndex,
                            inputChars.length - lastWordEndIndex));
                    break;
                }

                // if we're at the end of a word
                if (currChar == ' ' || currChar == '\t') {
                    // if previous word doesn't fit and we have a previous word
                    String prevWord = new String(inputChars,
                            lastWordEndIndex, i - lastWordEndIndex);

                    if (wordSepIndex != -1 && textFont.stringWidth(prevWord) > currTextLineWidth) {

                        // wind back
                        if (i > lastWordEndIndex + 1) {
                            i--;
                        }

                        // Get the string from lastEnd to wordsEndIndex
                        lines.add(new String(inputChars, lastWordEndIndex,
                                wordSepIndex - lastWordEndIndex));
                        lastWordEndIndex = wordSepIndex;

                        currTextLineWidth -= wordLimitWidth;

                        wordSepIndex = i;
                        wordLimitWidth = currTextLineWidth;

                    } else {
                        lines.add(prevWord);

                        // get past the final space
                        i++;

                        // start a new word
                        lastWordEndIndex = i;

                        // reset line width
                        currTextLineWidth = 0;

                        // start new line -- reset word pointer
                        wordSepIndex = -1;

                    }
                    // if we're inside a word
                } else {

                    // no word break on this line yet: cut the word here
                    if (wordSepIndex == -1) {
                        lines.add(new String(inputChars, lastWordEndIndex,
                                i - lastWordEndIndex));
                        // for next line
                        lastWordEndIndex = i;
                        currTextLineWidth = (textFont
                                .charWidth(inputChars[i]));
                    } else {

                        // get the previous word, but start the new line with current word
                        currTextLineWidth -= wordLimitWidth;
                        lines.add(new String(inputChars, lastWordEndIndex,
                                wordSepIndex - lastWordEndIndex));
                        // for next line
                        lastWordEndIndex = wordSepIndex + 1;

                        wordSepIndex = -1;
                    }
                }

                wrapWidth = RemWidth;

            } else {
                // Records the last break point and the line width at that point, used later to
                // move the unfinished word down.
                if (currChar == ' ' || currChar == '\t') {
                    wordSepIndex = i;
                    wordLimitWidth = currTextLineWidth;
                }
            }

        }

        // Adds whatever text is left, unless the line limit has already been filled.
        if (lines.size() != remainingLines) {

            lines.add(new String(inputChars, lastWordEndIndex,
                    inputChars.length - lastWordEndIndex));
        }
    }
    /**
     * Expects a value from 0 to 15; for example 11 gives 'B'.
     */
    private static char toHexDigit(int value) {
        if (value < 10) {
            return (char) ('0' + value);
        } else {
            return (char) ('A' + (value - 10));
        }

    }

    /**
     * Shortens s from the end (truncation 0) or from the start (1) until s plus the marker fits in
     * maxWidth. When even the marker alone is too wide, only the cut-down marker is returned.
     */
    private static String truncateToWidth(String s, Font f, int maxWidth,
            String truncationMarker, int truncation) {
        try {
            int tw = f.stringWidth(truncationMarker);
            int sw = f.stringWidth(s);
            int tsw = sw + tw;
            // Any other truncation value removes nothing, so these loops would never end while the
            // text is too wide.
            if (maxWidth < tw) {
                String maskstr = truncationMarker;
                int ms = tw;
                while (ms > maxWidth) {
                    if (truncation == 0) { // from_end
                        maskstr = maskstr.substring(0, maskstr.length() - 1);
                    } else if (truncation == 1) {
                        maskstr = maskstr.substring(1);
                    }
                    ms = f.stringWidth(maskstr);
                }
                return maskstr;
            } else if (sw <= maxWidth) {
                return s;
            }
            // Every pass drops one character and measures again, so the cost grows with the square
            // of the length.
            while (tsw > maxWidth) {
                if (truncation == 0) { // from_end
                    s = s.substring(0, s.length() - 1);
                } else if (truncation == 1) {
                    s = s.substring(1);
                }
                sw = f.stringWidth(s);
                tsw = sw + tw;
            }
            if (truncation == 0) {
                return s + truncationMarker;
            } else {
                return truncationMarker + s;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Letters, digits and the listed marks pass through unchanged; everything else becomes %XX
     * from the low 8 bits of the char. For example a space gives "%20". Characters above 0xFF lose
     * their high byte.
     */
    public static String urlEncode(String s) {
        StringBuffer sbuf = new StringBuffer();
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                sbuf.append(ch);
            } else if ("-_.!~*'()\"".indexOf(ch) >= 0) {
                sbuf.append(ch);
            } else {
                sbuf.append('%');
                sbuf.append(toHexDigit((ch & 0xF0) >> 4));
                sbuf.append(toHexDigit((ch & 0x0F)));
            }
        }

        return sbuf.toString();
    }

    /**
     * Replaces every occurrence of pattern in source with replacement.
     *
     * @param source The string where replace operation is performed.
     * @param pattern String to replace.
     * @param replacement Text to replace the matched pattern with.
     * @return A new String containing the replace result if matches are
     * found, otherwise the original source string.
     */
    public static String replaceAll(String source, String pattern,
            String replacement) {
        int match = source.indexOf(pattern);
        if (match != -1) {
            StringBuffer sb = new StringBuffer();
            int matchIndex = 0;
            do {
                // Matching resumes after each replaced match, so replacements are never scanned
                // again for the pattern.
                sb.append(source.substring(matchIndex, match)).append(replacement);
                matchIndex = match + pattern.length();
                match = source.indexOf(pattern, matchIndex);
            } while (match != -1);
            // Add rest of source
            sb.append(source.substring(matchIndex));
            source = sb.toString();
        }
        return source;
    }
    /**
     * Compares two strings ignoring case
     *
     * @param source The source string to be compared to
     * @param cmp The string to be compared to the source string
     * @return true if the strings are equal, false otherwise
     */
    public static boolean sameIgnoringCase(String source, String cmp) {
        return source.equalsIgnoreCase(cmp);
    }
}
