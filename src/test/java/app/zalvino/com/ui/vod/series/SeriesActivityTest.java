/*
 * Drives SeriesActivity, which puts Search, Favourites, All and Settings ahead of the catalogue's
 * categories. The same screen also holds its search box, help view, category lock, password change
 * and sign-out. setUp loads the catalogue, builds the Activity and waits for every series in the
 * grid; the select-mode and password helpers come from the live TV test. The tests run from
 * browsing and searching, through locking a category behind the pass lock, to signing out and
 * reopening the login form.
 */
package app.zalvino.com.ui.vod.series;

import static app.zalvino.com.ui.live.activity.LiveActivityTest.changePassword;
import static app.zalvino.com.ui.live.activity.LiveActivityTest.openSelectMode;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.ui.vod.SeriesInfoActivity;

import com.lionziptv.app.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SeriesActivity on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    private SeriesActivity screen;
    private RecyclerView categories;
    private RecyclerView grid;
    /**
     * The app DAO, used to check what the screen stored.
     */
    private AppDao dao;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        dao = ZalApp.getDatabase().getAppDao();
        screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        categories = screen.findViewById(R.id.rv_SeriesCategories);
        grid = screen.findViewById(R.id.rv_Series);
        StandIns.await(() -> texts(grid, R.id.movieName).equals(NewSeriesActivityTest.ALL));
    }

    /**
     * The category row with this name; fails the test if it is not laid out.
     */
    private View category(String name) {
        return row(categories, R.id.tv_movie_category_name_item, name);
    }

    @Test
    public void opensOnAllSeriesAndSearchesThem() {
        assertEquals(Arrays.asList("Search", "Favourites", "All", "Settings", "Crime", "Science Fiction"),
                texts(categories, R.id.tv_movie_category_name_item));
        // click() idles the looper after each click, so the Search click that follows is not
        // debounced.
        click(category("Crime"));
        StandIns.await(() -> texts(grid, R.id.movieName).equals(Arrays.asList("Harbor Detectives", "Cold Case Files", "The Long Con")));

        click(category("Search"));
        ((EditText) screen.findViewById(R.id.ed_search_series)).setText("orbit");
        RecyclerView found = screen.findViewById(R.id.rv_search_series);
        StandIns.await(() -> texts(found, R.id.movieName).equals(Arrays.asList("Deep Orbit")));
        // The first and only result is Deep Orbit, series 305.
        click(found.getChildAt(0));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(305, details.getIntExtra("seriesId", 0));
    }

    @Test
    public void helpShowsTheAccount() {
        // The help entry sits under the Settings category, so Settings is opened first.
        click(category("Settings"));
        click(screen.findViewById(R.id.tv_help));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.help_View).getVisibility());
        assertEquals(StandIns.USER, ((TextView) screen.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("02:00:00:00:00:00", ((TextView) screen.findViewById(R.id.tv_macAddress)).getText().toString());
    }

    @Test
    public void aCategoryLockedInSelectModeLeavesTheListsUntilUnlocked() {
        // Select mode is entered with this pass lock.
        ZalApp.getPrefs().setPassLock("0000");
        View lock = screen.findViewById(R.id.tv_lock_category);
        openSelectMode(lock, "0000");
        // In select mode, only the catalogue's categories are listed, without the fixed entries.
        StandIns.await(() -> texts(categories, R.id.tv_movie_category_name_item).equals(Arrays.asList("Crime", "Science Fiction")));
        click(category("Crime"));
        // Clicking Crime in select mode locks it: the DAO's series category list then holds one
        // entry, and Crime shows the lock image.
        StandIns.await(() -> dao.getSeriesCategoriesList().size() == 1 && category("Crime").findViewById(R.id.lockImg).getVisibility() == View.VISIBLE);
        // Leaving select mode hides Crime from the categories and its series from All.
        click(lock);
        StandIns.await(() -> texts(categories, R.id.tv_movie_category_name_item).equals(Arrays.asList("Search", "Favourites", "All", "Settings", "Science Fiction"))
                && texts(grid, R.id.movieName).equals(Arrays.asList("Star Colony", "Deep Orbit", "Time Wardens")));

        openSelectMode(lock, "0000");
        StandIns.await(() -> texts(categories, R.id.tv_movie_category_name_item).contains("Crime"));
        // Clicking the locked Crime again unlocks it; after leaving select mode, All holds every
        // series again.
        click(category("Crime"));
        StandIns.await(() -> dao.getSeriesCategoriesList().size() == 2);
        click(lock);
        StandIns.await(() -> texts(grid, R.id.movieName).equals(NewSeriesActivityTest.ALL));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndARightOneChangesIt() {
        PrefsManager prefs = ZalApp.getPrefs();
        prefs.setPassLock("0000");
        changePassword(screen.findViewById(R.id.tv_change_pass), "9999", "1111");
        // A wrong old password leaves the lock as it was and says so in a toast.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("0000", prefs.getPassLock());
        changePassword(screen.findViewById(R.id.tv_change_pass), "0000", "1111");
        assertEquals("1111", prefs.getPassLock());
    }

    @Test
    public void signOutClearsTheSessionAndOpensTheLoginForm() {
        // Signing out clears the saved password and the stored series, finishes this screen and
        // starts Login.
        click(screen.findViewById(R.id.tv_logOut));
        assertNull(ZalApp.getPrefs().getPassword());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        StandIns.await(() -> dao.getAllSeries().isEmpty());

        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        // The form is shown, the loading view is hidden and no login result is present, so the
        // Login opened on sign-out does not sign in again by itself.
        StandIns.await(() -> login.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        assertNull(ViewModelProviders.of(login).get(LiveViewModel.class).getLoginResult().getValue());

        // the next start from the launcher finds the server but no session: the form opens
        Login launcher = Robolectric.buildActivity(Login.class).setup().get();
        StandIns.await(() -> launcher.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, launcher.findViewById(R.id.loading).getVisibility());
    }
}
