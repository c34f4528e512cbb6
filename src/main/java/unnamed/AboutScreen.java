/*
 * Singleton about screen listing version, platform, company and price rows under a logo. The
 * constructor builds the items once but appends none of them; refresh() clears the form and
 * appends them again. Each refresh also reapplies the localized title, back command and row
 * labels, so they follow the current language. Pressing back hands the stored return screen to the
 * owner.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class AboutScreen extends BaseScreen
implements CommandListener2,Refreshable{
	
	WrappedTextItem versionRow;
	WrappedTextItem platformRow;
	WrappedTextItem companyRow;
	WrappedTextItem priceRow;
	ImageItem logoItem;

	Command2 backCommand;

	static AboutScreen instance;

	/**
	 * 
	 * @return Restituisce l'unica istanza della schermata di informazioni,
	 * creandola al primo utilizzo
	 */
	public static AboutScreen getInstance(MainController controller) {
        // Created lazily, so the controller argument is used only on the first call and ignored
        // afterwards.
        if (instance == null) {
            instance = new AboutScreen(controller);
        }
        return instance;
    }

	/**
	 * Crea una nuova istanza e costruisce i componenti necessari
	 * per la schermata di informazioni
	 * @param controller controller principale dell'applicazione
	 */
	private AboutScreen(MainController controller) {
		super("",controller);

		createCommands();
		setCommandListener(this);

        versionRow=new WrappedTextItem("",controller.getAppVersion(),Styles.textFieldStyle);
        platformRow=new WrappedTextItem("",controller.getPlatformName(),Styles.textFieldStyle);
        companyRow=new WrappedTextItem("","GarmeDex SRL", Styles.textFieldStyle);
        priceRow=new WrappedTextItem("","Free", Styles.textFieldStyle);
        Image img=null;
        // Any exception leaves img null, so the logo item is built without an image instead of
        // construction failing.
        try {
        	img=Image.createImage("/logo_icon_32x32.png");
        } catch (Exception ex){
        	
        }
        logoItem=new ImageItem(null,img,3,"",Styles.imageStyle);
	}

	public void refresh(){
		deleteAll();
		
		showTitle(LocalizedStrings.getAboutLabel());
		
		// The old back command is removed before a new one is built with the current localized
		// label, so only one stays attached.
		removeCommands();
		createCommands();
		addCommands();
		
		// Only labels are reset here; the row values set in the constructor stay fixed.
		versionRow.setLabel(LocalizedStrings.getText(185));
		
		platformRow.setLabel(LocalizedStrings.getText(186));
		companyRow.setLabel(LocalizedStrings.getText(187));
		priceRow.setLabel(LocalizedStrings.getText(188));
		
		append(logoItem);
        append(versionRow);
        append(platformRow);
        append(companyRow);
        append(priceRow);
	}

	public void commandAction(Command2 c, SizedComponent d) {
		if (c==backCommand) {
			// Goes back to whatever screen is stored as return screen.
			owner.returnTo(returnScreen);
		}
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	}

	private void addCommands(){
		addCommand(backCommand);
	}

	private void removeCommands(){
		removeCommand(backCommand);
	}
}
