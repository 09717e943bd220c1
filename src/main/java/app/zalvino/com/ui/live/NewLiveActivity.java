/*
 * Shows the live categories in a side list and the chosen category's channels beside them in a
 * list or grid, with a phone or TV layout picked at start. Categories come from LiveViewModel as
 * LiveData. When they arrive, a Favourites entry is put first and the first panel category opens.
 * Channel lists are read on a plain thread and handed to showChannels on the UI thread, which
 * refills the list the adapter draws from. shownCategoryId records what is on screen, so a change
 * to the channel table re-reads that category; a search clears it so its hits stay.
 */
package app.zalvino.com.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.guide.Epg;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.recordedChannel.RecordedChannel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.live.activity.AdapterChannels;
import app.zalvino.com.ui.live.activity.AdapterLiveCategories;
import app.zalvino.com.ui.live.activity.GridLayoutManager;
import app.zalvino.com.utils.LocaleHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live browser (live view type 1): the live categories beside their channels, as a list or a
 * grid, with the TV guide, search, favourites and recordings buttons. A channel opens the live
 * player.
 */
public class NewLiveActivity extends AppCompatActivity implements AdapterLiveCategories.CategoryListener, AdapterChannels.ChannelListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until setContentView and bind
     * have run; the phone and TV layouts must both hold these ids.
     */
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.rv_liveCategories)
    RecyclerView rv_liveCategories;
    @BindView(R.id.loading)
    LottieAnimationView loading;

    /**
     * Taken from ZalApp in onCreate; it holds the view mode read by setupChannelsLayout and
     * switchView.
     */
    private PrefsManager prefs;
    private LiveViewModel viewModel;
    /**
     * Replaced on every list/grid switch; showChannels scrolls through this field, so it must
     * always be the manager currently set on rv_live.
     */
    private GridLayoutManager layoutManager;
    private AdapterChannels channelsAdapter;
    private AdapterLiveCategories categoriesAdapter;
    /**
     * The adapters hold these very lists, so they are only cleared and refilled, never reassigned,
     * and only on the UI thread.
     */
    private final List<LiveCategoryModel> categories = new ArrayList<>();
    private final List<ChannelModel> channels = new ArrayList<>();
    /**
     * Set on the first category click; while it is non-null, a later category load does not jump
     * back to the first category.
     */
    private LiveCategoryModel selectedCategory;
    /** The channel the guide is for: the focused one, else the first one shown. */
    private ChannelModel focusedChannel;
    /** The category whose channels are shown, null for search hits. */
    private String shownCategoryId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so prefs is not set yet; a PrefsManager on the
        // incoming context supplies the language the resources load in.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, new PrefsManager(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 = phone, 1 and 2 = TV
        setContentView(ZalApp.getDeviceType(this) == 0 ? R.layout.activity_live_phone : R.layout.activity_live_tv);
        ButterKnife.bind(this);
        prefs = ZalApp.getPrefs();
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        // The adapter must exist before setupChannelsLayout, which attaches it to rv_live.
        channelsAdapter = new AdapterChannels(channels, this, this);
        rv_live.setHasFixedSize(true);
        setupChannelsLayout();
        categoriesAdapter = new AdapterLiveCategories(this, categories, this);
        rv_liveCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_liveCategories.setAdapter(categoriesAdapter);

        // The observer fires again on each change of the categories, and onCategoriesLoaded
        // rebuilds the side list each time.
        viewModel.getCategories().observe(this, this::onCategoriesLoaded);
        // a change of the channel table (a download, a favourite) shows the category again
        ZalApp.getDatabase().getAppDao().observeChannels().observe(this, table -> {
            if (shownCategoryId != null)
                showCategory(shownCategoryId);
        });
    }

    /** One column in list mode; in grid mode 2 on phones and 4 on TV, as the live player's menu. */
    private void setupChannelsLayout() {
        // Example: on a TV in grid mode the manager gets 4 spans. Any saved view mode other than
        // "list" counts as grid.
        int spans = ZalApp.getDeviceType(this) == 0 ? 2 : 4;
        layoutManager = new GridLayoutManager(this, prefs.getViewMode().equals("list") ? 1 : spans);
        rv_live.setLayoutManager(layoutManager);
        // Setting the adapter again after swapping the manager keeps the same channels list on
        // screen.
        rv_live.setAdapter(channelsAdapter);
    }

    /** A Favourites entry (-1) comes first; the first panel category opens at the start. */
    private void onCategoriesLoaded(List<LiveCategoryModel> categoryList) {
        // A null list leaves the current categories untouched.
        if (categoryList == null)
            return;
        categories.clear();
        categories.addAll(categoryList);
        // Favourites is always index 0, so the first panel category is index 1, and the size check
        // needs at least one. Example: a loaded [News, Sport] becomes [Favourites, News, Sport],
        // and News opens.
        categories.add(0, new LiveCategoryModel("-1", getString(R.string.favourites), 0, 0, 0));
        if (selectedCategory == null && categories.size() > 1) {
            categoriesAdapter.setSelectedPosition(1);
            onCategoryClicked(categories.get(1));
        }
        // The notify comes after the selection and click, so the highlighted row is drawn with the
        // new list.
        categoriesAdapter.notifyDataSetChanged();
    }

    /** Reads the category's channels ("-1" the favourites) off the main thread and shows them. */
    private void showCategory(String categoryId) {
        // Recorded before the read starts, so the channel-table observer re-reads the category
        // last asked for.
        shownCategoryId = categoryId;
        new Thread(() -> {
            // The read runs off the main thread, and its result reaches the adapter's list only
            // through runOnUiThread.
            List<ChannelModel> list = viewModel.getChannelsByCategory(categoryId);
            runOnUiThread(() -> showChannels(list));
        }).start();
    }

    private void showChannels(List<ChannelModel> list) {
        channels.clear();
        channels.addAll(list);
        // The guide defaults to the first channel shown. An empty list leaves no channel, and
        // openTvGuide then does nothing.
        focusedChannel = channels.isEmpty() ? null : channels.get(0);
        channelsAdapter.notifyDataSetChanged();
        // Each new list starts at its top rather than at the old scroll position.
        layoutManager.scrollToPosition(0);
        // The loading animation is hidden once a list arrives, and this code never shows it again.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryFocused(int position) {
    }

    @Override
    public void onCategoryClicked(LiveCategoryModel liveCategory) {
        selectedCategory = liveCategory;
        showCategory(liveCategory.getCategoryId());
    }

    @Override
    public void onChannelClicked(ChannelModel channel) {
        // The player starts with the stream id passed as text.
        LiveZalPlayer.launch(this, String.valueOf(channel.getStreamId()));
    }

    /** A long press adds the channel to the favourites or removes it. */
    @Override
    public void onChannelLongPressed(ChannelModel channel, int position) {
        // The added message shows only when toggleFavorite returns true; a removal shows nothing.
        // Only the pressed row is redrawn.
        if (viewModel.toggleFavorite(channel))
            f.h.a.a.a.c(this, getString(R.string.added_to_fav), Toast.LENGTH_LONG, 3).show();
        channelsAdapter.notifyItemChanged(position);
    }

    @Override
    public void onChannelFocusChanged(ChannelModel channel, Boolean focused, int position) {
        // Losing focus does not clear focusedChannel, so the guide still targets the last focused
        // channel after focus moves to a button.
        if (focused)
            focusedChannel = channel;
    }

    @OnClick(R.id.tv_guid_btn)
    void openTvGuide() {
        // Copied into a local, so the dialog is titled with the channel chosen at the click even
        // if focus changes before the data arrives.
        ChannelModel channel = focusedChannel;
        if (channel == null)
            return;
        // Each click observes a fresh LiveData for that stream id, and showGuide runs for each of
        // its emissions.
        viewModel.getEpg(String.valueOf(channel.getStreamId())).observe(this, epg -> showGuide(channel, epg));
    }

    private void showGuide(ChannelModel channel, Resource<Epg> epg) {
        // A loading state is skipped; the observer is called again with the final result.
        if (epg.status == Resource.Status.LOADING)
            return;
        StringBuilder guide = new StringBuilder();
        // Each listing becomes one line "start - end  title", and the trailing newline is trimmed
        // before display.
        if (epg.data != null && epg.data.getEpgListings() != null)
            for (Epg.Listing listing : epg.data.getEpgListings())
                guide.append(listing.getStart()).append(" - ").append(listing.getEnd()).append("  ").append(listing.getTitle()).append('\n');
        // With no lines, the result's message is shown if it has one, else the no-guide text, and
        // no dialog opens.
        if (guide.length() == 0) {
            f.h.a.a.a.c(this, epg.message != null ? epg.message : getString(R.string.livebrowser_no_epg), Toast.LENGTH_LONG, 3).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle(channel.getName()).setMessage(guide.toString().trim()).show();
    }

    /** Asks for a text and shows the channels whose name holds it (accents and case ignored). */
    @OnClick(R.id.search_btn)
    void openSearch() {
        // The field is read only when the positive button is pressed; dismissing the dialog
        // searches nothing.
        EditText searchText = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.search).setView(searchText)
                .setPositiveButton(R.string.search, (dialog, which) -> searchChannels(searchText.getText().toString()))
                .show();
    }

    private void searchChannels(String text) {
        // Cleared so that a channel-table change does not replace the search hits with a category.
        shownCategoryId = null;
        new Thread(() -> {
            List<ChannelModel> found = viewModel.searchChannels(text);
            runOnUiThread(() -> showChannels(found));
        }).start();
    }

    @OnClick(R.id.favorite_btn)
    void openFav() {
        // Favourites opens without changing selectedCategory or the highlighted side entry.
        showCategory("-1");
    }

    /** Lists the recordings on the recording server; a picked one plays in PlayerExo. */
    @OnClick(R.id.recorded_btn)
    void openRecords() {
        // Each click observes a new LiveData; showRecords builds the dialog once a result that is
        // not loading arrives.
        viewModel.getRecordedChannels().observe(this, this::showRecords);
    }

    private void showRecords(Resource<List<RecordedChannel>> records) {
        if (records.status == Resource.Status.LOADING)
            return;
        // Without data, the result's message is shown instead of a list.
        if (records.data == null) {
            f.h.a.a.a.c(this, records.message, Toast.LENGTH_LONG, 3).show();
            return;
        }
        // names follows records.data index by index, so the picked index which selects both the
        // URL and the title from the same entry.
        String[] names = new String[records.data.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = records.data.get(i).getName();
        new AlertDialog.Builder(this).setTitle(R.string.livebrowser_records)
                .setItems(names, (dialog, which) -> PlayerExo.launchUrl(this, records.data.get(which).getUrl(), names[which]))
                .show();
    }

    /** Switches the channels between list and grid; the choice is kept in the settings. */
    @OnClick(R.id.switchView_btn)
    void switchView() {
        // Any saved value other than "list" counts as grid, so switching from an unset or unknown
        // mode goes to "list".
        prefs.setViewMode(prefs.getViewMode().equals("list") ? "grid" : "list");
        // A new layout manager is built with the new span count; the channels themselves stay as
        // they are.
        setupChannelsLayout();
    }
}
