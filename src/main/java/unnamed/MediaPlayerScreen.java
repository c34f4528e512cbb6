/*
 * Plays one media stream through the MMAPI. open closes any previous player and stores the stream
 * and content type. The play command lazily creates, prefetches and starts a Player. Player events
 * update the status text, and at end of media the back and play commands are rebuilt. Back closes
 * the player before returning, and a failure in startPlayer also closes it and shows an error.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MediaPlayerScreen extends BaseScreen implements CommandListener2, PlayerListener, Refreshable {
    WrappedTextItem statusItem = new WrappedTextItem("", "",
	    Styles.listItemStyle);
    Command2 backCommand = new Command2(LocalizedStrings.getBackLabel(),
	    Command.BACK, 0);
    Command2 playCommand = new Command2(LocalizedStrings.getText(109),
	    Command.SCREEN, 0);
    InputStream mediaStream;
    String mediaType;
    Player player;
    private static MediaPlayerScreen instance = null;

    public static MediaPlayerScreen getInstance(MainController owner) {
	if (instance == null) {
	    instance = new MediaPlayerScreen(owner);
	}
	return instance;
    }

    private MediaPlayerScreen(MainController owner) {
	super(LocalizedStrings.getText(109), owner);
	setCommandListener(this);
    }

    /**
     * Closes the last stream's player, then stores the stream and type for a later startPlayer;
     * no player is made until the play command fires.
     */
    public void open(SizedComponent listener, InputStream mediaStream,
	    String mediaType) {
	// Closes the player from an earlier stream, so the next play builds a new player for the new
	// stream.
	closePlayer();
	setListener(listener);
	this.mediaStream = mediaStream;
	this.mediaType = mediaType;
	refresh();
    }

    public void setStatus(String status) {
	statusItem.setText(status);
    }

    public void recreateBackCommand() {
	// The old command is removed by reference before the field is replaced, so it does not stay on
	// the screen.
	removeCommand(backCommand);
	backCommand = new Command2(LocalizedStrings.getBackLabel(),
		Command.BACK, 0);
	addCommand(backCommand);
    }

    private void recreatePlayCommand() {
	removeCommand(playCommand);
	playCommand = new Command2(LocalizedStrings.getText(109), Command.SCREEN,
		0);
	addCommand(playCommand);
    }

    /**
     * Play starts playback; back closes the player before leaving.
     */
    public void commandAction(Command2 c, SizedComponent d) {
	if (c == backCommand) {
	    closePlayer();
	    owner.returnTo(returnScreen);
	} else if (c == playCommand) {
	    startPlayer();
	}
    }

    private void stopPlayer() {
	if (player != null) {
	    try {
		player.stop();
	    } catch (MediaException ex) {
		// A stop failure is only logged; closePlayer still goes on to close the player.
		System.err.println(ex);
	    }
	}
    }

    public void closePlayer() {
	// Stop and close run under this screen's lock. Nulling the field makes the next startPlayer
	// create a fresh player.
	synchronized (this) {
	    stopPlayer();
	    if (player != null) {
		player.close();
		player = null;
	    }
	}
    }

    public void startPlayer() {
	try {
	    // A player is created only once per open. A later play reuses it and calls start again.
	    if (player == null) {
		player = Manager.createPlayer(mediaStream, mediaType);
		player.addPlayerListener(this);
		// Prefetch acquires the media resources before start.
		player.prefetch();
	    }
	    player.start();
	} catch (IOException e) {
	    // An I/O error and a media error are handled the same way: the player is closed and error
	    // text 119 is shown, returning to returnScreen.
	    closePlayer();
	    owner.showError(LocalizedStrings.getText(119), returnScreen);
	} catch (MediaException ex) {
	    closePlayer();
	    owner.showError(LocalizedStrings.getText(119), returnScreen);
	}
    }

    public void refresh() {
	deleteAll();
	showTitle(LocalizedStrings.getText(109));
	append(statusItem);
	removeCommand(backCommand);
	// refresh installs a back command with an empty label. recreateBackCommand restores the
	// localized label once END_OF_MEDIA arrives.
	backCommand = new Command2("", Command.BACK, 0);
	addCommand(backCommand);
    }

    public void playerUpdate(Player player, String event, Object eventData) {

	// Only END_OF_MEDIA and STARTED change anything; all other player events are ignored.
	if (event.equals(PlayerListener.END_OF_MEDIA)) {
	    setStatus(LocalizedStrings.getText(121));
	    recreateBackCommand();
	    recreatePlayCommand();
	} else if (event.equals(PlayerListener.STARTED)) {
	    setStatus(LocalizedStrings.getText(115));
	}
    }
}
