/*
 * A text item that wraps its text into lines for a given width and draws them with a chosen
 * alignment. layoutText produces the lines and the content size in x (widest line) and y (total
 * height). These are cached and reused until the text, the width or a wrapping-related style value
 * changes. paintText draws the cached lines. The style methods set alignment, colour, font, line
 * limit and wrap mode, marking layout dirty when wrapping could change.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WrappedTextItem
    extends Item
{
    protected String text;
    protected String lines[];
    protected int color;
    protected Font font;
    protected int maxLines;
    protected String ellipsis;
    protected int wrapMode;
    protected int alignment;
    /**
     * Set when the text, font, line limit or wrap mode changes; it forces the next layout to
     * rewrap.
     */
    protected boolean layoutDirty;
    private int lastWidth;
    private int cachedWidth;
    private int cachedHeight;

    public WrappedTextItem(String itemLabel, String text)
    {
        this(itemLabel, text, 0);
    }

    public WrappedTextItem(String itemLabel, String text, StyleAttributes style)
    {
        this(itemLabel, text, 0, style);
    }

    public WrappedTextItem(String itemLabel, String text, int layout)
    {
        this(itemLabel, text, layout, null);
    }

    public WrappedTextItem(String itemLabel, String text, int layout, StyleAttributes style)
    {
        super(itemLabel, 0, layout, style);
        // No line limit by default.
        maxLines = Integer.MAX_VALUE;
        ellipsis = "...";
        wrapMode = 0;
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String newText)
    {
        setText(newText, null);
    }

    public void setText(String newText, StyleAttributes newStyle)
    {
        if(newStyle != null)
            applyStyle(newStyle);
        // Compares references, so the same string object skips relayout, but an equal new string
        // still triggers it.
        if(newText != text)
        {
            text = newText;
            if(newText == null)
                lines = null;
            layoutDirty = true;
            invalidate();
        }
    }

    public Font getFont()
    {
        // The font is resolved once, from the owner's default or else the platform default, and
        // then kept.
        if(font == null)
        {
            if(owner != null)
                font = owner.getDefaultFont();
            if(font == null)
                font = Font.getDefaultFont();
        }
        return font;
    }

    public void paintText(int textX, int textY, int textLeft, int textRight, Graphics g)
    {
        if(lines != null)
        {
            String actualLines[] = lines;
            textY += getFontHeight();
            g.setFont(font);
            g.setColor(color);
            int lineAdvance = getLineAdvance();
            int x = 0;
            // The low two bits select the alignment: 2 is right, 3 is center, anything else is
            // left.
            boolean alignRight = (alignment & 3) == 2;
            boolean alignCenter = (alignment & 3) == 3;
            int anchorStyle;
            if(alignRight)
            {
                x = (textX + itemWidth) - leftPadding - rightPadding;
                anchorStyle = Graphics.RIGHT;
            } else
            if(alignCenter)
            {
                // Centered lines anchor at the midpoint, so textLeft 10 and textRight 110 give x
                // 60.
                x = textLeft + (textRight - textLeft) / 2;
                anchorStyle = Graphics.HCENTER;
            } else
            {
                x = textX;
                anchorStyle = Graphics.LEFT;
            }
            // The BOTTOM anchor is why textY was advanced by a font height first.
            anchorStyle |= Graphics.BOTTOM;
            for(int i = 0; i < actualLines.length; i++)
            {
                g.drawString(actualLines[i], x, textY, anchorStyle);
                // Each line moves down by the font height plus lineSpacing.
                textY += lineAdvance;
            }

        }
    }

    public int getLineAdvance()
    {
        return getFontHeight() + lineSpacing;
    }

    public int stringWidth(String str)
    {
        return getFont().stringWidth(str);
    }

    public int charWidth(char ch)
    {
        return getFont().charWidth(ch);
    }

    public int getFontHeight()
    {
        return getFont().getHeight();
    }

    protected void layoutText(int firstLineWidth, int availWidth, int availHeight)
    {
        String actualText = text;
        // wrapText passes the font field directly rather than calling getFont, so a default font
        // is set here before wrapping.
        if(actualText != null && font == null)
            font = Font.getDefaultFont();
        if(actualText == null)
        {
            // Null text gives a zero size and nothing to paint.
            x = 0;
            y = 0;
            lines = null;
            return;
        }
        // Rewraps only when the text or the style's font, wrap mode or line limit changed, or the
        // width differs; otherwise the cached size is reused.
        if(layoutDirty || availWidth != lastWidth)
        {
            layoutDirty = false;
            lastWidth = availWidth;
            String lines[] = wrapText(actualText, firstLineWidth, availWidth);
            int fontHeight = getFontHeight();
            // Height is the line count times the advance, without spacing after the last line. For
            // example, font 12, spacing 2 and 3 lines give 14*3-2 = 40.
            y = (fontHeight + lineSpacing) * lines.length - lineSpacing;
            int maxLineWidth = 0;
            for(int i = 0; i < lines.length; i++)
            {
                int lineWidth = stringWidth(lines[i]);
                if(lineWidth > maxLineWidth)
                    maxLineWidth = lineWidth;
            }

            x = maxLineWidth;
            this.lines = lines;
            cachedWidth = x;
            cachedHeight = y;
        } else
        {
            x = cachedWidth;
            y = cachedHeight;
        }
    }

    String[] wrapText(String text, int firstLineWidth, int availWidth)
    {
        return StringUtil.wrapText(text, font, firstLineWidth, availWidth, maxLines, ellipsis, wrapMode);
    }

    protected void fitWidth(int width)
    {
        // Rewraps only when the new width is narrower than the current content width, using that
        // width for the first and later lines.
        if(width < x)
            layoutText(width, width, availableHeight);
        super.fitWidth(width);
    }

    public void applyStyle(StyleAttributes style)
    {
        // Style key 388 overrides the alignment; without it the style's layout value is used.
        Integer intValue = style.getInteger(388);
        if(intValue != null)
            alignment = intValue.intValue();
        else
            alignment = style.layout;
        super.applyStyle(style);
    }

    public void updateFromStyle(StyleAttributes style, boolean updateFonts)
    {
        super.updateFromStyle(style, updateFonts);
        if(updateFonts)
        {
            color = style.getFontColor();
            // Fonts are compared by reference; a different font object forces a rewrap.
            if(font != style.getFont())
                layoutDirty = true;
            font = style.getFont();
        }
        // A colour under key -17 overrides the text colour even when fonts are not being updated.
        ColorValue fontColor = style.getColorValue(-17);
        if(fontColor != null)
            this.color = fontColor.getValue();
        Integer newMaxLines = style.getInteger(369);
        if(newMaxLines != null && newMaxLines.intValue() != maxLines)
        {
            maxLines = newMaxLines.intValue();
            // Zero or negative means no line limit.
            if(maxLines <= 0)
                maxLines = Integer.MAX_VALUE;
            layoutDirty = true;
        }
        Integer wordWrap = style.getInteger(412);
        if(wordWrap != null && wordWrap.intValue() != wrapMode)
        {
            wrapMode = wordWrap.intValue();
            layoutDirty = true;
        }
    }

    protected String getHtmlTag()
    {
        // Kind 2 maps to "button" and kind 1 to "a"; any other kind gives "p".
        if(kind == 2)
            return "button";
        if(kind == 1)
            return "a";
        else
            return "p";
    }
}
