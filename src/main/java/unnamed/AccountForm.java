/*
 * Singleton registration form that collects a login, password, email and phone number and passes
 * them to the owner controller. The constructor builds the four fields once, and refresh() then
 * clears the screen and appends them again with localized labels and hint text. When the save
 * command fires, commandAction reads the fields, runs the checks in a fixed order and shows the
 * first failing check's message. When every check passes it calls requestRegistration; the back
 * command returns to returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class AccountForm extends BaseScreen implements CommandListener2, Refreshable {
    TextField loginField;
    TextField passwordField;
    TextField emailField;
    TextField phoneField;

    private Command2 saveCommand;
    private Command2 backCommand;

    /**
     * Shared form built by the first getInstance call; later calls reuse it, so field contents
     * stay until clearFields is called.
     */
    private static AccountForm instance;

    private AccountForm(MainController owner) {
        super("", owner);

        setListener(this);

        // Commands must exist before the first refresh, because refresh removes the current
        // command objects before it recreates them.
        createCommands();

        loginField = new TextField("",
                "",
                25,
                TextField.ANY,
                Styles.directInputFieldStyle);

        passwordField = new TextField("",
                "",
                25,
                TextField.PASSWORD,
                Styles.directInputFieldStyle);

        emailField = new TextField("",
                "",
                35,
                TextField.ANY,
                Styles.directInputFieldStyle);

        // The "+" is the field's label, not part of its numeric text, so commandAction prepends it
        // before validating the number.
        phoneField = new TextField("+",
                "",
                15,
                TextField.NUMERIC,
                Styles.phoneFieldStyle);
    }

    /**
     * The owner argument is used only on the first call; later calls return the existing form and
     * ignore it.
     */
    public static AccountForm getInstance(MainController owner) {
        if (instance == null)
            instance = new AccountForm(owner);
        return instance;
    }

    public void clearFields() {
        loginField.setText("");
        passwordField.setText("");
        emailField.setText("");
        phoneField.setText("");
    }

    public void commandAction(Command2 command, SizedComponent displayable) {
        if (command == saveCommand) {
            String login = loginField.getText();
            String password = passwordField.getText();
            String email = emailField.getText();
            // Because of the prefix, an empty phone field gives "+" here, not an empty string.
            String phone = "+"+phoneField.getText();

            if (login == null || login.equals("") ||
                    password == null || password.equals("") ||
                    (email == null || email.equals("")) ||
                    (phone == null || phone.equals("")))
                owner.showError(LocalizedStrings.getText(249), this);
            else {
                // Checks run in order (phone format, email format, blocked email, login equal to
                // password), and only the first failure's message is shown; for example, login
                // "Bob" with password "bob" passes the earlier checks and is rejected because the
                // comparison ignores case.
                if (!Utils.isPhoneNumber(phone))
                    owner.showError(LocalizedStrings.getText(63), this);
                else if (!Utils.isEmail(email))
                    owner.showError(LocalizedStrings.getText(250), this);
                else if (Utils.isBlockedEmail(email))
                    owner.showError(LocalizedStrings.getText(284), this);
                else if (login.toLowerCase().equals(password.toLowerCase()))
                    owner.showError(LocalizedStrings.getText(251), this);
                else
                    owner.requestRegistration(this, login, password, email, phone);
            }
        }
        else if (command == backCommand)
            owner.returnTo(returnScreen);
    }

    public void refresh() {
        // Any Throwable raised while the screen is rebuilt is shown to the user as its toString
        // text on this form.
        try{deleteAll();
        showTitle(LocalizedStrings.getText(248));

        loginField.setLabel(LocalizedStrings.getUsernameLabel());
        passwordField.setLabel(LocalizedStrings.getPasswordLabel());
        append(loginField);
        append(passwordField);
        addItem(new WrappedTextItem(LocalizedStrings.getText(267),
                LocalizedStrings.getText(268)),
                Styles.additionalTextStyle);
        append(emailField);
        addItem(new WrappedTextItem(LocalizedStrings.getText(64),
                LocalizedStrings.getText(269)),
                Styles.additionalTextStyle);
        append(phoneField);
        // Commands are removed and then recreated, so their labels follow the current language;
        // removal must come first because it uses the old command objects.
        removeCommands();
        createCommands();
        addCommands();}catch(Throwable e){this.owner.showError(e.toString(), this);}
    }

    private void createCommands() {
        saveCommand = new Command2(LocalizedStrings.getText(266), Command.SCREEN, 0);
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 1);
    }

    private void addCommands() {
        addCommand(saveCommand);
        addCommand(backCommand);
    }

    private void removeCommands() {
        removeCommand(backCommand);
        removeCommand(saveCommand);
    }
}
