/*
 * Checks the saved-account list. UserModel rows inserted through AppDao appear in
 * LocalChannelsActivity's RecyclerView, and picking one passes the account to Login, which signs
 * in and opens Home. Each test runs after StandIns.start(). The list follows the database, so a
 * row inserted while the activity is open still appears and hides the empty label.
 */
package app.zalvino.com.ui.skipLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.users.UserModel;
import app.zalvino.com.ui.home.HomeActivity;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.ui.skipLogin.localChannels.LocalChannelsActivity;

import com.lionziptv.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocalChannelsActivityTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aSavedAccountPickedInTheListLogsInWithIt() {
        // The account is inserted before the activity is built, so the first load already shows
        // one row.
        ZalApp.getDatabase().getAppDao().insertUsers(
                new UserModel("Home", StandIns.USER, StandIns.PASSWORD, "http://iptv-portal.example:8080"));
        LocalChannelsActivity list = Robolectric.buildActivity(LocalChannelsActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.local_channels_rv);
        StandIns.await(() -> rv.getChildCount() == 1);
        assertEquals("Home", ((TextView) rv.getChildAt(0).findViewById(R.id.local_channel_txt)).getText().toString());

        // The click stores the account's user name in prefs before Login is started.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals(StandIns.USER, ZalApp.getPrefs().getUserName());

        // Login is built from the very intent the list started, so any extras the list set reach
        // it. It logs in without typing and stores the account's name as anyName.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        StandIns.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", ZalApp.getPrefs().getAnyName());
    }

    @Test
    public void noSavedAccountShowsTheEmptyLabelUntilOneIsSaved() {
        LocalChannelsActivity list = Robolectric.buildActivity(LocalChannelsActivity.class).setup().get();
        // With no saved account, the empty label shows and the list is gone.
        StandIns.await(() -> list.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        RecyclerView rv = list.findViewById(R.id.local_channels_rv);
        assertEquals(View.GONE, rv.getVisibility());

        // Inserted while the activity is open, the account is expected to swap the empty label for
        // the list without a restart.
        ZalApp.getDatabase().getAppDao().insertUsers(
                new UserModel("Home", StandIns.USER, StandIns.PASSWORD, "http://iptv-portal.example:8080"));
        StandIns.await(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.empty_data).getVisibility());
    }
}
