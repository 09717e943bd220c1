/*
 * Follows one movie from the browsing grid to its details screen and on to a player. The grid
 * click starts the details screen, and the Intent it started is passed to Robolectric to build
 * MoviesInfoActivity, so the details screen gets exactly the extras the grid sent. The play button
 * then starts PlayerExo with the stream URL, the movie id and the type "movies" under the default
 * player setting. Once the player type preference is 1, it starts PlayerActivity with the same
 * URL.
 */
package app.zalvino.com.ui.vod.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.vod.PlayerActivity;

import com.lionziptv.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoviesInfoActivityTest {

    @Test
    public void aMovieOpensItsDetailsWhichPlayItsUrlInTheChosenPlayer() {
        StandIns.loadCatalogue();
        NewMoviesActivity browser = Robolectric.buildActivity(NewMoviesActivity.class).setup().get();
        RecyclerView grid = browser.findViewById(R.id.rv_Movies);
        // The grid fills after setup, so the row has to be shown before it can be clicked.
        StandIns.await(() -> NewMoviesActivityTest.texts(grid, R.id.movieName).contains("Quiet River"));
        NewMoviesActivityTest.click(NewMoviesActivityTest.row(grid, R.id.movieName, "Quiet River"));
        Intent details = shadowOf(browser).getNextStartedActivity();

        MoviesInfoActivity screen = Robolectric.buildActivity(MoviesInfoActivity.class, details).setup().get();
        assertEquals("Quiet River", ((TextView) screen.findViewById(R.id.movie_name)).getText().toString());
        // The name is already there after setup, while the description is awaited because it is
        // filled in later.
        StandIns.await(() -> ((TextView) screen.findViewById(R.id.movies_description)).getText().toString()
                .equals("The story of Quiet River."));
        assertEquals("Drama", ((TextView) screen.findViewById(R.id.movies_genre)).getText().toString());

        String url = "http://iptv-portal.example:8080/movie/demo/demo-pass/203.mp4";
        screen.findViewById(R.id.play_btn).performClick();
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), played.getComponent().getClassName());
        assertEquals(url, played.getStringExtra("url"));
        assertEquals(3, played.getIntExtra("movieId", 0));
        assertEquals("movies", played.getStringExtra("type"));

        ZalApp.getPrefs().setPlayerType(1);
        screen.findViewById(R.id.play_btn).performClick();
        // getNextStartedActivity consumed the first player Intent, so this returns the one started
        // by the second click.
        played = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(url, played.getStringExtra("url"));
    }
}
