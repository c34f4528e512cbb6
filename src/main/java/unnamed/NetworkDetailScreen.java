package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

// Network details.  This also allows the user to block, unblock or unsubscribe.
public class NetworkDetailScreen extends BaseScreen implements CommandListener2, Refreshable {
    Command2 blockCommand;
    Command2 unsubscribeCommand;
    Command2 backCommand;
    MediaInfo network;
    WrappedTextItem nameItem;
    WrappedTextItem descriptionItem;
    WrappedTextItem ownerNameItem;
    WrappedTextItem stateItem;
    ImageItem avatarItem;
    private static Image defaultAvatar = null;
    private static NetworkDetailScreen instance = null;

    /**
     * Single instance per run; getInstance builds it once and ignores any later owner argument.
     */
    private NetworkDetailScreen(MainController owner) {
	super("", owner);
	setCommandListener(this);
	buildCommands();
	nameItem = new WrappedTextItem(LocalizedStrings.getText(86), null,
					  Styles.textFieldStyle);
	descriptionItem = new WrappedTextItem(LocalizedStrings.getText(83),
					   null, Styles.textFieldStyle);
	ownerNameItem = new WrappedTextItem(LocalizedStrings.getText(243),
					null, Styles.textFieldStyle);
	stateItem = new WrappedTextItem(LocalizedStrings.getText(244), null,
					Styles.textFieldStyle);
	avatarItem = new ImageItem(null, null, 1, "",
		Styles.imageStyle);
	// The default avatar is static and loaded at most once; if loading fails it stays null and
	// later attempts retry on the next construction only.
	if (defaultAvatar == null) {
	    try {
		// The image is read from the application's resources. Any failure leaves defaultAvatar
		// null, which refresh then shows as no icon.
		defaultAvatar = Image.createImage("/default_network.png");
	    } catch (Exception e) {
		// do nothing
	    }
	}
    }

    public static NetworkDetailScreen getInstance(MainController owner) {
	if (instance == null)
	    instance = new NetworkDetailScreen(owner);
	return instance;
    }

    private void buildCommands() {
	backCommand = new Command2(LocalizedStrings.getBackLabel(),
		Command.BACK, 0);
	// Called from the constructor before any network is set, so the null check picks the plain
	// block label there; refresh calls it again once a network exists.
	if (network != null && network.getStatus().equals(
		String.valueOf(MediaInfo.STATUS_BLOCKED)))
	    blockCommand = new Command2(LocalizedStrings.getText(242),
		    Command.SCREEN, 1);
	else
	    blockCommand = new Command2(LocalizedStrings.getText(224),
		    Command.SCREEN, 1);
	unsubscribeCommand = new Command2(LocalizedStrings.getText(225), Command.SCREEN,
		2);
    }

    private void addCommands() {
	addCommand(backCommand);
	// Only STATUS_ACCEPTED networks get both block and unsubscribe; STATUS_BLOCKED gets block
	// alone, and every other status shows only back.
	if (network.getStatus().equals(String.valueOf(MediaInfo.STATUS_ACCEPTED))) {
	    addCommand(blockCommand);
	    addCommand(unsubscribeCommand);
	} else if (network.getStatus().equals(String.valueOf(MediaInfo.STATUS_BLOCKED)))
	    addCommand(blockCommand);
    }

    private void removeCommands() {
	removeCommand(backCommand);
	removeCommand(blockCommand);
	removeCommand(unsubscribeCommand);
    }

    public void commandAction(Command2 c, SizedComponent d) {
	if (c == backCommand) {
	    owner.returnTo(returnScreen);
	} else if (c == blockCommand) {
	    // Block toggles the status: a STATUS_BLOCKED network becomes STATUS_ACCEPTED, any other
	    // becomes STATUS_BLOCKED.
	    String newTag = String.valueOf(MediaInfo.STATUS_BLOCKED);
	    if (network.getStatus().equals(String.valueOf(MediaInfo.STATUS_BLOCKED)))
		newTag = String.valueOf(MediaInfo.STATUS_ACCEPTED);
	    owner.updateDocStatus(this, network, newTag);
	} else if (c == unsubscribeCommand) {
	    owner.deleteDoc(this, network);
	}
    }

    /**
     * Requires a non-null network whose status is non-null. The avatar is cleared here so a
     * previous network's picture is not shown while the new one loads.
     */
    public void setNetwork(MediaInfo newNetwork) {
	network = newNetwork;
	nameItem.setText(network.getMimeType());
	descriptionItem.setText(network.getDescription());
	ownerNameItem.setText(network.getOwnerName());
	avatarItem.setIcon(null);
	// Status is held as text, so each constant is compared in its decimal string form. A status
	// with spaces or leading zeros matches none and is shown raw.
	String currentState = network.getStatus();
	// Statuses not matching any known one are shown raw.
	if (currentState.equals(String.valueOf(MediaInfo.STATUS_ACCEPTED))) {
	    // These labels are fixed text, not taken from LocalizedStrings, so a language change does
	    // not alter them.
	    currentState = "ACCEPTED";
	} else if (currentState.equals(String.valueOf(MediaInfo.STATUS_BLOCKED_BY_OWNER))) {
	    currentState = "BLOCKED BY OWNER";
	} else if (currentState.equals(String.valueOf(MediaInfo.STATUS_BLOCKED))) {
	    currentState = "BLOCKED";
	} else if (currentState.equals(String.valueOf(MediaInfo.STATUS_PENDING))) {
	    currentState = "PENDING";
	} else if (currentState.equals(String.valueOf(MediaInfo.KIND_UNKNOWN))) {
	    currentState = "UNSUBSCRIBED";
	}
	stateItem.setText(currentState);
    }

    /**
     * Commands are removed and rebuilt each time because the block label depends on the current
     * network's status; setNetwork must have been called first.
     */
    public void refresh() {
	// The form is emptied first so the five items below are not doubled on each refresh.
	deleteAll();
	showTitle(LocalizedStrings.getText(241));
	// The removal must come before buildCommands, which replaces the fields. After it, the old
	// command objects could no longer be reached to remove them.
	removeCommands();
	buildCommands();
	addCommands();
	nameItem.setLabel(LocalizedStrings.getText(86));
	descriptionItem.setLabel(LocalizedStrings.getText(83));
	ownerNameItem.setLabel(LocalizedStrings.getText(243));
	stateItem.setLabel(LocalizedStrings.getText(244));
	// The avatar is appended first so it sits above the text items.
	append(avatarItem);
	append(nameItem);
	append(descriptionItem);
	append(ownerNameItem);
	append(stateItem);
	// A non-empty picture starts a background avatar load; otherwise the static default is shown,
	// which may be null.
	if (network.getPicture() != null && !network.getPicture().equals("")) {
		// Every refresh starts a new loader thread, and earlier ones are not stopped.
		new AvatarLoader(this).start();
	} else {
	    avatarItem.setIcon(defaultAvatar);
	}
    }

    /**
     * This may return null if the default image failed to load.
     */
    static Image getDefaultAvatar() {
	return defaultAvatar;
    }
}
