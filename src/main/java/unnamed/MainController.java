/*
 * Sits between the screens and the server. A user action calls a request method here. That method
 * usually shows the wait screen and builds a Hashtable of mostly Base64-encoded values, then
 * starts a ServerRequestThread or a ServiceRequests call with a numeric message id and this
 * controller attached; the matching handle method later parses the reply, updates DataModel and
 * picks the next screen. Login runs as a chain: requestAuthTicker, handleLoginResponse,
 * requestAvailableUpdates, handleUpdateCheck, requestDefaultRubrics, handleRubricsResponse,
 * startBackgroundTasks. The busy, uploading and connected flags are shared state that
 * updateStatusIcon turns into the title bar badge, and the feed-news scans in showFeedNews and
 * loadSelectedDocs hold the lock object.
 */
package unnamed;

import it.garmedex.midlet.Midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.xmlpull.v1.XmlPullParserException;

public class MainController {
	public LoginScreen loginScreen;
	public MainMenuScreen homeScreen;
	public FeedMenuScreen feedMenu;
	public WaitScreen waitScreen;
	public GameCanvas navigator;
	public DataModel dataModel;
	public SettingsStore preferences;
	/**
	 * Monitor held by showFeedNews and loadSelectedDocs while they scan DataModel feed news, so
	 * those scans and any other code using this object do not interleave.
	 */
	public Object lock = new Object();
	public Midlet midlet;
	public FileListScreen feedListScreen;
	public NidoListScreen newsListScreen;
	/**
	 * Set by pause, cleared by resume, and only read through isPaused.
	 */
	private boolean paused = false;
	/**
	 * Created and started by startBackgroundTasks. setPollThread can swap it for another instance.
	 */
	private PushThread pollThread = null;
	/**
	 * Rebuilt from scratch on every updateStatusIcon call, so it always shows the badge for the
	 * flag values at that moment.
	 */
	public Style titleBar;
	/**
	 * The three flags feed updateStatusIcon, where busy outranks uploading and uploading outranks
	 * connected. They must be followed by a call to updateStatusIcon to show up on screen.
	 */
	public boolean connected = false;
	public boolean busy = false;
	public boolean uploading = false;
	/**
	 * Stays -1 until an upload, SMS or share reply comes back while a Labeled screen is the return
	 * screen and that label parses to a non-zero number.
	 */
	public int selectedFeedId = -1;
	/**
	 * Both are created in startBackgroundTasks and cancelled in logout. Logout therefore needs
	 * startBackgroundTasks to have run first.
	 */
	Timer refreshTimer;
	RefreshTask refreshTask;
	/**
	 * Reached from other classes in the package only through the static getUploadTaskOf.
	 */
	private UploadRetryThread uploadTask = null;
	/**
	 * Request methods that send content call beginActivity on it. The reply handlers, showError
	 * and showErrorWithBack call endActivity, so a failed request still ends the activity.
	 */
	public UploadManager uploadQueue;

	/**
	 * Builds the shared screens once, and the other methods reuse these instances instead of
	 * creating new ones.
	 */
	public MainController(Midlet _midlet) {
		this.preferences = SettingsStore.getInstance();
		this.navigator = GameCanvas.getInstance(_midlet);
		// Runs before any screen is built. It needs only navigator, set just above, and with every
		// flag still false it picks the disconnected badge.
		updateStatusIcon();

		dataModel = new DataModel();
		this.loginScreen = LoginScreen.getInstance(this);
		this.homeScreen = MainMenuScreen.getInstance(this);
		this.feedMenu = FeedMenuScreen.getInstance(this);
		this.waitScreen = new WaitScreen(this);
		this.feedListScreen = FileListScreen.getInstance(this);
		this.newsListScreen = NidoListScreen.getInstance(this);
		this.uploadQueue = new UploadManager(this);
	}

	/**
	 * Stores or clears the remembered credentials, then sends the login request with message id 1.
	 * The reply arrives later in handleLoginResponse.
	 */
	public void requestAuthTicker(SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		// When a remember option is off, the stored value is overwritten with an empty string so
		// an earlier saved login or password does not stay on the device.
		if (loginScreen.isRememberLogin()) {
			preferences.setUsername(loginScreen.getLogin());
		} else {
			preferences.setUsername("");
		}

		if (loginScreen.isRememberPassword()) {
			preferences.setPass(loginScreen.getPassword());
		} else {
			preferences.setPass("");
		}

		// Persists both settings before the network request starts, so they are saved even if the
		// login later fails.
		preferences.saveSettings();

		busy = true;
		updateStatusIcon();

		Hashtable extras = new Hashtable();

		// Both credentials are sent as Base64 of the platform default encoding of the typed
		// strings.
		extras.put("user", Base64.encode(loginScreen.getLogin().getBytes()));
		extras.put("password", Base64.encode(loginScreen.getPassword().getBytes()));

		// start() returns at once. busy stays true until the reply handler or showError clears it.
		new ServerRequestThread(1, extras,
				"getAuth_Ticker", Urls.authUrl, returnTo, this, null).start();
	}

	/**
	 * Clears busy first so the badge resets whichever branch follows. A parse failure reported as
	 * AppException goes to the login screen as an error, while IOException and
	 * XmlPullParserException propagate to the caller.
	 */
	public void handleLoginResponse(String message,
			final SizedComponent returnTo, Hashtable extra) throws IOException,
			XmlPullParserException {
		try {
			busy = false;
			updateStatusIcon();

			AccountInfo account = ApiResponseParser.parseAccount(message);
			dataModel.setAccount(account);

			// An empty auth ticker means the server gave none. The notice code is then chosen from
			// the mail and phone texts: both present gives 30, mail only gives 10, and otherwise
			// 20. The flow stops there and no update check follows.
			if (account.getAuthTicker().equals("")) {
				if (!account.getMail().equals("")
						&& !account.getPhone().equals("")) {
					showNotice(returnTo, 30, false);
				} else {
					if (!account.getMail().equals("")) {
						showNotice(returnTo, 10, false);
					} else {
						showNotice(returnTo, 20, false);
					}
				}
			} else {
				// The ticker is stored already Base64-encoded. Later requests, such as
				// requestDefaultRubrics, put dataModel.getAuthTicker() into their parameters
				// without encoding it again.
				dataModel.setAuthTicker(Base64.encode(account.getAuthTicker().getBytes()));
				dataModel.setProfileId(account.getProfileId());
				requestAvailableUpdates(returnTo);
			}
		} catch (AppException e) {
			showError(ErrorMessages.getErrorMessage(e.getDetail()), loginScreen);
			return;
		}
	}

	/**
	 * Reuses the single ValidationScreen. The texts are cleared each time so values typed for an
	 * earlier notice do not show up again.
	 */
	public void showNotice(SizedComponent returnTo, int code, boolean critical) {
		ValidationScreen notice = ValidationScreen.getInstance(this);
		notice.setParentScreen(returnTo);
		notice.setMode(code, critical);
		notice.setTexts("", "");
		notice.refresh();
		navigator.setScreen(notice);
	}

	/**
	 * Sends with message id 35. submitValidationCode below uses 36, and both pass the same mode
	 * through so the reply can tell the flows apart.
	 */
	public void requestValidationCode(SizedComponent returnTo, int mode, String login,
			String password, String address) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());
		ServiceRequests.requestValidationCode(35, login, password, address,
				mode, returnTo, this, null);
	}

	public void submitValidationCode(SizedComponent returnTo, int mode,
			String login, String password, String code) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());
		ServiceRequests.submitValidationCode(36, login, password, code,
				mode, returnTo, this, null);
	}

	/**
	 * Asks the server which update kit applies to this client, with message id 4. The platform
	 * value is getPlatformName and the kit start version is the literal "latest".
	 */
	public void requestAvailableUpdates(SizedComponent returnTo) {
		busy = true;
		updateStatusIcon();
		System.out.println("==================>>>" + getPlatformName());

		Hashtable extras = new Hashtable();

		extras.put("platform", Base64.encode(getPlatformName().getBytes()));
		extras.put("enviroment", Base64.encode("j2ME".getBytes()));
		extras.put("startVersionPatches", Base64.encode("".getBytes()));
		extras.put("startVersionKits", Base64.encode("latest".getBytes()));

		new ServerRequestThread(4,
				extras, "getAvailableUpdates", Urls.updatesUrl, returnTo, this,
				null).start();
	}

	public void handleUpdateCheck(String message, SizedComponent returnTo,
			Hashtable extra) {
		try {
			busy = false;
			updateStatusIcon();

			if (message != null) {
				UpdateKit kit = ApiResponseParser.parseKit(message);
				// Dots become underscores before the compare, for example "1.2.3" becomes "1_2_3",
				// so the local version takes the same separator form as kit.getVersion(). Only a
				// result of 1 from compareVersions opens the update screen. Every other result, a
				// null message or any exception moves on to loading the rubrics, so a failed
				// update check never blocks login.
				String currentVersion = midlet.getAppProperty("MIDlet-Version");

				// A missing MIDlet-Version property stays null and is passed to compareVersions as
				// it is. If that throws, the catch below still moves on to the rubrics.
				if (currentVersion != null)
					currentVersion = currentVersion.replace('.', '_');

				System.out.println(currentVersion);

				int v = Utils.compareVersions(currentVersion, kit.getVersion());

				if (v == 1) {
					ExitConfirmScreen fl = ExitConfirmScreen.getInstance(this);
					// The download address is updateBaseUrl with the kit's relative URL appended.
					// ExitConfirmScreen then handles the choice, and the rubric request does not
					// run on this path.
					fl.setup(Urls.updateBaseUrl + kit.getUrl(), returnTo);
					navigator.setScreen(fl);
				} else {
					requestDefaultRubrics(returnTo);
				}
			} else {
				requestDefaultRubrics(returnTo);
			}
		} catch (Exception e) {
			requestDefaultRubrics(returnTo);
		}
	}

	/**
	 * MIDlet.platformRequest returns true when the platform needs the MIDlet to exit before it can
	 * serve the request. That value is passed back. An exception is logged and reported as false.
	 */
	public boolean openPlatformUrl(String url) {
		boolean okToQuit = true;

		try {
			okToQuit = Midlet.instance.platformRequest(url);
		} catch (Exception e2) {
			e2.printStackTrace();
			okToQuit = false;
		}

		return okToQuit;
	}

	/**
	 * Message id 2. The stored ticker is already encoded, so it goes into the parameters as it is.
	 */
	public void requestDefaultRubrics(SizedComponent returnTo) {
		busy = true;
		updateStatusIcon();

		showWaitScreen(LocalizedStrings.getLoadingMessage());
		Hashtable extras = new Hashtable();

		extras.put("auth_ticker", dataModel.getAuthTicker());
		new ServerRequestThread(2, extras,
				"getDefaultRubrics", Urls.apiUrl, returnTo, this, null).start();
	}

	/**
	 * The parse runs before busy is cleared. If it throws AppException, showError clears busy
	 * instead.
	 */
	public void handleRubricsResponse(String message, SizedComponent returnTo,
			Hashtable extra) throws IOException, XmlPullParserException {
		try {
			Vector all = ApiResponseParser.parseRubrics(message);

			busy = false;
			updateStatusIcon();
			// Clearing the current rubric makes openNewsItem, markNewsRead and deleteNews fall
			// back to the NIDOs rubric until something else sets one.
			dataModel.setCurrentRubric(null);

			// Rubrics are matched by exact English name. A rubric with any other name is ignored,
			// a duplicate name leaves the later one stored, and a missing name leaves that
			// DataModel slot unset by this loop.
			for (int i = 0; i < all.size(); i++) {
				Rubric rb = (Rubric) all.elementAt(i);

				if (rb.getName().equals("My NIDOs")) {
					dataModel.setNidosRubric(rb);
				}

				if (rb.getName().equals("My notifications")) {
					dataModel.setNotificationsRubric(rb);
				}

				if (rb.getName().equals("My Subscribed NIDOs")) {
					dataModel.setSubscribedRubric(rb);
				}

				if (rb.getName().equals("My RSS Feeds")) {
					dataModel.setRssRubric(rb);
				}
			}

			// Runs only after every rubric has been stored, because the background tasks and the
			// home screen depend on those slots.
			startBackgroundTasks();
		} catch (AppException e) {
			showError(ErrorMessages.getErrorMessage(e.getDetail()), returnTo);
			return;
		}
	}

	/**
	 * Each call makes a new PushThread, Timer and UploadRetryThread. The Timer runs RefreshTask
	 * after a delay of 0 and then every 120000 ms, so the first refresh starts at once and the
	 * next ones come 120 seconds apart.
	 */
	public void startBackgroundTasks() {
		busy = true;
		updateStatusIcon();

		showHomeScreen();
		pollThread = new PushThread(this, false);
		pollThread.start();
		refreshTask = new RefreshTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, 0, 120000);
		uploadTask = new UploadRetryThread(this);
		uploadTask.start();
	}

	/**
	 * Builds an integer-keyed Bundle carrying the credentials, version, platform tag and
	 * updateKind. It also carries one counter bundle per feed under 1010, built from feed news,
	 * and one per NIDO under 1011, built from NIDO news. For example, the platform tag comes out
	 * as "mobile_AnyPhone".
	 */
	public Bundle buildRequestParams(int updateKind) {
		String appVersion = midlet.getAppProperty("MIDlet-Version");
		Bundle payload = new Bundle();

		payload.setInt(2000, 10000);
		payload.setString(1000, loginScreen.getLogin());
		payload.setString(1001, loginScreen.getPassword());
		payload.setString(1002, appVersion);
		payload.setString(1003, "mobile_" + getPlatformName());
		payload.setInt(1004, updateKind);
		payload.setBundles(1010, buildCounterArray(dataModel.getFeeds(), 1));
		payload.setBundles(1011, buildCounterArray(dataModel.getNidos(), 0));

		return payload;
	}

	/**
	 * Builds one outer Bundle per doc, holding an inner Bundle under key 1009. maxReceived is the
	 * highest numeric news id for that doc, taken from NIDO news when kind is 0 and from feed news
	 * otherwise. For example, news ids "5", "12" and "9" on the doc give 12, and no news gives 0.
	 * Every id and doc field must parse as an int, or NumberFormatException escapes.
	 */
	private Bundle[] buildCounterArray(Vector docs, int kind) {
		Bundle[] counters = new Bundle[docs.size()];

		for (int i = 0; i < docs.size(); i++) {
			MediaInfo doc = (MediaInfo) docs.elementAt(i);
			int maxReceived = 0;

			if (kind == 0) {
				for (int j = 0; j < dataModel.getNidoNews().size(); j++) {
					NewsItem ni = (NewsItem) dataModel.getNidoNews().elementAt(j);

					// Feed ids are compared as strings here, so "07" and "7" do not match, unlike
					// showFeedNews, which compares them as parsed ints.
					if ((Integer.parseInt(ni.getId()) > maxReceived)
							&& ni.getFeedId().equals(doc.getId())) {
						maxReceived = Integer.parseInt(ni.getId());
					}
				}
			} else {
				for (int j = 0; j < dataModel.getFeedNews().size(); j++) {
					NewsItem ni = (NewsItem) dataModel.getFeedNews().elementAt(j);

					if ((Integer.parseInt(ni.getId()) > maxReceived)
							&& ni.getFeedId().equals(doc.getId())) {
						maxReceived = Integer.parseInt(ni.getId());
					}
				}
			}

			counters[i] = new Bundle();

			Bundle c = new Bundle();

			c.setInt(1005, maxReceived);
			c.setInt(1006, Integer.parseInt(doc.getId()));
			c.setInt(1007, Integer.parseInt(doc.getSourceId()));
			c.setInt(1008, Integer.parseInt(doc.getOwnerId()));
			c.setInt(1012, Integer.parseInt(doc.getTypeId()));
			counters[i].setBundle(1009, c);
		}

		return counters;
	}

	/**
	 * Takes the style Styles returns for "titleStyle" and replaces its background with the badge
	 * image layered with a gradient bar.
	 */
	private Style buildTitleBar(String badge) {
		Style s = Styles.getStyle("titleStyle");

		ImageBox img = new ImageBox(-1, badge, 10, -3, 0);
		GradientBar grad = new GradientBar(0, 5658216, 0, 0, 100);

		s.background = new CompositePainter(img, grad);

		return s;
	}

	/**
	 * Every item that has commands loses its listener and commands and gets command as its single,
	 * default command. Items with no commands are left alone.
	 */
	public void replaceItemCommands(TextPanel panel, Command2 command) {
		// The panel-level listener is removed as well, so the new command is the only thing that
		// reacts on these items.
		panel.setItemCommandListener(null);

		for (int z = 0; z < panel.getItems().length; z++) {
			Item item = panel.getItems()[z];

			if (item.getCommands() != null && item.getCommands().size() > 0) {
				item.setItemCommandListener(null);
				item.setDefaultCommand(null);
				item.getCommands().clear();
				item.addCommand(command);
				item.setDefaultCommand(command);
			}
		}
	}

	/**
	 * Picks one badge from the flags: busy wins over uploading, and uploading wins over connected.
	 * For example, connected and uploading with busy false gives "/upload.png", and all false
	 * gives "/disconnected.png".
	 */
	public void updateStatusIcon() {
		String badge = "";

		if (connected) {
			badge = "/connected.png";
		} else {
			badge = "/disconnected.png";
		}

		if (uploading) {
			badge = "/upload.png";
		}

		if (busy) {
			badge = "/download.png";
		}

		titleBar = this.buildTitleBar(badge);

		// re-apply the header so the visible screen picks up the new title bar
		SizedComponent current = navigator.getCurrentScreen();

		// The first type that matches decides how the header is reapplied. A current screen of any
		// other type is not touched.
		if (current instanceof ScreenBase) {
			ScreenBase mg = (ScreenBase) current;

			mg.showTitle(mg.getTitle());
		} else if (current instanceof FormBase) {
			FormBase gf = (FormBase) current;

			gf.showTitle(gf.getTitle());
		} else if (current instanceof MainMenuScreen) {
			MainMenuScreen gh = (MainMenuScreen) current;

			gh.setHeaderText(gh.getTitle());
		} else if (current instanceof FeedSelector) {
			FeedSelector fs = (FeedSelector) current;

			fs.setHeaderText(fs.getTitle());
		}
	}

	/**
	 * Mode 10 lists NIDO news. showSubscribedList passes the same vector with mode 20, so the mode
	 * alone decides what the screen shows. reload runs before the new data is set.
	 */
	public void showNewsList(SizedComponent parent) {
		newsListScreen.setMode(10);
		newsListScreen.reload();
		newsListScreen.setNidos(dataModel.getNidoNews(), parent);
		navigator.setScreen(newsListScreen);
	}

	public void showSubscribedList(SizedComponent parent) {
		newsListScreen.setMode(20);
		newsListScreen.reload();
		newsListScreen.setNidos(dataModel.getNidoNews(), parent);
		navigator.setScreen(newsListScreen);
	}

	/**
	 * Synchronized on the controller. It refreshes only when the visible screen is the shared
	 * ProfileListScreen or FeedSelector instance, checked by reference, and otherwise does
	 * nothing.
	 */
	public synchronized void refreshCurrentScreen() {
		SizedComponent current = navigator.getCurrentScreen();

		if (current == ProfileListScreen.getInstance(this)) {
			ProfileListScreen.getInstance(this).filterItems(
					dataModel.getContacts());
		} else if (current == FeedSelector.getInstance(this)) {
			FeedSelector.getInstance(this).setItems(dataModel.getContacts(),
					dataModel.getNidos());
		}		
	}

	/**
	 * Posts a task to the navigator instead of switching screens inside this call.
	 */
	public synchronized void showFeedMenu(SizedComponent parent) {		
		navigator.post(new ShowFeedMenuTask(this, parent));
	}

	/**
	 * Copies the matching items into a new vector while holding lock, then shows them after
	 * releasing it, so the screen never works on the live model vector. Feed ids are parsed, so
	 * docId 7 matches a feed id of "7". A non-numeric feed id throws NumberFormatException.
	 */
	public synchronized void showFeedNews(int docId, SizedComponent parent) {
		Vector feedNews = new Vector();
		synchronized (lock) {
			Vector all = dataModel.getFeedNews();
			int count = all.size();

			for (int i = 0; i < count; i++) {
				NewsItem ni = (NewsItem) all.elementAt(i);

				if (Integer.parseInt(ni.getFeedId()) == docId) {
					feedNews.addElement(ni);
				}
			}
		}

		showNewsVector(feedNews, parent);
	}

	/**
	 * Picks the list by the selected doc's title. Title text 222 only logs. Title text 221 shows
	 * the first 10 items from topNewsItems. Any other title shows the feed news whose feed id
	 * equals the doc id as a string. With no selection nothing changes.
	 */
	public void loadSelectedDocs() {
		MediaInfo m = dataModel.getSelectedDoc();

		if (m != null) {
			if (m.getTitle()
					.equals(LocalizedStrings.getText(222))) {
				System.out.println("--popular called--");
			} else if (m.getTitle().equals(
					LocalizedStrings.getText(221))) {
				System.out.println("--live called--");

				synchronized (lock) {
					Vector filtered = topNewsItems(10);
					feedListScreen.setItems(filtered);
				}
			} else {
				synchronized (lock) {
					Vector filtered = new Vector();

					for (int i = 0; i < dataModel.getFeedNews().size(); i++) {
						NewsItem ni = (NewsItem) dataModel.getFeedNews().elementAt(i);

						if (ni.getFeedId().equals(m.getId())) {
							filtered.addElement(ni);
						}
					}

					feedListScreen.setItems(filtered);
				}

				System.out.println("--normal called--");
			}
		}
	}

	/**
	 * Sorts a copy of the feed news array, so the model's vector keeps its order. The order comes
	 * from a NewsComparator built on newsListScreen. The result holds the first quantity items, or
	 * all of them when fewer exist. For example, 25 items with quantity 10 gives the first 10
	 * after sorting.
	 */
	public Vector topNewsItems(int quantity) {
		NewsComparator orderer = new NewsComparator(newsListScreen);
		Vector all = dataModel.getFeedNews();
		Object[] data = new Object[all.size()];

		// Takes no lock of its own. loadSelectedDocs holds lock around its call.
		all.copyInto(data);

		ToStringComparator.shellSort(data, orderer);

		Vector result = new Vector();

		for (int i = 0; (i < quantity) && (i < data.length); i++) {
			result.addElement(data[i]);
		}

		return result;
	}

	/**
	 * reset runs before setItems so the new vector is shown from a clean state.
	 */
	public void showNewsVector(Vector news, SizedComponent parent) {
		feedListScreen.setReturnScreen(parent);
		feedListScreen.reset();
		feedListScreen.setItems(news);
		navigator.setScreen(feedListScreen);
	}

	/**
	 * Reads type, label and size from keys 9000 to 9002 of the response bundle into a new
	 * EntryInfo.
	 */
	public static EntryInfo parseStatsResponse(Bundle resp) {
		EntryInfo d = new EntryInfo();

		d.setType(resp.getInt(9000));
		d.setLabel(resp.getString(9001));
		d.setSize(resp.getInt(9002));

		return d;
	}

	/**
	 * Decides between fetching the full article from the server and showing it from the pushed
	 * data. On the fetch path the reply carries the news item and the "rss" type in extras.
	 */
	public void openNewsItem(SizedComponent returnTo, NewsItem news) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable extras = new Hashtable();

		extras.put("news", news);
		extras.put("type", "rss");

		FeedNewsItem bookRecord = null;

		if (news instanceof FeedNewsItem) {
			bookRecord = (FeedNewsItem) news;
		}

		MediaInfo feed = dataModel.getSelectedDoc();

		// When the selected doc is the live pseudo-entry with title text 221, the real feed is
		// looked up by the news item's feed id. If none matches, the pseudo-entry itself is used.
		if (feed.getTitle().equals(LocalizedStrings.getText(221))) {
			Vector liveFeeds = dataModel.getFeeds();
			int count = liveFeeds.size();

			for (int it = 0; it < count; it++) {
				MediaInfo mi = (MediaInfo) liveFeeds.elementAt(it);

				if (mi.getId().equals(news.getFeedId())) {
					System.out.println("found live doc");
					feed = mi;

					break;
				}
			}
		} else if (feed.getTitle().equals(LocalizedStrings.getText(222))) {
		}

		// Both request paths below read the current rubric's id and name, so a null rubric is
		// replaced first.
		if (dataModel.getCurrentRubric() == null) {
			dataModel.setCurrentRubric(dataModel.getNidosRubric());
		}

		// An item that does not carry its full description, and is a FeedNewsItem, is fetched from
		// the server. Otherwise it is marked read if it is not read yet and then shown directly
		// from the pushed data. A non-FeedNewsItem always takes the direct path, so the else branch
		// below it never runs.
		if (!news.getFullDescription().toLowerCase().equals("true") && (bookRecord != null)) {
			System.out.println("not all description. using getNewsContent...");

			try {
				if (bookRecord != null) {
					// Message id 27. The FeedNewsItem supplies its own document, subscription and
					// feed ids instead of the ids of the selected doc.
					ServiceRequests.getNewsContent(27, dataModel
							.getAuthTicker(), dataModel.getCurrentRubric().getId(),
							bookRecord.getIdDocument(), bookRecord.getIdFeedSubscription(), bookRecord.getIdFeed(), bookRecord.getId(),
							dataModel.getCurrentRubric().getName(),
							dataModel.getProfileId(),
							this, extras, returnTo);
				} else {
					ServiceRequests.getNewsContent(27, dataModel
							.getAuthTicker(), dataModel.getCurrentRubric().getId(),
							feed.getSourceId(), feed.getTypeId(), feed.getId(), news.getId(),
							dataModel.getCurrentRubric().getName(),
							dataModel.getProfileId(),
							this, extras, returnTo);
				}
			} catch (Exception ignore) {
				showError(LocalizedStrings.getText(226), returnTo);
			}
		} else {
			if (!news.isRead()) {
				System.out.println("marking as read");

				try {
					if (bookRecord != null) {
						// Message id 3 with status "0". The screen below is set up at once and
						// does not wait for this reply.
						ServiceRequests
								.markNews(3, dataModel
										.getAuthTicker(), dataModel.getCurrentRubric()
										.getId(), bookRecord.getIdDocument(),
										bookRecord.getIdFeedSubscription(), bookRecord.getIdFeed(), bookRecord.getId(),
										dataModel.getCurrentRubric().getName(),
										dataModel.getProfileId(),
										"0", returnTo, this, extras);
					} else {
						ServiceRequests
								.markNews(3, dataModel
										.getAuthTicker(), dataModel.getCurrentRubric()
										.getId(), feed.getSourceId(),
										feed.getTypeId(), feed.getId(), news.getId(),
										dataModel.getCurrentRubric().getName(),
										dataModel.getProfileId(),
										"0", returnTo, this, extras);
					}
				} catch (Exception ignore) {
					System.out.println("exception trying to mark the news");
				}
			}

			System.out.println("all description. from push...");

			// NewsLoaderThread fills the shared FeedScreen off this call. Its parent is set first
			// so leaving the screen returns to returnTo.
			FeedScreen fv = FeedScreen.getInstance(this);

			fv.setParentScreen(returnTo);
			new NewsLoaderThread(this, fv, news).start();
		}
	}

	/**
	 * Applies the server's verdict to the read flag of the news item stored in extras. Parser
	 * errors show the connection message, and I/O errors or anything else, including a missing
	 * news entry, show text 90.
	 */
	public void handleMarkResponse(String message, SizedComponent returnTo,
			Hashtable extra) {
		try {
			System.out.println("back from marking");

			NewsItem news = (NewsItem) extra.get("news");

			// A failed server result reverts the optimistic read flag set in markNewsRead.
			if (!ApiResponseParser.isResponseOk(message)) {
				showError(LocalizedStrings.getText(144), returnTo);
				news.setRead(false);
			} else {
				news.setRead(true);
			}
		} catch (XmlPullParserException ex) {
			showError(LocalizedStrings.getConnectionErrorMessage(), returnTo);

			return;
		} catch (IOException ex2) {
			showError(LocalizedStrings.getText(90), returnTo);

			return;
		} catch (Exception e) {
			showError(LocalizedStrings.getText(90), returnTo);

			return;
		}
	}

	/**
	 * Marks one item read, with message id 7, and opens it in the reader. The feed is the NIDO
	 * whose id matches the item's feed id. With no match, a fresh MediaInfo supplies the feed
	 * values sent to the server.
	 */
	public void markNewsRead(SizedComponent returnTo, NewsItem news) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		// The mark request below needs a current rubric. It falls back to the NIDOs rubric when
		// none is set.
		if (dataModel.getCurrentRubric() == null) {
			dataModel.setCurrentRubric(dataModel.getNidosRubric());
		}

		MediaInfo feed = new MediaInfo();

		for (int it = 0; it < dataModel.getNidos().size(); it++) {
			MediaInfo mi = (MediaInfo) dataModel.getNidos().elementAt(it);

			if (mi.getId().equals(news.getFeedId())) {
				feed = mi;

				break;
			}
		}

		// The item is marked read locally before the server confirms. handleMarkResponse sets it
		// back to false if the server reports failure.
		if (!news.isRead()) {
			// Only an unread item sends a request. An item already read opens in the reader
			// without any network call.
			news.setRead(true);

			Hashtable extras = new Hashtable();

			extras.put("news", news);

			try {
				ServiceRequests.markNews(7, dataModel
						.getAuthTicker(), dataModel.getCurrentRubric().getId(), feed
						.getSourceId(), feed.getTypeId(), feed.getId(), news.getId(),
						dataModel.getCurrentRubric().getName(), dataModel.getProfileId(), "0", returnTo,
						this, extras);
			} catch (Exception ignore) {
				System.out.println("exception trying to mark the news");
			}
		}

		NewsReaderScreen reader = NewsReaderScreen.getInstance(this);

		// ReaderSetupThread gets the reader, the item and the resolved feed, and runs whatever the
		// mark request's outcome.
		new ReaderSetupThread(this, reader, news, feed).start();
	}

	/**
	 * openNewsDetail and openNewsComments both hand the item and feed to a shared screen and then
	 * switch to it.
	 */
	public void openNewsDetail(NewsItem news, MediaInfo feed,
			SizedComponent returnTo) {
		DetailScreen d = DetailScreen.getInstance(this);

		d.show(news, feed, returnTo);
		navigator.setScreen(d);
	}

	public void openNewsComments(NewsItem news, MediaInfo feed,
			SizedComponent returnTo) {
		FeedUrlForm n = FeedUrlForm.open(this, news, feed, returnTo);

		n.refresh();
		navigator.setScreen(n);
	}

	/**
	 * Builds a day/month hour:minute label with no zero padding. Calendar.MONTH counts from 0,
	 * hence the +1. For example, 5 March at 09:07 gives "5/3 9:7". A name of "a.jpg" gives "5/3
	 * 9:7[a.jpg]", and an empty name adds nothing.
	 */
	private String formatTimestamp(String fileName) {
		Calendar current = Calendar.getInstance();

		current.setTime(new Date());

		int day = current.get(Calendar.DAY_OF_MONTH);
		int month = current.get(Calendar.MONTH) + 1;
		int hour = current.get(Calendar.HOUR_OF_DAY);
		int minute = current.get(Calendar.MINUTE);
		String dateText = day + "/" + month + " " + hour + ":" + minute;

		if (!fileName.equals("")) {
			dateText = dateText.concat("[" + fileName + "]");
		}

		return dateText;
	}

	/**
	 * Sends one message with message id 8 and goes straight back to the home screen without
	 * waiting for the reply. Only the first attachment in files is used, and the attachment extras
	 * are filled only when one exists, which is how handleUploadResponse tells the two cases
	 * apart.
	 */
	public void sendMessage(SizedComponent returnTo, String fids, String text,
			String recipientId, String replyId, Vector files, String priority, String delay,
			boolean reply) {
		// Paired with endActivity in handleUploadResponse, or in showError if the request fails.
		uploadQueue.beginActivity();

		String name = "";
		String type = "0";
		String size = "0";
		Attachment fdm = null;
		Hashtable extras = new Hashtable();

		if (files.size() > 0) {
			fdm = (Attachment) files.elementAt(0);

			name = fdm.getFileName();
			type = fdm.getContentType();
			// The size is the byte length of the attachment as decimal text, for example "2048".
			size = String.valueOf(fdm.getData().length);
			extras.put("fileDataModel", fdm);
			extras.put("isReply", String.valueOf(reply));
			extras.put("selFeedsIds", fids);
			extras.put("singleRecipId", recipientId);
		}

		String formattedHint = formatTimestamp(name);

		System.out.println("** " + fids + ", " + recipientId + ", " + reply);
		System.out.println("** " + priority + ", " + delay);
		// The delay goes in as the priority trigger period and the priority as the priority
		// transport channel.
		uploadNidoContent(8, dataModel.getAuthTicker(), fids,
				formattedHint, text, name, type, size, "",
				delay, priority, recipientId, "mobile", 0, replyId, returnTo,
				extras);
		showHomeScreen();
	}

	public void showHomeScreen() {
		homeScreen.refresh();
		homeScreen.rebuild();
		navigator.setScreen(homeScreen);		
	}

	/**
	 * Builds the addNewContentToNidos request. Every value except the ticker, which is already
	 * encoded, is Base64 of its bytes. Each string argument must be non-null, because getBytes is
	 * called on it.
	 */
	public void uploadNidoContent(int msgId, String authTicker, String fids,
			String title, String text, String name, String type, String size,
			String fileInfoString, String triggerPeriod, String transportChannel, String recipientId,
			String sourceChannel, int destinationChannel, String replyId,
			SizedComponent returnTo, Hashtable extras) {
		Hashtable hash = new Hashtable();

		hash.put("auth_ticker", authTicker);
		hash.put("nidosIdList", Base64.encode(fids.getBytes()));
		hash.put("title", Base64.encode(title.getBytes()));
		hash.put("desc", Base64.encode(text.getBytes()));
		hash.put("fileName", Base64.encode(name.getBytes()));
		hash.put("contentType", Base64.encode(type.getBytes()));
		hash.put("size", Base64.encode(size.getBytes()));
		hash.put("uploadedFileInfo", Base64.encode("".getBytes()));
		hash.put("priorityTriggerPeriod", Base64.encode(triggerPeriod.getBytes()));
		hash.put("priorityTransportChannel", Base64.encode(transportChannel.getBytes()));
		hash.put("idSingleRecipientProfile", Base64.encode(recipientId.getBytes()));
		hash.put("sourceChannelString", Base64.encode(sourceChannel.getBytes()));
		// The int channel is turned into decimal text before encoding, so 0 is sent as the
		// encoding of "0".
		hash.put("destinationChannelString",
				Base64.encode(String.valueOf(destinationChannel).getBytes()));
		hash.put("idInfoReply", Base64.encode(replyId.getBytes()));

		new ServerRequestThread(msgId, hash,
				"addNewContentToNidos", Urls.apiUrl, returnTo, this,
				extras).start();
	}

	/**
	 * Handles the reply to sendMessage. It ends the upload activity, records the return screen's
	 * label as selectedFeedId, and when an attachment was sent, queues an UploadJob for its bytes.
	 * Any exception, including a non-numeric label or id, shows the error title followed by the
	 * exception text.
	 */
	public void handleUploadResponse(String message, SizedComponent returnTo,
			Hashtable extra) {
		try {
			Vector ids = ApiResponseParser.parseNotifications(message);

			// Runs right after a successful parse, before any of the fallible steps below. A later
			// failure still goes through showError, which calls endActivity again.
			uploadQueue.endActivity();

			Labeled labeled = null;

			if (returnTo instanceof Labeled) {
				labeled = (Labeled) returnTo;
			}

			if (labeled != null) {
				int lId = Integer.parseInt(labeled.getLabel());

				if (lId != 0) {
					selectedFeedId = lId;
				}
			}

			if ((extra != null) && extra.containsKey("fileDataModel")) {
				System.out.println("**has attachment");

				Attachment fm = (Attachment) extra.get("fileDataModel");
				// The first parsed notification gives the server IDs: second is used as the first
				// and eleventh UploadJob arguments, and first as the second. An empty result
				// throws, and the catch below reports it.
				TextPair tp = (TextPair) ids.elementAt(0);
				byte[] data = fm.getData();
				String fileName = fm.getFileName();
				int tsize = data.length;
				String contentType = fm.getContentType();

				String isReply = (String) extra.get("isReply");
				UploadJob upload = null;

				// The reply branch and the non-reply branch build the same UploadJob. isReply is
				// always set when fileDataModel is set, because sendMessage stores both together.
				if (isReply.toLowerCase().equals("true")) {
					int feedId = Integer.parseInt((String) extra.get("selFeedsIds"));
					int recipientId = Integer.parseInt((String) extra
							.get("singleRecipId"));
					upload = new UploadJob(Integer.parseInt(tp.getSecond()),
							Integer.parseInt(tp.getFirst()),
							Integer.parseInt(dataModel
									.getProfileId()), feedId,
							recipientId, tsize, contentType, fileName,
							Integer.parseInt(dataModel.getProfileId()),
							getPlatformName(), Integer.parseInt(tp
									.getSecond()), "-1", true, 0);
					upload.setData(data);
				} else {
					int feedId = Integer.parseInt((String) extra.get("selFeedsIds"));
					int recipientId = Integer.parseInt((String) extra
							.get("singleRecipId"));
					upload = new UploadJob(Integer.parseInt(tp.getSecond()),
							Integer.parseInt(tp.getFirst()),
							Integer.parseInt(dataModel
									.getProfileId()), feedId,
							recipientId, tsize, contentType, fileName,
							Integer.parseInt(dataModel.getProfileId()),
							getPlatformName(), Integer.parseInt(tp
									.getSecond()), "-1", true, 0);
					upload.setData(data);
					
				}

				// The job carries the attachment bytes set above. Sending them is left to
				// uploadQueue.
				uploadQueue.addFile(upload);
			}
		} catch (Exception e9) {
			showError(new StringBuffer().append(LocalizedStrings.getErrorTitle()).append(
				":").append(e9.toString()).toString(), returnTo);

			return;
		}
	}

	/**
	 * Joins the values into the query string exactly as given. For example, ids 4, 9, 2, 1, 6 and
	 * ticker "0" give
	 * "...&idUploadedFile=4&idInfo=9&idProfileOwner=2&idProfile=1&idGroup=6&authTicker=0".
	 */
	public String buildUploadUrl(String uploadedFileId, String infoId, String ownerProfileId, String profileId,
			String groupId, String authTicker) {
		return Urls.uploadUrl + "?requestType=OmnidosClientAppUpload&idUploadedFile="
			+ uploadedFileId + "&idInfo=" + infoId + "&idProfileOwner=" + ownerProfileId + "&idProfile="
			+ profileId + "&idGroup=" + groupId + "&authTicker=" + authTicker;
	}

	/**
	 * Downloads an attachment on the calling thread into memory. The URL uses the news file id and
	 * id, the sender as owner, the own profile, the feed as group, and "0" as ticker. In save mode
	 * the data is written to folder. Otherwise audio, video or image data is opened in a player or
	 * viewer and then cached by news id. Other types are downloaded without being shown.
	 */
	public void downloadAttachment(NewsItem news, String folder,
			SizedComponent returnTo, DownloadListener progress, boolean save) {
		String url = buildUploadUrl(news.getFileId(), news.getId(), news
				.getSenderId(), dataModel.getProfileId(), news.getFeedId(), "0");
		HttpConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;

		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("User-Agent", "Omnimobile");
			is = conn.openInputStream();
			baos = new ByteArrayOutputStream();

			DownloadWorker worker = new DownloadWorker(is, baos, progress);
			// The expected size comes from the item's file size text, which must parse as an int.
			// The worker reports progress to the given listener.
			worker.download(false, Integer.parseInt(news.getFileSize()));

			// A failed download shows nothing here. A download stopped by the user returns to
			// returnTo without keeping the data.
			if (!worker.hasFailed()) {
				byte[] attachedData = baos.toByteArray();

				if (worker.isStopRequested()) {
					navigator.setScreen(returnTo);
				} else {
					if (save) {
						try {
							// In save mode, only audio, image and video data is cached by news ID.
							// That way a later save of the same attachment comes from the cache
							// without downloading again.
							if (MimeTypes.isAudio(news.getFileName()) ||
									MimeTypes.isImage(news.getFileName()) ||
									MimeTypes.isVideo(news.getFileName()) ) {
								DataCache.getInstance().put(Integer.parseInt(news.getId()), attachedData);
							}

							saveFileToDevice(news.getFileName(), folder, attachedData, returnTo);
						} catch (Exception e) {
							showError(LocalizedStrings
									.getText(128), returnTo);
						}
					} else if (MimeTypes.isAudio(news.getFileName())) {
						// The data is cached after the player starts, so a later save of the same
						// item takes it from DataCache in saveNewsAttachment.
						showAudioPlayer(attachedData, news.getContentType(), returnTo);
						DataCache.getInstance().put(Integer.parseInt(news.getId()), attachedData);
					} else if (MimeTypes.isVideo(news.getFileName())) {
						
						showVideoPlayer(attachedData, news.getContentType(), returnTo);
						DataCache.getInstance().put(Integer.parseInt(news.getId()), attachedData);
					} else if (MimeTypes.isImage(news.getFileName())) {
						try {
							showImage(attachedData, returnTo);
							DataCache.getInstance().put(Integer.parseInt(news.getId()), attachedData);
						} catch (Throwable e) {
							showError("Error creating the image.", returnTo);
						}
					}
				}
			}
		} catch (Exception e) {
			showError(LocalizedStrings.getText(127), returnTo);
		} finally {
			// Each resource is closed on its own, and close failures are ignored, so a failure on
			// one does not keep the others open.
			if (baos != null) {
				try {
					baos.close();
					baos = null;
				} catch (IOException e) {
				}
			}

			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
				}
			}

			if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The screen is set before startPlayer so playback begins with the player visible.
	 */
	public void showAudioPlayer(byte[] buf, String type,
			SizedComponent returnTo) {
		MediaPlayerScreen c = MediaPlayerScreen.getInstance(this);
		c.open(returnTo, new ByteArrayInputStream(buf), type);
		c.setStatus(LocalizedStrings.getText(115));
		navigator.setScreen(c);
		c.startPlayer();
	}

	public void showVideoPlayer(byte[] buf, String type,
			SizedComponent returnTo) {
		VideoPlayerScreen d = new VideoPlayerScreen(this, returnTo, new ByteArrayInputStream(buf), type);
		d.refresh();
		navigator.setScreen(d);
		d.playVideo();
	}

	/**
	 * Decodes the whole buffer into an Image. Undecodable data throws, and the caller handles
	 * that.
	 */
	public void showImage(byte[] buf, SizedComponent returnTo) {
		Image img = Image.createImage(buf, 0, buf.length);
		DownloadScreen dm = new DownloadScreen(this, "0");

		dm.deleteAll();
		dm.setImage(img);
		dm.setParentScreen(returnTo);
		navigator.setScreen(dm);
	}

	private void saveFileToDevice(String name, String path, byte[] data,
			SizedComponent returnTo) throws IOException {
		FileConnection fc = null;
		OutputStream os = null;
		String dirPath = "file:///" + path;

		try {
			String fileName = baseFileName(name);

			// Empty, "." and ".." names are refused before any connection opens, so the target is
			// always a file inside path.
			if ((fileName.length() == 0) || fileName.equals(".")
					|| fileName.equals("..")) {
				throw new IOException("Invalid file name");
			}

			String fPath = dirPath + fileName;

			fc = (FileConnection) Connector.open(fPath, Connector.READ_WRITE);

			// An existing file is deleted and created again, so the new data replaces the old
			// content completely.
			if (fc.exists()) {
				fc.delete();
			}

			fc.create();
			showWaitScreen(LocalizedStrings.getText(143));
			os = fc.openOutputStream();
			os.write(data);

			// The return screen is refreshed so a file listing there includes the new file.
			if (returnTo instanceof Refreshable) {
				((Refreshable) returnTo).refresh();
			}

			showInfo(LocalizedStrings.getText(53),
				LocalizedStrings.getText(54), returnTo);
		} catch (SecurityException x) {
			// JSR-75 throws SecurityException when the user or platform denies file access. That
			// case gets its own message, text 90.
			showError(LocalizedStrings.getText(90), returnTo);
		} catch (IOException iox) {
			showError(LocalizedStrings.getText(128), returnTo);
		} catch (Exception skip) {
			showError(LocalizedStrings.getText(128), returnTo);
		} finally {
			if (os != null) {
				os.close();
				os = null;
			}

			if (fc != null) {
				fc.close();
				fc = null;
			}
		}
	}

	/**
	 * Keeps only what follows the last '/' or '\'. For example, "a/b\c.txt" gives "c.txt". With no
	 * separator, lastIndexOf gives -1 and the whole name is kept. A name ending in a separator
	 * gives "", which saveFileToDevice refuses. Null gives "".
	 */
	private static String baseFileName(String name) {
		if (name == null) {
			return "";
		}

		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));

		return name.substring(cut + 1);
	}

	/**
	 * Saves an attachment from DataCache when the news id is cached. Otherwise it downloads it
	 * with a DownloadScreen as the progress listener. A non-numeric news id or any other failure
	 * shows text 66.
	 */
	public void saveNewsAttachment(NewsItem news, MediaInfo feed,
			SizedComponent returnTo, String path) {
		try {
			byte[] cached = DataCache.getInstance().get(Integer.parseInt(news.getId()));
			
			if(cached != null) {
				saveFileToDevice(news.getFileName(), path, cached, returnTo);
			} else {
				// downloadAttachment blocks, so busy stays true for the whole download and is
				// cleared when it returns.
				busy = true;
				updateStatusIcon();
				
				DownloadScreen dm = new DownloadScreen(this, news.getFileSize());
				
				navigator.setScreen(dm);
				downloadAttachment(news, path, returnTo, dm, true);
				busy = false;
				updateStatusIcon();
			}
		} catch (Exception e) {
			showError(LocalizedStrings.getText(66), returnTo);
		}
		
	}

	/**
	 * Sends an SMS through the content upload request with message id 9 and destination channel 1,
	 * where sendMessage uses 0. It needs an SMS account whose spacing is 1 and whose bottom is
	 * above 0. The two failures show texts 124 and 65.
	 */
	public void sendSmsNotification(SizedComponent returnTo, String ids,
			String subject, String msg) {
		if (dataModel.getSmsAccount().getSpacing() == 1) {
			if (dataModel.getSmsAccount().getBottom() > 0) {
				uploadQueue.beginActivity();
				showWaitScreen(LocalizedStrings.getLoadingMessage());
				uploadNidoContent(9, dataModel.getAuthTicker(), ids,
						formatTimestamp("") + " - SMS", msg, "", "0", "0", "",
						"", "", subject, "mobile", 1, "", returnTo, null);
			} else {
				showError(LocalizedStrings.getText(65),
					returnTo);
			}
		} else {
			showError(LocalizedStrings.getText(124),
				returnTo);
		}
	}

	/**
	 * endActivity runs first, so the upload activity ends even if the parse or the label parse
	 * fails. The parsed notifications are discarded, and the parse is kept only for its
	 * exceptions. Success returns to AttachmentMenu, not to returnTo.
	 */
	public void handleSmsResponse(String message, SizedComponent returnTo,
			Hashtable extra) {
		try {
			uploadQueue.endActivity();
			ApiResponseParser.parseNotifications(message);

			if (returnTo instanceof Labeled) {
				int selId = Integer.parseInt(((Labeled) returnTo).getLabel());

				if (selId != 0) {
					selectedFeedId = selId;
				}
			}

			showInfo(LocalizedStrings.getText(60),
				LocalizedStrings.getText(74), AttachmentMenu.getInstance(this));
		} catch (Exception e8) {
			showError(LocalizedStrings.getUndefinedErrorMessage(), returnTo);

			return;
		}
	}

	public void showInviteScreen(SizedComponent returnTo) {
		InviteScreen ph = InviteScreen.getInstance(this);

		ph.setReturnScreen(returnTo);
		navigator.setScreen(ph);
	}

	/**
	 * The activity begins before the mode is checked. Only mode 1 sends, and only when
	 * Utils.isPhoneNumber accepts the address. A rejected address goes to showError, which ends
	 * the activity.
	 */
	public void inviteByAddress(SizedComponent returnTo, String address, int mode,
			String language) {
		uploadQueue.beginActivity();
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		if (mode == 1) {
			if (Utils.isPhoneNumber(address)) {
				sendInvitation(10, dataModel.getAuthTicker(),
						address, 1, language, returnTo);
			} else {
				showError(LocalizedStrings.getText(63), returnTo);
			}
		}
	}

	/**
	 * Builds the addInvitationMessage request. The ticker goes in unchanged and the other values
	 * are Base64-encoded, with the mode as decimal text.
	 */
	public void sendInvitation(int msgId, String authTicker, String address, int mode,
			String language, SizedComponent returnTo) {
		Hashtable extras = new Hashtable();

		extras.put("auth_ticker", authTicker);
		extras.put("address", Base64.encode(address.getBytes()));
		extras.put("typeAdress", Base64.encode(String.valueOf(mode).getBytes()));
		extras.put("language", Base64.encode(language.getBytes()));

		new ServerRequestThread(msgId, extras,
				"addInvitationMessage", Urls.apiUrl, returnTo, this, null).start();
	}

	/**
	 * Deletes an item through markNews with message id 30 and status "3", where reading uses "0".
	 * The feed is found in the NIDO list the same way as in markNewsRead.
	 */
	public void deleteNews(NewsItem news, SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		MediaInfo feed = new MediaInfo();

		for (int it = 0; it < dataModel.getNidos().size(); it++) {
			MediaInfo mi = (MediaInfo) dataModel.getNidos().elementAt(it);

			if (mi.getId().equals(news.getFeedId())) {
				feed = mi;

				break;
			}
		}

		Hashtable extras = new Hashtable();

		if (dataModel.getCurrentRubric() == null) {
			dataModel.setCurrentRubric(dataModel.getNidosRubric());
		}
		extras.put("news", news);
		ServiceRequests.markNews(30,
			dataModel.getAuthTicker(), dataModel.getCurrentRubric().getId(),
			feed.getSourceId(), feed.getTypeId(), feed.getId(), news.getId(),
			dataModel.getCurrentRubric().getName(), dataModel.getProfileId(), "3", returnTo, this, extras);
	}

	/**
	 * On success the item is removed from the NIDO news vector and the list is rebuilt with home
	 * as parent. The screen switch is posted as a task. A failed result or any exception shows
	 * text 230.
	 */
	public void handleRemoveNews(String message, SizedComponent returnTo,
			Hashtable extra) {
		try {
			if (ApiResponseParser.isResponseOk(message)) {
				NewsItem fi = (NewsItem) extra.get("news");

				dataModel.getNidoNews().removeElement(fi);
				newsListScreen.setNidos(dataModel.getNidoNews(),
						homeScreen);
				navigator.post(new ShowScreenTask(this));
			} else {
				showError(LocalizedStrings.getText(230),
					returnTo);
			}
		} catch (Exception x) {
			showError(LocalizedStrings.getText(230),
				returnTo);
		}
	}

	/**
	 * Only a successful response returns to the screen the invitation form was opened from.
	 * Otherwise an error is shown.
	 */
	public void handleInvitationResponse(String message, SizedComponent returnTo,
			Hashtable extra) throws IOException, XmlPullParserException {
		// The activity ends before the result is checked. The failure path then calls it once more
		// through showError.
		uploadQueue.endActivity();

		if (!ApiResponseParser.isResponseOk(message)) {
			showError(LocalizedStrings.getUndefinedErrorMessage(), returnTo);
			return;
		}
		InviteScreen ph = InviteScreen.getInstance(this);
		navigator.setScreen(ph.getReturnScreen());
	}

	/**
	 * The InputBox is a Displayable shown straight through the LCDUI Display, not through
	 * navigator. A null reminder starts it with empty text.
	 */
	public void showReminderText(SizedComponent returnTo, ReminderInfo reminder) {
		InputBox d = InputBox.getInstance(this);

		d.setPrevious(returnTo);
		d.setReminder(reminder);

		if (reminder != null) {
			d.setString(reminder.getText());
		} else {
			d.setString("");
		}

		d.refresh();
		Display.getDisplay(midlet).setCurrent(d);
	}

	/**
	 * The list remembers an LCDUI Displayable to go back to, not a navigator screen.
	 */
	public void showReminderTypes(Displayable previous, String text, ReminderInfo reminder) {
		ReminderListScreen list = ReminderListScreen.getInstance(this);
		
		list.setParentDisplay(previous);
		list.setEventDate(reminder);
		list.setEventType(text);
		list.refresh();
		navigator.setScreen(list);
	}

	/**
	 * The two editor entry points differ only in where the editor returns. Each clears the other
	 * target, so the shared editor never keeps a return point from an earlier use.
	 */
	public void showReminderEditor(SizedComponent returnTo, String text, String eventType, ReminderInfo reminder) {
		EditorScreen editor = EditorScreen.getInstance(this);

		editor.setParentScreen(returnTo);
		editor.setReturnDisplayable(null);
		editor.setReminderText(text);
		editor.setEventType(eventType);
		editor.setReminder(reminder);		
		editor.refresh();
		
		navigator.setScreen(editor);
	}

	public void showReminderEditorWithBack(Displayable previous, String text, String eventType,
			ReminderInfo reminder) {
		EditorScreen editor = EditorScreen.getInstance(this);

		editor.setParentScreen(null);
		editor.setReturnDisplayable(previous);
		editor.setReminderText(text);
		editor.setEventType(eventType);
		editor.setReminder(reminder);		
		editor.refresh();
		
		navigator.setScreen(editor);
	}

	/**
	 * Message id 14. It reads the notifications rubric id, so that rubric must have been set by
	 * handleRubricsResponse.
	 */
	public void requestReminders(SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());
		ServiceRequests.getMyReminders(14,
			dataModel.getAuthTicker(), dataModel.getNotificationsRubric()
					.getId(), this, null, returnTo);
	}

	/**
	 * showOutboxItems replaces the list and appendOutboxItems adds to it. Both post the screen
	 * switch as a task.
	 */
	public void showOutboxItems(SizedComponent returnTo, Vector items) {
		OutboxScreen fshub = OutboxScreen.getInstance(this);

		fshub.setReturnScreen(returnTo);
		fshub.setItems(items);
		navigator.post(new ShowItemTask(this, fshub));
	}

	public void appendOutboxItems(Vector items) {
		OutboxScreen fshub = OutboxScreen.getInstance(this);

		fshub.appendItems(items);
		navigator.post(new ShowItemTask(this, fshub));
	}

	public void showHelp(SizedComponent returnTo) {
		HelpBrowser hmenuscreen = HelpBrowser.getInstance(this);
		
		hmenuscreen.setReturnScreen(returnTo);
		hmenuscreen.setModel(MenuFactory.getInstance().createMenu());
		hmenuscreen.refresh();
		navigator.setScreen(hmenuscreen);
	}

	public void showSentMessage(SizedComponent returnTo, OutboxInfo message) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		RequestScreen b = RequestScreen.getInstance(this);
		new RequestThread(this, b, returnTo, message).start();
	}

	public void showSendOptions(Displayable returnTo, AlertMessage draft) {
		ShareForm sf = ShareForm.getInstance(this);

		sf.setDraft(draft);
		sf.setBackScreen(returnTo);
		sf.refresh();		
		navigator.setScreen(sf);
	}

	/**
	 * Message id 31. The limit also goes into extras so the reply handler can read it.
	 */
	public void requestOutboxContent(SizedComponent returnTo, String prevId,
			String limit) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable extras = new Hashtable();

		extras.put("limit", limit);

		ServiceRequests.getOutboxContent(31,
				dataModel.getAuthTicker(), prevId, limit, returnTo, this, extras);
	}

	/**
	 * Sends the share request with message id 13. The ticker goes in as stored and every other
	 * value is Base64-encoded.
	 */
	public void sendNewsShare(SizedComponent returnTo, NewsItem news,
			String rubricName, String nidoIds, String recipientId, String comment, String transportChannel,
			String triggerPeriod) {
		uploadQueue.beginActivity();

		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable extras = new Hashtable();

		extras.put("auth_ticker", dataModel.getAuthTicker());
		extras.put("idNews", Base64.encode(news.getId().getBytes()));
		extras.put("idFeed", Base64.encode(news.getFeedId().getBytes()));
		extras.put("nidosIdList", Base64.encode(nidoIds.getBytes()));
		extras.put("rubricName", Base64.encode(rubricName.getBytes()));
		extras.put("singleRecipientId", Base64.encode(recipientId.getBytes()));
		extras.put("comment", Base64.encode(comment.getBytes()));
		extras.put("priorityTriggerPeriod", Base64.encode(triggerPeriod.getBytes()));
		extras.put("priorityTransportChannel", Base64.encode(transportChannel.getBytes()));
		System.out.println("*** " + transportChannel + ", " + triggerPeriod);

		new ServerRequestThread(13,
				extras, "sendNewsToNidos", Urls.apiUrl, returnTo, this, null).start();
	}

	/**
	 * On failure, showError ends the upload activity. On success it ends here, and the label of a
	 * Labeled return screen that parses to non-zero becomes selectedFeedId. It switches to
	 * homeScreen without the refresh and rebuild that showHomeScreen does.
	 */
	public void handleShareResponse(String message, SizedComponent returnTo,
			Hashtable extra) throws IOException,
			XmlPullParserException {
		if (!ApiResponseParser.isResponseOk(message)) {
			showError(LocalizedStrings.getUndefinedErrorMessage(), returnTo);

			return;
		} else {
			if (returnTo instanceof Labeled) {
				int realId = Integer.parseInt(((Labeled) returnTo).getLabel());

				if (realId != 0) {
					selectedFeedId = realId;
				}
			}

			uploadQueue.endActivity();
			navigator.setScreen(homeScreen);
		}
	}

	/**
	 * Like showError, except the message screen returns to an LCDUI Displayable instead of a
	 * navigator screen.
	 */
	public void showErrorWithBack(String msg, Displayable previous) {
		busy = false;
		updateStatusIcon();

		uploadQueue.endActivity();

		MessageScreen e = MessageScreen.getInstance(this);
		
		e.setReturnDisplayable(previous);
		e.setParentScreen(null);
		e.setMessage(LocalizedStrings.getErrorTitle(), msg);
		e.refresh();
		navigator.setScreen(e);
	}

	/**
	 * Clears busy and ends the upload activity, so every failure path leaves the badge and the
	 * upload state reset.
	 */
	public void showError(String msg, SizedComponent returnTo) {
		busy = false;
		updateStatusIcon();

		uploadQueue.endActivity();

		MessageScreen ctr = MessageScreen.getInstance(this);
		
		ctr.setParentScreen(returnTo);
		ctr.setReturnDisplayable(null);
		ctr.setMessage(LocalizedStrings.getErrorTitle(), msg);
		ctr.refresh();
		navigator.setScreen(ctr);
	}

	/**
	 * Unlike the error screens, this touches neither the flags nor the upload activity.
	 */
	public void showInfo(String title, String msg, SizedComponent returnTo) {
		MessageScreen ctr = MessageScreen.getInstance(this);
		
		ctr.setMessage(title, msg);
		ctr.setParentScreen(returnTo);
		ctr.refresh();
		navigator.setScreen(ctr);
	}

	public void showRegistrationForm(SizedComponent returnTo) {
		AccountForm form = AccountForm.getInstance(this);
		
		form.setParentScreen(returnTo);
		form.clearFields();
		form.refresh();
		navigator.setScreen(form);
	}

	/**
	 * Message id 33. These values are passed in plain form, without Base64.
	 */
	public void requestRegistration(SizedComponent returnTo, String username,
			String password, String email, String mobile) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable data = new Hashtable();

		data.put("user", username);
		data.put("pass", password);
		data.put("mail", email);
		data.put("phone", mobile);
		ServiceRequests.prepareRegistration(33, returnTo, this, data);
	}

	public void showLocationInfo(SizedComponent returnTo, String username,
			String password, String email, String phone, Vector languages, Vector countries,
			Vector timezones) {
		SelectionScreen pe = SelectionScreen.getInstance(this);
		
		pe.setParentScreen(returnTo);
		pe.setParams(username, password, email, phone);
		pe.setItems(languages, countries, timezones);
		pe.refresh();
		navigator.setScreen(pe);
	}

	/**
	 * Message id 34. Phone, language, country and timezone go to the request as arguments, and
	 * only user, pass and mail are kept in the data table.
	 */
	public void requestAccountCreate(SizedComponent returnTo, String username,
			String password, String email, String phone, String language,
			String country, String timezone) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable data = new Hashtable();

		data.put("user", username);
		data.put("pass", password);
		data.put("mail", email);
		ServiceRequests.doRegistration(34, username, password,
				email, phone, language, country, timezone, returnTo, this, data);
	}

	/**
	 * Both MMAPI system properties must allow recording: supports.audio.capture must be the text
	 * "true", and audio.encodings must be non-empty. Either failure shows text 112.
	 */
	public void recordAudio(SizedComponent returnTo, AlertMessage draft) {
		if (String.valueOf(true).equals(System.getProperty("supports.audio.capture"))) {
			String types = System.getProperty("audio.encodings");

			if ((types == null) || (types.length() <= 0)) {
				showError(LocalizedStrings.getText(112), returnTo);
			} else {
				AudioRecorderScreen recorder = AudioRecorderScreen.getInstance(this);
				
				recorder.show(returnTo, draft);
				navigator.setScreen(recorder);
			}
		} else {
			showError(LocalizedStrings.getText(112), returnTo);
		}
	}

	/**
	 * The FileConnection version property exists only where the JSR-75 file API is present.
	 * Without it, text 48 is shown.
	 */
	public void pickFile(SizedComponent returnTo, AlertMessage draft) {
		if (System.getProperty("microedition.io.file.FileConnection.version") != null) {
			FileBrowser browser = FileBrowser.getInstance(this, returnTo, draft);
			
			browser.refresh();
			navigator.setScreen(browser);
		} else {
			showError(LocalizedStrings.getText(48), returnTo);
		}
	}

	/**
	 * chooseImage and chooseVideo differ only in the first VideoRecorder argument, 10 against 11.
	 */
	public void chooseImage(SizedComponent prev, AlertMessage message) {
		VideoRecorder vr = new VideoRecorder(10, this, prev, message);
		
		vr.refresh();
		navigator.setScreen(vr);
	}

	public void chooseVideo(SizedComponent prev, AlertMessage message) {
		VideoRecorder vr = new VideoRecorder(11, this, prev, message);
		
		vr.refresh();
		navigator.setScreen(vr);
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Notifies the platform first, then clears the screen, and sets the flag last.
	 */
	public void pause() {
		midlet.notifyPaused();
		navigator.setScreen(null);
		paused = true;
	}

	/**
	 * Asks to resume and opens the news list with home as parent, then vibrates and flashes the
	 * backlight to draw attention.
	 */
	public void resume() {
		midlet.resumeRequest();
		paused = false;
		this.showNewsList(homeScreen);
		navigator.vibrate(500);
		navigator.flashBacklight(1000);
	}

	public PushThread getPollThread() {
		return pollThread;
	}

	public void setPollThread(PushThread pollThread) {
		this.pollThread = pollThread;
	}

	/**
	 * Static and package-private, so other classes in the package can reach the upload thread
	 * without a public getter.
	 */
	static UploadRetryThread getUploadTaskOf(MainController controller) {
		return controller.uploadTask;
	}

	/**
	 * The fixed platform name used in the update check, the request bundle and each UploadJob.
	 */
	public String getPlatformName() {
		return "AnyPhone";
	}

	/**
	 * Clears cached attachments, shows the login screen, and then swaps in an empty DataModel.
	 * refreshTask and refreshTimer are set only by startBackgroundTasks, so this needs a completed
	 * login. ShutdownThread does the rest after this method returns.
	 */
	public void logout() {
		DataCache.getInstance().clear();
		connected = false;
		updateStatusIcon();
		loginScreen.refresh();
		navigator.setScreen(loginScreen);
		dataModel = new DataModel();
		refreshTask.cancel();
		refreshTimer.cancel();
		
		new ShutdownThread(this).start();
	}

	/**
	 * The title is updated on every call, but the screen is set only when the wait screen is not
	 * already current.
	 */
	public void showWaitScreen(String message) {
		waitScreen.showTitle(message);

		if (navigator.getCurrentScreen() != waitScreen) {
			navigator.setScreen(waitScreen);
		} else {
			System.out.println("already visible");
		}
	}

	public String getAppVersion() {
		return midlet.getAppProperty("MIDlet-Version");
	}

	/**
	 * Refreshes a Refreshable before handing it to the LCDUI Display, for screens that are not
	 * shown through navigator.
	 */
	public void showScreen(final Displayable displayable) {
		if (displayable instanceof Refreshable) {
			((Refreshable) displayable).refresh();
		}
		Display.getDisplay(midlet).setCurrent(displayable);
	}

	/**
	 * Refreshes a Refreshable screen first. It goes through GameCanvas.current() rather than the
	 * navigator field.
	 */
	public void returnTo(SizedComponent screen) {
		if (screen instanceof Refreshable) {
			((Refreshable) screen).refresh();
		}

		GameCanvas.current().setScreen(screen);
	}

	public void showSettings(SizedComponent returnTo, int kind) {
		SettingsMenu pm = SettingsMenu.getInstance(this);
		
		pm.setReturnScreen(returnTo);
		pm.setStatus(kind);
		navigator.setScreen(pm);
	}

	public void showTextEntry(SizedComponent returnTo, AlertMessage draft) {
		ComposeTextBox te = ComposeTextBox.getInstance(this);
		
		te.setReturnScreen(returnTo);
		te.setPrevious(null);
		te.setDraft(draft);
		te.setString("");
		te.refresh();
		Display.getDisplay(midlet).setCurrent(te);
	}

	public void showFeedSelector(SizedComponent returnTo, AlertMessage draft) {
		FeedSelector fs = FeedSelector.getInstance(this);
		
		fs.setDraft(draft);
		fs.setReturnScreen(returnTo);
		fs.setItems(dataModel.getContacts(),
				dataModel.getNidos());
		navigator.setScreen(fs);
	}

	public void requestPopularNews(SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());
		ServiceRequests.getMostReadNewsList(26,
			dataModel.getAuthTicker(), this, null, returnTo);
	}

	/**
	 * Shows a blank ALARM-type AlertScreen through navigator, with timeout -2.
	 */
	public void showEmptyScreen() {
		AlertScreen ctr = new AlertScreen("");

		ctr.setType(AlertType.ALARM);
		ctr.setTimeout(-2);
		navigator.setScreen(ctr);
	}

	/**
	 * A non-null item makes the new draft a reply to it. A null item starts a plain draft.
	 */
	public void composeMessage(SizedComponent returnTo, NewsItem news) {
		AttachmentMenu wa = AttachmentMenu.getInstance(this);

		AlertMessage msg = new AlertMessage();

		if (news != null) {
			msg.news = news;
			msg.isReply = true;
		}

		wa.setDraft(msg);
		wa.setReturnScreen(returnTo);
		wa.refresh();		
		navigator.setScreen(wa);
	}

	public void showContactsMenu(SizedComponent returnTo) {
		ContactsMenu c = ContactsMenu.getInstance(this);
		
		c.setReturnScreen(returnTo);
		c.refresh();
		navigator.setScreen(c);
	}

	public void showNetworkMenu(SizedComponent returnTo) {
		NetworkMenu c = NetworkMenu.getInstance(this);
		
		c.setReturnScreen(returnTo);
		c.refresh();
		navigator.setScreen(c);
	}

	public void showInvitation(SizedComponent returnTo, NewsItem news) {
		InvitationScreen c = InvitationScreen.getInstance(this);
		
		c.setParentScreen(returnTo);
		c.setNido(news);
		c.refresh();
		navigator.setScreen(c);
	}

	public void showBookmarks(SizedComponent returnTo) {
		ProfileListScreen c = ProfileListScreen.getInstance(this);
		c.setReturnScreen(returnTo);
		c.filterItems(dataModel.getContacts());
		navigator.setScreen(c);
	}

	public void showFeedsOverview(SizedComponent returnTo) {
		MessageListScreen fl = MessageListScreen.getInstance(this);

		fl.setReturnScreen(returnTo);
		fl.setItems(dataModel.getNidos());
		navigator.setScreen(fl);
	}

	public void respondToInvitation(SizedComponent returnTo, NewsItem news,
			int answer) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable extras = new Hashtable();

		extras.put("news", news);
		extras.put("response", String.valueOf(answer));

		ServiceRequests.respondToInvitation(22, dataModel
				.getAuthTicker(), news.getFeedId(), news.getSenderId(), String
				.valueOf(answer), this, extras, returnTo);
	}

	/**
	 * Needs the same SMS account conditions as sendSmsNotification, plus a phone number that
	 * Utils.isPhoneNumber accepts. The failures show texts 124, 65 and 63. The request, with
	 * message id 23, uses the first audio-kind NIDO as its group.
	 */
	public void requestFeedDocs(SizedComponent returnTo, String fids, String ph,
			String code) {
		if (dataModel.getSmsAccount().getSpacing() == 1) {
			if (dataModel.getSmsAccount().getBottom() > 0) {
				if (Utils.isPhoneNumber(ph)) {
					System.out.println("before loading");
					showWaitScreen(LocalizedStrings.getLoadingMessage());

					MediaInfo opt = null;
					int ln = dataModel.getNidos().size();

					for (int i = 0; i < ln; i++) {
						MediaInfo mi = (MediaInfo) dataModel.getNidos().elementAt(i);

						System.out.println("dm: " + mi.getTitle() + " - " + mi.getKind());

						if (mi.getKind() == MediaInfo.KIND_AUDIO) {
							opt = mi;

							break;
						}
					}

					// If no audio-kind NIDO exists, the request is sent with an empty group id.
					System.out.println("found agenda: " + ((opt != null) ? "yes" : "no"));
					ServiceRequests.addSMSUsingAgendaGroup(23, dataModel
							.getAuthTicker(), (opt != null) ? opt.getId() : "", fids, ph, code, this, null, returnTo);
				} else {
					showError(LocalizedStrings.getText(63), returnTo);
				}
			} else {
				showError(LocalizedStrings.getText(65), returnTo);
			}
		} else {
			showError(LocalizedStrings.getText(124), returnTo);
		}
	}

	/**
	 * addFeed and deleteFeed both read the RSS rubric id, so that rubric must have been set at
	 * login. The message ids are 24 and 25.
	 */
	public void addFeed(SizedComponent returnTo, String feedUrl) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		String rubricId = dataModel.getRssRubric().getId();

		ServiceRequests.addNewFeed(24, dataModel.getAuthTicker(),
			feedUrl, rubricId, this, null, returnTo);
	}

	public void deleteFeed(SizedComponent returnTo, MediaInfo feed) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		String rubricId = dataModel.getRssRubric().getId();

		Hashtable extras = new Hashtable();

		extras.put("feed", feed);
		ServiceRequests.deleteFeedSubscription(25,
			dataModel.getAuthTicker(), feed.getSourceId(), rubricId, this,
			extras, returnTo);
	}

	public void showTagEditor(SizedComponent returnTo, AlertMessage draft) {
		TagEditor t = TagEditor.getInstance(this);
		
		t.setParentScreen(returnTo);
		t.setTarget(draft);
		t.refresh();
		navigator.setScreen(t);
	}

	public void showDocDetail(SizedComponent returnTo, MediaInfo doc) {
		NetworkDetailScreen cs = NetworkDetailScreen.getInstance(this);
		
		cs.setParentScreen(returnTo);
		cs.setNetwork(doc);
		cs.refresh();
		navigator.setScreen(cs);
	}

	/**
	 * Message id 29. The doc and the new status also go into extras so the reply handler can
	 * update them.
	 */
	public void updateDocStatus(SizedComponent returnTo, MediaInfo doc,
			String newStatus) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable d = new Hashtable();

		d.put("doc", doc);
		d.put("newStatus", newStatus);
		ServiceRequests.setSubscriptionGroupStatus(29,
			dataModel.getAuthTicker(), doc.getId(), newStatus, String
					.valueOf(doc.getKind()), doc.getOwnerId(),
				this, d, returnTo);
	}

	/**
	 * Message id 28. The doc is kept in extras for the reply.
	 */
	public void deleteDoc(SizedComponent returnTo, MediaInfo doc) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		Hashtable d = new Hashtable();

		d.put("doc", doc);
		ServiceRequests.unsubscribeFromGroup(28,
				dataModel.getAuthTicker(), doc.getId(), doc.getOwnerId(), this, d,
				returnTo);
	}

	public void showUploads(SizedComponent returnTo) {
		UploadScreen ps = UploadScreen.getInstance(this);

		ps.setParentScreen(returnTo);
		ps.refresh();
		navigator.setScreen(ps);
	}

	public void showSearch(SizedComponent returnTo) {
		SearchScreen ss = SearchScreen.getInstance(this);

		ss.setParentScreen(returnTo);
		ss.setKeyword("");
		ss.refresh();
		navigator.setScreen(ss);
	}

	/**
	 * Uses the first image-kind NIDO owned by the current profile as the group. With no match an
	 * empty id is sent. addContacts picks its group the same way.
	 */
	public void searchContacts(String keyword, String searchType,
			SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		String imgGroupId = "";
		String nidoType = String.valueOf(MediaInfo.KIND_IMAGE);
		Vector groups = dataModel.getNidos();
		int cs = groups.size();

		for (int i = 0; i < cs; i++) {
			MediaInfo mi = (MediaInfo) groups.elementAt(i);

			if ((mi.getKind() == MediaInfo.KIND_IMAGE) &&
					mi.getOwnerId().equals(dataModel.getProfileId())) {
				imgGroupId = mi.getId();

				break;
			}
		}

		ServiceRequests.getSearchedContacts(18,
			dataModel.getAuthTicker(), keyword, searchType, imgGroupId,
			nidoType, this, null, returnTo);
	}

	/**
	 * An empty result opens ContactListScreen variant 3 and a non-empty one variant 2. The switch
	 * is posted as a task.
	 */
	public void showContactList(Vector data, SizedComponent returnTo) {
		ContactListScreen lc = null;

		if (data.size() == 0) {
			lc = ContactListScreen.getInstance(3, this);
		} else {
			lc = ContactListScreen.getInstance(2, this);
		}

		lc.setReturnScreen(returnTo);
		lc.setItems(data);
		navigator.post(new ShowItemTask(this, lc));
	}

	public void addContacts(String profileIds, SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		String imgGroupId = "";
		Vector groups = dataModel.getNidos();
		int cs = groups.size();

		for (int i = 0; i < cs; i++) {
			MediaInfo mi = (MediaInfo) groups.elementAt(i);

			if ((mi.getKind() == MediaInfo.KIND_IMAGE) &&
					mi.getOwnerId().equals(dataModel.getProfileId())) {
				imgGroupId = mi.getId();

				break;
			}
		}

		ServiceRequests.addContacts(19,
			dataModel.getAuthTicker(), profileIds, imgGroupId, this, null, returnTo);
	}

	/**
	 * Message id 38, sent through ServiceRequests.showDisabledMessage with every search argument
	 * passed on.
	 */
	public void createNetwork(SizedComponent returnTo, String tag, String op,
			String keyword, boolean full, boolean fetch_mode_searching) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());

		ServiceRequests.showDisabledMessage(38, dataModel
				.getAuthTicker(), tag, op, keyword, full,
				fetch_mode_searching, this, null, returnTo);
	}

	public void showCreateNetwork(SizedComponent returnTo) {
		CreateNetworkForm bp = CreateNetworkForm.getInstance(this);
		
		bp.setParentScreen(returnTo);
		bp.reset();
		bp.refresh();
		navigator.setScreen(bp);		
	}

	public void showNetworkSearch(SizedComponent returnTo) {
		NetworkSearchScreen c = NetworkSearchScreen.getInstance(this);
		
		c.setParentScreen(returnTo);
		c.refresh();
		c.setFilter("");
		navigator.setScreen(c);
	}

	public void searchNetworks(String keyword, SizedComponent returnTo) {
		showWaitScreen(LocalizedStrings.getLoadingMessage());
		ServiceRequests.getSearchedNetworks(20,
			dataModel.getAuthTicker(), keyword, this, null, returnTo);
	}

	/**
	 * Message id 21. The catch also covers failures while building the arguments, shown as text
	 * 204.
	 */
	public void joinNetwork(Network net, SizedComponent returnTo) {
		try {
			showWaitScreen(LocalizedStrings.getLoadingMessage());

			Hashtable d = new Hashtable();

			d.put("net", net);
			ServiceRequests.subscribeToNetwork(21,
					dataModel.getAuthTicker(), String.valueOf(net
							.getGroupId()), String.valueOf(net.getOwnerId()),
					this, d, returnTo);
		} catch (Exception e) {
			showError(LocalizedStrings.getText(204), returnTo);
		}
	}

	/**
	 * The screen switch is posted as a task instead of being set directly.
	 */
	public void showNetworks(Vector data, SizedComponent returnTo) {
		NetworkListScreen c = NetworkListScreen.getInstance(this);

		c.setReturnScreen(returnTo);
		c.setItems(data);
		navigator.post(new ShowItemTask(this, c));
	}

	public void showOutboxMenu(SizedComponent returnTo) {
		UploadMenuScreen c = UploadMenuScreen.getInstance(this);

		c.setReturnScreen(returnTo);
		c.refresh();
		navigator.setScreen(c);
	}
}
