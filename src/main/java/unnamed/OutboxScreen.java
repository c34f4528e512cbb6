package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * List of outbox items with one shared instance. Each item's icon comes from its attachments flag,
 * the MIME type of its content type, or its channel.
 */
public class OutboxScreen extends OwnedScreen implements CommandListener2, Refreshable {
	private Command2 cmdMinimize, cmdBack, cmdSelect, cmdOlder;
	private static OutboxScreen instance;
	private Hashtable imageMap;
	Vector items = new Vector();

	/**
	 * The controller is used only by the first call; later calls return the existing screen.
	 */
	public static OutboxScreen getInstance(MainController owner) {
		if (instance == null)
			instance = new OutboxScreen(owner);
		return instance;
	}

	private OutboxScreen(MainController owner) {
		super(LocalizedStrings.getText(195), List.IMPLICIT, owner);
		createCommands();
		setListener(this);
		imageMap = createImages();
	}

	public void refresh() {
		// Saved before clearing and restored only if it still falls within the item range.
		int currentSelection = getSelectedIndex();
		clearElements();

		//add title
		showTitle(LocalizedStrings.getText(195));

		//remove previously added commands
		removeCommands();

		//recreate the commands
		createCommands();

		//add the commands again in order not to lose them
		addCommands();

		// An empty list shows one placeholder entry instead of items.
		if (items.size() == 0)
			append(LocalizedStrings.getText(62), null, Styles.listItemStyle);
		else
			for (int i = 0; i < items.size(); i++) {
				OutboxInfo outboxItem = (OutboxInfo) items.elementAt(i);
				String titleItem = outboxItem.getGroupName();
				// When non-empty, the sender name replaces the group name as the title.
				if (!outboxItem.getSenderName().equals(""))
					titleItem = outboxItem.getSenderName();
				// Stays null when the matching image failed to load, because createImages leaves
				// that key out.
				Image icon = null;
				// "true" in any letter case selects an icon by MIME type; anything else selects by
				// channel.
				if (outboxItem.getHasAttachments().toLowerCase().equals("true")) {
					String extension = "f" + MimeTypes.getExtension(outboxItem.getContentType());
					if (MimeTypes.isAudio(extension))
						icon = (Image) imageMap.get("voice");
					else if (MimeTypes.isVideo(extension))
						icon = (Image) imageMap.get("video");
					else if (MimeTypes.isImage(extension))
						icon = (Image) imageMap.get("picture");
					else
						icon = (Image) imageMap.get("file");
				} else {
					if (outboxItem.getChannel().toLowerCase().equals("sms"))
						icon = (Image) imageMap.get("sms");
					else
						icon = (Image) imageMap.get("notif");
				}
				append(outboxItem.getDate() + "-" + titleItem, icon, Styles.listItemStyle);
			}
		if (currentSelection >= 0 && currentSelection < items.size())
			setSelected(currentSelection, true);
	}


	public void commandAction(Command2 c, SizedComponent s) {
		if (c == cmdMinimize) {
			owner.pause();
		} else if (c == cmdBack) {
			owner.returnTo(returnScreen);
		} else if (c == cmdSelect || c == ListScreen.SELECT_COMMAND) {
			if (items.size() > 0) {
				OutboxInfo data = (OutboxInfo) items.elementAt(this.getSelectedIndex());
				owner.showSentMessage(this, data);
			}
		} else if (c == cmdOlder) {
			int count = items.size();
			if (count > 0) {
				String lowerLimit = "";
				// Every item's info id must parse as an int, or Integer.parseInt throws
				// NumberFormatException. The smallest one is passed along with an empty lower
				// limit.
				int min = Integer.parseInt((((OutboxInfo) items.elementAt(0)).getInfoId()));
				for (int i = 1; i < count; i++) {
					int infoId = Integer.parseInt((((OutboxInfo) items.elementAt(i)).getInfoId()));
					if (infoId < min)
						min = infoId;
				}
				owner.requestOutboxContent(this, lowerLimit, String.valueOf(min));
			}
		}
	}

	public void setItems(Vector items) {
		// Keeps the caller's vector itself, so later changes to it show on the next refresh.
		this.items = items;
		refresh();
	}

	/**
	 * Copies each element into the current vector, then redraws.
	 */
	public void appendItems(Vector items) {
		int length = items.size();
		for (int i = 0; i < length; i++)
			this.items.addElement(items.elementAt(i));
		refresh();
	}

	private void createCommands() {
		cmdMinimize = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 3);
		cmdSelect = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 1);
		cmdBack = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		cmdOlder = new Command2(LocalizedStrings.getText(234), Command.SCREEN, 2);
	}

	private void addCommands() {
		addCommand(cmdBack);
		addCommand(cmdMinimize);
		addCommand(cmdOlder);
		setDefaultCommand(cmdSelect);
	}

	private void removeCommands() {
		removeCommand(cmdMinimize);
		removeCommand(cmdBack);
		removeCommand(cmdSelect);
		removeCommand(cmdOlder);
	}

	private Hashtable createImages() {
		Hashtable images = new Hashtable();
		// Each image loads on its own, so one missing file leaves only its key absent.
		try {
			images.put("file", Image.createImage("/file_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		try {
			images.put("notif", Image.createImage("/notification_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		try {
			images.put("picture", Image.createImage("/picture_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		try {
			images.put("sms", Image.createImage("/sms_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		try {
			images.put("video", Image.createImage("/videorecording_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		try {
			images.put("voice", Image.createImage("/voicemail_outbox.png"));
		} catch (java.io.IOException ex) {
		}
		return images;
	}

}
