/*
 * Shared main menu list showing five entries per page with icons and unread or pending counts,
 * routing each command or selection to the controller. refresh rebuilds the rows for pageIndex,
 * counting unread news items under the controller's lock and reading the upload queue's file
 * count. Paging commands change pageIndex, refresh, then remove and re-add the commands so the
 * back slot fits the page. The selected row's label, compared against localized texts, decides
 * which action runs.
 */
package unnamed;

import it.garmedex.midlet.Midlet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class MainMenuScreen extends OwnedScreen
implements CommandListener2, Refreshable
{
	private Command2 logoutCommand;
	private Command2 quitCommand;
	private Command2 minimizeCommand;
	private Command2 selectCommand;
	private Command2 prevCommand;
	private Command2 helpCommand;
	int pageIndex = 0;
	int pageCount;
	int itemsPerPage = 5;
	private Hashtable iconCache;
	private static final String[] itemKeys = { "send", "inbox", "channels",
			"news", "outbox", "friend", "contact", "net", "reminders",
	"settings" };

	private static final String[] iconPaths = { "/send.png", "/inbox.png",
			"/settings.png", "/news.png", "/sentinfo.png", "/friend24.png",
			"/contacts.png", "/networks.png", "/reminder.png",
	"/settings.png" };
	private String[] currentItems;
	private static MainMenuScreen instance; 

	/**
	 * Creates the single instance on first call; later calls return it and ignore their owner
	 * argument.
	 */
	public static MainMenuScreen getInstance(MainController owner){
		if (instance == null)
			instance = new MainMenuScreen(owner);		
		return instance;
	}
	
	private MainMenuScreen(MainController owner)
	{
		super("Portal", ChoiceGroup.IMPLICIT, owner);
		// Ceiling division: ten keys at five per page give two pages.
		pageCount = (itemKeys.length + itemsPerPage - 1) / itemsPerPage;
		this.owner = owner;
		createCommands();
		setListener(this);
		iconCache = loadIcons();
	}

	public void commandAction(Command2 c, SizedComponent d)
	{
		if (c == logoutCommand)
		{
			owner.logout();
		}
		else if (c == quitCommand)
		{
			// An onclose preference of "no" quits the application; any other value only pauses it.
			if (owner.preferences.getOnclose().equals("no"))
				Midlet.quitApp();
			else
				owner.pause();
		}
		else
			if ((c == ListScreen.SELECT_COMMAND) || (c == selectCommand))
			{
				// Actions are chosen by the row's visible text, not its position; labels that
				// drawItems extends with a "(n)" count are matched with startsWith.
				String itemText = getString(getSelectedIndex());

				if (itemText.equals(LocalizedStrings.getText(61)))
				{
					owner.composeMessage(this, null);
				}
				else if (itemText.startsWith(LocalizedStrings.getText(39)))
				{
					try
					{
						owner.dataModel.setCurrentIndex(owner.dataModel.getCurrentIndex());
						owner.showNewsList(this);
					} catch (Exception ex) {
						owner.showError(ex.toString(), this);
					}

				}
				else if (itemText.startsWith(LocalizedStrings.getText(41)))
				{
					owner.dataModel.setCurrentIndex(owner.dataModel.getCurrentIndex());

					owner.showFeedMenu(this);
				}
				else if (itemText.equals(LocalizedStrings.getText(149)))
				{
					owner.requestReminders(this);
				}
				else if (itemText.equals(LocalizedStrings.getText(219)))
				{
					owner.showContactsMenu(this);
				}
				else if (itemText.startsWith(LocalizedStrings.getText(76)))
				{
					owner.showOutboxMenu(this);
				}
				else if (itemText.equals(LocalizedStrings.getText(105)))
				{
					owner.showNetworkMenu(this);
				}
				else if (itemText.equals(LocalizedStrings.getText(40)))
				{
					owner.showInviteScreen(this);
				}
				else if (itemText.equals(LocalizedStrings.getSettingsLabel()))
				{
					owner.showSettings(this, 200);

				}
				else if (itemText.startsWith(LocalizedStrings.getText(290)))
				{
					try
					{
						owner.dataModel.setCurrentIndex(owner.dataModel.getCurrentIndex());
						owner.showSubscribedList(this);
					} catch (Exception ex) {
						owner.showError(ex.toString(), this);
					}
				}
				else if (itemText.equals(LocalizedStrings.getText(291)))
				{
					// The trailing row that drawItems adds on every page but the last advances one
					// page, clamped to the last; with two pages, page 0 goes to 1.
					pageIndex += 1;
					if (pageIndex >= pageCount - 1)
						pageIndex = (pageCount - 1);
					refresh();
					// Commands are removed and re-added so showCommands can choose minimize or
					// back for the new page.
					hideCommands();
					showCommands();
				}
			}
			else if (c == minimizeCommand)
			{
				owner.pause();
			}
			else if (c == prevCommand)
			{
				// Going back clamps at page 0, where showCommands shows minimize instead of back.
				pageIndex -= 1;
				if (pageIndex < 0)
					pageIndex = 0;
				refresh();
				hideCommands();
				showCommands();
			}
			else if (c == helpCommand)
			{
				owner.showHelp(this);
			}
	}

	/**
	 * Entries left null are skipped when drawing; any page beyond 1 is entirely empty.
	 */
	private String[] itemsForPage(int page)
	{
		String[] newItems = new String[itemsPerPage];
		// Slot order must match itemKeys, since drawItems picks each row's icon by page times five
		// plus slot.
		if (page == 0)
		{
			newItems[0] = LocalizedStrings.getText(61);
			newItems[1] = LocalizedStrings.getText(39);
			newItems[2] = LocalizedStrings.getText(290);
			newItems[3] = LocalizedStrings.getText(41);
			newItems[4] = LocalizedStrings.getText(76);

		}
		else if (page == 1)
		{
			newItems[0] = LocalizedStrings.getText(40);
			newItems[1] = LocalizedStrings.getText(219);
			newItems[2] = LocalizedStrings.getText(105);
			newItems[3] = LocalizedStrings.getText(149);
			newItems[4] = LocalizedStrings.getSettingsLabel();
		}
		return newItems;
	}

	private void drawItems(int inboxCount, int channelCount, int newsCount, int outboxCount)
	{
		for (int i = 0; i < itemsPerPage; ++i)
		{
			Image img = null;
			// Empty slots are skipped, so a page can have fewer than five rows.
			if ((currentItems[i] == null) || (currentItems[i] == ""))
			{
				continue;
			}
			// Icon key index is pageIndex * itemsPerPage + i; e.g. page 1 slot 2 uses itemKeys[7].
			// A row whose icon failed to load gets no image.
			if (iconCache.containsKey(itemKeys[(pageIndex * itemsPerPage + i)]))
			{
				img = (Image) iconCache.get(itemKeys[(pageIndex * itemsPerPage + i)]);
			}
			// Four labels get a count in parentheses: outbox uses the upload queue size, text 39
			// the inbox count, text 41 all unread news, text 290 the channel count.
			if (currentItems[i].equals(LocalizedStrings.getText(76)))
			{
				append(new StringBuffer().append(currentItems[i]).append("(").append(outboxCount).append(")").toString(), img, Styles.listItemStyle);
			}
			else
				if (currentItems[i].equals(LocalizedStrings.getText(39)))
				{
					append(new StringBuffer().append(currentItems[i]).append("(").append(inboxCount).append(")").toString(), img, Styles.listItemStyle);
				}
				else
					if (currentItems[i].equals(LocalizedStrings.getText(41)))
					{
						append(new StringBuffer().append(currentItems[i]).append("(").append(newsCount).append(")").toString(), img, Styles.listItemStyle);
					}
					else
						if (currentItems[i].equals(LocalizedStrings.getText(290)))
						{
							append(new StringBuffer().append(currentItems[i]).append("(").append(channelCount).append(")").toString(), img, Styles.listItemStyle);
						}
						else
						{
							append(currentItems[i], img, Styles.listItemStyle);
						}
		}
		// Every page except the last ends with a row labeled text 291, which commandAction treats
		// as next page.
		if (pageIndex != pageCount - 1)
		{
			append(LocalizedStrings.getText(291), null,
					Styles.listItemStyle);
		}
	}

	public void refresh()
	{

		// The selection is saved before deleteAll and restored only if it still lies within the
		// new row count.
		int selIndex = getSelectedIndex();
		deleteAll();
		showTitle("Portal");

		// inboxCount counts unread items outside the channel feeds, channelCount those inside
		// them, and unreadCount below all unread items.
		int inboxCount = countUnread(false);
		int unreadCount = 0;
		// The shared news vector is read only while holding owner.lock, as countUnread also does.
		synchronized (owner.lock)
		{

			Vector vect = owner.dataModel.getNidoNews();
			int size = vect.size();
			for (int i = 0; i < size; i++)
			{
				NewsItem fi = (NewsItem) vect.elementAt(i);
				if (!fi.isRead())
					unreadCount++;
			}

		}

		int channelCount = countUnread(true);
		currentItems = itemsForPage(pageIndex);

		drawItems(inboxCount, channelCount, unreadCount, owner.uploadQueue.getFileCount());

		if ((selIndex >= 0) && (selIndex < size()))
		{
			setSelected(selIndex, true);
		}
	}

	/**
	 * Fresh command objects replace the fields, so the old ones are removed first while the fields
	 * still refer to them.
	 */
	public void rebuild()
	{
		hideCommands();
		createCommands();
		showCommands();
	}

	private int countUnread(boolean inChannels)
	{
		int count = 0;
		synchronized (owner.lock)
		{
			// An item counts when unread and its channel membership equals inChannels.
			for (int i = 0; i < owner.dataModel.getNidoNews().size(); i++)
			{
				NewsItem fi = (NewsItem) owner.dataModel.getNidoNews().elementAt(i);
				if ((!fi.isRead()) && (isChannelNews(fi) == inChannels))
				{
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * An entry is matched when its feed id string equals one of the numbers in the set chosen
	 * by the configured base URL.
	 */
	private boolean isChannelNews(NewsItem fi)
	{
		int[] expected;
		int i;
		// Only Config.baseUrl picks the id set; matching compares strings, so a feed id such as
		// "0443" does not equal 443.
		if (Config.baseUrl.equals("http://www.portal-server.example")) {
			expected = new int[] { 2288, 2289, 2290, 2291, 2292, 2293, 2294, 2295, 2296, 2297 };
		}
		else
		{
			expected = new int[] { 443, 444, 445, 446, 447, 448, 449, 450, 451, 452 };
		}

		int l = expected.length;
		for (i = 0; i < l; i++)
			if (fi.getFeedId().equals(String.valueOf(expected[i])))
				return true;
		return false;
	}

	private void createCommands()
	{
		

		quitCommand = new Command2(LocalizedStrings.getExitLabel(), Command.SCREEN, 4);

		minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.BACK, 0);

		logoutCommand = new Command2(LocalizedStrings.getLogoutLabel(), Command.SCREEN, 3);

		prevCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 1);

		helpCommand = new Command2(LocalizedStrings.getText(227), Command.SCREEN, 2);
	}

	private void showCommands()
	{
		// Select is the default command, so showCommands never adds it separately.
		setDefaultCommand(selectCommand);

		addCommand(logoutCommand);
		addCommand(quitCommand);
		// The first page shows the Minimize command where later pages show the back command.
		if (pageIndex == 0)
			addCommand(minimizeCommand);
		else
			addCommand(prevCommand);
		addCommand(helpCommand);
	}

	private void hideCommands()
	{
		// All six are removed whichever page added them, so minimize and back are never shown
		// together after showCommands.
		removeCommand(logoutCommand);
		removeCommand(quitCommand);
		removeCommand(minimizeCommand);
		removeCommand(selectCommand);
		removeCommand(prevCommand);
		removeCommand(helpCommand);
	}

	/**
	 * An icon that fails to load is left out of the table.
	 */
	private Hashtable loadIcons()
	{
		Hashtable icons = new Hashtable();
		Image img;
		for (int i = 0; i < itemKeys.length; i++) {
			try
			{
				img = Image.createImage(iconPaths[i]);
				icons.put(itemKeys[i], img);
			} catch (IOException e) {
			}
		}
		return icons;
	}
}
