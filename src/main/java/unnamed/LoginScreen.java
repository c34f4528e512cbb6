/*
 * Shows one shared login form with user and password fields, two remember boxes and four commands.
 * loadFields rebuilds the form and fills it from the stored preferences, while refresh relabels
 * everything in the current language and recreates the commands without losing the box selections.
 * Pressing login copies the field text and box states into fields that the getters return, then
 * asks the controller for authentication, so the getters report the last submitted values rather
 * than what is typed now.
 */
package unnamed;

import it.garmedex.midlet.Midlet;

import javax.microedition.lcdui.Command;

public class LoginScreen extends BaseScreen implements CommandListener2, Refreshable {
    private Command2 loginCommand;
    private Command2 quitCommand;
    private Command2 settingsCommand;
    private Command2 signUpCommand;
    private TextField loginField;
    private TextField passwordField;
    /**
     * Set only when the login command runs; setLogin and setPassword change the text fields alone,
     * so getLogin still returns the older value until login is pressed again.
     */
    private String login;
    private String password;
    private ChoiceGroup rememberLoginBox;
    private ChoiceGroup rememberPasswordBox;
    private boolean rememberLoginFlag;
    private boolean rememberPasswordFlag;

	private static LoginScreen instance;
    /**
     * The controller is used only on the first call; later calls return the existing screen and
     * ignore their argument.
     */
    public static LoginScreen getInstance(MainController controller) {
		if (instance == null) {
			instance = new LoginScreen(controller);
		}
		
		return instance;
	}

    private LoginScreen(MainController controller)
    {
        super(LocalizedStrings.getLoginLabel(), controller);
        login = "";
        password = "";
        rememberLoginFlag = false;
        rememberPasswordFlag = false;
        // 25 is the maximum length; the constraints are passed on to the host's text box as they
        // stand.
        loginField = new TextField("", "", 25, javax.microedition.lcdui.TextField.SENSITIVE, Styles.textFieldStyle);
        passwordField = new TextField("", "", 25, TextField.PASSWORD, Styles.textFieldStyle);
        rememberLoginBox = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
        rememberPasswordBox = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
        rememberLoginBox.append(LocalizedStrings.getRememberUserLabel(), null, Styles.screenChoiceItemStyle);
        rememberPasswordBox.append(LocalizedStrings.getRememberPasswordLabel(), null, Styles.screenChoiceItemStyle);
        
        // These commands are not added here; refresh removes them and adds fresh instances, which
        // is why commandAction compares against the fields as they stand after the latest refresh.
        loginCommand = new Command2(LocalizedStrings.getLoginLabel(), Command.SCREEN, 0);
        quitCommand = new Command2(LocalizedStrings.getExitLabel(), Command.EXIT, 0);
        settingsCommand = new Command2(LocalizedStrings.getSettingsLabel(), Command.SCREEN, 1);
        signUpCommand = new Command2(LocalizedStrings.getText(206), Command.SCREEN, 2);

        setCommandListener(this);
    }

    public void commandAction(Command2 command, SizedComponent displayable)
    {
        if (command == loginCommand)
        {
            // Captured before requestAuthTicker so the controller can read them back through the
            // getters.
            login = loginField.getString();
            password = passwordField.getString();
            rememberLoginFlag = rememberLoginBox.isSelected(0);
            rememberPasswordFlag = rememberPasswordBox.isSelected(0);
            owner.requestAuthTicker(this);
        }
        else if (command == quitCommand)
        {
            Midlet.quitApp();
        }
        else if (command == settingsCommand)
        {
            owner.showSettings(this, 100);
        }
        else if (command == signUpCommand)
        {
        	owner.showRegistrationForm(this);
        }        
    }

    public void loadFields()
    {

        // refresh runs before the boxes are reset, so it stores the old selections in the flags;
        // the settings below then overwrite the visible state.
        deleteAll();
        refresh();
        loginField.setString("");
        passwordField.setString("");
        rememberLoginBox.setSelected(0, false);
        rememberPasswordBox.setSelected(0, false);
        // A password is restored only under a non-empty user name; e.g. user "" with a stored
        // password leaves both fields empty and both boxes unticked, while user "u1" with password
        // "" fills the name and ticks only the remember user box.
        if (this.owner.preferences.getUsername() != null) {
			loginField.setString(this.owner.preferences.getUsername());
			if (!this.owner.preferences.getUsername().equals("")) {
				rememberLoginBox.setSelected(0, true);
				if (this.owner.preferences.getPass() != null) {
					passwordField.setString(this.owner.preferences.getPass());
					if (!this.owner.preferences.getPass().equals("")) {
						rememberPasswordBox.setSelected(0, true);
					}
				}
			}
		}
		
		append(loginField);
		append(passwordField);
		append(rememberLoginBox);
		append(rememberPasswordBox);
    }

    public String getPassword()
    {
        return password;
    }

    public void setLogin(String s)
    {
        loginField.setString(s);
    }

    public void setPassword(String s)
    {
        passwordField.setString(s);
    }

    public String getLogin()
    {
        return login;
    }

    public boolean isRememberLogin()
    {
        return rememberLoginFlag;
    }

    public boolean isRememberPassword()
    {
        return rememberPasswordFlag;
    }


    public void refresh()
    {
        // Read before the boxes are cleared below, since clearing drops their selection; e.g. a
        // ticked remember password box is ticked again after a language change.
        rememberLoginFlag = rememberLoginBox.isSelected(0);
        rememberPasswordFlag = rememberPasswordBox.isSelected(0);

        showTitle(LocalizedStrings.getLoginLabel());
        
        // The previous instances are removed before replacements are made, since commandAction
        // only matches the instances held in the fields.
        removeCommand(loginCommand);
		removeCommand(settingsCommand);
		removeCommand(quitCommand);
        removeCommand(signUpCommand);
        
		loginCommand = new Command2(LocalizedStrings.getLoginLabel(), Command.SCREEN, 0);
		quitCommand = new Command2(LocalizedStrings.getExitLabel(), Command.EXIT, 0);
		settingsCommand = new Command2(LocalizedStrings.getSettingsLabel(), Command.SCREEN, 1);
        signUpCommand = new Command2(LocalizedStrings.getText(240), Command.SCREEN, 2);
        addCommand(loginCommand);
		addCommand(quitCommand);
		addCommand(settingsCommand);
        addCommand(signUpCommand);

        loginField.setLabel(LocalizedStrings.getUsernameLabel());
        passwordField.setLabel(LocalizedStrings.getPasswordLabel());

        // Clearing and re-adding the single entries gives them the current language label; the
        // saved flags then restore the ticks.
        rememberLoginBox.clear();
        rememberPasswordBox.clear();
        rememberLoginBox.append(LocalizedStrings.getRememberUserLabel(), null, Styles.screenChoiceItemStyle);
        rememberPasswordBox.append(LocalizedStrings.getRememberPasswordLabel(), null, Styles.screenChoiceItemStyle);

        if (rememberLoginFlag)
        {
          rememberLoginBox.setSelected(0, true);
        }
        if (rememberPasswordFlag)
        {
          rememberPasswordBox.setSelected(0, true);
        }

    }
}
