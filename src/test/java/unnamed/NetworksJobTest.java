/*
 * Drives the Networks menu as alice: each test first backs out to NetworkMenu, then works a
 * network's details, a status-to-command table, search and join, and the create form. Membership
 * changes are checked in the stub server's State, where group 31 moves through "3", "1" and "-1"
 * as block, unblock and unsubscribe are applied.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Networks: View and details with Block/Unblock/Unsubscribe, Search and Join, Create. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworksJobTest {

    @BeforeAll
    static void logIn() throws Exception {
        Phone.start();
        Phone.login("alice", "secret");
        Phone.choose(text(105));
        Phone.awaitScreen(NetworkMenu.class);
    }

    /**
     * Waits for a shown screen before each Back so one still being replaced is not taken for the
     * current one; the loop ends once NetworkMenu is on top, whatever screen the previous test
     * left.
     */
    static void toNetworkMenu() {
        Phone.await("a screen", () -> Phone.screen() instanceof Controller && ((Controller) Phone.screen()).isShown());
        while (!(Phone.screen() instanceof NetworkMenu)) {
            Phone.command(LocalizedStrings.getBackLabel());
            Phone.await("a screen", () -> Phone.screen() instanceof Controller && ((Controller) Phone.screen()).isShown());
        }
    }

    @Test
    @Order(1)
    void blocksUnblocksAndUnsubscribesFromTheDetails() {
        Phone.choose(text(220));
        Phone.awaitScreen(MessageListScreen.class);
        // A list row joins the name, the owner and a count with newlines and a two-space indent.
        assertEquals("Hiking club\n  bob\n2", Phone.texts().get(0));
        Phone.press("SELECT");
        Phone.awaitScreen(NetworkDetailScreen.class);
        NetworkDetailScreen details = (NetworkDetailScreen) Phone.screen();
        // The picture arrives after the screen, so the test waits until an icon 60 px wide is set.
        Phone.await("the network's picture", () -> details.avatarItem.icon != null && details.avatarItem.icon.getWidth() == 60);
        assertEquals(Arrays.asList("Hiking club", "Walks in the hills every Sunday", "bob", "ACCEPTED"), Phone.texts());

        Phone.command(text(224));
        Phone.await("blocked", () -> "3".equals(Phone.server.getState().membership(31, "alice")));
        Phone.awaitScreen(NetworkDetailScreen.class);
        Phone.await("the status shown", () -> Phone.texts().contains("BLOCKED"));
        Phone.command(text(242));
        Phone.await("unblocked", () -> "1".equals(Phone.server.getState().membership(31, "alice")));
        Phone.await("the status shown", () -> Phone.texts().contains("ACCEPTED"));
        Phone.command(text(225));
        Phone.await("unsubscribed", () -> "-1".equals(Phone.server.getState().membership(31, "alice")));
        Phone.await("the status shown", () -> Phone.texts().contains("UNSUBSCRIBED"));
    }

    @Test
    @Order(2)
    void eachStatusOffersItsCommands() {
        toNetworkMenu();
        // The screen is refreshed from each hand-made MediaInfo without being displayed; only its
        // status label and offered commands are compared.
        NetworkDetailScreen details = NetworkDetailScreen.getInstance(null);
        String back = LocalizedStrings.getBackLabel();
        // Each row gives a status code, the label shown for it and the commands expected in order;
        // only "1" and "3" offer more than Back.
        String[][] rules = {
            {"1", "ACCEPTED", text(224), text(225), back},
            {"3", "BLOCKED", text(242), back},
            {"2", "BLOCKED BY OWNER", back},
            {"0", "PENDING", back},
            {"-1", "UNSUBSCRIBED", back}};
        for (String[] rule : rules) {
            MediaInfo network = new MediaInfo();
            network.setStatus(rule[0]);
            details.setNetwork(network);
            details.refresh();
            assertEquals(rule[1], details.stateItem.getText());
            assertEquals(Arrays.asList(rule).subList(2, rule.length), Phone.commands(details), "status " + rule[0]);
        }
    }

    @Test
    @Order(3)
    void searchesAndJoinsANetwork() {
        toNetworkMenu();
        Phone.choose(text(191));
        Phone.awaitScreen(NetworkSearchScreen.class);
        Phone.fill((TextField) Phone.item(0), "zzz");
        Phone.command(text(172));
        Phone.awaitScreen(MessageScreen.class);
        // A search with no hits shows a message instead of a list and, after OK, returns to the
        // search form.
        assertEquals(Arrays.asList(text(235)), Phone.texts());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(NetworkSearchScreen.class);
        Phone.fill((TextField) Phone.item(0), "jazz");
        Phone.command(text(172));
        Phone.awaitScreen(NetworkListScreen.class);
        assertEquals(Arrays.asList("Jazz fans"), Phone.texts());
        Phone.command(text(192));
        Phone.awaitScreen(MessageScreen.class);
        assertEquals(Arrays.asList(text(236) + " Jazz fans"), Phone.texts());
        // Joining leaves the membership at "0", the status the table above labels PENDING.
        assertEquals("0", Phone.server.getState().membership(34, "alice"));
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(NetworkListScreen.class);
        assertEquals(Arrays.asList(text(237)), Phone.texts());
    }

    @Test
    @Order(4)
    void createNetworkIsNotImplemented() {
        toNetworkMenu();
        Phone.choose(text(286));
        Phone.awaitScreen(CreateNetworkForm.class);
        Phone.fill((TextField) Phone.item(0), "Book club");
        Phone.command(text(287));
        Phone.awaitScreen(MessageScreen.class);
        // Submitting the create form ends in a message screen holding text 49.
        assertEquals(Arrays.asList(text(49)), Phone.texts());
    }
}
