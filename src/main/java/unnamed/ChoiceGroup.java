/*
 * Keeps CheckableItems and applies selection rules by choice type. For every type but multiple,
 * setSelected unchecks all the others. An implicit list's selection is its focused element, and a
 * multiple list is read through fillSelection. A popup uses open: while closed, layoutItem places
 * only the selected element, and FIRE opens it or, when open, commits the focused element and
 * closes it. Selection changes that come from keys are reported through notifyStateChanged.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * A choice of elements (CheckableItems) of one of the lcdui Choice types: 1 exclusive (radio
 * buttons), 2 multiple (check boxes), 3 implicit (a list whose focused element is the selection),
 * 4 popup (only the selected element shows until FIRE opens the list).
 */
public class ChoiceGroup extends Layout {
    public static final int EXCLUSIVE = 1;
    public static final int MULTIPLE = 2;
    public static final int IMPLICIT = 3;
    public static final int POPUP = 4;

    /**
     * One of EXCLUSIVE, MULTIPLE, IMPLICIT or POPUP. It is fixed once the group is built, and
     * every element gets it too.
     */
    protected int choiceType;
    /**
     * Used only by popup lists. clear resets it and losing focus closes it.
     */
    protected boolean open;

    public ChoiceGroup(String label, int type) {
        this(label, type, null);
    }

    public ChoiceGroup(String label, int type, StyleAttributes style) {
        super(label, 0x800, style);
        choiceType = type;
    }

    /**
     * Null texts give null. When images is not null, it needs at least as many entries as texts.
     */
    public static CheckableItem[] createElements(String[] texts, Image[] images, int type, StyleAttributes style) {
        if (texts == null) {
            return null;
        }
        CheckableItem[] elements = new CheckableItem[texts.length];
        for (int i = 0; i < texts.length; i++) {
            elements[i] = new CheckableItem(texts[i], images == null ? null : images[i], type, style);
        }
        return elements;
    }

    public int append(String text, Image image, StyleAttributes style) {
        CheckableItem element = new CheckableItem(text, image, choiceType, style);
        add(element);
        // The first element of an exclusive or popup list is checked, so a new list starts with a
        // selection.
        if ((choiceType == EXCLUSIVE || choiceType == POPUP) && size() == 1) {
            element.setChecked(true);
        }
        return size() - 1;
    }

    public void clear() {
        removeAll();
        open = false;
    }

    public String getString(int index) {
        return ((CheckableItem) getItem(index)).getText();
    }

    public int getSelectedIndex() {
        if (choiceType == IMPLICIT) {
            // An implicit list reports the focused index, or 0 when nothing is focused yet. On an
            // empty list it returns focusIndex as it stands.
            return focusIndex != -1 || size() == 0 ? focusIndex : 0;
        }
        if (choiceType == MULTIPLE) {
            // A multiple list has no single selection; use fillSelection instead.
            return -1;
        }
        // Exclusive and popup lists report the first checked element, or -1 when none is checked.
        for (int i = 0; i < size(); i++) {
            if (isSelected(i)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected(int index) {
        if (choiceType == IMPLICIT) {
            return index == getSelectedIndex();
        }
        return ((CheckableItem) getItem(index)).checked;
    }

    public void setSelected(int index, boolean selected) {
        // An index outside the list is ignored and nothing is redrawn.
        if (index < 0 || index >= size()) {
            return;
        }
        if (choiceType == MULTIPLE) {
            ((CheckableItem) getItem(index)).setChecked(selected);
        } else if (selected) {
            for (int i = 0; i < size(); i++) {
                ((CheckableItem) getItem(i)).setChecked(i == index);
            }
            if (choiceType == IMPLICIT || focusIndex != -1) {
                focusItem(index, getItem(index), 0, true);
            }
        }
        invalidate();
    }

    /**
     * Reads the selection into the given array and returns how many are selected.
     */
    public int fillSelection(boolean[] selected) {
        // Fills up to the shorter of the array and the list. Three elements with the 1st and 3rd
        // checked give [true, false, true] and a return value of 2.
        int count = 0;
        for (int i = 0; i < selected.length && i < size(); i++) {
            selected[i] = isSelected(i);
            if (selected[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * A closed popup lays out only its selected element at the origin. The others go to relativeY
     * -100000, so clip tests never paint them. The group's size, x and y, is that element's size,
     * or 0 by 0 when nothing is selected.
     */
    protected void layoutItem(int firstLineWidth, int availWidth, int availHeight) {
        if (choiceType != POPUP || open) {
            super.layoutItem(firstLineWidth, availWidth, availHeight);
            return;
        }
        int selected = getSelectedIndex();
        x = y = 0;
        for (int i = 0; i < size(); i++) {
            Item item = getItem(i);
            item.relativeX = 0;
            item.relativeY = i == selected ? 0 : -100000;
            if (i == selected) {
                y = item.layoutHeight(availWidth, availWidth, availHeight);
                x = item.itemWidth;
            }
        }
    }

    public boolean isFocusable() {
        return size() > 0;
    }

    public void setFocused(boolean value) {
        // When a closed popup gains focus, its focus goes to the selected element. Losing focus
        // closes the popup.
        if (value && choiceType == POPUP && !open && getSelectedIndex() != -1) {
            focusItem(getSelectedIndex(), getItem(getSelectedIndex()), 0, true);
        }
        if (!value) {
            open = false;
        }
        super.setFocused(value);
    }

    protected boolean handleKeyPressed(int keyCode, int gameAction) {
        // A closed popup reports every key but FIRE as unhandled, so arrow keys move past it
        // rather than inside it.
        if (choiceType == POPUP && !open && gameAction != Canvas.FIRE) {
            return false;
        }
        if (gameAction == Canvas.FIRE && focusedItem != null) {
            int index = focusIndex;
            if (choiceType == POPUP) {
                // FIRE on an open popup commits the focused element first. Every FIRE flips open
                // and invalidates, so the next layout shows either all elements or just one.
                if (open) {
                    setSelected(index, true);
                    notifyStateChanged();
                }
                open = !open;
                invalidate();
                return true;
            }
            if (choiceType == MULTIPLE) {
                // FIRE toggles a check box. For the other types it selects the focused element.
                setSelected(index, !isSelected(index));
            } else {
                setSelected(index, true);
            }
            notifyStateChanged();
            // an implicit list leaves FIRE to its screen, which sends the select command
            return choiceType != IMPLICIT;
        }
        return super.handleKeyPressed(keyCode, gameAction);
    }

    protected String getTypeName() {
        return "choicegroup";
    }
}
