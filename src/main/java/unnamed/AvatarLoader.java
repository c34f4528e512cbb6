package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the network's picture from the server off the calling thread; the default avatar stands
 * in when it cannot be loaded.
 */
class AvatarLoader extends Thread {
    private final NetworkDetailScreen screen;

    AvatarLoader(NetworkDetailScreen screen) {
        this.screen = screen;
    }

    public void run() {
        Image image = Utils.loadImage(Config.baseUrl + "/nidohub/" + screen.network.getPicture(),
                NetworkDetailScreen.getDefaultAvatar(), 60, 60);
        // The icon is set from this loader thread once the load returns or falls back.
        screen.avatarItem.setIcon(image);
    }
}
