/*
 * Loading screen that shows a gauge under the loading message. It listens to its single
 * blank-labelled OK command, whose handler does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class WaitScreen extends BaseScreen implements CommandListener2 {
    private Gauge gauge = new Gauge("", false, -1, 2);
    Command2 backCommand;
    public WaitScreen(MainController p_owner) {
        super(LocalizedStrings.getLoadingMessage(), p_owner);
        addItem(gauge, Styles.gaugeStyle);
        backCommand = new Command2("", Command.OK, 0);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command2 command, SizedComponent p_screen) {

    }
}
