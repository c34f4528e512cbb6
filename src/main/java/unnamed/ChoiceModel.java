/*
 * Records a choice's name, selection mode, labels, values and per-item styles, then rebuilds a
 * ChoiceGroup from them on demand. addItem appends to three parallel lists kept aligned by index
 * and remembers which item is selected. buildChoiceGroup turns the multiple flag and type into a
 * choice type, appends every label in order and restores the selection. It also tags the group
 * with the name and with this model under "select", so a chosen index can be mapped back through
 * getValue.
 */
package unnamed;

import javax.microedition.lcdui.Choice;

// Holds the labels and values of a choice so that a choice group can be
// built from them again.
public class ChoiceModel {

    private static final StyleAttributes defaultItemStyle = new StyleAttributes();
    private final String name;
    private int type;
    private boolean multiple;
    private int selectedIndex;
    private final ObjectList labels;
    private final ObjectList values;
    private final ObjectList itemStyles;
    private StyleAttributes style;

    public ChoiceModel(String name, int type, boolean multiple,
	    StyleAttributes style) {
	if (name == null) {
	    name = "";
	}
	this.name = name;
	this.type = type;
	this.multiple = multiple;
	this.style = style;
	// -1 means no item is selected, and buildChoiceGroup then skips setSelected.
	this.selectedIndex = -1;
	labels = new ObjectList();
	values = new ObjectList();
	itemStyles = new ObjectList();
    }

    public String getValue(int index) {
	return (String) values.get(index);
    }

    public void addItem(String label, String value, boolean selected,
	    StyleAttributes style) {
	if (selected) {
	    // The index this item is about to get. A later selected item overrides an earlier one: if
	    // items 0 and 2 are both selected, selectedIndex ends as 2.
	    selectedIndex = labels.size();
	}
	labels.add(label);
	values.add(value);
	// Items without a style get the shared default, so itemStyles stays aligned by index with
	// labels and values.
	if (style != null)
	    itemStyles.add(style);
	else
	    itemStyles.add(defaultItemStyle);
    }

    public ChoiceGroup buildChoiceGroup() {
	try {
	    // When multiple is set the result is MULTIPLE whatever the type. Otherwise type 1 gives
	    // POPUP and any other type gives EXCLUSIVE.
	    int typeCode = Choice.MULTIPLE;
	    if (!multiple) {
		typeCode = Choice.EXCLUSIVE;
		if (type == 1) {
		    typeCode = Choice.POPUP;
		}
	    }
	    ChoiceGroup choice = new ChoiceGroup(null, typeCode,
		    Styles.browserOptionStyle);
	    if (style != null) {
		choice.setStyle(style);
	    }
	    for (int i = 0; i < labels.size(); i++) {
		choice.append((String) labels.get(i), null,
			Styles.browserOptionItemStyle);
	    }
	    if (selectedIndex != -1) {
		choice.setSelected(selectedIndex, true);
	    }
	    choice.setProperty("name", name);
	    choice.setProperty("select", this);
	    return choice;
	} catch (Exception ex) {
	    // Any exception while building yields null, so callers must check the result.
	    return null;
	}
    }
}
