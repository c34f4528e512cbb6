/*
 * A canvas text field that keeps its real value apart from the text it draws. setText stores the
 * value, moves the caret to its end, and passes either the value or one star per character to the
 * wrapped-text base. FIRE on an editable field, once Styles.midlet is set, hands editing to a
 * native TextBox. commandAction copies the text back and notifies listeners only on OK, then shows
 * the current game canvas again.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A text field on the canvas. It shows its text (as stars for a password); FIRE edits the text in
 * the phone's own text box, and OK there writes it back.
 */
public class TextField extends WrappedTextItem implements CommandListener {
    /**
     * These values match the MIDP TextField constraint codes, so they pass straight to TextBox.
     * PASSWORD is a flag bit, tested with a mask.
     */
    public static final int ANY = 0;
    public static final int NUMERIC = 2;
    public static final int PASSWORD = 65536;

    private String value;
    private final int maxSize;
    private final int constraints;
    private boolean editable = true;
    private int caret;
    private TextBox editor;
    private Command okCommand;
    private Command cancelCommand;

    public TextField(String label, String text, int maxSize, int constraints) {
        this(label, text, maxSize, constraints, null);
    }

    public TextField(String label, String text, int maxSize, int constraints, StyleAttributes style) {
        super(label, null, 3, style);
        this.maxSize = maxSize;
        this.constraints = constraints;
        setText(text);
    }

    public String getText() {
        return value;
    }

    public void setText(String newText) {
        // Null becomes empty, so getText never returns null.
        value = newText == null ? "" : newText;
        caret = value.length();
        // For example, "abc" with PASSWORD draws "***" while getText still returns "abc".
        if ((constraints & PASSWORD) != 0) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < value.length(); i++) {
                stars.append('*');
            }
            super.setText(stars.toString());
        } else {
            super.setText(value);
        }
    }

    public String getString() {
        return getText();
    }

    public void setString(String newText) {
        setText(newText);
    }

    public void setEditable(boolean value) {
        editable = value;
    }

    public int getCaretPosition() {
        return caret;
    }

    public void setCaretPosition(int position, int selection) {
        caret = position;
    }

    public void markClean() {
    }

    public void setItems(ObjectList parents) {
    }

    /**
     * An empty field still takes one line.
     */
    protected void layoutText(int firstLineWidth, int availWidth, int availHeight) {
        super.layoutText(firstLineWidth, availWidth, availHeight);
        if (y < getFontHeight()) {
            y = getFontHeight();
        }
    }

    protected boolean handleKeyPressed(int keyCode, int gameAction) {
        // Math.max keeps the box's maximum at least the value's length, since a TextBox refuses
        // initial text longer than its maximum. For example, maxSize 5 with a 7 character value
        // gives 7.
        if (gameAction == Canvas.FIRE && editable && Styles.midlet != null) {
            // The host's NUMERIC box takes only what fits an int, so a longer digit field (a phone
            // number) opens as PHONENUMBER.
            editor = new TextBox(getLabel() == null ? "" : getLabel(), value, Math.max(maxSize, value.length()), constraints == NUMERIC && maxSize > 9 ? 3 : constraints);
            // New commands are made for each box, so commandAction compares against those of the
            // box now open.
            okCommand = new Command(LocalizedStrings.getOkLabel(), Command.OK, 0);
            cancelCommand = new Command(LocalizedStrings.getBackLabel(), Command.BACK, 1);
            editor.addCommand(okCommand);
            editor.addCommand(cancelCommand);
            editor.setCommandListener(this);
            Display.getDisplay(Styles.midlet).setCurrent(editor);
            return true;
        }
        return super.handleKeyPressed(keyCode, gameAction);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            setText(editor.getString());
            notifyStateChanged();
        }
        // Both OK and Back drop the box and return to the canvas GameCanvas.current gives; Back
        // leaves the value unchanged.
        editor = null;
        Display.getDisplay(Styles.midlet).setCurrent(GameCanvas.current());
    }

    protected String getTypeName() {
        return "textfield";
    }
}
