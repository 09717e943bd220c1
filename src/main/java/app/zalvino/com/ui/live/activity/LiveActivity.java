/*
 * Shows live channels in a four-column grid beside a category list built by fillCategories, and
 * sends the Search and Settings entries to their panes through openPane. Channel lists and search
 * hits are read off the main thread by showItems, into the lists the adapters hold. A select mode,
 * entered after the lock password, swaps the side list for every live category in the database and
 * turns a click into a lock toggle saved in the background. Leaving it rebuilds the list from the
 * last value of unlockedCategories. The settings pane also switches the saved player type and
 * opens the recordings folder.
 */
package app.zalvino.com.ui.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.ui.live.LiveZalPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live channels beside their categories, with the panes of SettingsPaneActivity; its settings
 * pane also has the category lock, the player choice and the recordings folder.
 */
public class LiveActivity extends SettingsPaneActivity implements AdapterLiveCategories.CategoryListener, AdapterChannels.ChannelListener {

    @BindView(R.id.rv_Movies)
    RecyclerView rv_Movies;
    @BindView(R.id.rv_MoviesCategories)
    RecyclerView rv_MoviesCategories;
    @BindView(R.id.rv_categoryLayout)
    LinearLayout rv_categoryLayout;
    @BindView(R.id.ed_search_movies)
    EditText ed_search_movies;
    @BindView(R.id.rv_search_movies)
    RecyclerView rv_search_movies;
    @BindView(R.id.linearMoviesSearch)
    LinearLayout linearMoviesSearch;
    @BindView(R.id.tv_change_player)
    TextView tv_change_player;
    @BindView(R.id.tv_open_record_file)
    TextView tv_open_record_file;

    private AdapterLiveCategories categoriesAdapter;
    private AdapterChannels channelsAdapter;
    private AdapterChannels searchAdapter;
    private final List<LiveCategoryModel> categories = new ArrayList<>();
    private final List<ChannelModel> channels = new ArrayList<>();
    private final List<ChannelModel> searchChannels = new ArrayList<>();
    /**
     * Stays null until a category of channels opens; the channel-table observer refreshes only
     * when it is set.
     */
    private LiveCategoryModel selectedCategory;
    /** In select mode every category is listed, and a picked one is locked or unlocked instead of opened. */
    private boolean selectMode = false;
    /**
     * Kept so that leaving select mode can rebuild the list from its latest value without waiting
     * for a new emission.
     */
    private LiveData<List<LiveCategoryModel>> unlockedCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets prefs and viewModel, which the code below uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        // Binding must come before setPanes, which needs the bound search views and, through
        // showPane, the settings and help panes.
        ButterKnife.bind(this);

        categoriesAdapter = new AdapterLiveCategories(this, categories, this);
        rv_MoviesCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_MoviesCategories.setAdapter(categoriesAdapter);
        channelsAdapter = new AdapterChannels(channels, this, this);
        rv_Movies.setLayoutManager(new GridLayoutManager(this, 4));
        rv_Movies.setAdapter(channelsAdapter);
        searchAdapter = new AdapterChannels(searchChannels, this, this);
        rv_search_movies.setLayoutManager(new GridLayoutManager(this, 4));
        rv_search_movies.setAdapter(searchAdapter);
        // After this call, typed search text reaches search(), and openPane and showItems can
        // switch panes.
        setPanes(rv_Movies, linearMoviesSearch, ed_search_movies);

        unlockedCategories = viewModel.getCategories();
        unlockedCategories.observe(this, this::onCategoriesLoaded);
        // a change of the channel table (Update, a favourite) shows the category again
        ZalApp.getDatabase().getAppDao().observeChannels().observe(this, table -> {
            // The refresh passes showList false, so a table change does not pull the user out of
            // the search or settings pane.
            if (selectedCategory != null)
                showItems(() -> viewModel.getChannelsByCategory(selectedCategory.getCategoryId()), channels, channelsAdapter, false);
        });
    }

    /** All opens at the start. */
    private void onCategoriesLoaded(List<LiveCategoryModel> categoryList) {
        // In select mode the side list holds every category from the database, so a fresh load
        // must not replace it.
        if (categoryList == null || selectMode)
            return;
        fillCategories(categories, categoryList, (id, name) -> new LiveCategoryModel(id, name, 0, 0, 0));
        if (selectedCategory == null) {
            // fillCategories always puts All at index 2, so this entry exists even when the panel
            // has no categories.
            categoriesAdapter.setSelectedPosition(2);
            onCategoryClicked(categories.get(2));
        }
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryFocused(int position) {
    }

    @Override
    public void onCategoryClicked(LiveCategoryModel liveCategory) {
        if (selectMode) {
            lockCategory(liveCategory);
            return;
        }
        // Search and Settings open panes and leave selectedCategory as it was. Favourites and All
        // fall through and are read as categories.
        if (openPane(liveCategory.getCategoryId()))
            return;
        selectedCategory = liveCategory;
        // Passing showList true switches back to the channel grid from any pane.
        showItems(() -> viewModel.getChannelsByCategory(liveCategory.getCategoryId()), channels, channelsAdapter, true);
    }

    /** Locks a panel category, or unlocks it when it is locked. */
    private void lockCategory(LiveCategoryModel category) {
        // Ids starting with "-" belong to the entries fillCategories adds, and these have no row
        // to lock.
        if (category.getCategoryId().startsWith("-"))
            return;
        // 1 means locked, and any other value becomes 1. Example: 0 becomes 1, and 1 becomes 0.
        category.setIsLocked(category.getIsLocked() == 1 ? 0 : 1);
        f.h.a.a.a.c(this, getString(category.getIsLocked() == 1 ? R.string.category_locked : R.string.category_unlocked),
                Toast.LENGTH_SHORT, 3).show();
        // The row is written on its own thread, off the main thread; the model in memory was
        // already flipped above.
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateLiveCategories(category)).start();
    }

    @Override
    protected void search(String text) {
        // Hits go to the search adapter and the pane is left as it is, since the search pane is
        // already showing.
        showItems(() -> viewModel.searchChannels(text), searchChannels, searchAdapter, false);
    }

    @Override
    public void onChannelClicked(ChannelModel channel) {
        LiveZalPlayer.launch(this, String.valueOf(channel.getStreamId()));
    }

    /** A long press adds the channel to the favourites or removes it. */
    @Override
    public void onChannelLongPressed(ChannelModel channel, int position) {
        if (viewModel.toggleFavorite(channel))
            f.h.a.a.a.c(this, getString(R.string.added_to_fav), Toast.LENGTH_SHORT, 3).show();
        // The channel may be on screen both in the category grid and in the search results, so
        // both are redrawn.
        channelsAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChannelFocusChanged(ChannelModel channel, Boolean focused, int position) {
    }

    /** Turns the category list into its select mode, once the lock password is given, and back to All. */
    @OnClick(R.id.tv_lock_category)
    void categoryLock() {
        if (selectMode) {
            setSelectMode(false);
            selectedCategory = null;
            // Rebuilds from the last loaded value; with selectedCategory null this reopens All. A
            // null value leaves the list as the database read left it.
            onCategoriesLoaded(unlockedCategories.getValue());
        } else {
            askLockPassword(() -> {
                setSelectMode(true);
                // The database list is shown without the added entries, so every row here is a
                // category that lockCategory can toggle.
                showItems(() -> ZalApp.getDatabase().getAppDao().getAllLiveCategories(), categories, categoriesAdapter, false);
            });
        }
    }

    private void setSelectMode(boolean on) {
        selectMode = on;
        // The lock button's selected state shows whether select mode is on.
        tv_lock_category.setSelected(on);
    }

    /** Switches the saved player type: 1 VLC / the player library, 2 ExoPlayer. */
    @OnClick(R.id.tv_change_player)
    void ChangePlayer() {
        prefs.setPlayerType(prefs.getPlayerType() == 1 ? 2 : 1);
        // The label follows the value just saved.
        tv_change_player.setText(prefs.getPlayerType() == 1 ? R.string.settings_player_vlc : R.string.settings_player_exo);
    }

    /** Opens the folder the live player saves its recordings in. */
    @OnClick(R.id.tv_open_record_file)
    void openFolder() {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException. The folder is the app's external "recordings"
        // directory.
        Uri folder = FileProvider.getUriForFile(this, getPackageName() + ".provider", getExternalFilesDir("recordings"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(folder, "resource/folder");
        // Lets the app that is picked read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is always shown, so no default app opens the folder without a choice.
        startActivity(Intent.createChooser(intent, getString(R.string.open_records)));
    }
}
