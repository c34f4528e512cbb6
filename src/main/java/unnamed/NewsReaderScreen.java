/*
 * Shows one news item: its description as text, an optional size row, a thumbnail and a media
 * link, plus screen commands for back, forward, minimize, reply, comments and details. setup
 * stores the item and feed, cleans the description once and calls refresh, which rebuilds every
 * item and command from scratch. Screen commands arrive in commandAction and media-link commands
 * arrive in handle; both route to the owning controller, or to cache lookups and loader threads.
 * Matching is by reference, so refresh always reassigns a command field and registers the new
 * instance together.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class NewsReaderScreen extends BaseScreen implements ItemCommandListener, CommandListener2, Refreshable {
    /**
     * The cleaned description, set only by setup and reused by every later refresh.
     */
    private String newsText;
    private NewsItem nido;
    private MediaInfo feed;
    private Command2 backCmd;
    private Command2 forwardCmd;
    private Command2 minimizeCmd;
    private Command2 openCmd;
    private Command2 replyCmd;
    private Command2 viewImageCmd;
    private Command2 detailsCmd;
    private Command2 playCmd;
    private Command2 openLinkCmd;
    /**
     * A single reused link item whose command is play or view image depending on the file type;
     * this screen is its item listener.
     */
    WrappedTextItem mediaLink;
    /**
     * Holds the description text, or the no-content message when the description is empty; its
     * selected item supplies the link target for openLinkCmd.
     */
    private TextPanel contentPanel;
    private static NewsReaderScreen instance;

    /**
     * Single shared screen; the owner argument is only used on the very first call.
     */
    public static NewsReaderScreen getInstance(MainController owner) {
        if(instance == null) {
            instance = new NewsReaderScreen(owner);
        }

        return instance;
    }

    private NewsReaderScreen(MainController owner) {
        super(LocalizedStrings.getReadMessageLabel(), owner);
        // These instances are the ones the first refresh removes before it builds its own set.
        this.backCmd = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.forwardCmd = new Command2(LocalizedStrings.getForwardLabel(), Command.SCREEN, 2);
        this.detailsCmd = new Command2(LocalizedStrings.getText(91), Command.SCREEN, 3);
        this.openCmd = new Command2(LocalizedStrings.getText(52), Command.SCREEN, 4);
        this.viewImageCmd = new Command2(LocalizedStrings.getText(137), Command.SCREEN, 6);
        this.playCmd = new Command2(LocalizedStrings.getText(109), Command.SCREEN, 6);
        this.minimizeCmd = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 7);
        this.openLinkCmd = new Command2(LocalizedStrings.getText(138), Command.SCREEN, 0);
        this.replyCmd = new Command2(LocalizedStrings.getText(139), Command.SCREEN, 1);
        this.mediaLink = new WrappedTextItem(null, "", 2);
        // Routes the link's item commands to handle rather than commandAction.
        this.mediaLink.setItemCommandListener(this);
        this.setCommandListener(this);
        this.contentPanel = new TextPanel(Styles.htmlBrowserStyle);
    }

    /**
     * Must run before any refresh. nido and feed must be non-null, since refresh
     * dereferences both.
     */
    public void setup(NewsItem nido, MediaInfo feed, SizedComponent screen) {
        this.nido = nido;
        this.feed = feed;
        this.returnScreen = screen;
        // Escaping and comment replacement happen here only, so a refresh without setup reuses the
        // already cleaned text.
        this.newsText = this.nido.getDescription();
        this.newsText = Utils.escapeAmpersands(this.newsText);
        this.newsText = Utils.replaceComments(this.newsText);
        this.refresh();
    }

    public void refresh() {
        // The screen is cleared first because every item below is appended again on each refresh.
        this.deleteAll();
        this.showTitle(LocalizedStrings.getReadMessageLabel());
        // Recreated on every refresh. commandAction compares by reference, so it matches only the
        // instance passed to replaceItemCommands in this pass.
        this.openLinkCmd = new Command2(LocalizedStrings.getText(138), Command.SCREEN, 0);
        // With an empty description no link command is attached to the panel, so openLinkCmd can
        // never fire for this item.
        if(!this.newsText.equals("")) {
            this.contentPanel.setText(this.newsText);

            try {
                // Failures here are ignored; the content item is still added.
                this.owner.replaceItemCommands(this.contentPanel, this.openLinkCmd);
            } catch (Exception e) {
                ;
            }

            this.append(this.contentPanel);
        } else {
            this.contentPanel.setText(LocalizedStrings.getNoContentMessage());
            this.append(this.contentPanel);
        }

        // Size and image rows appear only when the content type is non-empty.
        if(!this.nido.getContentType().equals("")) {
            this.addText("\r\n");

            int size;
            try {
                // The file size is treated as a byte count. Unparseable text (and a literal "-1") is
                // shown raw with " B". Otherwise it is shown in KB, e.g. 1536 gives 1.5 to two
                // decimals.
                size = Integer.parseInt(this.nido.getFileSize());
            } catch (Exception e) {
                size = -1;
            }

            if(size == -1) {
                this.addItem(new WrappedTextItem(LocalizedStrings.getText(87), this.nido.getFileSize() + " B"), Styles.textFieldStyle);
            } else {
                // The float division keeps fractions, whereas size / 1024 in int arithmetic would
                // turn 1536 into 1.
                this.addItem(new WrappedTextItem(LocalizedStrings.getText(87), Utils.formatDecimal((float)size / 1024.0F, 2) + " KB"), Styles.textFieldStyle);
            }

            if(this.nido.getThumbnail() != null) {
                byte[] data = this.nido.getThumbnail();
                Image image;
                try {
                    // Undecodable thumbnail bytes make createImage throw, and the catch below
                    // shows "N/A" in place of the image.
                    image = Image.createImage(data, 0, data.length);
                    this.addItem(new ImageItem(LocalizedStrings.getText(92), image, 1, ""), Styles.textFieldStyle);
                } catch (Exception e) {
                    this.addItem(new WrappedTextItem(LocalizedStrings.getText(92), "N/A"), Styles.textFieldStyle);
                }
            }
        }

        // The old instances must be removed before the fields are reassigned; after reassignment
        // they could no longer be reached to remove.
        this.removeCommand(this.backCmd);
        this.removeCommand(this.forwardCmd);
        this.removeCommand(this.minimizeCmd);
        this.removeCommand(this.openCmd);
        this.removeCommand(this.detailsCmd);
        this.removeCommand(this.playCmd);
        this.removeCommand(this.viewImageCmd);
        this.removeCommand(this.replyCmd);
        // The link may still carry the other kind's command from the message shown before.
        this.mediaLink.removeCommand(this.viewImageCmd);
        this.mediaLink.removeCommand(this.playCmd);
        if(MimeTypes.isAudio(this.nido.getFileName())) {
            // The old item command is detached before its field is replaced, for the same reason.
            this.mediaLink.removeCommand(this.playCmd);
            // Audio and video share the playCmd field with different labels, and handle tells them
            // apart again by file name.
            this.playCmd = new Command2(LocalizedStrings.getText(110), Command.ITEM, 6);
        } else if(MimeTypes.isVideo(this.nido.getFileName())) {
            this.mediaLink.removeCommand(this.playCmd);
            this.playCmd = new Command2(LocalizedStrings.getText(111), Command.ITEM, 6);
        } else if(MimeTypes.isImage(this.nido.getFileName())) {
            this.mediaLink.removeCommand(this.viewImageCmd);
            this.viewImageCmd = new Command2(LocalizedStrings.getText(137), Command.ITEM, 6);
        }

        // Fresh instances on every refresh; the ones just removed are discarded.
        this.backCmd = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.forwardCmd = new Command2(LocalizedStrings.getForwardLabel(), Command.SCREEN, 2);
        this.detailsCmd = new Command2(LocalizedStrings.getText(91), Command.SCREEN, 3);
        this.openCmd = new Command2(LocalizedStrings.getText(52), Command.SCREEN, 4);
        this.minimizeCmd = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 7);
        // The reply label depends on the feed's level; type and priority stay the same.
        if(this.feed.getLevel() == MediaInfo.KIND_VIDEO) {
            this.replyCmd = new Command2(LocalizedStrings.getText(145), Command.SCREEN, 1);
        } else {
            this.replyCmd = new Command2(LocalizedStrings.getText(139), Command.SCREEN, 1);
        }

        // Back, forward, minimize and reply are always present; open and details follow.
        this.addCommand(this.backCmd);
        this.addCommand(this.forwardCmd);
        this.addCommand(this.minimizeCmd);
        this.addCommand(this.replyCmd);
        // Open (comments) is offered under the same non-empty content type condition as the size
        // row.
        if(!this.nido.getContentType().equals("")) {
            this.addCommand(this.openCmd);
        }

        this.addCommand(this.detailsCmd);
        String linkText = "";
        // Audio is tested before video and image, so a file name that matches several checks is
        // treated as audio.
        if(MimeTypes.isAudio(this.nido.getFileName())) {
            linkText = LocalizedStrings.getText(110);
            this.mediaLink.addCommand(this.playCmd);
        } else if(MimeTypes.isVideo(this.nido.getFileName())) {
            linkText = LocalizedStrings.getText(111);
            this.mediaLink.addCommand(this.playCmd);
        } else if(MimeTypes.isImage(this.nido.getFileName())) {
            linkText = LocalizedStrings.getText(137);
            this.mediaLink.addCommand(this.viewImageCmd);
        }

        // The media link is added only for audio, video or image files.
        if(!linkText.equals("")) {
            this.mediaLink.setText(linkText);
            this.addItem(this.mediaLink, Styles.linkStyle);
        }

    }

    public void commandAction(Command2 command, SizedComponent screen) {
        if(command == this.backCmd) {
            this.owner.returnTo(this.returnScreen);
        } else if(command == this.forwardCmd) {
            // Forward packs the item into an AlertMessage and hands it to the feed selector with
            // this screen as the caller.
            AlertMessage message = new AlertMessage();
            message.messageType = 160;
            message.news = this.nido;
            message.rubricName = "My Subscribed NIDOs";
            this.owner.showFeedSelector(this, message);
        } else if(command == this.minimizeCmd) {
            this.owner.pause();
        } else if(command == this.detailsCmd) {
            // Details and open both pass the item, its feed and this screen, going to the detail
            // and the comments views respectively.
            this.owner.openNewsDetail(this.nido, this.feed, this);
        } else if(command == this.openCmd) {
            this.owner.openNewsComments(this.nido, this.feed, this);
        } else if(command == this.openLinkCmd) {
            // Only a selected WrappedTextItem with at least one link acts; the first link in
            // toArray order is passed to platformRequest, and a ConnectionNotFoundException is
            // shown as an error on this screen.
            Item selected = this.contentPanel.getSelectedItem();
            if(selected instanceof WrappedTextItem) {
                WrappedTextItem textItem = (WrappedTextItem)selected;

                try {
                    if(textItem.getLinks() != null && textItem.getLinks().size() > 0) {
                        System.out.println(textItem.getLinks().toArray()[0].toString());
                        this.owner.midlet.platformRequest(textItem.getLinks().toArray()[0].toString());
                    }
                } catch (ConnectionNotFoundException e) {
                    this.owner.showError(e.toString(), this);
                }
            }
        } else if(command == this.replyCmd) {
            this.owner.composeMessage(this, this.nido);
        }

    }

    /**
     * Shows a DownloadScreen sized from the item's file size string with this screen as its
     * listener, then asks the controller to download the attachment into it.
     */
    private void openMessageForm(String message) {
        DownloadScreen downloadScreen = new DownloadScreen(this.owner, this.nido.getFileSize());
        downloadScreen.setListener(this);
        downloadScreen.showTitle(message);
        this.owner.navigator.setScreen(downloadScreen);
        this.owner.downloadAttachment(this.nido, null, this, downloadScreen, false);
    }

    private void openImage() {
        // getId() must parse as an int, or NumberFormatException is thrown. Cached bytes are
        // shown at once; otherwise a loader thread fetches them.
        byte[] data = DataCache.getInstance().get(Integer.parseInt(this.nido.getId()));
        if(data != null) {
            this.owner.showImage(data, this);
        } else {
            new ImageLoaderThread(this).start();
        }

    }

    /**
     * Uses the same id-keyed cache as openImage, so whatever bytes are stored under the item's id
     * are opened in the audio player with the item's content type.
     */
    private void openAttachment() {
        byte[] attachData = DataCache.getInstance().get(Integer.parseInt(this.nido.getId()));
        if(attachData != null) {
            this.owner.showAudioPlayer(attachData, this.nido.getContentType(), this);
        } else {
            new VoicemailLoaderThread(this).start();
        }

    }

    /**
     * Same cache lookup, opening the bytes in the video player; on a miss a file loader thread is
     * started.
     */
    private void openFile() {
        byte[] attachData = DataCache.getInstance().get(Integer.parseInt(this.nido.getId()));
        if(attachData != null) {
            this.owner.showVideoPlayer(attachData, this.nido.getContentType(), this);
        } else {
            new FileLoaderThread(this).start();
        }

    }

    /**
     * Item commands from mediaLink. The view image command opens an image; play opens the
     * audio player for audio and the video player for everything else.
     */
    public void handle(Command2 command, Item item) {
        if(command == this.viewImageCmd) {
            this.openImage();
        } else if(command == this.playCmd) {
            if(MimeTypes.isAudio(this.nido.getFileName())) {
                this.openAttachment();
            } else {
                this.openFile();
            }
        }

    }

    /**
     * A package-level static hook that opens the download form on the given screen instance.
     */
    static void showMessageForm(NewsReaderScreen screen, String message) {
        screen.openMessageForm(message);
    }
}
