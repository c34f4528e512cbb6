/*
 * A list screen whose visible elements are narrowed by the text typed into an embedded text field.
 * allItems keeps every element. itemChanged rebuilds the peer's visible list from it whenever the
 * filter text differs from lastFilter, and selection methods index into allItems, mapping to peer
 * positions where needed. Pointer, command and animation events reach the filter field first and
 * fall through to the list when the field does not consume them. Mutators reset lastFilter and
 * reapply the filter only while the screen is shown; prepareForShow applies it before showing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FilterableList
    extends ListScreen
    implements ItemChangeListener
{
    /**
     * 0 places the filter field above the list; any other value places it below.
     */
    protected int filterPosition = 1;
    /**
     * 0 keeps elements whose lowercased text starts with the filter; any other value keeps those
     * containing it.
     */
    protected int matchMode = 0;
    protected final TextField filterField;
    private final ObjectList allItems;
    /**
     * The filter text last applied. Setting it to null forces the next itemChanged to rebuild even
     * if the text is unchanged.
     */
    private String lastFilter;
    /**
     * Height taken by the filter field at the last layout. It is used to detect a height change
     * that needs a full repaint.
     */
    private int fieldHeight;
    
    public FilterableList(String label, int choiceType)
    {
        this(label, choiceType, null, null);
    }

    public FilterableList(String label, int choiceType, StyleAttributes style)
    {
        this(label, choiceType, null, style);
    }

    public FilterableList(String label, int choiceType, String[] elementNames, Image[] elementIcons, StyleAttributes style)
    {
        this(label, choiceType, ChoiceGroup.createElements(elementNames, elementIcons, choiceType, style), style);
    }

    public FilterableList(String label, int choiceType, CheckableItem[] elements, StyleAttributes style)
    {
        super(label, choiceType, elements, style);
        filterField = new TextField(null, "", 30, 0);
        filterField.owner = this;
        // The screen listens to its own item changes, so edits to the filter field trigger
        // refiltering.
        setItemChangeListener(this);
        allItems = new ObjectList();
    }

    protected boolean handlePointerPressed(int x, int y)
    {
        boolean consumed = false;
        if(!isInScrollArea(x, y))
        {
            consumed = filterField.handlePointerPressed(x, y);
            // The field is relaid out with the height it had before its own height was subtracted.
            // If the result differs from the stored field height, the whole view is repainted.
            if(consumed && filterField.layoutHeight(width, width, (height + fieldHeight)) != fieldHeight)
                repaint(0, 0, viewWidth, viewHeight);
        }
        if(!consumed)
            consumed = super.handlePointerPressed(x, y);
        return consumed;
    }

    protected boolean handlePointerDragged(int x, int y)
    {
        boolean consumed = false;
        if(!isInScrollArea(x, y))
            consumed = filterField.pointerDragged(x, y);
        if(!consumed)
            consumed = super.handlePointerDragged(x, y);
        return consumed;
    }

    protected boolean handlePointerReleased(int x, int y)
    {
        boolean consumed = false;
        if(!isInScrollArea(x, y))
            consumed = filterField.handlePointerReleased(x, y);
        if(!consumed)
            consumed = super.handlePointerReleased(x, y);
        return consumed;
    }

    public void animate(long time, ClippingRegion updateRegion)
    {
        super.animate(time, updateRegion);
        filterField.update(time, updateRegion);
    }

    protected void invalidateItem(ObjectList parents, Item item)
    {
        // Filter field changes go to the field itself; any other item makes the peer refresh its
        // elements. Both then reach the base handling.
        if(item == filterField)
            filterField.setItems(parents);
        else
            peer.updateElements(parents);
        super.invalidateItem(parents, item);
    }

    protected void layout(int l, int t, int r, int b, Layout layout)
    {
        // The field may take up to half the height, and the list keeps the rest. For example, with
        // height 300 and a 40-pixel field, the list gets 260. The field then sits at originY with
        // the list pushed down 40, or at originY+260 below the list.
        fieldHeight = filterField.layoutHeight(width, width, height / 2);
        height -= fieldHeight;
        peer.setViewHeight(height);
        // With filterPosition 0 the field sits above the list and pushes the origin down; otherwise
        // it is placed below the list.
        if(filterPosition == 0)
        {
            filterField.positionY = originY;
            originY += fieldHeight;
        } else
        {
            filterField.positionY = originY + height;
        }
    }

    public void prepareForShow()
    {
        // Before the field's first layout it is made non-editable.
        if(!filterField.layoutValid)
        {
            filterField.setEditable(false);
            filterField.setCaretPosition(filterField.getCaretPosition(), 0);
        }
        // Applies the current filter before showing. It rebuilds only if the text differs from
        // lastFilter, which starts as null, so the first show always builds the list.
        itemChanged(filterField);
        super.prepareForShow();
    }

    public Item getFilterField()
    {
        return filterField;
    }

    protected void paintContent(Graphics g)
    {
        filterField.paint(originX, filterField.positionY, originX, originX + width, g);
        super.paintContent(g);
    }

    public int appendElement(CheckableItem element)
    {
        // In a multiple list the toggle listener learns the new element's checked state before the
        // element is stored.
        if(choiceType == ChoiceGroup.MULTIPLE)
            toggleListener.onItemToggled(element, element.checked);
        allItems.add(element);
        // Resetting lastFilter makes the next itemChanged rebuild the visible list with the new
        // element.
        lastFilter = null;
        if(isShown())
            itemChanged(filterField);
        // The returned index is a position in allItems, not in the filtered peer list.
        return allItems.size() - 1;
    }

    public void clearElements()
    {
        allItems.clear();
        lastFilter = null;
        if(isShown())
            itemChanged(filterField);
    }

    public CheckableItem getElement(int index)
    {
        return (CheckableItem)allItems.get(index);
    }

    /**
     * Copies the checked state of the first selected.length elements and returns how many were
     * checked.
     */
    public int fillSelection(boolean selected[])
    {
        int selectedCount = 0;
        for(int i = 0; i < selected.length; i++)
        {
            boolean state = ((CheckableItem)allItems.get(i)).checked;
            selected[i] = state;
            if(state)
                selectedCount++;
        }

        return selectedCount;
    }

    /**
     * A length mismatch alone counts as a different selection.
     */
    public boolean isSelectionDifferent(boolean selected[])
    {
        if(allItems.size() != selected.length)
            return true;
        for(int i = 0; i < selected.length; i++)
            if(selected[i] != ((CheckableItem)allItems.get(i)).checked)
                return true;

        return false;
    }

    public int getSelectedIndex()
    {
        // In an implicit list the focused element is the selection while visible; otherwise the
        // first checked element counts.
        if(choiceType == ChoiceGroup.IMPLICIT && isShown())
        {
            Item focused = peer.getFocusedItem();
            if(focused != null)
                return allItems.indexOf(focused);
        }
        Object elements[] = allItems.toArray();
        for(int i = 0; i < elements.length; i++)
        {
            Object element = elements[i];
            // A null slot ends the scan with -1.
            if(element == null)
                return -1;
            if(((CheckableItem)element).checked)
                return i;
        }

        return -1;
    }

    public void setSelection(boolean selected[])
    {
        for(int i = 0; i < selected.length; i++)
        {
            boolean value = selected[i];
            ((CheckableItem)allItems.get(i)).setChecked(value);
        }

        if(isShown())
            itemChanged(filterField);
    }

    /**
     * A multiple list sets just this element. Other types first uncheck the currently checked
     * element, so at most one stays checked. Unselecting in those types does nothing.
     */
    public void setSelected(int elementNum, boolean selected)
    {
        if(choiceType == ChoiceGroup.MULTIPLE)
            ((CheckableItem)allItems.get(elementNum)).setChecked(selected);
        else
        if(selected)
        {
            int alreadyChecked = getSelectedIndex();
            if(alreadyChecked != -1)
                ((CheckableItem)allItems.get(alreadyChecked)).setChecked(false);
            ((CheckableItem)allItems.get(elementNum)).setChecked(true);
        } else
        {
            return;
        }
        if(isShown())
        {
            // Implicit lists also move focus to the newly selected element.
            if(choiceType == ChoiceGroup.IMPLICIT)
                setFocusedIndex(elementNum);
            itemChanged(filterField);
        }
    }

    public void selectIndex(int index, boolean notify)
    {
        Item item = null;
        // Index -1 passes a null item, so selectAt falls through to the base class with -1.
        if(index != -1)
            item = (Item)allItems.get(index);
        selectAt(index, item, notify);
    }

    public void selectItem(Item item, boolean notify)
    {
        int index = -1;
        if(item != null)
        {
            index = allItems.indexOf(item);
            // Items not held in allItems are handled by the base class directly.
            if(index == -1)
            {
                super.selectItem(item, notify);
                return;
            }
        }
        selectAt(index, item, notify);
    }

    public void selectAt(int index, Item item, boolean notify)
    {
        // Plain mode skips the mapping from allItems to filtered peer positions.
        if(isPlainMode())
        {
            super.selectAt(index, item, notify);
            return;
        }
        if(index != -1 && item == null)
            item = (Item)allItems.get(index);
        if(item != null)
        {
            // The filtered peer list can be shorter, so the item's peer position is used. For
            // example, with allItems [a,b,c] and a filtered out, selecting c (index 2) focuses
            // peer index 1. An item that is filtered out goes to the base class with -1.
            int peerIndex = peer.indexOfItem(item);
            if(peerIndex == -1)
                super.selectAt(peerIndex, item, notify);
            else
                peer.focusAt(peerIndex);
        } else
        {
            super.selectAt(index, item, notify);
        }
    }

    public int size()
    {
        return allItems.size();
    }

    protected boolean handleCommand(Command2 command)
    {
        if(filterField.handleCommand(command))
            return true;
        else
            return super.handleCommand(command);
    }

    public void setFilter(String newFilter)
    {
        filterField.setText(newFilter);
        // Width 0 means no layout has happened yet. The text is stored only, and the filter is
        // applied later by prepareForShow.
        if(width != 0 && isShown())
        {
            if(filterField.layoutHeight(width, width, height + fieldHeight) != fieldHeight)
                repaint(0, 0, viewWidth, viewHeight);
            itemChanged(filterField);
        }
    }

    public String getFilter()
    {
        return filterField.getText();
    }

    public void setStyle(StyleAttributes style)
    {
        filterField.style = style;
        if(isShown())
            filterField.applyStyleWithMode(style, 0);
    }

    /**
     * Expects a lowercased filter. With selectedOnly, a checked element always passes, so an
     * exclusive list's selection stays visible. Example: with filter "ca", "Cat" passes in both
     * modes, while "Scar" passes only when matchMode is not 0.
     */
    protected boolean matches(String filter, CheckableItem element, boolean selectedOnly)
    {
        if(selectedOnly && element.checked)
            return true;
        if(matchMode == 0)
            return element.getText().toLowerCase().startsWith(filter);
        else
            return element.getText().toLowerCase().indexOf(filter) != -1;
    }

    public void itemChanged(Item item)
    {
        if(item == filterField)
        {
            String newFilter = filterField.getText();
            // Compares by reference first so that two null texts count as equal, then by content.
            if(newFilter == lastFilter || newFilter != null && newFilter.equals(lastFilter))
                return;
            lastFilter = newFilter;
            Object elements[] = allItems.toArray();
            ObjectList filteredItems = new ObjectList(elements.length);
            int newFocusIndex = -1;
            Item oldFocusedItem = peer.focusedItem;
            // In an exclusive list the checked element is kept in the filtered list and rechecked in
            // the peer afterwards.
            boolean selectedOnly = choiceType == ChoiceGroup.EXCLUSIVE;
            if(newFilter.length() != 0)
            {
                newFilter = newFilter.toLowerCase();
                for(int i = 0; i < elements.length; i++)
                {
                    Object element = elements[i];
                    if(element == null)
                        break;
                    CheckableItem entry = (CheckableItem)element;
                    if(matches(newFilter, entry, selectedOnly))
                    {
                        filteredItems.add(entry);
                        if(entry == oldFocusedItem)
                            newFocusIndex = i;
                    }
                }

            } else
            {
                // An empty filter shows every element and focuses the selected one. If nothing was
                // focused before, that element becomes the item to focus.
                filteredItems.addAll(allItems);
                newFocusIndex = getSelectedIndex();
                if(newFocusIndex != -1 && oldFocusedItem == null)
                    oldFocusedItem = (Item)allItems.get(newFocusIndex);
            }
            peer.setElements(filteredItems);
            // Focus returns to the previously focused element if it is still visible, otherwise to
            // the first visible element.
            if(newFocusIndex != -1)
                super.selectAt(newFocusIndex, oldFocusedItem, false);
            else
            if(filteredItems.size() > 0)
                super.selectAt(0, (Item)filteredItems.get(0), false);
            // The rebuilt peer lost its check marks, so the selected element is checked again at
            // its position in the filtered list.
            if(selectedOnly && getSelectedIndex() != -1)
                ((ChoiceGroup)peer).setSelected(filteredItems.indexOf(allItems.get(getSelectedIndex())), true);
            filterField.markClean();
        }
    }

    public void updateStyle(StyleAttributes style)
    {
        super.updateStyle(style);
        // A nested style under key 244, when present, restyles the filter field.
        StyleAttributes filterStyle = (StyleAttributes)style.getObject(244);
        if(filterStyle != null)
        {
            filterField.style = filterStyle;
            filterField.applyStyleWithMode(filterStyle, 0);
        }
    }

    protected String getTagName()
    {
        return "filteredlist";
    }

    /**
     * Joins the texts of checked elements with the delimiter and returns null when none are
     * checked. For example, checked "a" and "c" with "," give "a,c".
     */
    public String joinSelected(String delimiter)
    {
        Object elements[] = allItems.toArray();
        StringBuffer selected = null;
        for(int i = 0; i < elements.length; i++)
        {
            CheckableItem element = (CheckableItem)elements[i];
            if(element == null)
                break;
            if(element.checked)
            {
                if(selected == null)
                {
                    selected = new StringBuffer();
                } else
                {
                    selected.append(delimiter);
                }
                selected.append(element.text);
            }
        }

        return selected == null ? null : selected.toString();
    }
}
