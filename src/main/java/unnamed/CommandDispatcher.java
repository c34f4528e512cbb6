/*
 * Adapts the platform CommandListener to a CommandListener2. Only Command2 commands are forwarded,
 * and they go with the screen given at construction instead of the Displayable; all other commands
 * are ignored.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class CommandDispatcher implements CommandListener {
    SizedComponent screen;
    CommandListener2 handler;

    public CommandDispatcher(CommandListener2 handler, SizedComponent screen) {
        this.handler = handler;
        this.screen = screen;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command instanceof Command2) {
            handler.commandAction((Command2) command, screen);
        }
    }
}
