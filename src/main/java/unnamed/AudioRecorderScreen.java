/*
 * Records audio from the device into memory, plays it back, and attaches it to a message draft.
 * One shared instance is used; show stores the screen to return to and the draft, clears any
 * earlier recording and rebuilds the items through refresh. Button presses reach handle, which
 * starts AudioRecorderThread workers; these call back through the static begin and finish methods
 * into the private media steps. Player events arrive at playerUpdate and set the status text, and
 * saving wraps the bytes in an Attachment on the draft before opening text entry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;

public class AudioRecorderScreen extends BaseScreen implements  ItemCommandListener,
	CommandListener2, PlayerListener, Refreshable {

	/**
	 * Message being composed, set by show; saving writes the recording into its attachment field,
	 * so show must run before the save button is used.
	 */
	AlertMessage draft;

	/**
	 * Every command field is replaced in refresh, and handle and commandAction compare by
	 * identity, so only the instances made by the latest refresh are matched.
	 */
	Command2 saveCommand = new Command2(
			LocalizedStrings.getOkLabel(), Command.OK,
			0);

	Command2 backCommand = new Command2(LocalizedStrings.getBackLabel(),
			Command.BACK, 0);
	Command2 startCommand = new Command2(LocalizedStrings.getText(107),
			Command.ITEM, 1);
	Command2 stopCommand = new Command2(LocalizedStrings.getText(108),
			Command.ITEM, 2);
	Command2 playCommand = new Command2(LocalizedStrings.getText(109),
			Command.ITEM, 3);
	Command2 minimizeCommand = new Command2(LocalizedStrings.getText(57),
			Command.SCREEN, 4);

	private WrappedTextItem statusItem;
	/**
	 * recorder captures and player plays back; playerUpdate tells their events apart by reference.
	 */
	private Player recorder, player;
	/**
	 * Null until stopRecording copies the captured bytes; show resets it so a reopened screen
	 * cannot save or play an earlier recording.
	 */
	private byte[] recordedData = null;
	private RecordControl recordControl;
	/**
	 * Receives the bytes written by recordControl while capturing; its contents become
	 * recordedData on stop.
	 */
	ByteArrayOutputStream recordStream;
	/**
	 * Set by startRecording and read at save time to pick the file extension.
	 */
	private int audioFormat;

	private WrappedTextItem startButton, stopButton, playButton, saveButton;

	private static AudioRecorderScreen instance;

	/**
	 * Only the first call builds the screen with owner; later calls ignore the argument and just
	 * put the status text back to message 113.
	 */
	public static AudioRecorderScreen getInstance(MainController owner) {
		if (instance == null)
			instance = new AudioRecorderScreen(owner);
		else
			instance.statusItem.setText(LocalizedStrings.getText(113));

		return instance;
	}

	private AudioRecorderScreen(MainController owner) {
		super(LocalizedStrings.getText(104), owner);

		// Screen-level commands (back, minimize) arrive at commandAction, while button commands
		// arrive at handle.
		this.setCommandListener(this);

		statusItem = new WrappedTextItem("", LocalizedStrings.getText(113),
				Styles.labelStyle);

		startButton = new WrappedTextItem("",
				LocalizedStrings.getText(107), 2, Styles.buttonStyle);
		stopButton = new WrappedTextItem("",
				LocalizedStrings.getText(108), 2, Styles.buttonStyle);
		playButton = new WrappedTextItem("",
				LocalizedStrings.getText(109), 2, Styles.buttonStyle);
		saveButton = new WrappedTextItem("",
				LocalizedStrings.getText(61), 2, Styles.buttonStyle);

		startButton.setItemCommandListener(this);
		stopButton.setItemCommandListener(this);
		playButton.setItemCommandListener(this);
		saveButton.setItemCommandListener(this);
	}

	public void show(SizedComponent previous, AlertMessage draft) {
		this.returnScreen = previous;
		this.draft = draft;
		recordedData = null;

		refresh();
	}

	/**
	 * The old commands are removed before the fields are reassigned, because after reassignment
	 * the old instances could no longer be found and would stay attached next to the new ones.
	 */
	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(104));

		removeCommand(backCommand);
		removeCommand(minimizeCommand);

		startButton.removeCommand(startCommand);
		stopButton.removeCommand(stopCommand);
		playButton.removeCommand(playCommand);
		saveButton.removeCommand(saveCommand);

		backCommand = new Command2(LocalizedStrings.getBackLabel(),
				Command.BACK, 0);
		startCommand = new Command2(LocalizedStrings.getText(107),
				Command.ITEM, 1);
		stopCommand = new Command2(LocalizedStrings.getText(108),
				Command.ITEM, 2);
		playCommand = new Command2(LocalizedStrings.getText(109),
				Command.ITEM, 3);
		minimizeCommand = new Command2(LocalizedStrings.getText(57),
				Command.SCREEN, 4);
		saveCommand = new Command2(LocalizedStrings.getText(61),
				Command.ITEM, 3);

		addCommand(backCommand);
		addCommand(minimizeCommand);

		startButton.setDefaultCommand(startCommand);
		stopButton.setDefaultCommand(stopCommand);
		playButton.setDefaultCommand(playCommand);
		saveButton.setDefaultCommand(saveCommand);

		append(statusItem);

		startButton.setText(LocalizedStrings.getText(107));
		stopButton.setText(LocalizedStrings.getText(108));
		playButton.setText(LocalizedStrings.getText(109));
		saveButton.setText(LocalizedStrings.getText(61));

		startButton.setLayout(2051);
		stopButton.setLayout(2051);
		playButton.setLayout(2051);
		saveButton.setLayout(2051);

		// The line break keeps the status text on its own row above the buttons.
		addText("\r\n");
		append(startButton);
		append(stopButton);
		append(playButton);
		append(saveButton);
	}

	public void commandAction(Command2 c, SizedComponent d) {
		if (c == backCommand) {
			owner.returnTo(returnScreen);
		} else if (c == minimizeCommand) {
			owner.pause();
		}
	}

	/**
	 * Stop, play and start run on AudioRecorderThread with codes 1, 2 and 0, keeping media calls off the
	 * event thread.
	 */
	public void handle(Command2 c, Item item) {
		if (c == startCommand) {
			onStartCommand();
		} else if (c == stopCommand) {
			// Stop only applies while capture is running; focus then moves to the save button as
			// the likely next step.
			if (recorder != null && recorder.getState() == Player.STARTED) {
				new AudioRecorderThread(this, 1).start();
				saveButton.requestFocus(owner.navigator);
			}
		} else if (c == playCommand) {
			// Play is offered only once the recorder is closed, which happens after stop or after
			// a failed start, and only if bytes were captured.
			if (recorder != null && recorder.getState() == Player.CLOSED) {
				if (recordedData != null && recordedData.length > 0)
					new AudioRecorderThread(this, 2).start();
				else
					owner.showError(LocalizedStrings.getNoContentMessage(), this);
			}
		} else if (c == saveCommand) {

			if (recordedData != null && recordedData.length > 0) {
				// The current time, formatted by Utils.formatDateTime, makes the file name, with
				// the extension chosen by audioFormat.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());

				String attachedName = Utils.formatDateTime(calendar);

				Attachment file = new Attachment();
				file.setData(recordedData);
				// 1 marks raw PCM capture, 0 WAV capture
				if (audioFormat == 1) {
					file.setFileName("omNidos_" + attachedName + ".pcm");
					file.setFilePath("omNidos_" + attachedName + ".pcm");
				} else {
					file.setFileName("omNidos_" + attachedName + ".wav");
					file.setFilePath("omNidos_" + attachedName + ".wav");
				}

				// Replaces any attachment the draft already had.
				draft.attachment = file;

				owner.showTextEntry(this, draft);
			} else {
				owner.showError(LocalizedStrings.getNoContentMessage(), this);
			}
		}
		
	}

	// Let the AudioRecorderThread run the recorder's steps
	static void beginRecording(AudioRecorderScreen screen) {
		screen.startRecording();
	}

	static void finishRecording(AudioRecorderScreen screen) {
		screen.stopRecording();
	}

	static void beginPlayback(AudioRecorderScreen screen) {
		screen.startPlayback();
	}

	/**
	 * The order matters: the player must be realized before getControl can return its
	 * RecordControl, the output stream must be set before startRecord, and start begins the actual
	 * capture, which fires the "started" event.
	 */
	private void startRecording() {
		try {
			recordStream = new ByteArrayOutputStream();

			boolean wavSupported = false;
			// WAV is used only if "audio/x-wav" appears among the supported capture content types.
			String[] contentTypes = Manager.getSupportedContentTypes("capture");
			for (int i = 0; i < contentTypes.length; i++) {
				if (contentTypes[i].equals("audio/x-wav")) {
					wavSupported = true;
					break;
				}
			}

			// Fall back to raw PCM when WAV capture is not supported
			if (wavSupported) {
				recorder = Manager.createPlayer("capture://audio");
				audioFormat = 0;
			} else {
				recorder = Manager.createPlayer("capture://audio?encoding=pcm");
				audioFormat = 1;
			}
			recorder.addPlayerListener(this);
			recorder.realize();
			recordControl = (RecordControl) recorder
					.getControl("RecordControl");
			recordControl.setRecordStream(recordStream);
			recordControl.startRecord();
			recorder.start();

		} catch (Exception ex) {
			// Closes whatever player is held so the screen does not keep a half-started one.
			if (recorder != null)
				recorder.close();
			owner.showError(LocalizedStrings.getText(117),
					this);
		}
	}

	/**
	 * commit flushes the captured data into recordStream before it is copied; closing the recorder
	 * fires "closed", which updates the status and puts the recorder in the state the play command
	 * checks for.
	 */
	private void stopRecording() {
		try {
			recordControl.commit();
			recordedData = recordStream.toByteArray();
			recorder.close();
		} catch (IOException ex) {
			recorder.close();
			owner.showError(LocalizedStrings.getText(118),
					this);
		}
	}

	/**
	 * Each playback builds a new player over recordedData, so it can be replayed any number of
	 * times after one recording.
	 */
	private void startPlayback() {
		try {
			// Playback reads from an in-memory copy of the last recording; the previous player is
			// closed first.
			if (player != null)
				player.close();
			player = Manager.createPlayer(
					new ByteArrayInputStream(recordedData), "audio/x-wav");
			player.addPlayerListener(this);
			player.prefetch();
			player.start();
		} catch (IOException ex) {
			owner.showError(LocalizedStrings.getText(119),
					this);
		} catch (MediaException ex) {
			owner.showError(LocalizedStrings.getText(119),
					this);
		}
	}

	/**
	 * The parameter named player shadows the field, so the field is reached as this.player to tell
	 * playback events from recorder events.
	 */
	public void playerUpdate(Player player, String event, Object eventData) {

		if (player == recorder) {
			if (event.equals("started")) {
				statusItem.setText(LocalizedStrings.getText(114));
			} else if (event.equals("closed")) {
				statusItem.setText(LocalizedStrings.getText(120));
			}
		} else if (player == this.player) {
			if (event == "started") {
				statusItem.setText(LocalizedStrings.getText(115));
			} else if (event == "endOfMedia") {
				statusItem.setText(LocalizedStrings.getText(121));
			}
		}

	}

	/**
	 * A new capture starts only when neither the recorder nor the playback player is in the
	 * started state; focus moves to the stop button.
	 */
	private void onStartCommand() {
		if ((recorder == null || recorder.getState() != Player.STARTED)
				&& (player == null || player.getState() != Player.STARTED)) {
			new AudioRecorderThread(this, 0).start();
			stopButton.requestFocus(owner.navigator);
		}
	}

}
