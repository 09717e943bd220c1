/*
 * Opens the latest-additions screen for the content type given in the "type" extra. It waits for
 * the list to fill from the catalogue loaded in setUp, then checks the rows, their order and where
 * a click leads. Movies are expected in a fixed order with their release dates, and a click plays
 * the movie in PlayerExo with a url extra. A series click opens SeriesInfoActivity with the series
 * id and category id. Finding and clicking rows reuses helpers from NewMoviesActivityTest.
 */
package app.zalvino.com.ui.lastUpdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.zalvino.com.StandIns;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.vod.SeriesInfoActivity;

import com.lionziptv.app.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;

@RunWith(RobolectricTestRunner.class)
public class LastUpdateActivityTest {

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
    }

    private static LastUpdateActivity open(String type) {
        // The tests pass "movie" or "series" here, and the screen lists only that type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LastUpdateActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LastUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void theMovieListShowsTheNewestMoviesWithTheirDatesAndPlaysOne() {
        LastUpdateActivity screen = open("movie");
        ViewGroup list = screen.findViewById(R.id.last_update_rv);
        // The rows are bound asynchronously, so the test polls until all five exist; asserting at
        // once would see an empty or partial list.
        StandIns.await(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("Wedding Chaos", "Lucky Fools", "Long Winter", "Paper Houses", "Quiet River"),
                texts(list, R.id.nameTV));
        // Each row's date is one day earlier than the row above, so this confirms the list is
        // ordered by date, newest first, not by name.
        assertEquals(Arrays.asList("2023-07-28", "2023-07-27", "2023-07-26", "2023-07-25", "2023-07-24"),
                texts(list, R.id.releaseDate_Tv));

        click(row(list, R.id.nameTV, "Long Winter"));
        // Only the next started intent is read, so the row click itself must start PlayerExo, with
        // the stream address in the "url" extra.
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), played.getComponent().getClassName());
        assertEquals("http://iptv-portal.example:8080/movie/demo/demo-pass/205.mp4", played.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aSeriesOpensItsDetailsWithItsId() {
        LastUpdateActivity screen = open("series");
        ViewGroup list = screen.findViewById(R.id.last_update_rv);
        // The wait is for the name to appear rather than for a row count, because this test does
        // not fix how many series are listed.
        StandIns.await(() -> texts(list, R.id.nameTV).contains("Star Colony"));
        click(row(list, R.id.nameTV, "Star Colony"));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), details.getComponent().getClassName());
        // seriesId travels as an int and categoryId as a String; a missing seriesId reads as the
        // default 0 and fails the check.
        assertEquals(304, details.getIntExtra("seriesId", 0));
        assertEquals("21", details.getStringExtra("categoryId"));
    }
}
