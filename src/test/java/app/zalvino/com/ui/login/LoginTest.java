/*
 * Exercises the Login screen under Robolectric, with StandIns.start() run before every test.
 * openForm builds the activity and waits for view_container to show. type fills the three fields,
 * clicks tv_Login and idles the main looper. awaitStarted waits for the next started activity and
 * consumes it. The tests cover field validation, a good and a refused login, a typed server that
 * cannot be reached, and the OpenApp flag read from the file named by the firebase.data system
 * property. They also cover the APK install path through the unknown-sources settings screen and
 * re-login from a saved session.
 */
package app.zalvino.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.home.HomeActivity;

import androidx.lifecycle.ViewModelProviders;

import com.lionziptv.app.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // JUnit runs this before each test, so no test sees state left by another through
        // StandIns.
        StandIns.start();
    }

    /** Opens Login and waits for the form, which shows once the remote OpenApp flag is read. */
    private static Login openForm() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        StandIns.await(() -> login.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        return login;
    }

    /**
     * Sets all three fields even when a value is empty, which the validation test needs, then
     * submits.
     */
    private static void type(Login login, String anyName, String user, String password) {
        ((EditText) login.findViewById(R.id.anyName_et)).setText(anyName);
        ((EditText) login.findViewById(R.id.userName_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.tv_Login).performClick();
        // ButterKnife's debouncing listener takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Login login) {
        // peek leaves the intent queued, so polling has no side effect. getNext then removes it,
        // so a second call returns the next start or null.
        StandIns.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void theFormOpensOnOpenApp() {
        Login login = openForm();
        // Once the form shows, the loading indicator is gone and the user-name field accepts
        // input.
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        assertTrue(login.findViewById(R.id.userName_et).isEnabled());
        assertEquals("User name", ((EditText) login.findViewById(R.id.userName_et)).getHint().toString());
    }

    @Test
    @Config(qualifiers = "television")
    public void theTvLayoutOpens() {
        // Both the resource qualifier and the UiModeManager mode are set, so layouts and
        // ZalApp.getDeviceType agree on TV; getDeviceType is expected to return 1 here.
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Login login = openForm();
        assertEquals(1, ZalApp.getDeviceType(login));
        assertTrue(login.findViewById(R.id.tv_Login).isShown());
    }

    @Test
    public void anEmptyFieldGetsItsErrorAndSendsNothing() {
        Login login = openForm();
        // An empty user name gets the required-field error and stops there: LiveViewModel posts no
        // login result and nothing is started.
        type(login, "Home", "", StandIns.PASSWORD);
        EditText userName = login.findViewById(R.id.userName_et);
        assertEquals("This field is required", userName.getError().toString());
        assertNull(ViewModelProviders.of(login).get(LiveViewModel.class).getLoginResult().getValue());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aGoodLoginLandsOnHomeAndStoresTheAccount() {
        Login login = openForm();
        // A good login opens Home and stores the user name, the expiry string and the server base
        // URL in prefs.
        type(login, "Home", StandIns.USER, StandIns.PASSWORD);
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(StandIns.USER, ZalApp.getPrefs().getUserName());
        assertEquals("1893456000", ZalApp.getPrefs().getExpirationDate());
        assertEquals("http://iptv-portal.example:8080", ZalApp.getPrefs().getBaseUrl());
        // Raw SQL ties this check to the users table's column names. Exactly one row must exist,
        // holding the typed name, user and password.
        try (Cursor c = ZalApp.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT name, userName, password FROM users")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Home " + StandIns.USER + " " + StandIns.PASSWORD,
                    c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
    }

    @Test
    public void aRefusedLoginShowsTheError() {
        Login login = openForm();
        // A refused login is reported by toast. The form stays visible, nothing starts, and no
        // user name is stored.
        type(login, "Home", StandIns.USER, "wrong");
        StandIns.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_container).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ZalApp.getPrefs().getUserName());
    }

    @Test
    public void aTypedServerUrlIsWhereTheLoginGoes() {
        Login login = openForm();
        // Sends the request to localhost directly, bypassing any proxy, so the typed URL is used
        // and the login is expected to end in Connection Error. The property stays set for later
        // tests in the same JVM.
        System.setProperty("http.nonProxyHosts", "localhost");
        ((EditText) login.findViewById(R.id.url_et)).setText("http://localhost:1");
        type(login, "Home", StandIns.USER, StandIns.PASSWORD);
        StandIns.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A missing or false flag keeps the form closed, and it opens once, when the flag turns true. */
    @Test
    public void aClosedOpenAppFlagKeepsTheFormClosedUntilItOpens() throws IOException {
        // The flag lives in a temporary JSON file. The firebase.data property points the screen at
        // it, and it starts as an empty object.
        File flag = File.createTempFile("firebase", ".json");
        flag.deleteOnExit();
        Files.write(flag.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", flag.getPath());
        // Built without openForm, because here the form must stay hidden.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        List<AppUpdateState> states = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every update state the view model
        // posts.
        ViewModelProviders.of(login).get(AppStatusViewModel.class).updateState.observeForever(states::add);
        for (String closed : new String[]{"{}", "{\"OpenApp\": false}"}) {
            Files.write(flag.toPath(), closed.getBytes(StandardCharsets.UTF_8));
            // StandIns.await serves as a wall-clock wait here: the condition turns true only after
            // one second, giving the reader time to pick up the rewritten file.
            long later = System.currentTimeMillis() + 1000;
            StandIns.await(() -> System.currentTimeMillis() > later);
            assertEquals(View.VISIBLE, login.findViewById(R.id.loading).getVisibility());
            assertEquals(View.GONE, login.findViewById(R.id.view_container).getVisibility());
        }

        // Once the flag turns true the form shows. A further second of waiting then confirms that
        // exactly one update state was posted, not one per read.
        Files.write(flag.toPath(), "{\"OpenApp\": true}".getBytes(StandardCharsets.UTF_8));
        StandIns.await(() -> login.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        long later = System.currentTimeMillis() + 1000;
        StandIns.await(() -> System.currentTimeMillis() > later);
        assertEquals(1, states.size());
    }

    @Test
    public void aReadyUpdateInstallsOnceUnknownSourcesAreAllowedInSettings() throws IOException {
        Login login = openForm();
        // A one-byte file stands in the files directory as the downloaded APK; its content is
        // never parsed here.
        File apk = new File(login.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{0});
        AppUpdateState ready = new AppUpdateState();
        ready.apkReady = true;
        ready.apkFile = apk;
        // setValue posts on the calling test thread. Install permission is not yet granted, so the
        // screen opens the unknown-sources settings screen for a result.
        ViewModelProviders.of(login).get(AppStatusViewModel.class).updateState.setValue(ready);
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // back from the settings screen, which answers RESULT_CANCELED
        shadowOf(login.getPackageManager()).setCanRequestPackageInstalls(true);
        // The screen checks the install permission again instead of the result code, so a
        // cancelled result still leads to the ACTION_VIEW install intent with the APK MIME type.
        shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theSavedSessionLogsInAgainOnStart() {
        // With a saved session, Login skips the typed form, logs in again and opens Home. It fills
        // the user-name field from the session.
        StandIns.signIn();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(StandIns.USER, ((EditText) login.findViewById(R.id.userName_et)).getText().toString());
    }
}
