package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.rms.RecordEnumeration;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

import launcher.Launcher;
import stubserver.State;
import stubserver.StubServer;

/**
 * Test driver: the stub server and the real MIDlet in MicroEmulator's headless mode, in this JVM
 * (one per JVM: Surefire forks a JVM per test class), and a user's keys.
 */
final class Phone {
    static StubServer server;
    static File home;
    /** The URLs the app handed to the phone (platformRequest), in order. */
    static final Vector<String> platformRequests = new Vector<String>();

    private Phone() {
    }

    /**
     * Starts the stub server and the MIDlet, with the phone's storage in a fresh folder, and waits
     * for the login form.
     */
    static void start() throws Exception {
        start(null);
    }

    /** As start(), with this settings record ("key||value" lines) in the phone's storage beforehand. */
    static void start(String settings) throws Exception {
        // The launcher is configured with the port the server reports, not with the 0 passed here.
        server = StubServer.start(0);
        Launcher.configure(server.getPort());
        // with the system class loader the MIDlet reads JVM properties as they are
        System.setProperty("microedition.io.file.FileConnection.version", "1.0");
        // A fresh home per run gives the phone empty storage; the settings file and the c/docs
        // folder used by the tests both live under it, so user.home must be set before either is
        // touched.
        home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        // The record store file is written before Headless.main so that the MIDlet finds these
        // settings when it starts.
        if (settings != null) {
            RecordStoreImpl store = new RecordStoreImpl(new MemoryRecordStoreManager(), SETTINGS);
            store.setOpen(true);
            store.addRecord(settings.getBytes(), 0, settings.length());
            settingsFile().getParentFile().mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(settingsFile()))) {
                store.write(out);
            }
        }
        // Registered before the MIDlet starts, so that URLs requested during start-up are recorded
        // too.
        org.microemu.app.ui.Message.addListener((level, title, text, e) -> {
            if (text.startsWith(PLATFORM_REQUEST)) platformRequests.add(text.substring(PLATFORM_REQUEST.length()));
        });
        // "--rms file" keeps record stores as files under the home folder, which is what
        // settingsFile and savedSettings read.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "file",
            "--impl", "org.microemu.cldc.file.FileSystem",
            "it.garmedex.midlet.Midlet", "--propertiesjad", new File(Launcher.JAD).getAbsolutePath()});
        await("the login form", () -> screen() instanceof LoginScreen && ((Controller) screen()).isShown());
    }

    private static final String SETTINGS = "RECORDSTORE_SETTINGS";

    private static File settingsFile() {
        // The file the "--rms file" store uses for the SETTINGS record store, under the fresh
        // home.
        return new File(home, ".microemulator/suite-null/" + SETTINGS + ".rs");
    }

    /** The app's settings as its record store holds them now: key to value. */
    static Map<String, String> savedSettings() throws Exception {
        RecordStoreImpl store;
        try (DataInputStream in = new DataInputStream(new FileInputStream(settingsFile()))) {
            store = new RecordStoreImpl(new MemoryRecordStoreManager(), in);
        }
        store.setOpen(true);
        Map<String, String> settings = new HashMap<>();
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        for (String line : new String(store.getRecord(records.nextRecordId())).split("\n")) {
            // The limit -1 keeps an empty value: "pass||" splits into "pass" and "", not into
            // "pass" alone.
            String[] pair = line.split("\\|\\|", -1);
            settings.put(pair[0], pair[1]);
        }
        return settings;
    }

    static SizedComponent screen() {
        GameCanvas canvas = GameCanvas.current();
        return canvas == null ? null : canvas.getCurrentScreen();
    }

    /** What the phone's display shows: the canvas, or a native screen such as a text box. */
    static Object displayed() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /**
     * Polls every 50 ms for up to 20 s, then waits 100 ms more before returning. On timeout it
     * saves target/timeout.png and fails, naming the screen and the display.
     */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                shot("timeout");
                fail("waited in vain for " + what + "; the screen is " + screen() + ", the display shows " + displayed());
            }
            pause(50);
        }
        pause(100);
    }

    /** A condition read while the app's threads rebuild a screen may throw: that counts as not yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void awaitScreen(Class<?> type) {
        await("a " + type.getSimpleName(), () -> type.isInstance(screen()) && ((CanvasScreen) screen()).isShown());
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
        // Waits for the slide to end first, so that the soft keys read are those of the final
        // screen and not of the animation.
        CanvasScreen s = settled();
        // Refreshes leftCommand, rightCommand and menuCommands before they are read.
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
                // The menu is taken to open on its first entry, so entry i is i presses of DOWN
                // away.
                press("DOWN", i);
                press("SELECT");
                return;
            }
        }
        fail("no command " + label + " on " + s);
    }

    /** The screen shown once a change of screens has finished sliding. */
    static CanvasScreen settled() {
        await("the screen to settle", () -> screen() instanceof CanvasScreen && !(screen() instanceof ScreenAnimation));
        return (CanvasScreen) screen();
    }

    /** Moves the focus to the given item of the current form with DOWN, or UP when it is above. */
    static void focus(Item item) {
        Controller c = (Controller) screen();
        int index = c.content.indexOfItem(item);
        // An item above the focus is reached with UP; any other, including one not found (-1),
        // with DOWN. At most 40 presses.
        String key = index >= 0 && index < c.content.focusIndex ? "UP" : "DOWN";
        for (int i = 0; i < 40 && !item.focused; i++) {
            press(key);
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

    /** Logs in from the login form and waits for the home menu and the first pushed messages. */
    /** Starts the phone and logs alice in: the stub server's state. */
    static State startAsAlice() throws Exception {
        start();
        login("alice", "secret");
        return server.getState();
    }

    static MainMenuScreen login(String user, String password) {
        LoginScreen form = (LoginScreen) screen();
        fill((TextField) form.content.getItem(0), user);
        fill((TextField) form.content.getItem(1), password);
        command(LocalizedStrings.getLoginLabel());
        awaitScreen(MainMenuScreen.class);
        MainMenuScreen home = (MainMenuScreen) screen();
        // Returns only once the inbox counter has left "(0)", so a user with no messages waiting
        // makes this time out.
        await("the inbox counter", () -> !home.getString(1).equals(LocalizedStrings.getText(39) + "(0)"));
        return home;
    }

    /**
     * Moves the focus of the list shown to the entry with this label (on the home menu through
     * "More.." when it is on the next page) and presses FIRE.
     */
    static void choose(String label) {
        highlight(label);
        press("SELECT");
    }

    /** Moves the focus of the list shown to the entry with this label, as choose does. */
    static void highlight(String label) {
        ChoiceBase list = (ChoiceBase) screen();
        int index = indexOf(list, label);
        // On the home menu the last entry pages on; this repeats page by page until the label
        // shows. Other lists fail at once.
        if (index < 0 && list instanceof MainMenuScreen) {
            choose(list.getString(list.size() - 1));
            await("the next page", () -> indexOf(list, label) >= 0);
            highlight(label);
            return;
        }
        if (index < 0) {
            fail("no entry " + label + " on " + list);
        }
        // With nothing focused, the first DOWN only takes the focus.
        if (list.peer.focusIndex < 0) {
            press("DOWN");
        }
        while (list.peer.focusIndex != index) {
            press(list.peer.focusIndex < index ? "DOWN" : "UP");
        }
    }

    static String text(int id) {
        return LocalizedStrings.getText(id);
    }

    static Item item(int index) {
        return ((Controller) screen()).content.getItem(index);
    }

    /** The item of the current form with this label. */
    static Item item(String label) {
        Layout content = ((Controller) screen()).content;
        for (int i = 0; i < content.size(); i++) {
            if (label.equals(content.getItem(i).getLabel())) {
                return content.getItem(i);
            }
        }
        // fail always throws; its generic return type lets it stand as the return value.
        return fail("no item " + label + " on " + screen());
    }

    /** The texts of the current screen's items: list entries, labels, field values. */
    static List<String> texts() {
        Layout content = ((Controller) screen()).content;
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < content.size(); i++) {
            // Only text items count; other items add nothing.
            if (content.getItem(i) instanceof WrappedTextItem) {
                l.add(((WrappedTextItem) content.getItem(i)).getText());
            }
        }
        return l;
    }

    /** The labels of the screen's commands: those of the left soft key or its menu, then the right one. */
    static List<String> commands(CanvasScreen s) {
        s.updateSoftKeys();
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < s.menuCommands.size(); i++) {
            l.add(((Command2) s.menuCommands.elementAt(i)).getLabel());
        }
        if (s.rightCommand != null) {
            l.add(s.rightCommand.getLabel());
        }
        return l;
    }

    static int indexOf(ChoiceBase list, String label) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(label)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks an element of a choice on the form shown with the keys: focus, (open,) move, FIRE. */
    static void pick(ChoiceGroup choice, int index) {
        focus(choice);
        if (choice.choiceType == ChoiceGroup.POPUP) {
            press("SELECT");
        }
        while (choice.focusIndex != index) {
            press(choice.focusIndex < index ? "DOWN" : "UP");
        }
        press("SELECT");
    }

    /** The header of the form shown and each item's "label: text" (or text), a line each. */
    static String text() {
        ItemForm form = (ItemForm) screen();
        StringBuilder s = new StringBuilder(form.getTitle());
        for (int i = 0; i < form.content.size(); i++) {
            Item item = form.content.getItem(i);
            String label = item.getLabel();
            // Items with no text still add a line, empty or holding only "label: ".
            s.append('\n').append(label == null || label.isEmpty() ? "" : label + ": ")
                .append(item instanceof WrappedTextItem ? ((WrappedTextItem) item).getText() : "");
        }
        return s.toString();
    }

    private static final String PLATFORM_REQUEST = "MIDlet requests that the device handle the following URL: ";

    /** Moves the selection of the list shown to the first row containing the text and presses FIRE. */
    static void chooseRow(String text) {
        selectRow(text);
        press("SELECT");
    }

    /** Moves the selection of the list shown to the first row containing the text, once the rows stay put. */
    static void selectRow(String text) {
        // Each round waits for the row, lets the list rest 200 ms, then moves by the remaining
        // distance; for example row 5 with row 2 selected takes 3 DOWN. It returns only when a
        // round needs no move, so rows that shift meanwhile are caught up with.
        for (int tries = 0; tries < 10; tries++) {
            await("a row with " + text, () -> row(text) >= 0);
            pause(200);
            int moves = row(text) - ((ChoiceBase) screen()).getSelectedIndex();
            if (moves == 0) return;
            press(moves > 0 ? "DOWN" : "UP", Math.abs(moves));
        }
        fail("the selection never stayed on " + text);
    }

    /** Index of the first row of the list shown containing the text, or -1. */
    static int row(String text) {
        if (!(screen() instanceof ChoiceBase)) return -1;
        ChoiceBase list = (ChoiceBase) screen();
        // A list that is not shown counts as having no such row.
        for (int i = 0; list.isShown() && i < list.size(); i++) {
            if (list.getString(i).indexOf(text) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** The labels and texts of the form shown, those inside its containers too, separated by spaces. */
    static String flowText() {
        return flowText(((Controller) screen()).content);
    }

    private static String flowText(Item item) {
        StringBuffer b = new StringBuffer();
        if (item.getLabel() != null) b.append(item.getLabel()).append(' ');
        if (item instanceof WrappedTextItem) b.append(((WrappedTextItem) item).getText()).append(' ');
        // Label, then text, then each contained item, depth first.
        if (item instanceof Layout) for (Item i : ((Layout) item).getItems()) b.append(flowText(i));
        return b.toString();
    }

    /** Waits for the message screen showing this text and confirms it with Ok. */
    static void confirm(String message) {
        // The canvas must be displayed too, so a message screen behind a native text box does not
        // count.
        await("the message " + message, () -> displayed() instanceof GameCanvas && screen() instanceof MessageScreen && text().contains(message));
        press("SOFT1");
    }

    /** Types this text into the phone's text box shown and confirms it with the right soft key. */
    static javax.microedition.lcdui.TextBox compose(String message) {
        await("the text box", () -> displayed() instanceof javax.microedition.lcdui.TextBox);
        javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) displayed();
        type(message);
        press("SOFT2");
        return box;
    }

    static MainController app() {
        return LoginScreen.getInstance(null).owner;
    }

    /** Writes what the screen shows to target/&lt;name&gt;.png, for looking at a failure. */
    static void shot(String name) {
        try {
            java.awt.Image image = ((J2SEMutableImage) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage()).getImage();
            BufferedImage out = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            out.getGraphics().drawImage(image, 0, 0, null);
            // Relative to the working directory. Any failure is swallowed, so a missing picture
            // never replaces the failure await reports.
            ImageIO.write(out, "png", new File("target/" + name + ".png"));
        } catch (Exception e) {
            // no picture then
        }
    }
}
