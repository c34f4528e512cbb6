/*
 * Opens the login form's settings menu once; the tests run in @Order, and each returns to
 * SettingsMenu for the next. The first test saves Italian as the language, which the help test
 * relies on. The last rebuilds the settings from an older store that holds only a language.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Settings menu of the login form: application settings, About and Help. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsJobTest {

    @BeforeAll
    static void openTheSettingsMenu() throws Exception {
        Phone.start();
        Phone.command(LocalizedStrings.getSettingsLabel());
        Phone.awaitScreen(SettingsMenu.class);
    }

    @Test
    @Order(1)
    void applicationSettingsRefuseADelayOfZeroThenSaveAndSwitchTheLanguage() throws Exception {
        Phone.choose(LocalizedStrings.getText(179));
        Phone.awaitScreen(SettingsForm.class);
        Layout items = ((SettingsForm) Phone.screen()).content;
        // Item 0 is toggled with SELECT, items 1, 2 and 4 take their option 1, and item 3 gets the
        // delay.
        Phone.focus(items.getItem(0));
        Phone.press("SELECT");
        Phone.pick((ChoiceGroup) items.getItem(1), 1);
        Phone.pick((ChoiceGroup) items.getItem(2), 1);
        Phone.fill((TextField) items.getItem(3), "0");
        Phone.pick((ChoiceGroup) items.getItem(4), 1);
        Phone.command(LocalizedStrings.getOkLabel());
        // A delay of 0 is refused before anything is saved, so the stored language and the live
        // delay keep their old values.
        Phone.awaitScreen(MessageScreen.class);
        assertEquals(LocalizedStrings.getErrorTitle() + "\n" + LocalizedStrings.getText(239), Phone.text());
        assertEquals("en", Phone.savedSettings().get("language"));
        assertEquals("30", Phone.app().preferences.getDelay());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(SettingsForm.class);
        // The same form, still holding the other picks, is sent again with a delay of 15.
        Phone.fill((TextField) items.getItem(3), "15");
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(SettingsMenu.class);
        Map<String, String> saved = Phone.savedSettings();
        // Joining five saved values checks in one assertion how the picks and the delay were
        // stored.
        assertEquals("yes it SMS 15 512", String.join(" ", saved.get("onclose"), saved.get("language"),
                saved.get("priority"), saved.get("delay"), saved.get("cache")));
        // The menu title is already in Italian, which shows the language switched as soon as the
        // settings were saved.
        assertEquals("Impostazioni", ((SettingsMenu) Phone.screen()).getTitle());
    }

    @Test
    @Order(2)
    void aboutShowsTheBuildPlatformCopyrightAndLicence() {
        Phone.choose(LocalizedStrings.getAboutLabel());
        Phone.awaitScreen(AboutScreen.class);
        // Only the tail is checked: four label: value lines.
        assertTrue(Phone.text().endsWith("\n" + LocalizedStrings.getText(185) + ": 1.0.0\n" + LocalizedStrings.getText(186)
                + ": AnyPhone\n" + LocalizedStrings.getText(187) + ": GarmeDex SRL\n" + LocalizedStrings.getText(188) + ": Free"),
                Phone.text());
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(SettingsMenu.class);
    }

    @Test
    @Order(3)
    void helpBrowsesSectionsAndShowsTheirTextsInTheCurrentLanguage() {
        Phone.choose(LocalizedStrings.getText(227));
        Phone.awaitScreen(HelpBrowser.class);
        // Row 1 in Italian shows that the help follows the language saved by the first test.
        assertEquals("Messaggi", ((HelpBrowser) Phone.screen()).getString(1));
        Phone.choose(LocalizedStrings.getHelpText(4));
        // The section's list is polled until the entry sits at index 1, and only then is it
        // chosen.
        Phone.await("the section's entries", () -> Phone.indexOf((HelpBrowser) Phone.screen(), LocalizedStrings.getHelpText(6)) == 1);
        Phone.choose(LocalizedStrings.getHelpText(6));
        Phone.awaitScreen(MessageScreen.class);
        assertEquals(LocalizedStrings.getHelpText(6) + "\n" + LocalizedStrings.getHelpText(27), Phone.text());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(HelpBrowser.class);
        Phone.command(LocalizedStrings.getBackLabel());
        // Help text 0 back at index 0 marks the top level after Back.
        Phone.await("the top of the help", () -> Phone.indexOf((HelpBrowser) Phone.screen(), LocalizedStrings.getHelpText(0)) == 0);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(SettingsMenu.class);
    }

    @Test
    @Order(4)
    void settingsMovedFromAnOlderLanguageStoreAloneKeepTheDefaultsForTheRest() throws Exception {
        // With the current store gone, loadSettings has only the older language store to read.
        RecordStore.deleteRecordStore("RECORDSTORE_SETTINGS");
        // The record is the three bytes "it|", holding only a language.
        RecordStore.openRecordStore("RECORDSTORE_LANGUAGE", true).addRecord("it|".getBytes(), 0, 3);
        Phone.app().preferences.loadSettings();
        Map<String, String> saved = Phone.savedSettings();
        // The language comes over from the old store, while server and delay take their defaults.
        assertEquals("it prod 30", String.join(" ", saved.get("language"), saved.get("server"), saved.get("delay")));
    }
}
