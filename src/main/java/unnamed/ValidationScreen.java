package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Account validation: asks for the code sent by mail or SMS, or for the address to send a new code
 * to. Mode 10 validates the e-mail, 20 the phone, 30 both (e-mail first; the phone code is then
 * requested by the reply handler). A critical notice follows a failed or odd reply: the code has
 * not been sent, so only the request part is shown.
 */
public class ValidationScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, requestCommand, validateCommand;
	private TextField addressField;
	private TextField codeField;
	/**
	 * Starts in e-mail mode until setMode is called.
	 */
	private int mode = 10;
	private boolean critical;

	/**
	 * One instance for the whole run, so the typed address and code stay between visits unless
	 * setTexts replaces them.
	 */
	private static ValidationScreen instance;

	private ValidationScreen(MainController controller) {
		super("", controller);
		addressField = new TextField("", "", 100, TextField.ANY, Styles.textFieldStyle);
		// The code is a 5 digit integer (text 263).
		codeField = new TextField("", "", 5, TextField.NUMERIC, Styles.textFieldStyle);
		createCommands();
		setCommandListener(this);
	}

	public static ValidationScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new ValidationScreen(controller);
		return instance;
	}

	public void setMode(int code, boolean critical) {
		this.mode = code;
		this.critical = critical;
	}

	/**
	 * Sets the address and code fields; an empty address is filled from the login reply on refresh.
	 */
	public void setTexts(String address, String code) {
		addressField.setString(address);
		codeField.setString(code);
	}

	/**
	 * Only mode 20 counts as phone, so mode 30 shows the e-mail labels, texts and address.
	 */
	private boolean isPhone() {
		return mode == 20;
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		requestCommand = new Command2(LocalizedStrings.getText(isPhone() ? 258 : 257), Command.SCREEN, 2);
		validateCommand = new Command2(LocalizedStrings.getText(264), Command.SCREEN, 1);
	}

	private void removeCommands() {
		removeCommand(backCommand);
		removeCommand(requestCommand);
		removeCommand(validateCommand);
	}

	public void refresh() {
		// Every item is removed so refresh can append them again in a fixed order.
		deleteAll();

		if (mode == 30)
			showTitle(LocalizedStrings.getText(247));
		else
			showTitle(LocalizedStrings.getText(isPhone() ? 246 : 245));

		// The commands are removed and rebuilt because the request label depends on the mode;
		// adding without removing would leave the old commands in place.
		removeCommands();
		createCommands();
		addCommand(backCommand);
		addCommand(requestCommand);

		// The login reply holds the address waiting for validation: the mail or the phone.
		if (addressField.getString().equals("")) {
			AccountInfo account = owner.dataModel.getAccount();
			addressField.setString(isPhone() ? account.getPhone() : account.getMail());
		}
		addressField.setLabel(LocalizedStrings.getText(isPhone() ? 279 : 278));
		codeField.setLabel(LocalizedStrings.getText(isPhone() ? 280 : 259));

		// In critical mode there is no validate command and no code field, only the request part.
		// Otherwise the code field comes first, then its hint, then the address.
		if (!critical) {
			addCommand(validateCommand);
			append(codeField);
			addText(LocalizedStrings.getText(isPhone() ? 277 : 256));
		}
		append(addressField);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand) {
			owner.returnTo(returnScreen);
		} else if (c == requestCommand) {
			// The address is sent as it stands in the field, with the login and password from the
			// login screen.
			owner.requestValidationCode(this, mode, owner.loginScreen.getLogin(),
					owner.loginScreen.getPassword(), addressField.getString());
		} else if (c == validateCommand) {
			// After trimming, the code must be exactly 5 digits; otherwise the error text 263 is
			// shown and this screen stays current.
			String code = codeField.getString().trim();
			boolean valid = code.length() == 5;
			for (int i = 0; valid && i < code.length(); i++)
				valid = Character.isDigit(code.charAt(i));
			if (!valid)
				owner.showError(LocalizedStrings.getText(263), this);
			else
				owner.submitValidationCode(this, mode, owner.loginScreen.getLogin(),
						owner.loginScreen.getPassword(), code);
		}
	}
}
