package unnamed;

import it.garmedex.midlet.Midlet;

import javax.microedition.lcdui.Command;

/**
 * This class represents the screen of the application which asks the user to confirm a request to quit
 * the application.
 * It is typically shown when there's a new update notice.
 *
 */
public class ExitConfirmScreen extends BaseScreen implements CommandListener2, Refreshable {
	
	private Command2 cancelCommand, confirmCommand;
	private WrappedTextItem messageItem;
    private String updateUrl;
    
    
    /**
     * Single shared instance; the controller passed on later calls is ignored.
     */
    private static ExitConfirmScreen instance;
    
    
    public static ExitConfirmScreen getInstance(MainController owner) {
        if (instance == null)
            instance = new ExitConfirmScreen(owner);
        
        return instance;
    }
	
	
	private ExitConfirmScreen(MainController owner) {
		
		super(LocalizedStrings.getUpdateRequestTitle(), owner);
		
		confirmCommand = new Command2(LocalizedStrings.getOkLabel(), Command.OK, 0);
		cancelCommand = new Command2(LocalizedStrings.getNoLabel(), Command.BACK, 1);
		
		setCommandListener(this);
		
		messageItem = new WrappedTextItem("", LocalizedStrings.getNewVersionMessage());
	}
    
    
    public void commandAction(Command2 c, SizedComponent s) {
        
        if (c == confirmCommand) {
            // The URL is opened before quitting so the platform receives the request while the app
            // is still running.
            owner.openPlatformUrl(updateUrl);

            Midlet.quitApp();
        } else if (c == cancelCommand)
            owner.requestDefaultRubrics(returnScreen);
    }
    
    
    /**
     * Sets all the required parameters to correctly handle all requests, which are the url to download the
     * new application, and the initial screen to return to if the user cancels the file download.
     */
    public void setup(String url, SizedComponent oldListener) {
        // The URL and return screen must be set before the screen is shown; refresh rebuilds it.
        updateUrl = url;
        returnScreen = oldListener;
        refresh();
    }
	
	
	public void refresh() {
        
		deleteAll();
		
		// Message field
		showTitle(LocalizedStrings.getUpdateRequestTitle());
		
		messageItem.setText(LocalizedStrings.getNewVersionMessage(), Styles.listItemStyle);
        append(messageItem);
        
        // Old commands are removed before being replaced, so repeated refreshes do not duplicate
        // them.
        removeCommand(confirmCommand);
        removeCommand(cancelCommand);
		confirmCommand = new Command2(LocalizedStrings.getOkLabel(), Command.OK, 0);
        cancelCommand = new Command2(LocalizedStrings.getNoLabel(), Command.BACK, 1);
		addCommand(confirmCommand);
		addCommand(cancelCommand);
    }
	
}
