package unnamed;

/**
 * A popup choice whose value is the text of its selected element, or the text it shows while
 * nothing is selected.
 */
public class PopupChoice extends ChoiceGroup {
    private final String nullText;
    private String selectedValue;

    /**
     * Always built as POPUP, whatever type is passed.
     */
    public PopupChoice(String label, String nullText, int type) {
        super(label, POPUP);
        this.nullText = nullText;
        selectedValue = nullText;
    }

    /**
     * Takes the current selection as the value.
     */
    public void applySelection() {
        int index = getSelectedIndex();
        // The value changes only here, so it lags the on-screen selection until this is called.
        selectedValue = index == -1 ? nullText : getString(index);
    }

    public String getSelectedValue() {
        return selectedValue;
    }
}
