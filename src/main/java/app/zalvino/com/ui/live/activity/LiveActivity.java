package app.zalvino.com.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.MainViewModel;
import app.zalvino.com.ui.live.LiveZalPlayer;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.utils.LocaleHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Live channels beside their categories (Search, Favourites, All, Settings, then the panel's),
 * with a search pane and a settings pane: help, category lock, player choice, recordings folder,
 * update, lock password, sign out and buy.
 */
public class LiveActivity extends AppCompatActivity implements AdapterLiveCategories.CategoryListener, AdapterChannels.ChannelListener {

    @BindView(R.id.help_View)
    ConstraintLayout help_View;
    @BindView(R.id.first_layout_help)
    LinearLayout first_layout_help;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_activationCode)
    TextView tv_activationCode;
    @BindView(R.id.tv_OS_Version)
    TextView tv_OS_Version;
    @BindView(R.id.tv_Date)
    TextView tv_Date;
    @BindView(R.id.tv_App_Version)
    TextView tv_App_Version;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_macAddress)
    TextView tv_macAddress;
    @BindView(R.id.customizeSettingsView)
    ConstraintLayout customizeSettingsView;
    @BindView(R.id.linearReboot)
    LinearLayout linearReboot;
    @BindView(R.id.linearShowEPG)
    LinearLayout linearShowEPG;
    @BindView(R.id.checkboxEPG)
    CheckBox checkboxEPG;
    @BindView(R.id.checkboxReboot)
    CheckBox checkboxReboot;
    @BindView(R.id.linearAspectRatio)
    LinearLayout linearAspectRatio;
    @BindView(R.id.linearClearDisk)
    LinearLayout linearClearDisk;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_lock_category)
    TextView tv_lock_category;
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
    @BindView(R.id.categoryLayoutMenu)
    LinearLayout categoryLayoutMenu;
    @BindView(R.id.rv_categorySubMenu)
    RecyclerView rv_categoryS;
    @BindView(R.id.tv_change_player)
    TextView tv_change_player;
    @BindView(R.id.tv_open_record_file)
    TextView tv_open_record_file;

    private PrefsManager prefs;
    private LiveViewModel viewModel;
    private AdapterLiveCategories categoriesAdapter;
    private AdapterChannels channelsAdapter;
    private AdapterChannels searchAdapter;
    private final List<LiveCategoryModel> categories = new ArrayList<>();
    private final List<ChannelModel> channels = new ArrayList<>();
    private final List<ChannelModel> searchChannels = new ArrayList<>();
    private LiveCategoryModel selectedCategory;
    /** In select mode a picked category is locked or unlocked instead of opened. */
    private boolean selectMode = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, new PrefsManager(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        ButterKnife.bind(this);
        prefs = ZalApp.getPrefs();
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        categoriesAdapter = new AdapterLiveCategories(this, categories, this);
        rv_MoviesCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_MoviesCategories.setAdapter(categoriesAdapter);
        channelsAdapter = new AdapterChannels(channels, this, this);
        rv_Movies.setLayoutManager(new GridLayoutManager(this, 4));
        rv_Movies.setAdapter(channelsAdapter);
        searchAdapter = new AdapterChannels(searchChannels, this, this);
        rv_search_movies.setLayoutManager(new GridLayoutManager(this, 4));
        rv_search_movies.setAdapter(searchAdapter);
        ed_search_movies.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchChannels(s.toString());
            }
        });

        viewModel.getCategories().observe(this, this::onCategoriesLoaded);
    }

    /** Search (-4), Favourites (-1), All (-2) and Settings (-3) come first; All opens at the start. */
    private void onCategoriesLoaded(List<LiveCategoryModel> categoryList) {
        if (categoryList == null)
            return;
        categories.clear();
        categories.addAll(categoryList);
        categories.add(0, new LiveCategoryModel("-4", getString(R.string.search), 0, 0, 0));
        categories.add(1, new LiveCategoryModel("-1", getString(R.string.favourites), 0, 0, 0));
        categories.add(2, new LiveCategoryModel("-2", getString(R.string.all), 0, 0, 0));
        categories.add(3, new LiveCategoryModel("-3", getString(R.string.live_settings), 0, 0, 0));
        if (selectedCategory == null) {
            categoriesAdapter.setSelectedPosition(2);
            onCategoryClicked(categories.get(2));
        }
        categoriesAdapter.notifyDataSetChanged();
    }

    /** Shows one pane (channels, search, settings or help) in place of the others. */
    private void showPane(View pane) {
        rv_Movies.setVisibility(pane == rv_Movies ? View.VISIBLE : View.GONE);
        linearMoviesSearch.setVisibility(pane == linearMoviesSearch ? View.VISIBLE : View.GONE);
        customizeSettingsView.setVisibility(pane == customizeSettingsView ? View.VISIBLE : View.GONE);
        help_View.setVisibility(pane == help_View ? View.VISIBLE : View.GONE);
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
        switch (liveCategory.getCategoryId()) {
            case "-4":
                showPane(linearMoviesSearch);
                ed_search_movies.requestFocus();
                break;
            case "-3":
                showPane(customizeSettingsView);
                break;
            default:
                selectedCategory = liveCategory;
                new Thread(() -> {
                    List<ChannelModel> list = viewModel.getChannelsByCategory(liveCategory.getCategoryId());
                    runOnUiThread(() -> {
                        channels.clear();
                        channels.addAll(list);
                        channelsAdapter.notifyDataSetChanged();
                        showPane(rv_Movies);
                    });
                }).start();
                break;
        }
    }

    /** Locks a panel category, or unlocks it when it is locked. */
    private void lockCategory(LiveCategoryModel category) {
        if (category.getCategoryId().startsWith("-"))
            return;
        category.setIsLocked(category.getIsLocked() == 1 ? 0 : 1);
        f.h.a.a.a.c(this, getString(category.getIsLocked() == 1 ? R.string.screens13_category_locked : R.string.screens13_category_unlocked),
                Toast.LENGTH_SHORT, 3).show();
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateLiveCategories(category)).start();
    }

    /** The channels whose name holds the text (accents and case ignored). */
    private void searchChannels(String text) {
        String keyword = ZalApp.normalizeSearchText(text);
        new Thread(() -> {
            List<ChannelModel> found = new ArrayList<>();
            for (ChannelModel channel : viewModel.getAllChannels())
                if (ZalApp.normalizeSearchText(channel.getName()).contains(keyword))
                    found.add(channel);
            runOnUiThread(() -> {
                searchChannels.clear();
                searchChannels.addAll(found);
                searchAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onChannelClicked(ChannelModel channel) {
        LiveZalPlayer.launch(this, String.valueOf(channel.getStreamId()));
    }

    /** A long press adds the channel to the favourites or removes it. */
    @Override
    public void onChannelLongPressed(ChannelModel channel, int position) {
        if (channel.getFavorite() == 1) {
            viewModel.removeFavorite(channel);
        } else {
            f.h.a.a.a.c(this, getString(R.string.added_to_fav), Toast.LENGTH_SHORT, 3).show();
            viewModel.addFavorite(channel);
        }
        channelsAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChannelFocusChanged(ChannelModel channel, Boolean focused, int position) {
    }

    @OnClick(R.id.tv_help)
    void showHelp() {
        showPane(help_View);
        help_View.requestFocus();
        tv_App_Version.setText("1.0.7");
        tv_userName.setText(prefs.getUserName());
        tv_password.setText(prefs.getPassword());
        tv_macAddress.setText(prefs.getMac());
        tv_activationCode.setText(prefs.getActivationCode());
        String exp_Date = prefs.getExpirationDate();
        if (exp_Date != null) {
            tv_Date.setText(formatTimestamp(Long.parseLong(exp_Date)));
        }
        tv_OS_Version.setText(Build.MODEL + " - " + Build.VERSION.RELEASE);
        tv_device.setText(Build.MANUFACTURER);
    }

    private String formatTimestamp(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeInMillis(timeStamp * 1000L);
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
    }

    /** Turns the category list into its select mode and back. */
    @OnClick(R.id.tv_lock_category)
    void categoryLock() {
        selectMode = !selectMode;
        tv_lock_category.setSelected(selectMode);
    }

    /** Switches the saved player type: 1 VLC / the player library, 2 ExoPlayer. */
    @OnClick(R.id.tv_change_player)
    void ChangePlayer() {
        prefs.setPlayerType(prefs.getPlayerType() == 1 ? 2 : 1);
        tv_change_player.setText(prefs.getPlayerType() == 1 ? R.string.settings_player_vlc : R.string.settings_player_exo);
    }

    /** Opens the folder the live player saves its recordings in. */
    @OnClick(R.id.tv_open_record_file)
    void openFolder() {
        Uri folder = FileProvider.getUriForFile(this, getPackageName() + ".provider", getExternalFilesDir("recordings"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(folder, "resource/folder");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.screens13_open_records)));
    }

    /** Downloads the panel's catalogue again (MainViewModel does on creation). */
    @OnClick(R.id.tv_update)
    void updateApp() {
        new MainViewModel(getApplication());
        f.h.a.a.a.c(this, getString(R.string.screens13_updating), Toast.LENGTH_SHORT, 3).show();
    }

    /** Asks for the old lock password and a new one; the new one is saved only when the old one is right. */
    @OnClick(R.id.tv_change_pass)
    void ChangePassword() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_change_password, null);
        EditText oldPassword = dialogLayout.findViewById(R.id.ed_old_password);
        EditText newPassword = dialogLayout.findViewById(R.id.ed_new_password);
        new AlertDialog.Builder(this).setTitle(R.string.screens13_change_pass).setView(dialogLayout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (oldPassword.getText().toString().equals(prefs.getPassLock())) {
                        prefs.setPassLock(newPassword.getText().toString());
                        f.h.a.a.a.c(this, getString(R.string.screens13_pass_changed), Toast.LENGTH_SHORT, 3).show();
                    } else {
                        f.h.a.a.a.c(this, getString(R.string.screens13_wrong_pass), Toast.LENGTH_SHORT, 3).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.tv_logOut)
    void SignOut() {
        prefs.clear();
        viewModel.clearData();
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
        finish();
    }

    /** Opens the subscription page. */
    @OnClick(R.id.tv_buy)
    void buy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.screens13_buy_url))));
    }
}
