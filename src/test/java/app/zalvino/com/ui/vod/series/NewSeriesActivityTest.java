/*
 * Exercises the series browser the same way as the movie one. The catalogue is loaded and the
 * Activity built before each test, and setUp waits for all six series in exact order. It covers
 * the category list, the grid and its ratings, and opening a series. It also covers the filter
 * buttons when no filters loaded, and favourite marking by long press and by key 0 on a TV-sized
 * screen, reusing the movie test's row helpers.
 */
package app.zalvino.com.ui.vod.series;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.ui.vod.movies.NewMoviesActivityTest;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lionziptv.app.R;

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
public class NewSeriesActivityTest {

    /**
     * The catalogue's series in the order the "All" grid shows them; index 4 of the panel's series
     * array is Deep Orbit.
     */
    static final List<String> ALL = Arrays.asList("Harbor Detectives", "Cold Case Files", "The Long Con",
            "Star Colony", "Deep Orbit", "Time Wardens");

    private NewSeriesActivity screen;
    private RecyclerView grid;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        screen = Robolectric.buildActivity(NewSeriesActivity.class).setup().get();
        grid = screen.findViewById(R.id.rv_Series);
        StandIns.await(() -> texts(grid, R.id.movieName).equals(ALL));
    }

    @Test
    public void opensOnAllWithTheCatalogueSeriesAndACategoryNarrowsThem() {
        RecyclerView categories = screen.findViewById(R.id.rv_SeriesCategories);
        // Unlike SeriesActivity's list, this one has no Settings entry among the fixed ones.
        assertEquals(Arrays.asList("Search", "Favourites", "All", "Crime", "Science Fiction"),
                texts(categories, R.id.tv_movie_category_name_item));
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(categories, R.id.tv_movie_category_name_item, "Science Fiction").performClick();
        StandIns.await(() -> texts(grid, R.id.movieName).equals(Arrays.asList("Star Colony", "Deep Orbit", "Time Wardens")));

        // The click goes to the card. The Intent names the series by id 305 and passes Science
        // Fiction's category id as the string "21".
        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(305, details.getIntExtra("seriesId", 0));
        assertEquals("21", details.getStringExtra("categoryId"));
    }

    /** A category's series replace the grid's on the main thread; a rating that is missing is not shown. */
    @Test
    public void aCategoryReplacesTheGridOnTheMainThreadAndAMissingRatingIsNotShown() throws Exception {
        screen.onCategoryOpened(new SeriesCategoriesModel("21", "Science Fiction", 0));
        // As in the movie test, sleeping on the main thread keeps the grid at all six series,
        // showing that the new list only arrives through the main looper.
        Thread.sleep(500);
        assertEquals(ALL.size(), grid.getAdapter().getItemCount());
        StandIns.await(() -> texts(grid, R.id.movieName).size() == 3);

        // Index 4 is Deep Orbit. Its rating becomes JSON null and is set back to "8" after the
        // reload.
        JsonObject deepOrbit = StandIns.panelData().getAsJsonArray("series").get(4).getAsJsonObject();
        deepOrbit.add("rating", JsonNull.INSTANCE);
        try {
            // setUp reloads the catalogue and builds a new screen, so the null rating reaches the
            // grid.
            setUp();
        } finally {
            deepOrbit.addProperty("rating", "8");
        }
        assertEquals(View.GONE, row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemRating).getVisibility());
        assertEquals(View.VISIBLE, row(grid, R.id.movieName, "Star Colony").findViewById(R.id.itemRating).getVisibility());
    }

    @Test
    public void theFilterButtonsDoNothingWithoutFilters() throws Exception {
        JsonObject filters = StandIns.panelData().getAsJsonObject("filters");
        // Removing the "series" filters makes the load end in ERROR; they are restored only after
        // that.
        JsonElement series = filters.remove("series");
        try {
            setUp();
            LiveData<Resource<FilterModel>> loaded = ViewModelProviders.of(screen).get(LiveViewModel.class).getFilters();
            StandIns.await(() -> loaded.getValue().status == Resource.Status.ERROR);
        } finally {
            filters.add("series", series);
        }
        NewMoviesActivityTest.click(screen.findViewById(R.id.filter_genre));
        // The genre click opens no dialog when the filters failed to load.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aLongPressTogglesTheFavourite() {
        // The xlarge qualifier gives six columns instead of five.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performLongClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Deep Orbit is series 305 in the database.
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 1);
        StandIns.await(() -> row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.imgMovieFav).getVisibility() == View.VISIBLE);

        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performLongClick();
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 0);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onTheTvKeyZeroMarksTheFocusedSeriesFavourite() {
        // The movie test's helper focuses the card and sends a key-0 up event through the
        // Activity.
        NewMoviesActivityTest.focusAndPressZero(row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard));
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 1);
    }
}
