/*
 * Edits the text of one shared AlertMessage draft and, on OK, routes it by draft.messageType: type
 * 100 is sent at once through a call chosen from reply and contact data, and other types open the
 * send options. Callers set the draft, and the return screen or the previous screen, before
 * refresh, because refresh and addCommands read draft without a null check. Refresh rebuilds the
 * commands, so the OK label, the title and the length cap follow the draft's type. Back goes to
 * the return screen when one is set, otherwise to the previous screen.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Shared text editor for composing messages; what OK does depends on draft.messageType.
 */
public class ComposeTextBox extends TextBox implements CommandListener, Refreshable {
	private Command okCommand;
	private Command backCommand;
	private Command saveCommand;
	private MainController context;
	private SizedComponent returnScreen;
	private Displayable previous;
	AlertMessage draft;
	private static ComposeTextBox instance;

	/**
	 * The controller is used only on the first call; later calls return the same editor, still
	 * bound to that first controller.
	 */
	public static ComposeTextBox getInstance(MainController caller) {
		if (instance == null)
			instance = new ComposeTextBox(caller);
		return instance;
	}

	private ComposeTextBox(MainController caller) {
		// Starts with an empty title and text, a cap of 500 characters and constraint 0, which is
		// TextField.ANY.
		super("", "", 500, 0);
		this.context = caller;
		// draft is still null here, so OK gets the default label until refresh.
		createCommands();
		this.setTitle(LocalizedStrings.getMessageLabel());
		setCommandListener(this);
	}

	public void setReturnScreen(SizedComponent returnScreen) {
		this.returnScreen = returnScreen;
	}

	public void setPrevious(Displayable previous) {
		this.previous = previous;
	}

	public void setDraft(AlertMessage draft) {
		this.draft = draft;
	}

	public void commandAction(Command c, Displayable s) {
		if (c == okCommand) {
			context.showEmptyScreen();
			String content = getString();
			try {
				// Encodes the text as UTF-8 and decodes the bytes with the platform default
				// charset; if UTF-8 is unsupported, the exception is ignored and the typed text is
				// kept.
				content = new String(content.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException ex) {
			}
			draft.message = content;
			if (draft.messageType == 100) {
				System.out.println(draft);
				// Type 100 needs non-blank text. A reply needs a contact named as the sender of
				// draft.news, plus a media info of the current user whose URL matches that contact's
				// group id. If either is missing, nothing is sent.
				if (draft.message.trim().length() > 0)
					if (draft.isReply) {
						Vector records = context.dataModel.getContacts();
						int length = records.size();
						Contact parent = null;
						for (int i = 0; i < length; i++) {
							Contact record = (Contact) records.elementAt(i);
							// The first contact whose login equals the news sender wins; later
							// matches are not examined.
							if (record.getLogin().equals(draft.news.getSender())) {
								parent = record;
								break;
							}
						}
						if (parent != null) {
							MediaInfo mediaInfo = null;
							Vector mediaInfos = context.dataModel.getNidos();
							int mediaInfosLength = mediaInfos.size();
							for (int i = 0; i < mediaInfosLength; i++) {
								MediaInfo item = (MediaInfo) mediaInfos.elementAt(i);
								// The URL is compared to the group id written as a decimal string,
								// so group id 42 matches only the URL "42", and the owner must
								// also be the current profile.
								if (item.getUrl().equals(String.valueOf(parent.getGroupId())) && item.getOwnerId().equals(context.dataModel.getProfileId())) {
									mediaInfo = item;
									break;
								}
							}
							if (mediaInfo != null)
								context.sendSmsNotification(AttachmentMenu.getInstance(context), mediaInfo.getUrl(), String.valueOf(parent.getRecordId()), content);
						}
					} else if (draft.phone != null && draft.nick != null)
						context.requestFeedDocs(AttachmentMenu.getInstance(context), draft.nick, draft.phone, draft.message);
					else
						context.sendSmsNotification(AttachmentMenu.getInstance(context), draft.selFeedId, draft.recipientId, draft.message);
				else
					context.showErrorWithBack(LocalizedStrings.getText(196), this);
			} else {
				// For these types an attachment alone is enough, and type 160 may go with blank
				// text; otherwise blank text shows message 196, with Back returning to this
				// editor.
				if (draft.attachment != null)
					context.showSendOptions(this, draft);
				else if (content.trim().length() > 0 || draft.messageType == 160)
					context.showSendOptions(this, draft);
				else
					context.showErrorWithBack(LocalizedStrings.getText(196), this);
			}
		} else if (c == backCommand) {
			context.showEmptyScreen();
			if (returnScreen != null)
				context.returnTo(returnScreen);
			else
				context.showScreen(previous);
		} else if (c == saveCommand) {
			context.showEmptyScreen();
			// Save passes the raw text, without the UTF-8 round trip that OK applies.
			context.addFeed(returnScreen, getString());
		}
	}

	public void refresh() {
		// draft must be set before refresh. Type 100 caps input at 160 characters and shows the
		// page position; other types allow 500.
		if (draft.messageType == 100) {
			this.setMaxSize(160);
			// The title adds the SMS account's getBottom and getRight values: for example, 2 and 5
			// give the label followed by "(2/5)".
			setTitle(LocalizedStrings.getMessageLabel() + "(" + context.dataModel.getSmsAccount().getBottom() + "/" + context.dataModel.getSmsAccount().getRight() + ")");
		} else {
			if (draft.messageType == 170) {
				this.setMaxSize(500);
				setTitle(LocalizedStrings.getText(214));
			} else {
				this.setMaxSize(500);
				setTitle(LocalizedStrings.getMessageLabel());
			}
		}
		// Removal must come before createCommands, which replaces the fields; removing afterwards
		// would miss the instances still on screen.
		removeCommands();
		createCommands();
		addCommands();
	}

	private void createCommands() {
		String okLabel = LocalizedStrings.getText(266);
		if (draft != null && draft.messageType == 100)
			okLabel = LocalizedStrings.getText(61);
		okCommand = new Command(okLabel, Command.SCREEN, 0);
		backCommand = new Command(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		saveCommand = new Command(LocalizedStrings.getText(150), Command.SCREEN, 0);
	}

	private void removeCommands() {
		this.removeCommand(okCommand);
		this.removeCommand(backCommand);
		this.removeCommand(saveCommand);
	}

	private void addCommands() {
		// Type 170 gets Save in place of OK, so it never reaches the OK branch; Back is added for
		// every type.
		if (draft.messageType == 170)
			this.addCommand(saveCommand);
		else
			this.addCommand(okCommand);
		this.addCommand(backCommand);
	}
}
