package unnamed;

/**
 * <p>Interface used by event receivers to listen to command events fired by a
 * widget.</p>
 */
public interface CommandListener2 {

	/**
	 * <p>Callback method invoked when a command is fired from a widget.</p>
	 *
	 * @param cmd The fired command.
	 * @param widget The widget that fired the command.
	 */
	public void commandAction(Command2 cmd, SizedComponent widget);
}
