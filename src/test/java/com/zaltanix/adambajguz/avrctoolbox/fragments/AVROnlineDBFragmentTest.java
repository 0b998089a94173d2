/*
 * Tests the microcontroller database screen against a local NanoHTTPD SimpleWebServer that serves
 * files from a temporary directory. The server's base URL is handed over in the avrctoolbox.db.url
 * system property. A test may overwrite or delete the served db file to shape the answer, or stop
 * the server so the request fails. Fetches are awaited by polling the progress dialog while idling
 * the main looper.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

/**
 * Runs the database screen against the server's stand-in: NanoHTTPD serving a copy of
 * stubs/avr-db on 127.0.0.1, which each test may change. A test may hold its answers back.
 */
@RunWith(RobolectricTestRunner.class)
public class AVROnlineDBFragmentTest {

    /**
     * Temporary directory whose db file is served; all tests in the class share it.
     */
    private static File served;
    private static SimpleWebServer server;
    /**
     * Count 0 lets every request through at once; a test swaps in a latch of 1 to hold requests
     * until it counts down. The field is volatile because server threads read it while the test
     * thread replaces it.
     */
    private static volatile CountDownLatch answers = new CountDownLatch(0);

    private static void startServer(int port) throws IOException {
        // The last argument makes the server quiet, so it does not log each request.
        server = new SimpleWebServer("127.0.0.1", port, served, true) {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
                try {
                    answers.await();
                } catch (InterruptedException e) {
                    // Rethrown unchecked, because serve cannot declare InterruptedException.
                    throw new IllegalStateException(e);
                }
                return super.serve(session);
            }
        };
        server.start();
    }

    @BeforeClass
    public static void startTheServersStandIn() throws IOException {
        served = Files.createTempDirectory("avr-db").toFile();
        // Port 0 asks the system for any free port; the actual port is read back to build the URL.
        startServer(0);
        System.setProperty("avrctoolbox.db.url", "http://127.0.0.1:" + server.getListeningPort() + "/");
    }

    @AfterClass
    public static void stopTheServersStandIn() {
        server.stop();
    }

    @Before
    public void serveTheStandInsData() throws IOException {
        // Restores the unchanged data, replacing whatever a previous test wrote or deleted.
        Files.copy(Paths.get("stubs/avr-db/db"), new File(served, "db").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void serve(String json) throws IOException {
        Files.write(new File(served, "db").toPath(), json.getBytes("UTF-8"));
    }

    /** Lets the answer arrive: the progress dialog, shown for the fetch, closes when it does. */
    private static void awaitAnswer() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Polls for up to 200 × 25 ms, five seconds, sleeping to let the network round trip
        // proceed and then idling so the answer's main-thread work runs.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(progress.isShowing());
    }

    private static MainActivity openAndAwait() throws InterruptedException {
        MainActivity activity = Screens.open(R.id.nav_microDB);
        awaitAnswer();
        return activity;
    }

    @Test
    public void listsTheMicrocontrollersShowsTheirDetailsAndRefreshes() throws Exception {
        MainActivity activity = openAndAwait();
        assertEquals("AVR database", activity.getTitle().toString());
        // The served data holds five entries; the count line is singular for one and worded
        // differently for none, as later tests show.
        assertEquals("5 microcontrollers in the database", Screens.text(activity, R.id.uCinDB));

        ListView list = activity.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ATmega328P", Screens.text(row, R.id.textViewName));
        // The row's second line joins pins, clock, flash, SRAM and ADC channels.
        assertEquals("28 pin; 20 MHz; 32 KB FLASH; 2 KB SRAM; ADC: 6", Screens.text(row, R.id.textViewEmail));

        list.performItemClick(row, 0, 0);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = details.getWindow().getDecorView();
        assertEquals("ATmega328P", Screens.text(content, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("28", Screens.text(content, R.id.pinCount));
        assertEquals("32 KB", Screens.text(content, R.id.flash));
        assertEquals("1 KB", Screens.text(content, R.id.eeprom));
        assertEquals("23", Screens.text(content, R.id.pcint));
        assertEquals("1", Screens.text(content, R.id.i2c));
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(details.isShowing());

        serve("{\"microcontrollers\":[{\"name\":\"ATtiny13A\",\"pin_count\":\"8\","
                + "\"peripheral_features\":{\"adc\":\"4\"}}]}");
        // On this screen fab_calc starts a new fetch, which must show a fresh progress dialog and
        // replace the list with the one-entry answer.
        activity.findViewById(R.id.fab_calc).performClick();
        awaitAnswer();
        assertEquals("1 microcontroller in the database", Screens.text(activity, R.id.uCinDB));
        assertEquals(1, list.getCount());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        serve("{\"microcontrollers\":[]}");
        MainActivity activity = openAndAwait();
        assertEquals("No microcontrollers in the database", Screens.text(activity, R.id.uCinDB));
    }

    @Test
    public void aServerErrorOrAServerThatIsDownShowsTheGenericError() throws Exception {
        // With db removed the server answers with a not-found error, and both the count text and a
        // snackbar show the generic message.
        assertTrue(new File(served, "db").delete());
        MainActivity activity = openAndAwait();
        View screen = activity.getWindow().getDecorView();
        assertEquals("Something went wrong", Screens.text(screen, R.id.uCinDB));
        assertEquals("Something went wrong", Screens.text(screen, android.support.design.R.id.snackbar_text));

        int port = server.getListeningPort();
        // A stopped server makes the connection fail; finally restarts it on the same port so the
        // URL in the system property stays valid for later tests.
        server.stop();
        try {
            activity = openAndAwait();
            assertEquals("Something went wrong", Screens.text(activity, R.id.uCinDB));
        } finally {
            startServer(port);
        }
    }

    @Test
    public void anAnswerOrAFailureAfterTheScreenIsLeftIsDropped() throws Exception {
        for (String json : new String[] {"{\"microcontrollers\":[]}", "not json"}) {
            serve(json);
            // Holds the answer until back has left the screen; the loop covers a valid empty list
            // and a body that is not JSON.
            answers = new CountDownLatch(1);
            MainActivity activity = Screens.open(R.id.nav_microDB);
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
            answers.countDown();
            awaitAnswer();
            // The activity is still on Home, so the late answer or failure changed nothing
            // visible.
            assertEquals("Home", activity.getTitle().toString());
        }
    }

    @Test
    public void withoutAConnectionNothingIsFetched() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, so the screen finds no connection and never shows a progress
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = Screens.open(R.id.nav_microDB);
        View screen = activity.getWindow().getDecorView();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Internet connection is not available", Screens.text(screen, android.support.design.R.id.snackbar_text));
        assertEquals("Something went wrong", Screens.text(screen, R.id.uCinDB));
    }
}
