/*
 * Tests the live channel browser through its real screen. setUp loads the catalogue, builds
 * NewLiveActivity and waits until the list shows the three News channels, so every test starts on
 * News, not on Favourites. The tests cover the category list, opening a channel, the span switch
 * and whether it is kept, the guide, recordings, search with favourites, and opening on an empty
 * channel table. first finds an unnamed widget inside a dialog, and awaitDialog waits until a
 * dialog is showing.
 */
package app.zalvino.com.ui.live;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.exo.PlayerExo;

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

/** The live browser, through the real screen, on the panel and recording stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveActivityTest {

    /**
     * Expected names of the News channels, in display order.
     */
    private static final List<String> NEWS = Arrays.asList("News One", "World News", "Business Live");
    private NewLiveActivity screen;
    private RecyclerView channels;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        screen = Robolectric.buildActivity(NewLiveActivity.class).setup().get();
        channels = screen.findViewById(R.id.rv_live);
        StandIns.await(() -> texts(channels, R.id.movieName).equals(NEWS));
    }

    /**
     * Searches depth-first: it returns the view itself if it matches, otherwise the first match
     * among the children in index order, and null if nothing matches.
     */
    public static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static AlertDialog awaitDialog() {
        // Dialogs appear asynchronously, so the test waits until the latest one is showing; the
        // cast expects an appcompat AlertDialog.
        StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheCategoriesAndTheFirstCategorysChannels() {
        assertEquals(Arrays.asList("Favourites", "News", "Sports", "Kids"),
                texts(screen.findViewById(R.id.rv_liveCategories), R.id.tv_movie_category_name_item));
        // Child 2 is Sports, because Favourites is at 0 and News at 1; this holds while all four
        // rows are laid out.
        click(((ViewGroup) screen.findViewById(R.id.rv_liveCategories)).getChildAt(2));
        StandIns.await(() -> texts(channels, R.id.movieName).equals(Arrays.asList("Sport Arena", "Goal TV")));
    }

    @Test
    public void aChannelOpensTheLivePlayerWithItsStreamId() {
        click(channels.getChildAt(1));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveZalPlayer.class.getName(), started.getComponent().getClassName());
        // Child 1 is World News, and its stream id 102 is passed as the String extra "id".
        assertEquals("102", started.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theViewSwitchChangesTheGridAndIsKept() {
        // The list starts with one column. The switch gives four on xlarge and stores "grid", and
        // a freshly built activity reads that mode back.
        assertEquals(1, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        click(screen.findViewById(R.id.switchView_btn));
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        assertEquals("grid", ZalApp.getPrefs().getViewMode());
        NewLiveActivity again = Robolectric.buildActivity(NewLiveActivity.class).setup().get();
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) again.findViewById(R.id.rv_live)).getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theGuideShowsThePanelsEpgOfTheFocusedChannel() {
        // The guide is for the focused channel, so focus goes to World News first. Each programme
        // is expected on its own line as start, dash, end, two spaces, then the title.
        channels.getChildAt(1).requestFocus();
        click(screen.findViewById(R.id.tv_guid_btn));
        AlertDialog guide = awaitDialog();
        String text = ((TextView) guide.findViewById(android.R.id.message)).getText().toString();
        assertEquals("2030-01-01 06:00:00 - 2030-01-01 08:00:00  World News Morning\n"
                + "2030-01-01 18:00:00 - 2030-01-01 20:00:00  World News Evening", text);
    }

    @Test
    public void theRecordingsComeFromTheBackEndAndPlayInPlayerExo() {
        click(screen.findViewById(R.id.recorded_btn));
        AlertDialog records = awaitDialog();
        // The dialog is expected to hold a single entry labelled with the channel name and a date;
        // picking it starts PlayerExo with that recording's address.
        assertEquals(1, records.getListView().getCount());
        assertEquals("News One 2030-01-01", records.getListView().getAdapter().getItem(0));
        shadowOf(records.getListView()).performItemClick(0);
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), played.getComponent().getClassName());
        assertEquals("http://recording.media-host.example:8081/app/records/demo-101-1.ts", played.getStringExtra("url"));
    }

    @Test
    public void searchFindsChannelsAndALongPressedFavouriteShowsInFavourites() {
        click(screen.findViewById(R.id.search_btn));
        AlertDialog search = awaitDialog();
        // The search field has no id, so it is found by type. "NEWS" in upper case matches News
        // One and World News but not Business Live.
        first(search.getWindow().getDecorView(), EditText.class).setText("NEWS");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> texts(channels, R.id.movieName).equals(Arrays.asList("News One", "World News")));

        // A long press stores World News as a favourite. The favourites button then lists it
        // alone, and a long press there removes it until the list is empty.
        channels.getChildAt(1).performLongClick();
        StandIns.await(() -> ZalApp.getDatabase().getAppDao().getFavoriteChannels().size() == 1);
        click(screen.findViewById(R.id.favorite_btn));
        StandIns.await(() -> texts(channels, R.id.movieName).equals(Arrays.asList("World News")));
        channels.getChildAt(0).performLongClick();
        StandIns.await(() -> channels.getChildCount() == 0);
    }

    @Test
    public void openedOnAnEmptyChannelTableListsTheChannelsOnceTheDownloadStoresThem() {
        // The screen is built on an empty channel table and finishes loading with no rows. The
        // open screen must then show the channels once the catalogue is stored, without being
        // rebuilt.
        ZalApp.getDatabase().getAppDao().clearAllChannels();
        NewLiveActivity early = Robolectric.buildActivity(NewLiveActivity.class).setup().get();
        RecyclerView list = early.findViewById(R.id.rv_live);
        StandIns.await(() -> early.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, list.getChildCount());
        StandIns.loadCatalogue();
        StandIns.await(() -> texts(list, R.id.movieName).equals(NEWS));
    }
}
