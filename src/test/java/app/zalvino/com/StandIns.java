/*
 * Shared helpers for the Robolectric tests. start() launches one PanelServer for the whole JVM,
 * routes all HTTP through it as a proxy and resets the state one test would otherwise leak to the
 * next. signIn() builds on start() and stores a session in PrefsManager. loadCatalogue() builds on
 * signIn(), drives MainViewModel's download and uses await() to idle the main looper until the
 * lastUpdate table has been refilled. The server, its port and the saved recordings are static, so
 * they live as long as the JVM.
 */
package app.zalvino.com;

import static org.junit.Assert.fail;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.MainViewModel;
import standin.PanelServer;

/**
 * Test harness: starts the panel stand-in in-process once, points the JVM's HTTP proxy at it
 * (so every host the app names reaches it) and the Firebase stand-in at its data file, and
 * gives each test what the JVM would otherwise carry over from the one before.
 */
public final class StandIns {

    /** The credentials the panel stand-in accepts (stubs/standin/catalogue.json). */
    public static final String USER = "demo";
    public static final String PASSWORD = "demo-pass";

    /**
     * Created on the first start() and never stopped, so every later test reuses it.
     */
    private static PanelServer server;
    /**
     * Holds what server.start() returned, and is the port the proxy properties point at.
     */
    private static int port;
    /**
     * Copy of the catalogue's recordings taken before any test ran; every start() restores it into
     * the live data.
     */
    private static JsonArray recordings;

    private StandIns() {
    }

    public static synchronized void start() {
        try {
            if (server == null) {
                server = new PanelServer(0);
                port = server.start();
                // deepCopy keeps later edits to the live array from reaching this saved copy.
                recordings = panelData().getAsJsonArray("recordings").deepCopy();
            }
            // the server outlives each test: a recording one test made must not show in the next one's list
            panelData().add("recordings", recordings.deepCopy());
            // ButterKnife's debounce re-enables clicks through a post that a finished test may have dropped
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the receiver argument is null.
            enabled.setBoolean(null, true);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // With http.nonProxyHosts empty, no host bypasses the proxy, so requests to any host name
        // reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("firebase.data", "stubs/standin/firebase.json");
        // the screens show dates in the default zone, which the JVM keeps from one test to the next
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** The panel stand-in's catalogue, as it answers from it. */
    public static JsonObject panelData() throws ReflectiveOperationException {
        // Reads the server's private data field by reflection. The object returned is the one the
        // server answers from, so edits to it change its later answers; PanelTest removes a movie
        // this way.
        Field data = PanelServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(server);
    }

    /** Idles the main looper until the condition holds; fails the test after 30 s (a busy machine is slow). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is tested before the deadline, so a condition that becomes true on the
            // last slow pass still passes. fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not met within 30 s");
            try {
                // Gives other threads time to work between passes; the next pass idles the looper
                // again so that anything they posted runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Stores the session as Login does after a good login with USER and PASSWORD. */
    public static void signIn() {
        start();
        // Writes the session fields a signed-in screen reads; every value except USER and PASSWORD
        // is fixed sample data.
        PrefsManager prefs = ZalApp.getPrefs();
        prefs.setUserName(USER);
        prefs.setPassword(PASSWORD);
        prefs.setAnyName("Stand-in panel");
        prefs.setBaseUrl("http://iptv-portal.example:8080");
        prefs.setMac("02:00:00:00:00:00");
        prefs.setExpirationDate("1893456000");
    }

    /** Runs the app's catalogue download (MainViewModel) for the session and waits for the tables. */
    public static void loadCatalogue() {
        signIn();
        // the download refills lastUpdate after every other table: emptied first, it tells when the download is done
        ZalApp.getDatabase().getAppDao().clearAllLastUpdate();
        LiveData<List<lastUpdateModel>> lastUpdate = ZalApp.getDatabase().getAppDao().observeLastUpdate();
        // An observer, even an empty one, keeps the LiveData active; without it Room does not run
        // the query and getValue stays null.
        Observer<List<lastUpdateModel>> observer = list -> { };
        lastUpdate.observeForever(observer);
        // Constructing the view model starts the download; the instance itself is not kept.
        new MainViewModel(ZalApp.getInstance());
        await(() -> lastUpdate.getValue() != null && !lastUpdate.getValue().isEmpty());
        // Removed so that later tests don't inherit an observer on this LiveData.
        lastUpdate.removeObserver(observer);
    }
}
