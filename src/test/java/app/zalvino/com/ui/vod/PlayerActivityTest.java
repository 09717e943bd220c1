/*
 * Follows an episode from SeriesInfoActivity into PlayerActivity with player type 1. Season two is
 * picked on the series screen, its first episode clicked, and the resulting intent used to build
 * PlayerActivity. libraryField reads the playlist and index fields declared on m_2 by reflection.
 * The test expects the whole series as the playlist, then checks what the DAO holds after a call
 * to z1.
 */
package app.zalvino.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.VideoItem;
import app.zalvino.com.ui.exo.PlayerExoTest;

import com.lionziptv.app.R;

import f.e.b.m_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /** Reads a field of the player library's base activity (the stand-in keeps what it was given). */
    private static Object libraryField(PlayerActivity screen, String name) throws Exception {
        // getDeclaredField looks only at m_2 itself, so the field must be declared there;
        // setAccessible opens it even if private.
        Field field = m_2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEpisodePickedInSeasonTwoPlaysInTheSeriesPlaylistAndStoresItsProgress() throws Exception {
        StandIns.signIn();
        AppDao dao = ZalApp.getDatabase().getAppDao();
        PlayerExoTest.insertSeries(dao);
        ZalApp.getPrefs().setPlayerType(1);
        // Reuses SeriesInfoActivityTest's helpers on a plain instance. Its @Before does not run
        // that way, which is why signIn is called above.
        SeriesInfoActivityTest info = new SeriesInfoActivityTest();
        info.open(301);
        info.row(R.id.seasonsRv, 1).performClick();
        StandIns.await(() -> info.episodeTitle(0).equals("Harbor Detectives S02E01"));
        info.row(R.id.episodesRv, 0).performClick();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(info.screen).getNextStartedActivity()).setup();

        List<String> urls = new ArrayList<>();
        for (VideoItem item : (List<VideoItem>) libraryField(controller.get(), "playlist")) urls.add(item.getUrl());
        String base = "http://iptv-portal.example:8080/series/demo/demo-pass/";
        // Season one's two episodes come first, so S02E01 (5003) is the third entry, at index 2.
        assertEquals(List.of(base + "5001.mp4", base + "5002.mp4", base + "5003.mp4", base + "5004.mp4"), urls);
        assertEquals(2, libraryField(controller.get(), "index"));

        // Called with 125_000 and 2. The checks then expect the series row to hold 2 as its
        // selected episode and season two's first episode to hold 125000 as its player time.
        controller.get().z1(125_000, 2);
        assertEquals(2, dao.getSeriesById(301).getSelectedEpisod());
        assertEquals(125_000, dao.getEpisodesBySeason(301, 2).get(0).getPlayerTime());
    }
}
