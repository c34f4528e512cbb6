/*
 * Turns a ChoiceGroup into a whole screen. The constructor makes the group, keeps it as both
 * content and peer, and appends any given elements. Most list methods forward to the group through
 * group(). Selection changes scroll the screen to the focused element. On an implicit list,
 * handleKey deals with FIRE itself and does not call super.handleKey.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A list screen: its content is one choice group (the peer) of the given type. FIRE on an
 * implicit list sends the default command, or the select command when none is set.
 */
public class ChoiceBase extends ScreenBase {
    /** The select command an implicit list sends. */
    public static final Command2 SELECT_COMMAND = new Command2("", Command.ITEM, 0);

    /** Told when a multiple-choice element is toggled. */
    public interface ToggleListener {
        void onItemToggled(CheckableItem item, boolean checked);
    }

    protected ToggleListener toggleListener;
    protected int choiceType;
    /**
     * The same object as content, seen as a Layout; group() casts it back to ChoiceGroup.
     */
    protected Layout peer;

    public ChoiceBase(String title, int type, StyleAttributes style) {
        this(title, type, null, style);
    }

    public ChoiceBase(String title, int type, CheckableItem[] elements, StyleAttributes style) {
        super(title, style);
        choiceType = type;
        peer = content = new ChoiceGroup(null, type, style);
        // The group is told which screen owns it.
        content.owner = this;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                appendElement(elements[i]);
            }
        }
    }

    private ChoiceGroup group() {
        return (ChoiceGroup) peer;
    }

    public void showTitle(String text) {
        setTitle(text);
    }

    public int append(String text, Image image, StyleAttributes style) {
        return group().append(text, image, style);
    }

    public int appendItem(String text, Image image) {
        return append(text, image, Styles.listItemStyle);
    }

    /**
     * Adds the element as it is. Unlike ChoiceGroup.append, the first element of an exclusive or
     * popup list is not checked automatically.
     */
    public int appendElement(CheckableItem element) {
        peer.add(element);
        return peer.size() - 1;
    }

    public CheckableItem getElement(int index) {
        return (CheckableItem) peer.getItem(index);
    }

    public void deleteAll() {
        group().clear();
        // The view goes back to the top when the list is emptied.
        scrollY = 0;
    }

    public void clearElements() {
        deleteAll();
    }

    public int size() {
        return peer.size();
    }

    public String getString(int index) {
        return getElement(index).getText();
    }

    public int getSelectedIndex() {
        return group().getSelectedIndex();
    }

    public void setSelected(int index, boolean selected) {
        group().setSelected(index, selected);
        // Selecting can move the focus, so the view follows it.
        scrollToFocus();
    }

    public void selectIndex(int index, boolean notify) {
        setSelected(index, true);
    }

    public int fillSelection(boolean[] selected) {
        return group().fillSelection(selected);
    }

    public void setSelection(boolean[] selected) {
        // Stops at the shorter of the array and the list. For exclusive lists each true entry
        // unchecks the others and false does nothing, so [true, false, true] leaves element 2
        // selected.
        for (int i = 0; i < selected.length && i < size(); i++) {
            group().setSelected(i, selected[i]);
        }
    }

    public void setDefaultCommand(Command2 c) {
        // The old default command is removed first, so it does not stay on the soft keys next to
        // the new one.
        if (defaultCommand != null && defaultCommand != c) {
            removeCommand(defaultCommand);
        }
        super.setDefaultCommand(c);
    }

    // hooks of a filtered list

    public void selectAt(int index, Item item, boolean notify) {
        // The item wins when it is in the list. Otherwise the index is used, but only when it is
        // in range, and anything else is ignored.
        if (item != null && peer.indexOfItem(item) != -1) {
            peer.focusAt(peer.indexOfItem(item));
        } else if (index >= 0 && index < peer.size()) {
            peer.focusAt(index);
        }
    }

    public void selectItem(Item item, boolean notify) {
        // An item not in the list gives index -1, so nothing is focused.
        selectAt(peer.indexOfItem(item), item, notify);
    }

    public void setFocusedIndex(int index) {
        peer.focusAt(index);
    }

    public boolean isPlainMode() {
        return false;
    }

    protected void invalidateItem(ObjectList parents, Item item) {
        item.invalidate();
    }

    protected void handleKey(int keyCode, int action) {
        // On an implicit list, the focused element gets FIRE first. If it does not use the key and
        // the list is not empty, the default command is sent, or SELECT_COMMAND when none is set.
        // An empty list ignores FIRE.
        if (action == Canvas.FIRE && choiceType == ChoiceGroup.IMPLICIT) {
            // This branch returns without calling super.handleKey, so the activity time is updated
            // here.
            lastActivity = System.currentTimeMillis();
            if (peer.focusedItem != null && peer.focusedItem.handleKeyInput(keyCode, action)) {
                return;
            }
            if (size() > 0) {
                fireCommand(defaultCommand != null ? defaultCommand : SELECT_COMMAND);
            }
            return;
        }
        super.handleKey(keyCode, action);
    }
}
