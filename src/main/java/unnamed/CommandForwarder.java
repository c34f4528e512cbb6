/*
 * Forwards each received command to the target Controller's handleCommand, ignoring the source
 * component.
 */
package unnamed;

class CommandForwarder implements CommandListener2 {
    private final Controller target;

    CommandForwarder(Controller target) {
        this.target = target;
    }

    public void commandAction(Command2 c, SizedComponent d) {
        target.handleCommand(c);
    }
}
