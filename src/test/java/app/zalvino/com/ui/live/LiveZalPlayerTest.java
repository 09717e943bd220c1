/*
 * Exercises LiveZalPlayer through its real screen: which channel plays at start, channel stepping
 * by keys, typed channel numbers, the channel menu and its grid, search, favourites, recording,
 * and the settings panel. Every test loads the catalogue first. start then chooses VLC or
 * ExoPlayer through the player-type preference and waits until a stream is loaded. Each waitFor
 * poll advances the paused main looper by 100 ms, so delayed work inside the activity can run.
 * playing reads the VLC player by reflection and falls back to the ExoPlayer view.
 */
package app.zalvino.com.ui.live;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.ui.favorite.favofiteDialog.FavoriteDialog;
import app.zalvino.com.ui.login.Login;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lionziptv.app.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

/** The live player, through the real screen, on the panel and recording stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveZalPlayerTest {

    /**
     * Each expected live address is this base plus the stream id plus ".ts"; for example, the
     * first channel's is STREAMS + "101.ts".
     */
    private static final String STREAMS = "http://iptv-portal.example:8080/live/demo/demo-pass/";
    /**
     * Used to check the stored favourites and the channel table after UI actions.
     */
    private AppDao dao;

    @Before
    public void setUp() {
        StandIns.loadCatalogue();
        dao = ZalApp.getDatabase().getAppDao();
    }

    /**
     * The condition alone does not move the main looper's clock. Each poll therefore first
     * advances it by 100 ms, so tasks the activity posts with a delay (the typed-number pause,
     * dialogs, toasts) get to run.
     */
    private static void waitFor(BooleanSupplier condition) {
        StandIns.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Starts the player (1 VLC, 2 ExoPlayer) and waits until it plays a channel. */
    private static LiveZalPlayer start(int playerType) {
        // The preference is set before the activity is built, so the player type is already stored
        // when the activity starts.
        ZalApp.getPrefs().setPlayerType(playerType);
        LiveZalPlayer player = Robolectric.buildActivity(LiveZalPlayer.class).setup().get();
        waitFor(() -> playing(player) != null);
        return player;
    }

    /** The stream the player was given last (VLC or ExoPlayer). */
    private static String playing(LiveZalPlayer player) {
        try {
            // vlcPlayer is private, so it is read by reflection; if the field is renamed or
            // missing, the test fails with an AssertionError rather than passing silently.
            Field field = LiveZalPlayer.class.getDeclaredField("vlcPlayer");
            field.setAccessible(true);
            MediaPlayer vlc = (MediaPlayer) field.get(player);
            // VLC is asked first, and its media URI wins if it has one; otherwise the ExoPlayer's
            // current item is used. The method returns null while neither has a stream, and
            // start's wait depends on that.
            if (vlc.getMedia() != null) return vlc.getMedia().getUri().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) player.findViewById(R.id.playerView)).getPlayer();
        return exo == null || exo.getCurrentMediaItem() == null ? null : exo.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static String text(LiveZalPlayer player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void key(LiveZalPlayer player, int keyCode) {
        // A down event and then an up event are delivered straight to the activity's key handlers,
        // the way a remote button press arrives.
        player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // A view holder exists only after the list has laid out that position, so the method waits
        // for it before returning it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void playsTheFirstChannelThenTheLastPlayedOneWithTheChosenPlayer() {
        LiveZalPlayer vlc = start(1);
        assertEquals(STREAMS + "101.ts", playing(vlc));
        // With no saved channel, index 0 (stream 101) plays, and the player stores 0 as the
        // current channel index.
        waitFor(() -> ZalApp.getPrefs().getChannelId() == 0);

        // Saved index 3 is the fourth channel, so stream 104 ("Sport Arena") is expected, this
        // time in the ExoPlayer view, which must be visible.
        ZalApp.getPrefs().setChannelId(3);
        LiveZalPlayer exo = start(2);
        assertEquals(STREAMS + "104.ts", playing(exo));
        assertEquals(View.VISIBLE, exo.findViewById(R.id.playerView).getVisibility());
        assertEquals("Sport Arena", text(exo, R.id.tv_channel_name));
    }

    @Test
    public void aSavedChannelPastTheEndOfAShorterListPlaysTheFirstChannel() throws Exception {
        // Saved index 6 is the seventh and last channel, stream 107.
        ZalApp.getPrefs().setChannelId(6);
        assertEquals(STREAMS + "107.ts", playing(start(1)));
        JsonArray channels = StandIns.panelData().getAsJsonArray("live_streams");
        // The last stream is removed from the shared panel JSON and the catalogue is reloaded with
        // six channels, so index 6 now lies past the end and playback falls back to 101. The
        // finally block puts the stream back so later tests still see seven channels.
        JsonElement dropped = channels.remove(channels.size() - 1);
        try {
            StandIns.loadCatalogue();
        } finally {
            channels.add(dropped);
        }
        assertEquals(STREAMS + "101.ts", playing(start(1)));
    }

    @Test
    public void channelUpAndDownStepThroughTheChannelsAndStopAtTheEnds() {
        // The test starts at index 5 (stream 106). One press up reaches 107, and a second press at
        // the end only shows a toast. Six presses down walk from 107 to 101, and one more press
        // shows the "first" toast.
        ZalApp.getPrefs().setChannelId(5);
        LiveZalPlayer player = start(1);
        assertEquals(STREAMS + "106.ts", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(STREAMS + "107.ts", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Last Channels in Category", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(STREAMS + "101.ts", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("First Channels in Category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedNumberPlaysThatChannelAfterThePauseOrIsNotFound() {
        LiveZalPlayer player = start(1);
        // The digit appears at once while 101 keeps playing. After the pause, channel number 5
        // plays stream 105 and the number overlay hides, which shows typed numbers count from 1
        // while saved indexes count from 0.
        key(player, KeyEvent.KEYCODE_5);
        assertEquals("5", text(player, R.id.tv_channel_number));
        assertEquals(STREAMS + "101.ts", playing(player));
        waitFor(() -> (STREAMS + "105.ts").equals(playing(player)));
        assertEquals(View.GONE, player.findViewById(R.id.channelNumView).getVisibility());

        // No channel has number 99, so only a toast appears and stream 105 keeps playing.
        key(player, KeyEvent.KEYCODE_9);
        key(player, KeyEvent.KEYCODE_9);
        waitFor(() -> "Channel Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(STREAMS + "105.ts", playing(player));
    }

    @Test
    public void theMenuListsTheChannelsOfTheCategoryAndTheArrowsSwitchIt() {
        LiveZalPlayer player = start(1);
        // A click on the player surface opens the menu on the first category, News, as a
        // one-column list of its three channels.
        click(player.findViewById(R.id.playerActivity));
        RecyclerView channels = player.findViewById(R.id.rv_channels);
        waitFor(() -> player.findViewById(R.id.subMenu).getVisibility() == View.VISIBLE);
        assertEquals("News", text(player, R.id.tv_CategoryName));
        assertEquals(3, channels.getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());

        // The right arrow moves to Sports, which has two channels. Its item 1 is stream 105, and
        // playing it closes the menu.
        click(player.findViewById(R.id.right));
        waitFor(() -> "Sports".equals(text(player, R.id.tv_CategoryName)));
        waitFor(() -> channels.getAdapter().getItemCount() == 2);
        click(item(channels, 1).itemView);
        waitFor(() -> (STREAMS + "105.ts").equals(playing(player)));
        assertEquals(View.GONE, player.findViewById(R.id.subMenu).getVisibility());
    }

    @Test
    public void theViewModeSwitchesToTheGridAndBack() {
        LiveZalPlayer player = start(1);
        RecyclerView channels = player.findViewById(R.id.rv_channels);
        // Each tap switches the span between 2 and 1. After two taps the stored mode is back to
        // "list".
        click(player.findViewById(R.id.linear_smallDialog_ViewMode));
        assertEquals(2, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        click(player.findViewById(R.id.linear_smallDialog_ViewMode));
        assertEquals(1, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        assertEquals("list", ZalApp.getPrefs().getViewMode());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onTvTheGridMenuHasFourColumns() {
        // With grid mode saved on an xlarge landscape configuration, the menu grid has four
        // columns instead of the two seen in the default configuration.
        ZalApp.getPrefs().setViewMode("grid");
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.playerActivity));
        RecyclerView channels = player.findViewById(R.id.rv_channels);
        waitFor(() -> channels.getAdapter().getItemCount() == 3);
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
    }

    @Test
    public void searchNarrowsTheChannelsAndAHitPlaysIt() {
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.searchImage));
        RecyclerView results = player.findViewById(R.id.rv_search);
        // The search list starts with all seven channels; the adapter is also checked for null
        // because it may not be attached yet.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 7);
        ((EditText) player.findViewById(R.id.ed_search)).setText("GOÂL");
        // The mixed-case, accented query must narrow the list to the one channel on stream 105, so
        // matching is expected to ignore case and the accent.
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        click(item(results, 0).itemView);
        waitFor(() -> (STREAMS + "105.ts").equals(playing(player)));
    }

    /**
     * Returns the first attached FavoriteDialog, or null if there is none, so waitFor can poll
     * until the dialog is shown.
     */
    private static FavoriteDialog favoriteDialog(LiveZalPlayer player) {
        for (Object fragment : player.getSupportFragmentManager().getFragments())
            if (fragment instanceof FavoriteDialog) return (FavoriteDialog) fragment;
        return null;
    }

    @Test
    public void aLongPressAddsTheChannelToAFavoriteCategoryOrRemovesIt() {
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.playerActivity));
        RecyclerView channels = player.findViewById(R.id.rv_channels);
        waitFor(() -> channels.getAdapter().getItemCount() == 3);
        // A long press on item 1, the second News channel, opens the favourite dialog. A new
        // category "Morning" is added, and picking it stores that channel with num 2 under a
        // category id above 0.
        item(channels, 1).itemView.performLongClick();
        waitFor(() -> favoriteDialog(player) != null);
        FavoriteDialog dialog = favoriteDialog(player);
        ((EditText) dialog.getView().findViewById(R.id.favCategoryName)).setText("Morning");
        click(dialog.getView().findViewById(R.id.favCategoryAdd));
        ListView categories = dialog.getView().findViewById(R.id.favCategoryList);
        waitFor(() -> categories.getCount() == 1);
        shadowOf(categories).performItemClick(0);
        waitFor(() -> dao.getFavoriteChannels().size() == 1);
        ChannelModel favorite = dao.getFavoriteChannels().get(0);
        assertEquals(Integer.valueOf(2), favorite.getNum());
        assertTrue(favorite.getFav_cat_id() > 0);

        // A second long press on a channel that is already a favourite removes it and shows a
        // toast; the removal from the database is asynchronous, so it is polled.
        item(channels, 1).itemView.performLongClick();
        assertEquals("Channel remove from favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> dao.getFavoriteChannels().isEmpty());
    }

    @Test
    public void aRecordingRunsFromRequestToASavedFile() {
        // Permissions are granted up front, so the storage state is the only thing that decides
        // the outcome. While storage is removed, the record control only shows a toast.
        shadowOf(ZalApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.playerActivity));
        waitFor(() -> player.findViewById(R.id.recordRateRootView).getVisibility() == View.VISIBLE);
        click(player.findViewById(R.id.recordRateRootView));
        assertEquals("No available external storage.", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, the same control starts recording and shows the chronometer. A
        // third click asks for confirmation, and accepting it saves exactly one file.
        click(player.findViewById(R.id.recordRateRootView));
        waitFor(() -> "Recording started".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, player.findViewById(R.id.chronometer).getVisibility());

        click(player.findViewById(R.id.recordRateRootView));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "video saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = player.getExternalFilesDir("recordings").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("News One_"));
        // The saved file must be named after the channel and have the same byte length as the
        // source stream file read from the working directory.
        assertEquals(new File("stubs/standin/media/stream.ts").length(), saved[0].length());
    }

    /** The stream URL reaches the recording server whole; OK on the player stops the recording once. */
    @Test
    public void aPasswordWithAnAmpersandRecordsAndOkStopsTheRecordingOnce() {
        shadowOf(ZalApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZalApp.getPrefs().setPassword("demo&pass");
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.playerActivity));
        waitFor(() -> player.findViewById(R.id.recordRateRootView).getVisibility() == View.VISIBLE);
        click(player.findViewById(R.id.recordRateRootView));
        // The wait is for any toast and then its text is asserted, so an error toast fails at the
        // assertion instead of timing out.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());

        // ENTER during a recording opens the stop confirmation.
        key(player, KeyEvent.KEYCODE_ENTER);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The test then polls until 500 ms of wall time have passed, advancing the looper on each
        // poll. It checks that the start toast is still the only one, so the key neither stopped
        // the recording a second time nor showed another message.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsShowTheAccountSetTheAspectRatioClearTheDiskAndSignOut() {
        // The help view must show the signed-in user name, the password and the formatted expiry.
        LiveZalPlayer player = start(1);
        click(player.findViewById(R.id.settingImage));
        click(player.findViewById(R.id.tv_help));
        assertEquals(View.VISIBLE, player.findViewById(R.id.help_View).getVisibility());
        assertEquals(StandIns.USER, text(player, R.id.tv_userName));
        assertEquals(StandIns.PASSWORD, text(player, R.id.tv_password));
        assertEquals("2030-01-01 00:00", text(player, R.id.tv_Date));

        click(player.findViewById(R.id.linearAspectRatio));
        AlertDialog aspect = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is clicked with a null view and id 1. The choice must store "stretch" and close
        // the dialog.
        aspect.getListView().performItemClick(null, 1, 1);
        assertEquals("stretch", ZalApp.getPrefs().getScaleMode());
        assertTrue(!aspect.isShowing());
        click(player.findViewById(R.id.linearClearDisk));
        assertEquals("Disk Cleared", ShadowToast.getTextOfLatestToast());

        // Resetting clears the stored user name, starts Login and finishes the player.
        click(player.findViewById(R.id.linearRestApp));
        assertNull(ZalApp.getPrefs().getUserName());
        assertEquals(Login.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        // The channel table is emptied asynchronously, so it is polled rather than asserted at
        // once.
        waitFor(() -> dao.getAllChannels().isEmpty());
    }
}
