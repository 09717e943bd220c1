/*
 * Drives the live-TV screen under Robolectric. setUp loads the catalogue through StandIns, builds
 * LiveActivity and waits for seven channel rows, so every test starts on the All view. Tests click
 * category and settings rows with the row, click and texts helpers imported from
 * NewMoviesActivityTest, then check visibility, toasts, preferences and the DAO. openSelectMode
 * and changePassword are public static so other tests can reuse their dialog steps. Both expect
 * their click to raise an AlertDialog that ShadowDialog reports as the latest. Lists and database
 * writes settle asynchronously, so many checks poll with StandIns.await instead of asserting at
 * once.
 */
package app.zalvino.com.ui.live.activity;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.live.LiveZalPlayer;
import app.zalvino.com.ui.live.NewLiveActivityTest;
import app.zalvino.com.ui.login.Login;

import com.lionziptv.app.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LiveActivity on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Rebuilt for every test by setUp. categories and channels are the two RecyclerViews, looked
     * up once after the activity is set up.
     */
    private LiveActivity screen;
    private RecyclerView categories;
    private RecyclerView channels;
    private AppDao dao;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        // Kept so tests can check what the screen wrote to the database, not only what it shows.
        dao = ZalApp.getDatabase().getAppDao();
        screen = Robolectric.buildActivity(LiveActivity.class).setup().get();
        categories = screen.findViewById(R.id.rv_MoviesCategories);
        channels = screen.findViewById(R.id.rv_Movies);
        // The list may still be empty when setup returns, so this polls until all seven catalogue
        // channels are bound; reading rows earlier could see nothing.
        StandIns.await(() -> texts(channels, R.id.movieName).size() == 7);
    }

    /**
     * Works only for ids that are TextViews; any other view type throws ClassCastException from
     * the cast.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnAllChannelsAndSearchesThem() {
        // The four fixed entries come first, in this order, followed by the catalogue's own
        // categories.
        assertEquals(Arrays.asList("Search", "Favourites", "All", "Settings", "News", "Sports", "Kids"),
                texts(categories, R.id.tv_movie_category_name_item));
        // Picking Sports narrows the channel list to exactly its two channels, in this order.
        click(row(categories, R.id.tv_movie_category_name_item, "Sports"));
        StandIns.await(() -> texts(channels, R.id.movieName).equals(Arrays.asList("Sport Arena", "Goal TV")));

        // The Search entry shows the search bar instead of opening a category.
        click(row(categories, R.id.tv_movie_category_name_item, "Search"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearMoviesSearch).getVisibility());
        ((EditText) screen.findViewById(R.id.ed_search_movies)).setText("GOAL");
        // The typed text is "GOAL" while the channel is "Goal TV", so the match must ignore case;
        // it yields exactly one result row.
        RecyclerView found = screen.findViewById(R.id.rv_search_movies);
        StandIns.await(() -> texts(found, R.id.movieName).equals(Arrays.asList("Goal TV")));
        click(found.getChildAt(0));
        // The shadow records the started intent instead of launching the player, so its target and
        // extras can be read here.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveZalPlayer.class.getName(), player.getComponent().getClassName());
        // The id extra is the channel's stream id as a string, looked up in the DAO by name rather
        // than fixed in the test; get() throws if no channel is named Goal TV.
        assertEquals(String.valueOf(dao.getAllChannels().stream().filter(c -> c.getName().equals("Goal TV")).findFirst().get().getStreamId()),
                player.getStringExtra("id"));
    }

    @Test
    public void helpShowsTheAccount() {
        click(row(categories, R.id.tv_movie_category_name_item, "Settings"));
        // Help is reached from the Settings category; its view replaces the customize-settings
        // view instead of sitting beside it.
        click(screen.findViewById(R.id.tv_help));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.help_View).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.customizeSettingsView).getVisibility());
        // Shows the account StandIns signs in with. The expiry is checked only by its leading
        // date, so any time suffix may differ.
        assertEquals(StandIns.USER, text(R.id.tv_userName));
        assertEquals(StandIns.PASSWORD, text(R.id.tv_password));
        assertEquals("02:00:00:00:00:00", text(R.id.tv_macAddress));
        assertTrue(text(R.id.tv_Date).startsWith("2030-01-01"));
    }

    /** Presses the category lock and answers its password dialog. */
    public static void openSelectMode(View lock, String password) {
        click(lock);
        // The cast fails if the lock raised no dialog or a dialog of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fills the first EditText found in the dialog's view tree, so the password field must
        // come before any other EditText.
        NewLiveActivityTest.first(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private List<String> categoryNames() {
        return texts(categories, R.id.tv_movie_category_name_item);
    }

    @Test
    public void selectModeOpensWithTheLockPasswordAndALockedCategoryLeavesTheListsUntilUnlocked() {
        // Gives the lock a known password, so a right and a wrong answer can both be tried.
        ZalApp.getPrefs().setPassLock("0000");
        View lock = screen.findViewById(R.id.tv_lock_category);
        // A wrong password shows a toast and leaves the lock unselected, so select mode stays off.
        openSelectMode(lock, "1234");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isSelected());

        openSelectMode(lock, "0000");
        // In select mode the four fixed entries leave and only the catalogue's categories stay
        // listed.
        StandIns.await(() -> categoryNames().equals(Arrays.asList("News", "Sports", "Kids")));
        click(row(categories, R.id.tv_movie_category_name_item, "Sports"));
        // In select mode, clicking a category toggles its lock instead of opening it. The DAO then
        // holds exactly one locked category, with id "2".
        assertEquals("Category locked", ShadowToast.getTextOfLatestToast());
        StandIns.await(() -> dao.getLiveCategoriesWithLock().size() == 1 && dao.getLiveCategoriesWithLock().get(0).getCategoryId().equals("2"));
        // Clicking the lock again leaves select mode. Locked Sports disappears, and its channels
        // leave All: 7 minus Sport Arena and Goal TV leaves 5.
        click(lock);
        StandIns.await(() -> categoryNames().equals(Arrays.asList("Search", "Favourites", "All", "Settings", "News", "Kids"))
                && texts(channels, R.id.movieName).size() == 5 && !texts(channels, R.id.movieName).contains("Goal TV"));

        openSelectMode(lock, "0000");
        // Select mode lists locked categories too, so Sports can be picked again. That second
        // click unlocks it, leaving no locked category.
        StandIns.await(() -> categoryNames().contains("Sports"));
        click(row(categories, R.id.tv_movie_category_name_item, "Sports"));
        StandIns.await(() -> dao.getLiveCategoriesWithLock().isEmpty());
        click(lock);
        // Leaving select mode restores Sports and all seven channels.
        StandIns.await(() -> categoryNames().contains("Sports") && texts(channels, R.id.movieName).size() == 7);
    }

    @Test
    public void thePlayerSwitchIsSaved() {
        PrefsManager prefs = ZalApp.getPrefs();
        // A fresh setup starts on player type 2. Each click of tv_change_player flips between 2
        // and 1 and writes the result straight to prefs; type 1 is labelled VLC.
        assertEquals(2, prefs.getPlayerType());
        click(screen.findViewById(R.id.tv_change_player));
        assertEquals(1, prefs.getPlayerType());
        assertEquals("VLC", text(R.id.tv_change_player));
        click(screen.findViewById(R.id.tv_change_player));
        assertEquals(2, prefs.getPlayerType());
    }

    /** Fills the password dialog and presses OK. */
    public static void changePassword(View button, String oldPassword, String newPassword) {
        click(button);
        // Unlike openSelectMode, the fields are found by id, so the dialog must use the
        // ed_old_password and ed_new_password layout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.ed_new_password)).setText(newPassword);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndARightOneChangesIt() {
        PrefsManager prefs = ZalApp.getPrefs();
        // A wrong old password is refused with a toast and leaves the stored password as it was.
        // Only the right one replaces it.
        prefs.setPassLock("0000");
        changePassword(screen.findViewById(R.id.tv_change_pass), "1234", "4321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("0000", prefs.getPassLock());
        changePassword(screen.findViewById(R.id.tv_change_pass), "0000", "4321");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("4321", prefs.getPassLock());
    }

    @Test
    public void signOutClearsTheSession() {
        // Sign-out clears the stored user name, starts Login and finishes this screen. The channel
        // and category tables are polled until empty, because the wipe completes after the click
        // returns.
        click(screen.findViewById(R.id.tv_logOut));
        assertNull(ZalApp.getPrefs().getUserName());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        StandIns.await(() -> dao.getAllChannels().isEmpty() && dao.getLiveCategoriesAll().isEmpty());
    }
}
