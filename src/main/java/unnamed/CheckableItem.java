/*
 * Choice entry that, for exclusive and multiple choice types, draws a radio or checkbox icon to
 * the left of its text. applyStyle picks icon paths from the item's style, falls back to the
 * parent list's style, and turns an icon off when its path is "none". It also records the font
 * color that default icons are drawn in. layoutText then makes default icons where needed,
 * reserves the icon width, and aligns icon and text vertically from the alignment bits. paintText
 * draws the current icon and shifts the text past it, and setChecked switches the current icon.
 * applyStyle should therefore run before layoutText.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckableItem extends IconTextItem {
    /**
     * Default icons drawn in code when a toggle item has no loaded icon.
     */
    private static Image checkImage;
    private static Image uncheckImage;
    private static Image crossImage;
    private static Image emptyCrossImage;

    private boolean checkbox;
    private Image checkedIcon;
    private Image uncheckedIcon;

    public boolean checked;
    private Image currentIcon;

    private int iconSpace;
    private int textOffsetY;

    public boolean isToggle;
    private int type;

    private int iconColor;

    private boolean noUncheckedIcon;
    private boolean noCheckedIcon;
    private int iconOffsetY;

    public CheckableItem(String label, Image image, int type, StyleAttributes style) {
        super(label,
                image,
                style);

        this.type = type;
        // Only exclusive and multiple types show icons; checkbox picks the square cross icons over
        // the round radio icons.
        this.isToggle = type == ChoiceGroup.EXCLUSIVE || type == ChoiceGroup.MULTIPLE;
        this.checkbox = type == ChoiceGroup.MULTIPLE;
        itemKind = 3;
    }

    /**
     * Any type other than the three listed gives "popup".
     */
    protected String getHtmlTag() {
        if (type == ChoiceGroup.EXCLUSIVE)
            return "radiobox";
        else if (type == ChoiceGroup.MULTIPLE)
            return "checkbox";
        else if (type == ChoiceGroup.IMPLICIT)
            return "listitem";

        return "popup";
    }

    protected void layoutText(int firstLineWidth, int availWidth, int availHeight) {
        if (!isToggle) {
            super.layoutText(firstLineWidth, availWidth, availHeight);
            return;
        }

        // Defaults are made only when no icon was loaded and the style did not set it to "none".
        if (checkedIcon == null && !noCheckedIcon)
            checkedIcon = createCheckIcon();
        if (uncheckedIcon == null && !noUncheckedIcon)
            uncheckedIcon = createUncheckIcon();

        // The reserved width is the wider of the two icons plus paddingY; for example, icons 12
        // and 11 wide with paddingY 2 give 14.
        int iconWidth = checkedIcon == null ? 0 : checkedIcon.getWidth();
        if (!noUncheckedIcon) {
            if (uncheckedIcon.getWidth() > iconWidth)
                iconWidth = uncheckedIcon.getWidth();
        }
        iconWidth += paddingY;
        iconSpace = iconWidth;

        int iconHeight = checkedIcon == null ? 0 : checkedIcon.getHeight();
        if (!noUncheckedIcon) {
            if (uncheckedIcon.getHeight() > iconHeight)
                iconHeight = uncheckedIcon.getHeight();
        }

        // The text gets the width left after the icon, and x is then widened by the icon so the
        // item's size includes it.
        super.layoutText(firstLineWidth-iconWidth, availWidth-iconWidth, availHeight);

        x += iconWidth;

        // Here y holds the text height; for example, icon 11 high, text 7 high and both TOP and
        // BOTTOM set give textOffsetY 2, and y grows to 11.
        if (y < iconHeight) {
            iconOffsetY = 0;

            // text height is smaller than icon, then padding at top:
            if ((alignment&(Graphics.TOP | Graphics.BOTTOM)) == (Graphics.TOP | Graphics.BOTTOM))
                textOffsetY = (iconHeight - y)/2;
            else if ((alignment&Graphics.BOTTOM) == Graphics.BOTTOM)
                textOffsetY = (iconHeight - y);
            else
                textOffsetY = 0;

            y = iconHeight;
        }
        else {
            // center icon by adjusting it's offset
            if ((alignment&(Graphics.TOP | Graphics.BOTTOM)) == (Graphics.TOP | Graphics.BOTTOM))
                iconOffsetY = (y - iconHeight)/2;
            else if ((alignment&Graphics.BOTTOM) == Graphics.BOTTOM)
                iconOffsetY = (y - iconHeight);
            else
                iconOffsetY = 0;

            textOffsetY = 0;
        }

        // The current icon is chosen only after the icons above exist, so a setChecked call made
        // before layout leaves it null.
        if (checked)
            currentIcon = checkedIcon;
        else
            currentIcon = uncheckedIcon;
    }

    private Image createCheckIcon() {
        // Default icons are cached in statics shared by all instances, so the first item's
        // iconColor fixes their color for the whole run.
        if (checkbox) {
            if (crossImage != null)
                return crossImage;

            // 12x12 box with a double border and both diagonals, used as the checked checkbox.
            crossImage = Image.createImage(12, 12);
            Graphics g = crossImage.getGraphics();
            g.setColor(iconColor);
            g.drawRect(0, 0, 11, 11);
            g.drawRect(1, 1, 9, 9);
            g.drawLine(0, 0, 11, 11);
            g.drawLine(11, 0, 0, 11);
            return crossImage;
        }

        if (checkImage != null)
            return checkImage;

        // Radio icon: a square in iconColor, a white disc and a smaller filled dot in the center.
        checkImage = Image.createImage(11, 11);
        Graphics g = checkImage.getGraphics();
        g.setColor(iconColor);

        g.fillRect(0, 0, 12, 12);
        g.setColor(0xffffff);
        g.fillArc(1, 1, 9, 9, 0, 360);
        g.setColor(iconColor);
        g.fillArc(3, 3, 5, 5, 0, 360);

        return checkImage;
    }

    private Image createUncheckIcon() {
        if (checkbox) {
            if (emptyCrossImage != null)
                return emptyCrossImage;

            emptyCrossImage = Image.createImage(12, 12);
            Graphics g = emptyCrossImage.getGraphics();
            g.setColor(iconColor);
            g.drawRect(0, 0, 11, 11);
            g.drawRect(1, 1, 9, 9);
            return emptyCrossImage;
        }

        if (uncheckImage != null)
            return uncheckImage;

        // Same as the checked radio icon but without the center dot.
        uncheckImage = Image.createImage(11, 11);
        Graphics g = uncheckImage.getGraphics();
        g.setColor(iconColor);

        g.fillRect(0, 0, 12, 12);
        g.setColor(0xffffff);
        g.fillArc(1, 1, 9, 9, 0, 360);

        return uncheckImage;
    }

    public void paintText(int absCol, int absRow, int leftBound, int rightBound, Graphics g) {
        if (isToggle) {
            int offsetX = absCol;
            // iconOffsetY is set when the text is taller than the icon.
            int offsetY = absRow + iconOffsetY;

            // shift the text right of the icon, as in layoutText
            absCol += iconSpace;
            leftBound += iconSpace;

            if (currentIcon != null)
                g.drawImage(currentIcon, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);

            // When the icon is taller than the text, the text moves down by textOffsetY, as worked
            // out in layoutText.
            absRow += textOffsetY;
        }

        super.paintText(absCol, absRow, leftBound, rightBound, g);
    }

    /**
     * Radio items read keys 11 and 12 and checkboxes read 9 and 10, for the checked and unchecked
     * icon. The item's own style wins over the parent list style.
     */
    public void applyStyle(StyleAttributes style) {
        super.applyStyle(style);

        if (isToggle) {
            String icon = null;

            StyleAttributes listStyle = null;
            if (parentItem != null)
                listStyle = parentItem.style;

            if (type == ChoiceGroup.EXCLUSIVE) {
                icon = style.getString(11);

                if (icon == null && listStyle != null)
                    icon = listStyle.getString(11);

                // A null path changes nothing, because loadIcon returns at once.
                if ("none".equals(icon))
                    noCheckedIcon = true;
                else
                    loadIcon(icon, false);
            }

            if (type == ChoiceGroup.EXCLUSIVE) {
                icon = style.getString(12);
                if (icon == null && listStyle != null)
                    icon = listStyle.getString(12);

                if ("none".equals(icon))
                    noUncheckedIcon = true;
                else
                    loadIcon(icon, true);
            }

            if (type == ChoiceGroup.MULTIPLE) {
                icon = style.getString(9);

                if (icon == null && listStyle != null)
                    icon = listStyle.getString(9);

                if ("none".equals(icon))
                    noCheckedIcon = true;
                else
                    loadIcon(icon, false);
            }

            if (type == ChoiceGroup.MULTIPLE) {
                icon = style.getString(10);
                if (icon == null && listStyle != null)
                    icon = listStyle.getString(10);

                if ("none".equals(icon))
                    noUncheckedIcon = true;
                else
                    loadIcon(icon, true);
            }

            // Read after the icons, and used only when the shared default icons are drawn for the
            // first time.
            iconColor = style.getFontColor();
        }
    }

    /**
     * A path that fails to load leaves the icon as it was, so layoutText may fall back to a
     * default.
     */
    private void loadIcon(String path, boolean unchecked) {
        if (path == null)
            return;

        try {
            if (unchecked)
                uncheckedIcon = Styles.loadImage(path, this, true);
            else
                checkedIcon = Styles.loadImage(path, this, true);
        }
        catch (IOException e) {}
    }

    /**
     * Swaps the icon at once without a new layout; setting the same value again does nothing.
     */
    public void setChecked(boolean value) {
        if (value == checked)
            return;

        checked = value;

        if (value)
            currentIcon = checkedIcon;
        else
            currentIcon = uncheckedIcon;
    }

    /**
     * Copies only the flags of the source item.
     */
    public void copyFrom(Item source) {
        itemFlags = source.itemFlags;
    }
}
