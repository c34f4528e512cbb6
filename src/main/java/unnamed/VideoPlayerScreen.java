/*
 * Plays a video from an InputStream of a given MIME type on a canvas screen, using a media Player.
 * playVideo runs initPlayer and then startPlayback. initPlayer builds, realizes and prefetches a
 * player only when none is open. The back command closes the player and returns to returnScreen.
 * The replay command calls playVideo again, which reuses an open player or rebuilds one from the
 * rewound stream.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Wrapper class for playing video
 *
 */
public class VideoPlayerScreen extends CanvasScreen implements CommandListener2, Refreshable {

    /**
     * A null value means no player is open. closePlayer sets it back to null.
     */
    Player player;
    VideoControl videoControl;

    MainController owner;
    SizedComponent returnScreen;

    Command2 backButton;
    Command2 replayButton;

    InputStream stream;
    String mimeType;

    public VideoPlayerScreen(MainController owner, SizedComponent returnScreen, InputStream stream, String mimeType) {

        this.owner = owner;
        this.returnScreen = returnScreen;
        this.stream = stream;
        this.mimeType = mimeType;

        backButton = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        replayButton = new Command2(LocalizedStrings.getText(109), Command.SCREEN, 0);

        setCommandListener(this);

    }

    protected void paintContent(Graphics g) {

        int width = getWidth();
        int height = getContentHeight();

        // 255 read as 0xRRGGBB is pure blue. The two rectangles form a 2-pixel border that the
        // video, placed at (2, 2) and sized 4 pixels smaller, sits inside. For example, on a
        // 240-pixel-wide screen the video is 236 pixels wide at x = 2.
        g.setColor(255);

        g.drawRect(0, 0, width - 1, height - 1);
        g.drawRect(1, 1, width - 3, height - 3);

    }

    /** Set up the title and buttons */
    public void refresh() {

        setTitle(LocalizedStrings.getText(109));


        // Buttons are rebuilt with fresh labels. commandAction compares by identity, so the fields
        // must hold the instances that are added.
        removeCommand(backButton);
        backButton = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        addCommand(backButton);

        // Set them again
        removeCommand(replayButton);
        replayButton = new Command2(LocalizedStrings.getText(109), Command.SCREEN, 0);
        addCommand(replayButton);

    }

    private void initPlayer() {
        try {
            if (player == null) {

                // If reset or createPlayer fails, the error is shown and player stays null, so
                // startPlayback does nothing.
                try {

                    // The same stream object is passed again on every replay after closePlayer,
                    // so it is rewound to its start first.
                    stream.reset();
                    player = Manager.createPlayer(stream, mimeType);

                } catch (Exception e) {
                    owner.showError(LocalizedStrings.getText(119), this.returnScreen);

                    return;
                }

                // The player is realized before getControl is called, which is the state in which
                // the media API exposes controls.
                player.realize();
                if ((videoControl = (VideoControl) player.getControl("VideoControl")) != null) {

                    videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, GameCanvas.current());

                    try {
                        videoControl.setDisplayLocation(2, 2);
                        videoControl.setDisplaySize(getWidth() - 4, getContentHeight() - 4);
                    } catch (MediaException me) {
                        // If positioning fails, full screen is tried next. If that also fails, the
                        // video plays with the control's default display settings.
                        try {
                            videoControl.setDisplayFullScreen(true);
                        } catch (MediaException med) {
                        }
                    }

                    videoControl.setVisible(true);
                }
                player.prefetch();
            }
        } catch (Exception e) {
            System.err.println(e);
            closePlayer();
            owner.showError(LocalizedStrings.getText(119), this.returnScreen);
        }
    }

    public void startPlayback() {

        // The field is read once, so the null check and start act on the same object even if
        // closePlayer clears the field in between.
        Player player = this.player;
        if (player == null) {
            return;
        }

        try {
            player.start();

        } catch (Exception e) {
            System.err.println(e);
            closePlayer();
        }

    }

    private void stopPlayback() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (MediaException e) {
                System.err.println(e);
            }
        }
    }

    public void closePlayer() {

        // Stopping, closing and clearing happen under one lock, so no other caller sees a closed
        // player that is still non-null.
        synchronized (this) {

            stopPlayback();

            if (this.player != null) {

                this.player.close();
                this.player = null;

            }
        }
    }

    public void commandAction(Command2 command, SizedComponent displayable) {

        if (command == backButton) {
            // The player is closed before leaving, and the control is dropped with it. An empty
            // screen is shown before returnTo.
            closePlayer();
            videoControl = null;
            this.owner.showEmptyScreen();
            this.owner.returnTo(this.returnScreen);

        } else if (command == replayButton) {

            playVideo();

        }
    }

    public void playVideo() {


        // If initPlayer fails and leaves player null, startPlayback returns without doing
        // anything.
        initPlayer();

        startPlayback();

    }

}
