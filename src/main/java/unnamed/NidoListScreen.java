package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * Singleton list screen; mode 10 (inbox) shows only entries outside the channel feeds, any other
 * mode (channels) shows only those in them.
 */
public class NidoListScreen extends OwnedScreen implements CommandListener2, Refreshable {

    private Vector nidos = new Vector();

	private Command2 backCommand;
	private Command2 forwardCommand;
	private Command2 minimizeCommand;
	private Command2 selectCommand;
	private Command2 replyCommand;
	private Command2 deleteCommand;
    private int mode;
    private Image placeholderImage;
    private Hashtable imageCache;
    private Comparator comparator = new NewsComparator(this);
    private static NidoListScreen instance;
	
    /**
     * Returns the one shared instance, creating it with the first owner passed; later owners are
     * ignored.
     */
    public static NidoListScreen getInstance(MainController owner) {
    	if (instance == null) {
    		instance = new NidoListScreen(owner);
    	}
    	return instance;
    }

	private NidoListScreen(MainController owner) {
		super("", ChoiceGroup.IMPLICIT, owner);
        this.createCommands();
        this.setListener(this);
        // Blank 60x60 image shown when a thumbnail cannot be loaded, matching the size passed to
        // Utils.loadImage.
        this.placeholderImage = Image.createImage(60, 60);
        this.imageCache = new Hashtable();
	}

    public void setMode(int value) {
        this.mode = value;
    }

	public void commandAction(Command2 command, SizedComponent screen) {
        if (command == backCommand) {
            this.owner.returnTo(this.returnScreen);
        } else if (command == ListScreen.SELECT_COMMAND || command == selectCommand) {
            if (this.nidos.size() > 0) {
                NewsItem nido = (NewsItem) this.nidos.elementAt(getSelectedIndex());
                if (nido.getTitle().equals("FRIENDSHIP_INVITATION")) {
                    this.owner.showInvitation(this, nido);
                } else {
                    this.owner.markNewsRead(this, nido);
                }
            }
        } else if (command == minimizeCommand) {
            this.owner.pause();
        } else if (command == forwardCommand) {
            if (this.nidos.size() > 0) {
                AlertMessage message = new AlertMessage();
                message.messageType = 160;
                message.news = (NewsItem) this.nidos.elementAt(getSelectedIndex());
                message.rubricName = "My Subscribed NIDOs";
                this.owner.showFeedSelector(this, message);
            }
    	} else if (command == replyCommand) {
            if (this.nidos.size() > 0) {
                NewsItem nido = (NewsItem) this.nidos.elementAt(getSelectedIndex());
                this.owner.composeMessage(this, nido);
            }
        } else if (command == deleteCommand) {
        	if (this.nidos.size() > 0) {
        		NewsItem nido = (NewsItem) this.nidos.elementAt(getSelectedIndex());
        		this.owner.deleteNews(nido, this);
        	}
        }
	}
	
    /**
     * Rebuilds the list from p_nidos, filtered by mode and sorted with the comparator, and records
     * parent as the screen Back returns to.
     */
    public void setNidos(Vector p_nidos, SizedComponent parent) {
        this.returnScreen = parent;
        Vector objects = new Vector();
        int v_size = p_nidos.size();
        // The filter reads shared entries while holding the owner lock; the sort and copy run
        // after it is released.
        synchronized (this.owner.lock) {
            for (int i = 0; i < v_size; i++) {
                NewsItem nido = (NewsItem) p_nidos.elementAt(i);
                if (this.mode == 10) {
                    if (!this.isChannelNews(nido)) {
                        objects.addElement(nido);
                    }
                } else if (this.isChannelNews(nido)) {
                    objects.addElement(nido);
                }
            }
        }
        Object[] sorted = new Object[objects.size()];
        objects.copyInto(sorted);
        ToStringComparator.shellSort(sorted, this.comparator);
        // Cleared only after sorting, so the list is never left half-built if filtering throws;
        // refilled under the owner lock, which a running loader holds while it reads the list.
        synchronized (this.owner.lock) {
            this.nidos.removeAllElements();
            for (int i = 0; i < sorted.length; i++) {
                this.nidos.addElement(sorted[i]);
            }
        }
        // Selection is reset to the first row before refresh captures it, so refresh tries to
        // reselect the first entry by id.
        if (size() > 0) {
            this.setSelected(0, true);
        }
        this.refresh();
    }

    /**
     * Runs on the content load thread: adds one row per entry, then queues a ListUpdater on the
     * navigator to restore selection by id.
     */
    private void refreshItems(String id) {
        synchronized (this.owner.lock) {
            int v_size = this.nidos.size();
            for (int i = 0; i < v_size; i++) {
                NewsItem nido = (NewsItem) this.nidos.elementAt(i);
                // Images are cached by sender id, so entries with equal sender ids share one
                // download.
                Image image = (Image) this.imageCache.get(nido.getSenderId());
                if (image == null) {
                    image = Utils.loadImage((new StringBuffer()).append(Config.baseUrl).append("/nidohub/").append(nido.getSenderPicture()).toString(), this.placeholderImage, 60, 60);
                    this.imageCache.put(nido.getSenderId(), image);
                }
                // Each row is added as it is built, so rows can appear before all images have
                // loaded.
                this.append(this.describeNido(nido), image, Styles.listItemStyle);
            }
            this.owner.navigator.post(new ListUpdater(this, id));
        }
    }

    /**
     * Selects the last entry whose id equals id; entries whose id lookup throws are skipped,
     * and nothing changes if none match.
     */
    private void selectNidoById(String id) {
        int idx = -1;
        for (int i = 0; i < this.nidos.size(); i++) {
            NewsItem nido = (NewsItem) this.nidos.elementAt(i);
            try {
                if (nido.getId().equals(id)) {
                    idx = i;
                }
            } catch (Exception ex) {
            }
        }
        // Also bounded by size() because the visible rows may lag behind the entry list while
        // loading.
        if (idx >= 0 && idx < size()) {
            this.setSelected(idx, true);
        }
    }

	/**
	 * Row text is "[*]date- sender >source", with "*" for unread entries and "N/A" for
	 * missing parts; for example "*2024-03-01 08:20- abc >You".
	 */
	private String describeNido(NewsItem p_nido) {
		String s_sender = p_nido.getSender();
		if (s_sender == null) {
			s_sender = "N/A";
		}
		String s_source = p_nido.getGroupName();
		if (s_source == null) {
			s_source = "N/A";
		}
		// Source reads "You" for contacts or when the group id matches one of the user's own
		// entries.
		if ((s_source.toLowerCase().equals("contacts")) || (this.containsNido(p_nido.getGroupId(), this.owner.dataModel.getNidos()))) {
			s_source = "You";
		}
		StringBuffer n_buffer = new StringBuffer();
		n_buffer.append(s_sender).append(" >").append(s_source);
		s_sender = n_buffer.toString();
		String s_unread = "";
		if (p_nido.isRead() == false) {
			s_unread = "*";
		}
		n_buffer = new StringBuffer();
		n_buffer.append(s_unread).append(p_nido.getDate() == null ? "N/A" : p_nido.getDate()).append("- ").append(s_sender);
		return n_buffer.toString();
	}

    /**
     * Tests the feed id as text against ten consecutive channel feed ids; the
     * range depends on which base URL is configured.
     */
    private boolean isChannelNews(NewsItem p_nido) {
        int[] channel_ids;
        if (Config.baseUrl.equals("http://www.nidohub.example")) {
            channel_ids = new int[10];
            channel_ids[0] = 2288;
            channel_ids[1] = 2289;
            channel_ids[2] = 2290;
            channel_ids[3] = 2291;
            channel_ids[4] = 2292;
            channel_ids[5] = 2293;
            channel_ids[6] = 2294;
            channel_ids[7] = 2295;
            channel_ids[8] = 2296;
            channel_ids[9] = 2297;

        } else {
            channel_ids = new int[10];
            channel_ids[0] = 443;
            channel_ids[1] = 444;
            channel_ids[2] = 445;
            channel_ids[3] = 446;
            channel_ids[4] = 447;
            channel_ids[5] = 448;
            channel_ids[6] = 449;
            channel_ids[7] = 450;
            channel_ids[8] = 451;
            channel_ids[9] = 452;
        }
        int id_count = channel_ids.length;
        for (int i = 0; i < id_count; i++) {
            // Compared as strings, so "0443" does not match 443.
            if (p_nido.getFeedId().equals(String.valueOf(channel_ids[i])) == true) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Keeps the selected entry's id so the background load can reselect it after the rows are
	 * rebuilt.
	 */
	public void refresh()
    {
        int idx = this.getSelectedIndex();
        String s_news_id = "";
        if ((idx >= 0) && (idx < this.nidos.size())) {
            s_news_id = ((NewsItem) this.nidos.elementAt(idx)).getId();
        }
		deleteAll();
        if (this.mode == 10) {
            this.showTitle(LocalizedStrings.getText(39));
        } else {
            this.showTitle(LocalizedStrings.getText(290));
        }
        // An empty list shows one placeholder row and starts no loader thread.
        if (this.nidos.size() <= 0) {
            append(LocalizedStrings.getText(62), null, Styles.listItemStyle);
        } else {
            new ContentLoadThread(this, s_news_id).start();
        }
	}

	/**
	 * Rebuilds the commands so their labels pick up the current localized strings.
	 */
	public void reload() {
        this.removeCommands();
        this.createCommands();
        this.addCommands();
	}

	/**
	 * Returns false on any exception, including a non-numeric URL, so a single malformed entry
	 * hides every match.
	 */
	private boolean containsNido(int nido_id, Vector nidos) {
        try {
            int size = nidos.size();
            for (int i = 0; i < size; i++) {
                MediaInfo nido = (MediaInfo) nidos.elementAt(i);
                if (nido_id == Integer.parseInt(nido.getUrl())) {
                    // Only a match of kind KIND_NONE whose owner id is the current user's profile
                    // id counts.
                    if ((nido.getLevel() == MediaInfo.KIND_NONE) && (nido.getOwnerId().equals(this.owner.dataModel.getProfileId()))) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
	}

	private void createCommands() {
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.forwardCommand = new Command2(LocalizedStrings.getForwardMessageLabel(), Command.SCREEN, 2);
        this.minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 6);
        this.selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
        this.replyCommand = new Command2(LocalizedStrings.getText(139), Command.SCREEN, 3);
        this.deleteCommand = new Command2(LocalizedStrings.getText(229), Command.SCREEN, 4);
	}

	private void addCommands() {
        // Select is the default command, so selecting a row runs the same branch as OK.
        this.setDefaultCommand(this.selectCommand);
        this.addCommand(this.forwardCommand);
        this.addCommand(this.minimizeCommand);
        this.addCommand(this.backCommand);
        this.addCommand(this.replyCommand);
        this.addCommand(this.deleteCommand);
	}

	private void removeCommands() {
        this.removeCommand(this.backCommand);
        this.removeCommand(this.minimizeCommand);
        this.removeCommand(this.forwardCommand);
        this.removeCommand(this.selectCommand);
        this.removeCommand(this.replyCommand);
        this.removeCommand(this.deleteCommand);
	}
    
    /**
     * Static hooks that let helper classes such as ListUpdater reach the private methods.
     */
    static void selectNidoFrom(NidoListScreen screen, String id) {
        screen.selectNidoById(id);
    }

    static void refreshFrom(NidoListScreen screen, String id) {
        screen.refreshItems(id);
    }
}
