/*
 * Exercises the movie browser: its category list, grid, genre filter and favourite marking,
 * against the catalogue StandIns loads before each test. open() builds the Activity and waits
 * until all seven titles are shown. It is called again whenever a test has changed the shared
 * panel data. Tests that edit panelData() restore the old value in a finally block after the
 * screen has loaded, so the change reaches only that screen. The static helpers texts, row, click
 * and focusAndPressZero are shared with the search and series tests.
 */
package app.zalvino.com.ui.vod.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.ui.LiveViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMoviesActivityTest {

    /**
     * Every catalogue movie title; open() checks only that all of them are shown, not their order.
     */
    static final List<String> ALL = Arrays.asList("Iron Harbor", "Night Runner", "Quiet River", "Paper Houses",
            "Long Winter", "Lucky Fools", "Wedding Chaos");
    /**
     * The Drama titles in the exact order the grid must show them, whichever way Drama is chosen.
     */
    static final List<String> DRAMA = Arrays.asList("Quiet River", "Paper Houses", "Long Winter");

    private NewMoviesActivity screen;
    private RecyclerView grid;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        open();
    }

    private void open() {
        screen = Robolectric.buildActivity(NewMoviesActivity.class).setup().get();
        grid = screen.findViewById(R.id.rv_Movies);
        StandIns.await(() -> texts(grid, R.id.movieName).containsAll(ALL));
    }

    /** The texts of the views with this id in the list's shown rows, in order. */
    public static List<String> texts(ViewGroup list, int id) {
        // Only rows the RecyclerView has laid out count, and each must hold a TextView with this
        // id; otherwise the cast fails or a null is dereferenced.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Clicks and runs what the click posted: ButterKnife's debouncing listener re-enables clicks
     * (a static flag) only from a post to the main looper, which a test must let run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first laid-out row whose TextView with this id reads text exactly, and fails the
     * test with an AssertionError when none does.
     */
    public static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text))
                return list.getChildAt(i);
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void opensOnAllWithTheCatalogueMoviesBesideTheCategories() {
        // The loading view is hidden once the catalogue is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        List<String> categories = texts(screen.findViewById(R.id.rv_MoviesCategories), R.id.tv_movie_category_name_item);
        // Search, Favourites and All lead the list, ahead of the catalogue's own categories.
        assertEquals(Arrays.asList("Search", "Favourites", "All"), categories.subList(0, 3));
        assertTrue(categories.containsAll(Arrays.asList("Action", "Drama", "Comedy")));
        // A default screen gets five columns; the xlarge test below expects six.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aCategoryShowsItsMoviesInTheTvGrid() {
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(screen.findViewById(R.id.rv_MoviesCategories), R.id.tv_movie_category_name_item, "Drama").performClick();
        StandIns.await(() -> texts(grid, R.id.movieName).equals(DRAMA));
    }

    @Test
    public void aGenreFilterNarrowsTheMovies() {
        LiveData<Resource<FilterModel>> filters = ViewModelProviders.of(screen).get(LiveViewModel.class).getFilters();
        // The genre button needs the filters loaded, so SUCCESS is awaited before it is clicked.
        StandIns.await(() -> filters.getValue().status == Resource.Status.SUCCESS);
        click(screen.findViewById(R.id.filter_genre));
        ViewGroup values = ShadowDialog.getLatestDialog().findViewById(R.id.filterContent);
        // After the dialog opens, it adds one TextView per genre to filterContent; this catalogue
        // has three.
        StandIns.await(() -> values.getChildCount() == 3);
        for (int i = 0; i < values.getChildCount(); i++)
            if (((TextView) values.getChildAt(i)).getText().toString().equals("Drama"))
                click(values.getChildAt(i));
        StandIns.await(() -> texts(grid, R.id.movieName).equals(DRAMA));
        // Choosing a genre also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A category's movies replace the grid's on the main thread; an empty category empties it. */
    @Test
    public void aCategoryReplacesTheGridOnTheMainThreadAndAnEmptyOneEmptiesIt() throws InterruptedException {
        screen.onCategoryClicked(new MoviesCategoriesModel("11", "Drama", 0));
        // The sleep blocks the main thread that Robolectric runs the test on, so the main looper
        // cannot run. The grid still holding all seven movies shows that the new list is not set
        // from a background thread, only through a post to the main looper.
        Thread.sleep(500);
        assertEquals(ALL.size(), grid.getAdapter().getItemCount());
        StandIns.await(() -> texts(grid, R.id.movieName).equals(DRAMA));

        // Category 99 has no movies, so the grid ends with no rows.
        screen.onCategoryClicked(new MoviesCategoriesModel("99", "Empty", 0));
        StandIns.await(() -> grid.getChildCount() == 0);
    }

    @Test
    public void theFilterButtonsDoNothingWithoutFilters() throws Exception {
        JsonObject filters = StandIns.panelData().getAsJsonObject("filters");
        // Without the "movies" filters, the filter load ends in ERROR. The entry is put back only
        // after that, so this screen keeps the failed state while later tests get the full data.
        JsonElement movies = filters.remove("movies");
        try {
            open();
            LiveData<Resource<FilterModel>> loaded = ViewModelProviders.of(screen).get(LiveViewModel.class).getFilters();
            StandIns.await(() -> loaded.getValue().status == Resource.Status.ERROR);
        } finally {
            filters.add("movies", movies);
        }
        click(screen.findViewById(R.id.filter_genre));
        // No dialog was shown in this test, so a null latest dialog means the click did nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRatingThatIsNoNumberIsNotShown() throws Exception {
        // Index 2 of vod_streams is Quiet River, the movie whose rating is checked below.
        JsonObject quietRiver = StandIns.panelData().getAsJsonArray("vod_streams").get(2).getAsJsonObject();
        quietRiver.addProperty("rating", "N/A");
        try {
            // The catalogue is loaded again so the changed rating reaches the screen.
            StandIns.loadCatalogue();
            open();
        } finally {
            quietRiver.addProperty("rating", "7.2");
        }
        assertEquals(View.GONE, row(grid, R.id.movieName, "Quiet River").findViewById(R.id.itemRating).getVisibility());
        assertEquals(View.VISIBLE, row(grid, R.id.movieName, "Paper Houses").findViewById(R.id.itemRating).getVisibility());
    }

    @Test
    public void theNetflixListShowsTheMoviesOfTheNetflixCategories() {
        // The new category carries Drama's id 11 and a name containing Netflix, which is why the
        // Netflix list is expected to show DRAMA.
        ZalApp.getDatabase().getAppDao().insertMoviesCategories(new MoviesCategoriesModel("11", "Netflix Drama", 0));
        // a change of the categories reloads "All" on the open screen: open it again once that has happened
        StandIns.await(() -> texts(screen.findViewById(R.id.rv_MoviesCategories), R.id.tv_movie_category_name_item).contains("Netflix Drama"));
        open();
        click(screen.findViewById(R.id.netflix_tv));
        StandIns.await(() -> texts(grid, R.id.movieName).equals(DRAMA));
    }

    @Test
    public void aLongPressTogglesTheFavourite() {
        View card = row(grid, R.id.movieName, "Quiet River");
        // The long press goes to the card inside the row, not to the row itself.
        card.findViewById(R.id.itemMovieCard).performLongClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getMovieById(3).getFavorite() == 1);
        // The row is looked up again each time, since the grid may rebind or replace its views
        // after the change.
        StandIns.await(() -> row(grid, R.id.movieName, "Quiet River").findViewById(R.id.imgMovieFav).getVisibility() == View.VISIBLE);

        row(grid, R.id.movieName, "Quiet River").findViewById(R.id.itemMovieCard).performLongClick();
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getMovieById(3).getFavorite() == 0);
    }

    /** On a TV the focused card and key 0 toggle its favourite. */
    public static void focusAndPressZero(View card) {
        // requestFocus fails unless the card is focusable, so this also checks the TV layout made
        // it so. The key then goes through the Activity's dispatchKeyEvent as an ACTION_UP.
        assertTrue(card.requestFocus());
        ((Activity) card.getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onTheTvKeyZeroMarksTheFocusedMovieFavourite() {
        focusAndPressZero(row(grid, R.id.movieName, "Quiet River").findViewById(R.id.itemMovieCard));
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getMovieById(3).getFavorite() == 1);
    }
}
