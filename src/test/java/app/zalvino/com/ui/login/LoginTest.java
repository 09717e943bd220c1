package app.zalvino.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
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
        StandIns.start();
    }

    /** Opens Login and waits for the form, which shows once the remote OpenApp flag is read. */
    private static Login openForm() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        StandIns.await(() -> login.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        return login;
    }

    private static void type(Login login, String anyName, String user, String password) {
        ((EditText) login.findViewById(R.id.anyName_et)).setText(anyName);
        ((EditText) login.findViewById(R.id.userName_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.tv_Login).performClick();
        // ButterKnife's debouncing listener takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Login login) {
        StandIns.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void theFormOpensOnOpenApp() {
        Login login = openForm();
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        assertTrue(login.findViewById(R.id.userName_et).isEnabled());
        assertEquals("User name", ((EditText) login.findViewById(R.id.userName_et)).getHint().toString());
    }

    @Test
    @Config(qualifiers = "television")
    public void theTvLayoutOpens() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Login login = openForm();
        assertEquals(1, ZalApp.getDeviceType(login));
        assertTrue(login.findViewById(R.id.tv_Login).isShown());
    }

    @Test
    public void anEmptyFieldGetsItsErrorAndSendsNothing() {
        Login login = openForm();
        type(login, "Home", "", StandIns.PASSWORD);
        EditText userName = login.findViewById(R.id.userName_et);
        assertEquals("This field is required", userName.getError().toString());
        assertNull(ViewModelProviders.of(login).get(LiveViewModel.class).getLoginResult().getValue());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aGoodLoginLandsOnHomeAndStoresTheAccount() {
        Login login = openForm();
        type(login, "Home", StandIns.USER, StandIns.PASSWORD);
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(StandIns.USER, ZalApp.getPrefs().getUserName());
        assertEquals("1893456000", ZalApp.getPrefs().getExpirationDate());
        assertEquals("http://iptv-portal.example:8080", ZalApp.getPrefs().getBaseUrl());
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
        type(login, "Home", StandIns.USER, "wrong");
        StandIns.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_container).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ZalApp.getPrefs().getUserName());
    }

    @Test
    public void aClosedOpenAppFlagKeepsTheFormClosedUntilItOpens() throws IOException {
        File flag = File.createTempFile("firebase", ".json");
        flag.deleteOnExit();
        Files.write(flag.toPath(), "{\"OpenApp\": false}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", flag.getPath());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        long later = System.currentTimeMillis() + 1000;
        StandIns.await(() -> System.currentTimeMillis() > later);
        assertEquals(View.VISIBLE, login.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.view_container).getVisibility());

        Files.write(flag.toPath(), "{\"OpenApp\": true}".getBytes(StandardCharsets.UTF_8));
        StandIns.await(() -> login.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSavedSessionLogsInAgainOnStart() {
        StandIns.signIn();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(StandIns.USER, ((EditText) login.findViewById(R.id.userName_et)).getText().toString());
    }
}
