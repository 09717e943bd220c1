package app.zalvino.com.ui.vod.series;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.ui.vod.movies.NewMoviesActivityTest;

import com.lionziptv.app.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewSeriesActivityTest {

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
        assertEquals(Arrays.asList("Search", "Favourites", "All", "Crime", "Science Fiction"),
                texts(categories, R.id.tv_movie_category_name_item));
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(categories, R.id.tv_movie_category_name_item, "Science Fiction").performClick();
        StandIns.await(() -> texts(grid, R.id.movieName).equals(Arrays.asList("Star Colony", "Deep Orbit", "Time Wardens")));

        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(305, details.getIntExtra("seriesId", 0));
        assertEquals("21", details.getStringExtra("categoryId"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aLongPressTogglesTheFavourite() {
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performLongClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 1);
        StandIns.await(() -> row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.imgMovieFav).getVisibility() == View.VISIBLE);

        row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard).performLongClick();
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 0);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onTheTvKeyZeroMarksTheFocusedSeriesFavourite() {
        NewMoviesActivityTest.focusAndPressZero(row(grid, R.id.movieName, "Deep Orbit").findViewById(R.id.itemMovieCard));
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getSeriesById(305).getFavorite() == 1);
    }
}
