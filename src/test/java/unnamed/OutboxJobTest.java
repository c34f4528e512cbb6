/*
 * Drives the app through Phone against the stub server to check the outbox. An upload the server
 * cuts short is shown as stopped, finishes after Retry and clears both counters. The sent list
 * shows a message's details and loads an older page, and the upload queue checks and resumes a job
 * from the server's offset. The tests share one logged-in phone and run in their order, so later
 * ones see earlier messages, and the last one stops the server for good.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** Home > Outbox: the Upload Manager with an upload cut on purpose, and the Sent list; the resume rules. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OutboxJobTest {
    static State state;
    static MainMenuScreen home;

    @BeforeAll
    static void logIn() throws Exception {
        // The retry timings are lowered before the phone starts, so that a stalled upload is
        // reported within the 20 seconds Phone.await allows.
        UploadRetryThread.uploadTimeout = 1500;
        UploadRetryThread.pollInterval = 500;
        state = Phone.startAsAlice();
        home = (MainMenuScreen) Phone.screen();
    }

    @Test
    @Order(1)
    void anUploadCutOnPurposeCompletesAfterRetry() throws Exception {
        byte[] data = SendJobTest.file("big.bin", 20000);
        // The server cuts the 20000-byte upload after 6000 bytes, so the first attempt stalls
        // there; that 6000 is the row size checked below.
        Phone.server.setCutUploadAfter(6000);
        SendJobTest.start("File");
        SendJobTest.recipients("Hiking club", null);
        SendJobTest.attach("big.bin");
        Phone.compose("Big one");
        SendJobTest.share(null);
        State.Message m = SendJobTest.last();
        // The count in brackets on the home entry turns to (1) once the message is queued.
        Phone.await("the outbox counter", () -> home.getString(4).equals(LocalizedStrings.getText(76) + "(1)"));

        Phone.chooseRow(LocalizedStrings.getText(76));
        Phone.awaitScreen(UploadMenuScreen.class);
        Phone.choose(LocalizedStrings.getText(146) + "(1)");
        Phone.awaitScreen(UploadScreen.class);
        TransferStatusItem row = (TransferStatusItem) ((UploadScreen) Phone.screen()).content.getItem(0);
        assertEquals("big.bin", row.getLabel());
        Phone.await("the stalled upload stopped", () -> row.getText().contains("stopped"));
        assertEquals(6000, row.getCurrentSize());
        assertFalse(state.message(m.id).delivered);

        // Retry continues the job, and the row leaves the list once the whole file is on the
        // server.
        Phone.command("Retry");
        Phone.await("the finished row to leave", () -> ((UploadScreen) Phone.screen()).content.size() == 0);
        assertArrayEquals(data, state.upload(m.uploadId).bytes());
        // cuts > 0 shows the file went up in more than one attempt, and the byte-for-byte match
        // above shows the pieces join without gap or overlap.
        assertTrue(state.upload(m.uploadId).cuts > 0 && state.message(m.id).delivered);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(UploadMenuScreen.class);
        assertEquals(LocalizedStrings.getText(146) + "(0)", ((UploadMenuScreen) Phone.screen()).getString(0));
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        assertEquals(LocalizedStrings.getText(76) + "(0)", home.getString(4));
    }

    @Test
    @Order(2)
    void theSentListShowsDetailsAndAnOlderPage() {
        for (int i = 1; i <= 5; i++) {
            state.sendMessage("alice", "bob", "Note " + i, "Body " + i);
        }
        Phone.chooseRow(LocalizedStrings.getText(76));
        Phone.awaitScreen(UploadMenuScreen.class);
        Phone.choose(LocalizedStrings.getText(195));
        Phone.awaitScreen(OutboxScreen.class);
        OutboxScreen sent = (OutboxScreen) Phone.screen();
        // The five messages just sent fill the first page, and row 0 is the newest, since its
        // details show Body 5.
        assertEquals(5, sent.size());
        assertTrue(sent.getString(0).endsWith("-bob"), sent.getString(0));

        Phone.chooseRow("bob");
        Phone.awaitScreen(RequestScreen.class);
        Layout details = ((RequestScreen) Phone.screen()).content;
        assertEquals("bob", ((WrappedTextItem) details.getItem(1)).getText());
        assertEquals("Body 5", ((WrappedTextItem) details.getItem(3)).getText());
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(OutboxScreen.class);

        // Fetching the older page adds two rows below the five, one of them to Hiking club, the
        // recipient used by the first test.
        Phone.command(LocalizedStrings.getText(234));
        Phone.await("the older page", () -> sent.size() == 7);
        assertTrue(sent.getString(5).endsWith("-Hiking club"), sent.getString(5));
        assertTrue(sent.getString(6).startsWith("2024-03-02 10:00-"), sent.getString(6));
        // Images are compared by identity: rows 0 and 6 share one image object, while row 5 has
        // another.
        assertSame(icon(sent, 0), icon(sent, 6));
        assertNotSame(icon(sent, 0), icon(sent, 5));
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(UploadMenuScreen.class);
    }

    static Object icon(OutboxScreen list, int row) {
        return ((IconTextItem) list.peer.getItem(row)).image;
    }

    @Test
    @Order(3)
    void aStalledJobIsResumedFromTheServerOffsetOrLeavesWhenTheServerHoldsItAll() throws Exception {
        // A very long timeout leaves the stalled job alone while the test checks and resumes it by
        // hand.
        UploadRetryThread.uploadTimeout = 3600000;
        MainController app = Phone.app();
        UploadManager queue = app.uploadQueue;
        Phone.server.setCutUploadAfter(2000);
        Attachment file = new Attachment();
        file.setFileName("rule.bin");
        file.setData(SendJobTest.file("rule.bin", 5000));
        Vector files = new Vector();
        files.addElement(file);
        app.sendMessage(home, "31", "rules", "0", "", files, "", "", false);
        Phone.await("the job", () -> queue.getFileCount() == 1);
        UploadJob job = (UploadJob) queue.getFiles().elementAt(0);
        TransferStatusItem row = UploadScreen.getInstance(app).findUpload(job);
        Phone.await("the cut", () -> row.getCurrentSize() == 2000);

        // Zeroing the row shows that checkFileStatus takes the size from the server's offset,
        // 2000, and not from the row.
        row.setCurrentSize(0);
        queue.checkFileStatus(job);
        assertEquals(2000, row.getCurrentSize());
        // One check leaves the job not ready; the second, still at 2000, marks it ready and shows
        // the row as stopped.
        assertFalse(job.isReady());
        queue.checkFileStatus(job);
        assertTrue(job.isReady() && row.getText().contains("stopped"));

        queue.resumeFile(job);
        Phone.await("the resumed upload", () -> queue.getFileCount() == 0);
        assertArrayEquals(file.getData(), state.upload(job.getUploadId()).bytes());

        // The finished job is put back. Because the server already holds all 5000 bytes,
        // checkFileStatus drops it from the queue and the screen instead of resuming it.
        queue.getFiles().addElement(job);
        UploadScreen.getInstance(app).addUpload(job);
        queue.checkFileStatus(job);
        assertNull(UploadScreen.getInstance(app).findUpload(job));
        assertEquals(0, queue.getFileCount());

        // a retry pass that takes such a job out of the queue goes on with the rest
        job.setTimestamp(0);
        UploadScreen.getInstance(app).addUpload(job);
        // With the same job queued twice, the pass removes one copy and the count settles at 1,
        // and the upload task thread must still be alive afterwards.
        queue.getFiles().addAll(List.of(job, job));
        Phone.await("the retry pass", () -> queue.getFileCount() == 1);
        assertTrue(MainController.getUploadTaskOf(app).isAlive());
    }

    @Test
    @Order(4)
    void withoutTheServerTheResumeOffsetQueryGivesUp() {
        // Stopping the server ends its use for this JVM, which is why this test runs last.
        Phone.server.stop();
        UploadManager queue = Phone.app().uploadQueue;
        // With nothing listening, queryResumeOffset must return -1. assertTimeoutPreemptively runs
        // it on another thread and fails the test if it takes more than ten seconds.
        assertEquals(-1, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> queue.queryResumeOffset("", 1, 1, 1)));
    }
}
