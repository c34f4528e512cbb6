/*
 * Holds a size that is either a fixed pixel count or a percentage of a reference length. The size
 * is given as numbers or as text. Text is parsed lazily on the first call to resolve or isPercent
 * and then dropped, so later calls reuse the parsed numbers until setRawText supplies new text.
 */
package unnamed;

public class DimensionValue {

	private int value;
	private boolean percent;
	private int divisor;
	private String rawText;
	
	public DimensionValue(int pixels) {
		this(pixels, false);
	}
    public DimensionValue(int value, boolean percent) {
        this.value = value;
        this.percent = percent;
        divisor = 1;
    }

    public DimensionValue(String rawText) {
        this.rawText = rawText;
    }

    /**
     * A percentage is scaled against the caller's reference with integer division. For example,
     * "12.5%" parses to value 125 and divisor 10, so resolve(200) gives 200*125/(100*10) = 25.
     */
    public int resolve(int reference) {
        if(rawText != null)
            parseRaw();
        if(percent)
            return reference * value / (100 * divisor);
        else
            return value;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public boolean isPercent() {
        if(rawText != null)
            parseRaw();
        return percent;
    }

    private void parseRaw() {
        String rawText = this.rawText;
        int length = rawText.length();
        if(rawText.charAt(length - 1) == '%') {
            int div = 1;
            boolean hasDecimalPoint = false;
            StringBuffer intPart = new StringBuffer(length);
            // Reads digits and at most one decimal point, stopping at a second point or any other
            // character. Each digit after the point multiplies div by 10, so "7.25%" gives 725
            // with divisor 100.
            for(int i = 0; i < length - 1; i++) {
                char ch = rawText.charAt(i);
                if(ch == '.') {
                    if(hasDecimalPoint)
                        break;
                    hasDecimalPoint = true;
                } else
                if(Character.isDigit(ch)) {
                    intPart.append(ch);
                    if(hasDecimalPoint)
                        div *= 10;
                } else
                    break;
            }

            percent = true;
            divisor = div;
            value = Integer.parseInt(intPart.toString());
            // Clearing the text marks it parsed, so later calls skip parsing.
            this.rawText = null;
            return;
        } else
        // "em" values are not resolved and stay unparsed
        if(rawText.endsWith("em"))
            return;
        // A "px" suffix is dropped and the rest trimmed, so "10 px" parses as 10.
        if(rawText.endsWith("px"))
            rawText = rawText.substring(0, length - 2).trim();
        try {
            value = Integer.parseInt(rawText);
        } catch (NumberFormatException e) {
            StringBuffer intPart = new StringBuffer(length);
            // The fallback reads leading digits, e.g. "14pt" gives 14; with none, as in "auto", 0.
            for(int i = 0; i < length - 1; i++) {
                char ch = rawText.charAt(i);
                if(Character.isDigit(ch))
                    intPart.append(ch);
                else
                    break;
            }

            value = intPart.length() > 0 ? Integer.parseInt(intPart.toString()) : 0;
        }
        // Plain pixel results always reset the divisor to 1.
        percent = false;
        divisor = 1;
        this.rawText = null;
    }

}
