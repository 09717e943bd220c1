/*
 * Robolectric tests of the PlayerExo screen. Each test signs in and starts a plain Activity as the
 * caller. It then calls one of PlayerExo's launch methods from that Activity and opens PlayerExo
 * with the Intent Robolectric recorded, so the screen reads exactly the extras the launch put in.
 * The tests check the URL and position the player was prepared with, the play time saved on stop,
 * live restarts, the episode chosen for a series and the tracks dialog. awaitReady moves the
 * looper clock until ExoPlayer has loaded the four-second stream.
 */
package app.zalvino.com.ui.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.lionziptv.app.R;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerExoTest {

    /**
     * The base URL StandIns.signIn stores; stream URLs are this base followed by the kind, user,
     * password and id, as the series check below shows.
     */
    static final String BASE = "http://iptv-portal.example:8080";
    /**
     * Stream id 201 matches the movie that insertMovie stores.
     */
    private static final String MOVIE_URL = BASE + "/movie/demo/demo-pass/201.mp4";

    private Activity caller;
    private AppDao dao;

    @Before
    public void setUp() {
        StandIns.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        dao = ZalApp.getDatabase().getAppDao();
    }

    /** The series 301 with two episodes in each of seasons 1 and 2, as the catalogue stores them. */
    public static void insertSeries(AppDao dao) {
        SeriesModel series = new SeriesModel();
        series.setSeriesId(301);
        series.setName("Harbor Detectives");
        dao.insertSeries(series);
        for (int i = 0; i < 4; i++) {
            // i / 2 gives the season and i % 2 the episode; for example i = 3 gives id 5004,
            // S02E02, episode 2 of season 2.
            dao.insertEpisodes(new EpisodeModel(5001 + i, 301, "S0" + (1 + i / 2) + "E0" + (1 + i % 2), "",
                    "Harbor Detectives S0" + (1 + i / 2) + "E0" + (1 + i % 2), "mp4", "", 1 + i % 2, 1 + i / 2));
        }
    }

    private void insertMovie(int playerTime) {
        MoviesModel movie = new MoviesModel();
        movie.setNum(201);
        movie.setStreamId(201);
        movie.setName("Iron Harbor");
        movie.setPlayerTime(playerTime);
        dao.insertMovies(movie);
    }

    /** Opens the screen with the Intent that the launcher just sent. */
    private ActivityController<PlayerExo> open() {
        // getNextStartedActivity removes the Intent the launch method sent from caller, so each
        // open() consumes one launch.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerExo.class, intent).setup();
    }

    private static String preparedUrl(PlayerExo screen) {
        // The URI of the media item the player was prepared with.
        return screen.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static String title(PlayerExo screen) {
        return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void aMovieWithASavedPositionResumesThereOrStartsOver() {
        // A saved play time makes the screen offer the resume dialog.
        insertMovie(600_000);
        PlayerExo.launchMovie(caller, "movies", 201, MOVIE_URL);
        PlayerExo resumed = open().get();
        // resumeAction starts at the stored 600000 ms; startOverAction below starts at 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.resumeAction).performClick();
        assertEquals(MOVIE_URL, preparedUrl(resumed));
        assertEquals(600_000, resumed.player.getCurrentPosition());
        assertEquals("Iron Harbor", title(resumed));

        // Launches again to try the other choice of the same dialog.
        PlayerExo.launchMovie(caller, "movies", 201, MOVIE_URL);
        PlayerExo startedOver = open().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.startOverAction).performClick();
        assertEquals(MOVIE_URL, preparedUrl(startedOver));
        assertEquals(0, startedOver.player.getCurrentPosition());
    }

    /** Moves Robolectric's clock, which the player's thread waits on, until the stand-in's stream is loaded. */
    public static void awaitReady(SimpleExoPlayer player) {
        StandIns.await(() -> {
            // Each pass moves the clock 10 ms so that the player's thread can make progress, then
            // checks for READY.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return player.getPlaybackState() == Player.STATE_READY;
        });
        // stubs/standin/media/stream.ts lasts four seconds
        assertEquals(4000, player.getDuration(), 100);
    }

    @Test
    public void stoppingInTheLastTwoMinutesStoresZeroAndReturningPlaysOnFromThere() {
        insertMovie(0);
        PlayerExo.launchMovie(caller, "movies", 201, MOVIE_URL);
        ActivityController<PlayerExo> controller = open();
        awaitReady(controller.get().player);
        // 2000 ms into a 4000 ms stream falls within the last two minutes, so stopping stores 0
        // instead of 2000.
        controller.get().player.seekTo(2000);
        controller.pause().stop();
        assertEquals(0, dao.getMovieById(201).getPlayerTime());
        // Stopping releases the player and clears the field.
        assertNull(controller.get().player);

        // Restarting builds a player again and seeks to the position held in memory, 2000, not the
        // stored 0.
        controller.start().resume();
        assertEquals(MOVIE_URL, preparedUrl(controller.get()));
        assertEquals(2000, controller.get().player.getCurrentPosition());
    }

    /** A live stream that ends or fails starts again, but not once the screen has stopped. */
    @Test
    public void aLiveStreamStartsAgainAfterItsEndOrAnError() {
        ActivityController<PlayerExo> controller = Robolectric.buildActivity(PlayerExo.class,
                new Intent(caller, PlayerExo.class).putExtra("type", "live").putExtra("url", MOVIE_URL)).setup();
        PlayerExo screen = controller.get();
        awaitReady(screen.player);
        SimpleExoPlayer ended = screen.player;
        // Calling the listener directly reports the end; the screen must replace the player at
        // once with a new one on the same URL.
        screen.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertNotSame(ended, screen.player);
        assertEquals(MOVIE_URL, preparedUrl(screen));

        SimpleExoPlayer failed = screen.player;
        screen.onPlayerError(ExoPlaybackException.createForSource(new IOException("gone")));
        // After an error the restart is delayed; moving the clock 6 s lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotSame(failed, screen.player);

        screen.onPlayerError(ExoPlaybackException.createForSource(new IOException("gone")));
        // Stopping before the delayed restart runs must cancel it, so the field stays null.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(screen.player);
    }

    @Test
    public void anEpisodePlaysThatSeasonsEpisodeAndIsStoredOnTheSeries() {
        insertSeries(dao);
        // Season 2 with 1 resolves to id 5004, the second episode of that season, so this 1 counts
        // from zero.
        PlayerExo.launchSeries(caller, "series", 301, 2, 1, "");
        ActivityController<PlayerExo> controller = open();
        assertEquals(BASE + "/series/demo/demo-pass/5004.mp4", preparedUrl(controller.get()));
        assertEquals("Harbor Detectives - Harbor Detectives S02E02", title(controller.get()));
        controller.stop();
        // The selected episode is saved on the series row when the screen stops.
        assertEquals(1, dao.getSeriesById(301).getSelectedEpisod());
        // stop() leaves positionChecker posted on handler; only destroy() removes it.
        assertTrue(controller.get().handler.hasCallbacks(controller.get().positionChecker));
        controller.destroy();
        assertFalse(controller.get().handler.hasCallbacks(controller.get().positionChecker));
    }

    @Test
    public void aUrlPlaysWithItsTitle() {
        String trailer = "http://recording.media-host.example:8081/app/trailers/301.mp4";
        PlayerExo.launchUrl(caller, trailer, "Harbor Detectives");
        PlayerExo screen = open().get();
        assertEquals(trailer, preparedUrl(screen));
        assertEquals("Harbor Detectives", title(screen));
        awaitReady(screen.player);
    }

    @Test
    public void theTracksDialogAppliesTheChoiceToTheTrackSelector() {
        PlayerExo.launchUrl(caller, MOVIE_URL, "Iron Harbor");
        PlayerExo screen = open().get();
        SimpleExoPlayer player = screen.player;
        awaitReady(player);
        View button = screen.findViewById(R.id.select_tracks_button);
        // the player's thread waits on Robolectric's clock, which only moves when a test moves it
        StandIns.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return button.getVisibility() == View.VISIBLE;
        });
        button.performClick();
        // The dialog is a fragment that is added asynchronously, so the test waits until one
        // exists.
        StandIns.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        AlertDialog dialog = (AlertDialog)
                ((TrackSelectionDialog) screen.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // a header and its tracks for each kind: Video, then Audio
        ViewGroup list = (ViewGroup) tracksView(dialog.getWindow().getDecorView()).getParent();
        // Child 2 is the Audio header, because Video's header and view take children 0 and 1.
        assertEquals(screen.getString(R.string.exo_track_selection_title_audio), ((TextView) list.getChildAt(2)).getText());
        TrackSelectionView audio = (TrackSelectionView) list.getChildAt(3);
        audio.getChildAt(0).performClick(); // "None"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work before the selector's parameters are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DefaultTrackSelector) player.getTrackSelector()).getParameters().getRendererDisabled(1)); // the audio renderer
    }

    private static TrackSelectionView tracksView(View view) {
        // Depth-first search that returns the first TrackSelectionView, the Video one, whose
        // parent is the list of headers and views.
        if (view instanceof TrackSelectionView) return (TrackSelectionView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TrackSelectionView found = tracksView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
