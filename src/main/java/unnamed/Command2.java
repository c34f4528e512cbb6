/*
 * Extends the platform Command with its own copies of label, long label, type and priority, an
 * optional style, and value equality over label, type and priority. dispatch sends a triggered
 * command first to an item listener, when an item in the given chain carries it, and otherwise to
 * a screen-level fallback listener.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class Command2 extends Command {
    private String longLabel;
    private int commandType;
    private int priority;
    private int marginTop = 5;
    private int marginBottom = 5;
    /**
     * Optional styling; the two shorter constructors pass null.
     */
    private StyleAttributes attributes;
    private String label;
    private ItemCommandListener listener;
    private CommandListener2 fallbackListener;

    public Command2(String label, int type, int priority) {
        this(label, label, type, priority, null);
    }

    public Command2(String label, String longLabel, int type, int priority) {
        this(label, longLabel, type, priority, null);
    }

    public Command2(String label, String longLabel, int type, int priority, StyleAttributes attributes) {
        super(label, longLabel, type, priority);
        this.label = label;
        this.longLabel = longLabel;
        this.commandType = type;
        this.priority = priority;
        this.attributes = attributes;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLongLabel() {
        return this.longLabel;
    }

    public int getCommandType() {
        return this.commandType;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * The long label and the attributes are ignored, so two separately created commands with the
     * same label, type and priority are equal.
     */
    public boolean equals(Object anotherObject) {
        if(!(anotherObject instanceof Command2)) {
            return false;
        } else {
            Command2 anotherCommand = (Command2)anotherObject;
            return anotherCommand.priority == this.priority && anotherCommand.commandType == this.commandType && anotherCommand.label.equals(this.label);
        }
    }

    public int hashCode() {
        // Built only from fields that equals compares, so equal commands hash alike. The shift
        // binds before the ors: type SCREEN (1) contributes 8, which is ORed with the priority and
        // the label hash.
        return this.label.hashCode() | this.priority | this.commandType << 3;
    }

    /**
     * Returns true once a listener has been called. The item path needs both a parent and an item
     * listener; otherwise, or when no item in the chain holds the command, control falls to the
     * screen path.
     */
    public boolean dispatch(Item parent, SizedComponent screen) {
        if(parent != null && this.listener != null) {
            // Walk up the layout chain to the first item that accepts this command
            for(; parent instanceof Layout; parent = ((Layout)parent).getParent()) {
                if(parent.commands != null && parent.commands.contains(this)) {
                    break;
                }
            }

            // The loop stops either at a Layout holding the command or at the first non-Layout,
            // possibly null, so the item it ends on is checked here.
            if(parent != null && parent.commands != null && parent.commands.contains(this)) {
                this.listener.handle(this, parent);
                return true;
            }
        }

        if(screen != null && this.fallbackListener != null) {
            this.fallbackListener.commandAction(this, screen);
            return true;
        } else {
            return false;
        }
    }

    public StyleAttributes getAttributes() {
        return this.attributes;
    }
}
