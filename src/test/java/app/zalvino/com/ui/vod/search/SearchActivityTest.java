/*
 * Opens the search and favourites screens the way the app launches them. A bare host Activity
 * calls the static start(Context, type), and open() builds the requested screen from the Intent
 * that call started. Searching matches any part of a title regardless of case, for movies and
 * series alike, and a result opens the details screen of its kind.
 */
package app.zalvino.com.ui.vod.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ui.favorite.FavoriteActivity;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.ui.vod.movies.MoviesInfoActivity;

import com.lionziptv.app.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.row;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Used only as the Context that the start calls launch from.
     */
    private Activity host;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen with the Intent its start(Context, type) sent. */
    private <T extends SearchActivity> T open(Class<T> screen) {
        // getNextStartedActivity consumes the Intent, so open() must follow each start call
        // exactly once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String opened(SearchActivity screen, String name) {
        // click() idles the main looper, so a later click in the same test is not swallowed by the
        // debounce.
        click(row(screen.findViewById(R.id.search_rv), R.id.movieName, name));
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchFindsMoviesAndSeriesByPartOfTheirName() {
        SearchActivity.start(host, "movies");
        SearchActivity movies = open(SearchActivity.class);
        RecyclerView found = movies.findViewById(R.id.search_rv);
        ((EditText) movies.findViewById(R.id.search_text)).setText("RIVE");
        StandIns.await(() -> texts(found, R.id.movieName).equals(Collections.singletonList("Quiet River")));
        assertEquals(MoviesInfoActivity.class.getName(), opened(movies, "Quiet River"));

        SearchActivity.start(host, "series");
        SearchActivity series = open(SearchActivity.class);
        ((EditText) series.findViewById(R.id.search_text)).setText("harbor");
        StandIns.await(() -> texts(series.findViewById(R.id.search_rv), R.id.movieName).equals(Collections.singletonList("Harbor Detectives")));
        assertEquals(SeriesInfoActivity.class.getName(), opened(series, "Harbor Detectives"));
    }

    @Test
    public void favouritesListWhatWasMarked() {
        SearchActivity.start(host, "movies");
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_text)).setText("o");
        RecyclerView found = search.findViewById(R.id.search_rv);
        StandIns.await(() -> texts(found, R.id.movieName).contains("Long Winter"));
        // Long-pressing a search result marks it favourite, as the card does on the grid.
        row(found, R.id.movieName, "Long Winter").performLongClick();
        row(found, R.id.movieName, "Iron Harbor").performLongClick();

        FavoriteActivity.start(host, "movies");
        FavoriteActivity favourites = open(FavoriteActivity.class);
        // The favourites list gives Iron Harbor, then Long Winter, not the order in which they
        // were marked.
        StandIns.await(() -> texts(favourites.findViewById(R.id.search_rv), R.id.movieName)
                .equals(Arrays.asList("Iron Harbor", "Long Winter")));
        assertEquals(MoviesInfoActivity.class.getName(), opened(favourites, "Long Winter"));
    }
}
