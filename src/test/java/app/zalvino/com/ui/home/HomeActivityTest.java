/*
 * Drives the home screen of a signed-in account under Robolectric. It checks the expiry label,
 * checks which activity each content tile starts, and checks that the live tile follows the
 * live-view choice made in the settings dialog. setUp signs in before building the activity, so
 * every test sees the account's screen. Each tile is checked with one click and one read of the
 * next started intent.
 */
package app.zalvino.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.live.activity.LiveActivity;
import app.zalvino.com.ui.live.NewLiveActivity;
import app.zalvino.com.ui.newSettings.SettingsDialog;
import app.zalvino.com.ui.vod.movies.NewMoviesActivity;
import app.zalvino.com.ui.vod.series.NewSeriesActivity;

import com.lionziptv.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        StandIns.signIn();
        // setup() moves the activity through create, start and resume, so the views exist and
        // their click listeners are bound before any test touches them.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String opens(int tile) {
        home.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheExpiryDateAndEachTileOpensItsScreen() {
        assertEquals("01 January 2030", ((TextView) home.findViewById(R.id.expireDateTv)).getText().toString());
        assertEquals(LiveActivity.class.getName(), opens(R.id.liveLayout));
        assertEquals(NewMoviesActivity.class.getName(), opens(R.id.vodLayout));
        assertEquals(NewSeriesActivity.class.getName(), opens(R.id.seriesLayout));
        home.findViewById(R.id.settings).performClick();
        // The settings dialog is added through the fragment manager on the main looper, so the
        // looper is idled before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsDialog.class, home.getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theLiveViewChosenInSettingsIsWhatTheLiveTileOpens() {
        home.findViewById(R.id.settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().getFragments().get(0);
        ((RadioButton) dialog.getDialog().findViewById(R.id.settings_live_browser)).performClick();
        assertEquals(1, ZalApp.getPrefs().getLiveViewType());
        assertEquals(NewLiveActivity.class.getName(), opens(R.id.liveLayout));
    }
}
