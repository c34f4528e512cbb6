/*
 * Drives the camera through the MMAPI in three modes: 10 takes a still snapshot, 11 records video
 * and 12 plays the recording back. refresh creates and starts a player when none exists, then sets
 * the title and commands for the current mode. The record, stop, play and snapshot commands are
 * passed to VideoRecorderThread with codes 0 to 3, while save and back run on the calling thread.
 * Recording writes into an in-memory buffer; stopping copies it into recordedData and switches to
 * mode 12, whose player reads from those bytes. Saving a recording or taking a snapshot turns the
 * bytes into an Attachment on the draft and moves on to the next owner screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

public class VideoRecorder extends CanvasScreen implements CommandListener2, PlayerListener, Refreshable {
    MainController owner;
    SizedComponent returnScreen;
    AlertMessage draft;
    /**
     * Control taken from the current player, used to show video on the canvas and to take
     * snapshots; it stays null if the player offers none.
     */
    VideoControl videoControl;
    Player player;
    RecordControl recordControl;
    /**
     * Stream the RecordControl writes into; its bytes are copied to recordedData when recording
     * stops.
     */
    ByteArrayOutputStream recordBuffer;
    byte[] recordedData;
    /**
     * 10 is snapshot, 11 record and 12 playback. The mode decides the player's source, the title,
     * the commands and the reaction to player events.
     */
    int mode;
    Command2 backCommand;
    Command2 recordCommand;
    Command2 stopCommand;
    Command2 playCommand;
    Command2 saveCommand;
    Command2 snapshotCommand;
    /**
     * Color painted behind the video area.
     */
    int background;
    
    public VideoRecorder(final int mode, final MainController owner, final SizedComponent returnScreen, final AlertMessage draft) {
        this.background = 0;
        this.owner = owner;
        this.returnScreen = returnScreen;
        this.draft = draft;
        this.mode = mode;
        this.setListener(this);
        this.createCommands();
        this.setFullScreen(false);
    }
    
    private void createCommands() {
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.recordCommand = new Command2(LocalizedStrings.getText(107), Command.SCREEN, 1);
        this.stopCommand = new Command2(LocalizedStrings.getText(108), Command.SCREEN, 2);
        this.playCommand = new Command2(LocalizedStrings.getText(109), Command.SCREEN, 3);
        this.saveCommand = new Command2(LocalizedStrings.getText(61), Command.SCREEN, 4);
        this.snapshotCommand = new Command2(LocalizedStrings.getText(46), Command.SCREEN, 5);
    }
    
    private void removeCommands() {
        this.removeCommand(this.backCommand);
        this.removeCommand(this.recordCommand);
        this.removeCommand(this.stopCommand);
        this.removeCommand(this.playCommand);
        this.removeCommand(this.saveCommand);
        this.removeCommand(this.snapshotCommand);
    }
    
    // Modes 10 and 11 use the camera, any other mode plays back the recorded data
    private boolean createPlayer() {
        if (this.mode == 11 || this.mode == 10) {
            try {
                (this.player = Manager.createPlayer("capture://video")).addPlayerListener(this);
            }
            catch (Exception ex) {}
        }
        else {
            // Playback uses the first entry of Utils.getVideoEncodings as its content type, the
            // same entry saveRecording uses to pick the file extension.
            try {
                (this.player = Manager.createPlayer(new ByteArrayInputStream(this.recordedData), Utils.getVideoEncodings()[0])).addPlayerListener(this);
            }
            catch (Exception ex2) {}
        }
        // A failed creation is swallowed and leaves player null, because startCapture has already
        // cleared it through closePlayer.
        if (this.player != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Always starts from a fresh player. realize must come before getControl, since an unrealized
     * player gives no controls, and the video control is bound to the current GameCanvas before it
     * is shown. Camera modes start at once, while playback is only prefetched and waits for the
     * play command. Error 142 means no player could be created; error 141 means realizing or
     * prefetching failed.
     */
    public void startCapture() {
        this.closePlayer();
        if (this.createPlayer()) {
            try {
                this.player.realize();
                if ((this.videoControl = (VideoControl)this.player.getControl("VideoControl")) != null) {
                    this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, GameCanvas.current());
                    try {
                        this.videoControl.setDisplayFullScreen(true);
                    }
                    catch (MediaException ex2) {
                        try {
                            this.videoControl.setDisplayFullScreen(true);
                        }
                        catch (MediaException ex) {}
                    }
                    this.videoControl.setVisible(true);
                }
                this.player.prefetch();
                if (this.mode == 11 || this.mode == 10) {
                    this.startPlayback();
                }
                else {
                    this.stopPlayback();
                }
            }
            catch (MediaException ex3) {
                this.owner.showError(LocalizedStrings.getText(141), this);
            }
            return;
        }
        this.owner.showError(LocalizedStrings.getText(142), this);
    }
    
    /**
     * Replaces the player for the new source before refresh runs, so refresh finds a player and
     * only updates the title and commands.
     */
    private void setMode(final int mode) {
        this.mode = mode;
        this.startCapture();
        this.refresh();
    }
    
    /**
     * If starting fails, the player is closed, so the next refresh builds a new one.
     */
    public void startPlayback() {
        if (this.player == null) {
            return;
        }
        try {
            this.player.start();
        }
        catch (Exception ex) {
            System.err.println(ex);
            this.closePlayer();
        }
    }
    
    private void stopPlayback() {
        if (this.player != null) {
            try {
                this.player.stop();
            }
            catch (MediaException ex) {
                System.err.println(ex);
            }
        }
    }
    
    /**
     * Synchronized because commands run the player on VideoRecorderThread threads while the UI can close
     * it.
     */
    public void closePlayer() {
        synchronized (this) {
            this.stopPlayback();
            if (this.player != null) {
                this.player.close();
                this.player = null;
            }
        }
    }
    
    // Drops the recording so the camera preview starts afresh
    private void resetPreview() {
        this.recordedData = null;
    }

    protected void paintContent(final Graphics graphics) {
        final int width = this.getWidth();
        final int height = this.getContentHeight();
        graphics.setColor(this.background);
        graphics.fillRect(0, 0, width, height);
    }
    
    /**
     * Mode 12 shows save, play and back; modes 10 and 11 show back plus snapshot or record.
     * Commands are recreated each time so their labels follow the current language.
     */
    public void refresh() {
        if (this.player == null) {
            this.startCapture();
        }
        this.removeCommands();
        this.createCommands();
        if (this.mode == 10) {
            this.setTitle(LocalizedStrings.getText(46));
            this.addCommand(this.backCommand);
            this.addCommand(this.snapshotCommand);
        }
        else if (this.mode == 11) {
            this.setTitle(LocalizedStrings.getText(101));
            this.addCommand(this.backCommand);
            this.addCommand(this.recordCommand);
        }
        else if (this.mode == 12) {
            this.setTitle(LocalizedStrings.getText(109));
            this.removeCommand(this.stopCommand);
            this.addCommand(this.saveCommand);
            this.addCommand(this.playCommand);
            this.addCommand(this.backCommand);
        }
    }
    
    /**
     * In mode 12, back discards the recording and returns to camera recording in mode 11. In the
     * other modes it releases the player and leaves through showEmptyScreen and returnTo.
     */
    public void commandAction(final Command2 c, final SizedComponent d) {
        if (c == this.backCommand) {
            if (this.mode != 12) {
                this.closePlayer();
                this.videoControl = null;
                this.owner.showEmptyScreen();
                this.owner.returnTo(this.returnScreen);
            }
            else {
                this.background = 0;
                this.resetPreview();
                this.removeCommands();
                this.setMode(11);
            }
        }
        else if (c == this.recordCommand) {
            new VideoRecorderThread(this, 0).start();
        }
        else if (c == this.stopCommand) {
            new VideoRecorderThread(this, 1).start();
        }
        else if (c == this.playCommand) {
            new VideoRecorderThread(this, 2).start();
        }
        else if (c == this.saveCommand) {
            this.saveRecording();
        }
        else if (c == this.snapshotCommand) {
            new VideoRecorderThread(this, 3).start();
        }
    }
    
    /**
     * In mode 12 the title follows playback start and end, and save is added again once the clip
     * has played to the end. In mode 11 the title follows recording start and stop. Snapshot mode
     * ignores events.
     */
    public void playerUpdate(final Player player, final String event, final Object eventData) {
        if (this.mode == 12) {
            if (event == "started") {
                this.setTitle(LocalizedStrings.getText(115));
            }
            else if (event == "endOfMedia") {
                this.setTitle(LocalizedStrings.getText(121));
                this.addCommand(this.saveCommand);
            }
        }
        else if (this.mode == 11) {
            if (event == "recordStarted") {
                this.setTitle(LocalizedStrings.getText(114));
            }
            else if (event == "recordStopped") {
                this.setTitle("");
            }
        }
        else if (this.mode == 10) {}
    }
    
    /**
     * Reached through captureSnapshot. getSnapshot(null) asks for the platform's default image
     * format, and the bytes are named with a fixed prefix, the current time and ".png". When a
     * snapshot is returned, the player is closed and the item screen opens with this screen to
     * return to. Snapshot and back are added again whether or not a snapshot was returned. Any
     * exception shows error 129, with the return screen passed to showError.
     */
    private void grabSnapshot() {
        try {
            this.removeCommands();
            final byte[] snapshot = this.videoControl.getSnapshot(null);
            if (snapshot != null) {
                this.closePlayer();
                this.owner.showEmptyScreen();
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                final String timestamp = Utils.formatDateTime(calendar);
                final Attachment attachment = new Attachment();
                attachment.setData(snapshot);
                attachment.setFileName(new StringBuffer().append("omNidos_").append(timestamp).append(".png").toString());
                attachment.setFilePath(new StringBuffer().append("omNidos_").append(timestamp).append(".png").toString());
                this.draft.attachment = attachment;
                final ItemScreen itemScreen = ItemScreen.getInstance(this.owner, this.draft);
                itemScreen.setReturnScreen(this);
                itemScreen.refresh();
                this.owner.navigator.setScreen(itemScreen);
            }
            this.addCommand(this.snapshotCommand);
            this.addCommand(this.backCommand);
        }
        catch (Exception ex) {
            this.owner.showError(LocalizedStrings.getText(129), this.returnScreen);
        }
    }
    
    /**
     * Needs non-empty recordedData; otherwise it shows the no-content message. The extension comes
     * from the MIME type of the first video encoding, with ".mp4" when that lookup gives an empty
     * string. The mode returns to 11 with the player closed, so a later refresh starts the camera
     * again. Text entry then opens with the draft.
     */
    private void saveRecording() {
        if (this.recordedData != null && this.recordedData.length > 0) {
            this.closePlayer();
            this.videoControl = null;
            this.owner.showEmptyScreen();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            final String timestamp = Utils.formatDateTime(calendar);
            final Attachment attachment = new Attachment();
            attachment.setData(this.recordedData);
            String extension = MimeTypes.getExtension(Utils.getVideoEncodings()[0]);
            if (extension.equals("")) {
                extension = ".mp4";
            }
            attachment.setFileName(new StringBuffer().append("omNidos_").append(timestamp).append(extension).toString());
            attachment.setFilePath(new StringBuffer().append("omNidos_").append(timestamp).append(extension).toString());
            this.mode = 11;
            this.draft.attachment = attachment;
            this.owner.showTextEntry(this, this.draft);
        }
        else {
            this.owner.showError(LocalizedStrings.getNoContentMessage(), this);
        }
    }
    
    /**
     * Only the Stop command is shown while recording, so the user can stop it.
     */
    public void startRecording() {
        // Starts a player first if there is none. Error 47 means the player offers no
        // RecordControl; error 117 means any other setup failure.
        try {
            if (this.player == null) {
                this.startCapture();
            }
            this.removeCommands();
            this.addCommand(this.stopCommand);
            if ((this.recordControl = (RecordControl)this.player.getControl("RecordControl")) == null) {
                this.owner.showError(LocalizedStrings.getText(47), this);
            }
            else {
                this.recordBuffer = new ByteArrayOutputStream();
                this.recordControl.setRecordStream(this.recordBuffer);
                this.recordControl.startRecord();
            }
        }
        catch (Exception ex) {
            this.owner.showError(LocalizedStrings.getText(117), this);
        }
    }
    
    /**
     * Does nothing unless startRecording has set a RecordControl. commit finishes writing into
     * recordBuffer before its bytes are copied, and mode 12 then rebuilds the player from those
     * bytes. An IOException shows error 118.
     */
    public void stopRecording() {
        try {
            if (this.recordControl != null) {
                this.removeCommands();
                this.recordControl.stopRecord();
                this.recordControl.commit();
                this.recordedData = this.recordBuffer.toByteArray();
                this.setMode(12);
            }
        }
        catch (IOException ex) {
            this.owner.showError(LocalizedStrings.getText(118), this);
        }
    }
    
    /**
     * Lets code outside this class run the private grabSnapshot.
     */
    static void captureSnapshot(final VideoRecorder recorder) {
        recorder.grabSnapshot();
    }
}
