/*
 * Singleton screen showing a user name, a validity word and a two-number status text. showResult
 * fills the field texts from a ViewConfig and then calls refresh. refresh clears the screen,
 * resets the title and labels from localized strings, and appends the three shown fields in order.
 * The Back command is recreated on every refresh.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Screen showing user validity status.
 */
public class StatusScreen extends BaseScreen implements CommandListener2, Refreshable
{
   private Command2 backCommand;
   
   private WrappedTextItem headerField;
   private WrappedTextItem pathField;
   private WrappedTextItem statusField;
   private WrappedTextItem infoField;
   private WrappedTextItem validityField;
   
   private static StatusScreen instance;
   
   private StatusScreen(MainController owner)
   {
      super("",
            owner);
      
      createBackCommand();
      
      setListener(this);
      
      // All five fields are built once and reused by each refresh; only three of them are
      // appended.
      headerField   = new WrappedTextItem("", "", Styles.textFieldStyle);
      pathField     = new WrappedTextItem("", "", Styles.textFieldStyle);
      statusField   = new WrappedTextItem("", "", Styles.textFieldStyle);
      infoField     = new WrappedTextItem("", "", Styles.textFieldStyle);
      validityField = new WrappedTextItem("", "", Styles.textFieldStyle);
   }
   
   /**
    * Lazy singleton; the owner passed after the first call is ignored.
    */
   public static StatusScreen getInstance(MainController owner)
   {
      if (instance == null)
      {
         instance = new StatusScreen(owner);
      }
      return instance;
   }
   
   /**
    * Display user and validity status
    * @param user
    * @param config
    */
   public void showResult(String user,
                          ViewConfig config)
   {
      headerField.setText(user);
      // The status text joins bottom and right with a slash, so 3 and 7 give "3/7".
      String info = config.getBottom() + "/" +
                    config.getRight();
      String validity = "invalid";
      // Only a spacing of exactly 1 counts as valid.
      if (config.getSpacing() == 1)
      {
         validity = "valid";
      }
      statusField.setText(info);
      validityField.setText(validity);
      
      refresh();
   }

   public void refresh()
   {
      deleteAll();
      
      showTitle(LocalizedStrings.getText(177));
      // The old command is removed before the new one is made, because removal needs the old
      // reference; the new one picks up the current Back label.
      removeBackCommand();
      createBackCommand();
      addBackCommand();
      
      headerField.setLabel(LocalizedStrings.getUsernameLabel());
      pathField.setLabel(LocalizedStrings.getText(180));
      statusField.setLabel(LocalizedStrings.getText(182));
      infoField.setLabel(LocalizedStrings.getText(181));
      validityField.setLabel(LocalizedStrings.getText(183));
      
      append(headerField);
      append(validityField);
      append(statusField);
   }
   
	public void commandAction(Command2 command, SizedComponent component)
	{
		if (command == backCommand)
      {
         // Back returns to whichever return screen is set, not to a fixed screen.
         owner.returnTo(returnScreen);
      }
	}
	
	/**
	 * Create 'Back' command
	 */
	private void createBackCommand()
	{
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	}
	
	/**
	 * Add 'Back' command
	 */
	private void addBackCommand()
	{
		addCommand(backCommand);
	}
	
	/**
	 * Remove 'Back' command
	 */
	private void removeBackCommand()
	{
		removeCommand(backCommand);
	}
}
