package unnamed;

import javax.microedition.lcdui.Display;

/**
 * A colour of a style: a fixed RGB value, or, when dynamic, a Display.getColor specifier resolved
 * when it is read.
 */
public class ColorValue {
    private final int value;
    private final boolean dynamic;

    public ColorValue(int value, boolean dynamic) {
        this.value = value;
        this.dynamic = dynamic;
    }

    public int getValue() {
        // Without a MIDlet set, a dynamic value is returned as the raw specifier and not as a
        // colour.
        if (dynamic && Styles.midlet != null) {
            return Display.getDisplay(Styles.midlet).getColor(value);
        }
        return value;
    }
}
