/*
 * Lets a reply or a new message pick an attachment kind from a list, records that kind on the
 * draft, then hands control to the owner. getInstance keeps one shared menu. Callers set the draft
 * and the screen Back should return to, then call refresh, which rebuilds the localized labels,
 * the commands and the entries. A given index in typeKeys, iconPaths and the label array always
 * refers to the same kind. On selection, the chosen label is mapped back to a numeric message
 * type, and that type decides which owner screen opens next.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class AttachmentMenu extends ListScreen implements CommandListener2, Refreshable {
    Command2 backCommand;
    Command2 minimizeCommand;
    Command2 selectCommand;
    private AlertMessage draft;
    private Hashtable icons;
    /**
     * Single shared menu; only the owner passed on the first getInstance call is kept.
     */
    private static AttachmentMenu instance;
    /**
     * Kind keys, in the same order as iconPaths and as the labels built by buildLabels; they also
     * key the icons table.
     */
    private static final String[] typeKeys;
    private static final String[] iconPaths;
    private String[] labels;
    private MainController owner;
    /**
     * Screen that the back command returns to; it stays null until setReturnScreen is called.
     */
    private SizedComponent returnScreen;
    
    public static AttachmentMenu getInstance(final MainController owner) {
        if (AttachmentMenu.instance == null) {
            AttachmentMenu.instance = new AttachmentMenu(owner);
        }
        return AttachmentMenu.instance;
    }
    
    private AttachmentMenu(final MainController owner) {
        super(LocalizedStrings.getText(61), ChoiceGroup.IMPLICIT, Styles.sendScreenStyle);
        this.owner = owner;
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 1);
        this.selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
        this.setListener((CommandListener2) this);
        this.icons = this.loadIcons();
    }
    
    public void setHeading(final String title) {
        this.setTitle(title, this.owner.titleBar);
    }
    
    public void setReturnScreen(final SizedComponent returnScreen) {
        this.returnScreen = returnScreen;
    }
    
    public void setDraft(final AlertMessage draft) {
        this.draft = draft;
    }
    
    /**
     * setDraft must have been called first, since both the heading and the entry filter read
     * draft.isReply. Commands are recreated so their labels follow the current language, and the
     * old instances are removed before the fields are replaced. The previous selection is restored
     * only while it is still in range: for example, index 5 is dropped when the SMS entry is
     * hidden and only five entries remain.
     */
    public void refresh() {
        final int selectedIndex = this.getSelectedIndex();
        this.clearElements();
        if (this.draft.isReply) {
            this.setHeading(LocalizedStrings.getText(265));
        }
        else {
            this.setHeading(LocalizedStrings.getText(61));
        }
        this.removeCommand(this.backCommand);
        this.removeCommand(this.minimizeCommand);
        this.removeCommand(this.selectCommand);
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 1);
        this.selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
        this.addCommand(this.backCommand);
        this.addCommand(this.minimizeCommand);
        this.setDefaultCommand(this.selectCommand);
        this.labels = this.buildLabels();
        this.addItems();
        if (selectedIndex >= 0 && selectedIndex < this.size()) {
            this.setSelected(selectedIndex, true);
        }
    }
    
    /**
     * The index order must match typeKeys. Index 5 is the label of the "sms" kind, which addItems
     * and commandAction recognise by comparing its text with getText(72).
     */
    private String[] buildLabels() {
        final String[] labels = new String[AttachmentMenu.typeKeys.length];
        labels[0] = LocalizedStrings.getMessageLabel();
        labels[1] = LocalizedStrings.getText(37);
        labels[2] = LocalizedStrings.getText(231);
        labels[3] = LocalizedStrings.getText(232);
        labels[4] = LocalizedStrings.getText(98);
        labels[5] = LocalizedStrings.getText(72);
        return labels;
    }
    
    /**
     * An entry whose icon failed to load is still added, with a null icon, so it shows as text
     * only.
     */
    private void addItems() {
        for (int i = 0; i < AttachmentMenu.typeKeys.length; ++i) {
            Image icon = null;
            if (this.icons.containsKey(AttachmentMenu.typeKeys[i])) {
                icon = (Image) this.icons.get(AttachmentMenu.typeKeys[i]);
            }
            // In a reply the SMS entry is only offered for entries of another kind
            if (this.draft.isReply && this.labels[i].equals(LocalizedStrings.getText(72))) {
                // Inside this block isReply is already true, so only the news item's type decides;
                // a video item skips the entry.
                if (!this.draft.isReply || this.draft.news.getType() == MediaInfo.KIND_VIDEO) {
                    continue;
                }
            }
            this.append(this.labels[i], icon, Styles.listItemStyle);
        }
    }
    
    /**
     * Back goes to the stored return screen and minimize pauses the owner. A selection is decoded
     * by comparing the selected entry's text with each localized label, so the labels must differ
     * from each other. If no label matches, messageType keeps its previous value.
     */
    public void commandAction(final Command2 c, final SizedComponent d) {
        if (c == this.backCommand) {
            this.owner.returnTo(this.returnScreen);
        }
        else if (c == this.minimizeCommand) {
            this.owner.pause();
        }
        else if (c == this.selectCommand || c == OwnedScreen.SELECT_COMMAND) {
            final int selectedIndex = this.getSelectedIndex();
            if (this.getString(selectedIndex).equals(LocalizedStrings.getText(72))) {
                this.draft.messageType = 100;
            }
            else if (this.getString(selectedIndex).equals(LocalizedStrings.getMessageLabel())) {
                this.draft.messageType = 110;
            }
            else if (this.getString(selectedIndex).equals(LocalizedStrings.getText(98))) {
                this.draft.messageType = 150;
            }
            else if (this.getString(selectedIndex).equals(LocalizedStrings.getText(231))) {
                this.draft.messageType = 140;
            }
            else if (this.getString(selectedIndex).equals(LocalizedStrings.getText(37))) {
                this.draft.messageType = 120;
            }
            else if (this.getString(selectedIndex).equals(LocalizedStrings.getText(232))) {
                this.draft.messageType = 130;
            }
            System.out.println(this.draft);
            // In a reply the message type picks the owner screen directly: 110 and 100 open text
            // entry, 150 a file picker, 130 video, 120 image and 140 audio recording. A new
            // message goes to the feed selector first, carrying the same draft.
            if (this.draft.isReply) {
                if (this.draft.messageType == 110 || this.draft.messageType == 100) {
                    this.owner.showTextEntry(this, this.draft);
                }
                else if (this.draft.messageType == 150) {
                    this.owner.pickFile(this, this.draft);
                }
                else if (this.draft.messageType == 130) {
                    this.owner.chooseVideo(this, this.draft);
                }
                else if (this.draft.messageType == 120) {
                    this.owner.chooseImage(this, this.draft);
                }
                else if (this.draft.messageType == 140) {
                    this.owner.recordAudio(this, this.draft);
                }
            }
            else {
                this.owner.showFeedSelector(this, this.draft);
            }
        }
    }
    
    /**
     * Loads one image per kind. A path whose load throws IOException leaves that key absent, so
     * addItems shows that entry without an icon.
     */
    private Hashtable loadIcons() {
        final Hashtable icons = new Hashtable();
        for (int i = 0; i < AttachmentMenu.typeKeys.length; ++i) {
            try {
                icons.put(AttachmentMenu.typeKeys[i], Image.createImage(AttachmentMenu.iconPaths[i]));
            }
            catch (IOException ex) {}
        }
        return icons;
    }
    
    static {
        typeKeys = new String[] { "notification", "picture", "voice", "video", "file", "sms" };
        iconPaths = new String[] { "/send_notification.png", "/camera.png", "/Voicemail.png", "/videoicon.png", "/File.png", "/Sms.png" };
    }
}
