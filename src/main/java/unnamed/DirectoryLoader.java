package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Lists the file system roots (empty path) or the entries of a folder off the calling thread and
 * hands them to the screen. Folders end in "/".
 */
class DirectoryLoader extends Thread {
    private final BrowserScreen screen;
    private final String path;
    private final MainController owner;

    DirectoryLoader(BrowserScreen screen, String path, MainController owner) {
        this.screen = screen;
        this.path = path;
        this.owner = owner;
    }

    public void run() {
        Vector entries = new Vector();
        try {
            Enumeration names;
            if (path.equals("")) {
                names = FileSystemRegistry.listRoots();
            } else {
                FileConnection folder = (FileConnection) Connector.open("file:///" + path, Connector.READ);
                names = folder.list();
                folder.close();
            }
            while (names.hasMoreElements()) {
                entries.addElement(names.nextElement());
            }
            // Called on this worker thread, not the UI thread.
            screen.receiveList(entries);
        } catch (Exception e) {
            owner.showError(e.toString(), screen);
        }
    }
}
