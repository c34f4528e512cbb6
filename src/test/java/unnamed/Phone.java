package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

import launcher.Launcher;
import stubserver.StubServer;

/**
 * Test driver: the stub server and the real MIDlet in MicroEmulator's headless mode, in this JVM
 * (one per JVM: Surefire forks a JVM per test class), and a user's keys.
 */
final class Phone {
    static StubServer server;

    private Phone() {
    }

    /**
     * Starts the stub server and the MIDlet, with the phone's storage in a fresh folder, and waits
     * for the login form.
     */
    static void start() throws Exception {
        server = StubServer.start(0);
        Launcher.configure(server.getPort());
        // with the system class loader the MIDlet reads JVM properties as they are
        System.setProperty("microedition.io.file.FileConnection.version", "1.0");
        File home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "file",
            "--impl", "org.microemu.cldc.file.FileSystem",
            "it.garmedex.midlet.Midlet", "--propertiesjad", new File(Launcher.JAD).getAbsolutePath()});
        await("the login form", () -> screen() instanceof SettingsForm2 && ((Controller) screen()).isShown());
    }

    static SizedComponent screen() {
        GameCanvas canvas = GameCanvas.current();
        return canvas == null ? null : canvas.getCurrentScreen();
    }

    /** What the phone's display shows: the canvas, or a native screen such as a text box. */
    static Object displayed() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                shot("timeout");
                fail("waited in vain for " + what + "; the screen is " + screen() + ", the display shows " + displayed());
            }
            pause(50);
        }
        pause(100);
    }

    static void awaitScreen(Class<?> type) {
        await("a " + type.getSimpleName(), () -> type.isInstance(screen()) && ((BaseScreen2) screen()).isShown());
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses and releases a phone button: "SOFT1", "SOFT2", "SELECT", "UP", "DOWN", "1"... */
    static void press(String button) {
        J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        J2SEButton b = J2SEDeviceButtonsHelper.getButton(ButtonName.getButtonName(button));
        im.buttonPressed(b, '\0');
        im.buttonReleased(b, '\0');
        pause(60);
    }

    static void press(String button, int times) {
        for (int i = 0; i < times; i++) {
            press(button);
        }
    }

    /** Pastes text at the caret of the text box shown. */
    static void type(String text) {
        ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).clipboardPaste(text);
        pause(60);
    }

    /**
     * Runs the command with this label as a user does: by its soft key, or from the menu the left
     * soft key opens.
     */
    static void command(String label) {
        BaseScreen2 s = (BaseScreen2) screen();
        s.updateSoftKeys();
        if (s.rightCommand != null && s.rightCommand.getLabel().equals(label)) {
            press("SOFT2");
            return;
        }
        if (s.leftCommand != null && s.leftCommand.getLabel().equals(label)) {
            press("SOFT1");
            return;
        }
        Vector menu = s.menuCommands;
        for (int i = 0; i < menu.size(); i++) {
            if (((Command2) menu.elementAt(i)).getLabel().equals(label)) {
                press("SOFT1");
                press("DOWN", i);
                press("SELECT");
                return;
            }
        }
        fail("no command " + label + " on " + s);
    }

    /** Moves the focus to the given item of the current form with DOWN from its first item. */
    static void focus(Item item) {
        Controller c = (Controller) screen();
        for (int i = 0; i < 40 && !item.focused; i++) {
            press("DOWN");
        }
        if (!item.focused) {
            fail(item + " never took the focus on " + c);
        }
    }

    /** Focuses a text field, edits it in the phone's text box and confirms with Ok (right soft key). */
    static void fill(TextField field, String text) {
        focus(field);
        press("SELECT");
        await("the text box", () -> displayed() instanceof javax.microedition.lcdui.TextBox);
        ((javax.microedition.lcdui.TextBox) displayed()).setString("");
        type(text);
        press("SOFT2");
        await("the form again", () -> displayed() instanceof GameCanvas);
    }

    /** Writes what the screen shows to target/&lt;name&gt;.png, for looking at a failure. */
    static void shot(String name) {
        try {
            java.awt.Image image = ((J2SEMutableImage) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage()).getImage();
            BufferedImage out = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            out.getGraphics().drawImage(image, 0, 0, null);
            ImageIO.write(out, "png", new File("target/" + name + ".png"));
        } catch (Exception e) {
            // no picture then
        }
    }
}
