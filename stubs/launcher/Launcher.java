/*
 * Stand-in for the phone's side of the start: the host's part only. Starts the stub server (the
 * stand-in for the app's service) on a free loopback port, points the JVM's HTTP proxy at it so the
 * app's own service host names reach this machine, sets the system properties of the stand-in
 * media device (stubs/javax/microedition/media) and starts MicroEmulator with the MIDlet and its JAD.
 */
package launcher;

import java.io.File;

import stubserver.StubServer;

public class Launcher {

    /** The JAD that ships with the main code. */
    public static final String JAD = "src/main/resources/app.jad";

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0);
        configure(server.getPort());
        System.out.println("[launcher] stub server on 127.0.0.1:" + server.getPort());
        org.microemu.app.Main.main(new String[] {
            "--impl", "org.microemu.cldc.file.FileSystem",
            "it.garmedex.midlet.Midlet", "--propertiesjad", new File(JAD).getAbsolutePath() });
    }

    /**
     * Points the app's HTTP at the stub server and describes the stand-in media device.
     */
    public static void configure(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("supports.audio.capture", "true");
        System.setProperty("supports.video.capture", "true");
        System.setProperty("supports.recording", "true");
        System.setProperty("audio.encodings", "encoding=audio/x-wav&rate=8000&bits=16&channels=1 encoding=pcm&rate=8000&bits=16&channels=1");
        System.setProperty("video.encodings", "encoding=video/3gpp&width=176&height=144 encoding=video/mp4&width=176&height=144");
        System.setProperty("video.snapshot.encodings", "encoding=png");
    }
}
