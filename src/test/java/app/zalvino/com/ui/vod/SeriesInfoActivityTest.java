/*
 * Opens SeriesInfoActivity after StandIns.signIn(), with a series id, type "series" and category
 * "20". The tests check the info panel, the cast and season lists, the episodes loaded by a season
 * click, which player an episode click starts, and the error for an unknown series. open, row,
 * episodeTitle and screen are package-private so PlayerActivityTest can drive the same screen. row
 * polls until the RecyclerView has bound a holder at the position, so callers get a laid-out item
 * view rather than null.
 */
package app.zalvino.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.ui.exo.PlayerExo;

import com.lionziptv.app.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeriesInfoActivityTest {

    /**
     * Null until open is called; every helper below needs it set.
     */
    SeriesInfoActivity screen;

    @Before
    public void setUp() {
        StandIns.signIn();
    }

    void open(int seriesId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesInfoActivity.class)
                .putExtra("type", "series").putExtra("seriesId", seriesId).putExtra("categoryId", "20");
        screen = Robolectric.buildActivity(SeriesInfoActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    View row(int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        StandIns.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    String episodeTitle(int position) {
        return ((TextView) row(R.id.episodesRv, position).findViewById(R.id.episode_title)).getText().toString();
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void showsThePanelsInfoCastSeasonsAndAPickedSeasonsEpisodes() throws Exception {
        open(301);
        StandIns.await(() -> screen.findViewById(R.id.view_container).getVisibility() == View.VISIBLE);
        assertEquals("Harbor Detectives", text(R.id.movie_name));
        // The genre and release labels keep a leading space before their values.
        assertEquals(" Crime", text(R.id.movies_genre));
        assertEquals(" 2019-01-01", text(R.id.movies_release_date));
        RecyclerView cast = screen.findViewById(R.id.castRv);
        // The adapter is set only once the data arrives, so it is polled before its count is read.
        StandIns.await(() -> cast.getAdapter() != null);
        assertEquals(2, cast.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trailer_btn).getVisibility());

        RecyclerView seasons = screen.findViewById(R.id.seasonsRv);
        StandIns.await(() -> seasons.getAdapter() != null);
        assertEquals(2, seasons.getAdapter().getItemCount());
        // Season one's episodes show before any season is picked.
        assertEquals("Harbor Detectives S01E01", episodeTitle(0));
        row(R.id.seasonsRv, 1).performClick();
        // the season's query runs meanwhile; the list the adapter shows changes on the main thread only
        Thread.sleep(500);
        Field episodes = SeriesInfoActivity.class.getDeclaredField("episodes");
        episodes.setAccessible(true);
        // After the sleep, the field still holds season one, so the background result has not been
        // applied off the main thread. Only the later polling sees season two, with its two
        // episodes.
        assertEquals("Harbor Detectives S01E01", ((List<EpisodeModel>) episodes.get(screen)).get(0).getTitle());
        StandIns.await(() -> episodeTitle(0).equals("Harbor Detectives S02E01"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.episodesRv)).getAdapter().getItemCount());
    }

    @Test
    public void aPickedEpisodeStartsThePlayerTheSettingsChooseWithItsUrl() {
        open(301);
        // Player type 1 starts PlayerActivity and type 2 starts PlayerExo; both get the episode's
        // URL.
        ZalApp.getPrefs().setPlayerType(1);
        row(R.id.episodesRv, 1).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://iptv-portal.example:8080/series/demo/demo-pass/5002.mp4", started.getStringExtra("url"));

        ZalApp.getPrefs().setPlayerType(2);
        row(R.id.episodesRv, 0).performClick();
        started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), started.getComponent().getClassName());
        assertEquals("http://iptv-portal.example:8080/series/demo/demo-pass/5001.mp4", started.getStringExtra("url"));
        // Picking S01E01 passes season 1; the default 0 would show the extra was missing.
        assertEquals(1, started.getIntExtra("season", 0));
    }

    @Test
    public void aSeriesThePanelHasNoInfoForShowsTheError() {
        // With no info for the series, the screen shows a toast and keeps the container INVISIBLE
        // rather than GONE.
        open(999);
        StandIns.await(() -> "No Info".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.view_container).getVisibility());
    }
}
