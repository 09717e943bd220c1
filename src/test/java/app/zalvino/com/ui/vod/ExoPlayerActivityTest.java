/*
 * Checks that ExoPlayerActivity.start builds its intent from a plain caller activity. The activity
 * built from that intent must load the given URL into its player and be set to play when ready.
 * PlayerExoTest.awaitReady then waits on the player itself.
 */
package app.zalvino.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.zalvino.com.StandIns;
import app.zalvino.com.ui.exo.PlayerExoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {

    @Test
    public void playsTheUrlItIsGiven() {
        StandIns.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://iptv-portal.example:8080/movie/demo/demo-pass/201.mp4";
        ExoPlayerActivity.start(caller, "movies", 201, url);
        // The caller's shadow records the intent instead of launching anything, so it is passed to
        // buildActivity by hand.
        ExoPlayerActivity screen = Robolectric.buildActivity(ExoPlayerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(url, screen.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(screen.player.getPlayWhenReady());
        PlayerExoTest.awaitReady(screen.player);
    }
}
