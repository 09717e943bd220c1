/*
 * Shows the series catalogue as a list of categories and a grid of series, with filter dialogs,
 * favourites and links to the search, favourites, settings and detail screens. Categories come
 * from LastUpdateViewModel's LiveData and get three fixed entries in front. Opening a category
 * loads its series on a background thread, then swaps them into seriesList on the UI thread.
 * AdapterSeries reads seriesList directly. The filter buttons work only after a category has been
 * shown, because filtered queries use selectedCategory's id. D-pad moves are throttled by a short
 * cooldown, and category focus is debounced, so passing over rows does not start a load for each
 * one.
 */
package app.zalvino.com.ui.vod.series;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.favorite.FavoriteActivity;
import app.zalvino.com.ui.lastUpdate.LastUpdateActivity;
import app.zalvino.com.ui.newSettings.SettingsDialog;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.ui.vod.search.SearchActivity;
import app.zalvino.com.utils.LocaleHelper;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewSeriesActivity extends AppCompatActivity implements AdapterSeriesCategories.CategoryListener, AdapterSeries.SeriesListener {

    /**
     * Pending one-second timer from onCategoryFocused, kept so that a newer focus change can
     * cancel it before it opens a category.
     */
    CountDownTimer categoryTimer;
    /**
     * False for 250 ms after a d-pad key is let through; during that time onKeyDown swallows
     * further arrow keys until startKeyCooldown's timer sets it back to true.
     */
    Boolean keyReady = true;
    CountDownTimer keyTimer = null;
    @BindView(R.id.rv_Series)
    RecyclerView rv_Series;
    @BindView(R.id.rv_SeriesCategories)
    RecyclerView rv_SeriesCategories;


    @BindView(R.id.filter_layout)
    LinearLayout filter_layout;
    ConstraintLayout filterView;
    LinearLayout filterContent;
    AlertDialog filterDialog;
    @BindView(R.id.loading)
    LottieAnimationView loading;
    /**
     * Set in onCreate to mobile or tv; it picks the layout, the grid column count and the filter
     * dialog width.
     */
    public String deviceType;
    SeriesCategoriesModel selectedCategory;
    private LastUpdateViewModel seriesViewModel;
    private LiveViewModel filterViewModel;
    private FilterModel filterModel;
    private AdapterSeries seriesAdapter;
    private AdapterSeriesCategories categoriesAdapter;
    private SeriesModel selectedSeries;
    /**
     * Shared by reference with categoriesAdapter; setCategories puts the fixed search, favourites
     * and all entries at positions 0 to 2.
     */
    private List<SeriesCategoriesModel> categoryList = new ArrayList<>();
    /**
     * Shared by reference with seriesAdapter; every load replaces its contents inside
     * runOnUiThread and then notifies the adapter.
     */
    private List<SeriesModel> seriesList = new ArrayList<>();
    RecyclerView.LayoutManager seriesLayoutManager;
    PrefsManager settings;
    private Boolean categoriesSelected = false;
    /**
     * Holds series while a series tile has focus and categories otherwise; onKeyUp lets key 0
     * toggle a favourite only in the series case. showContent sets it during onCreate, so it is
     * not null when keys arrive.
     */
    private String contentType;
    @Override
    public void onSeriesFocusChanged(SeriesModel series, Boolean hasFocus, int pos) {
        // Only a focus gain updates the selection, so losing focus keeps the last focused series
        // as the target of key 0.
        if (hasFocus) {
            selectedSeries = series;
            contentType = "series";
        }
    }

    @Override
    public void onCategoryOpened(SeriesCategoriesModel cat) {
        // The ids -4, -1 and -3 open another screen or the settings dialog; any other id,
        // including the -2 all entry, is loaded as a category.
        switch (cat.getCategoryId()) {
            case "-4":
                SearchActivity.start(this,"series");
                break;
            case "-1":
                FavoriteActivity.start(this,"series");
                break;
            case "-3":
                SettingsDialog.newInstance().show(getSupportFragmentManager(),null);
                break;
            default:
                // The query runs off the main thread, and seriesList is changed only inside
                // runOnUiThread, so the adapter sees the new contents together with the notify
                // call.
                new Thread() {
                    @Override
                    public void run() {
                        List<SeriesModel> seriesModels = seriesViewModel.getSeriesByCategory(cat.getCategoryId());
                        runOnUiThread(() -> {
                            seriesList.clear();
                            seriesList.addAll(seriesModels);
                            showCategory(cat);
                        });
                    }

                    // selectedCategory is set only after a load, so the filter buttons and
                    // onCategoryFocused do nothing until the first category has been shown.
                    private void showCategory(SeriesCategoriesModel cat) {
                        seriesAdapter.notifyDataSetChanged();
                        // Jumps back to the first tile so that a newly opened category does not
                        // keep the scroll position of the previous one.
                        seriesLayoutManager.scrollToPosition(0);
                        selectedCategory = cat;
                        showContent();
                    }
                }.start();
                break;
        }
    }

    @Override
    public void onCategorySelectClick(SeriesCategoriesModel cat, int pos) {
    }


    @Override
    public void onSeriesLongClick(SeriesModel series, int pos) {
        toggleFavorite(series, pos);
    }

    @Override
    public void onSeriesClick(SeriesModel series) {
        openSeriesInfo(series);

    }


    /**
     * The detail screen gets only these string-keyed extras, so renaming a key here changes what
     * SeriesInfoActivity receives.
     */
    private void openSeriesInfo(SeriesModel s) {
        Intent seriesIntent = new Intent(NewSeriesActivity.this, SeriesInfoActivity.class);
        seriesIntent.putExtra("type", "series");
        seriesIntent.putExtra("seriesId", s.getSeriesId());
        seriesIntent.putExtra("categoryId", s.getCategoryId());
        seriesIntent.putExtra("seriesImg", s.getCover());
        seriesIntent.putExtra("seriesName", s.getName());
        seriesIntent.putExtra("seriesFavorite", s.getFavorite());
        startActivity(seriesIntent);
    }



    private void toggleFavorite(SeriesModel series, int position) {
        // A favourite flag of 1 means the series is already a favourite and gets removed; any
        // other value adds it, and only the add path shows a message.
        if (series.getFavorite() == 1) {
            seriesViewModel.removeFromFavorites(series);
        } else {
            seriesViewModel.addToFavorites(series);
            f.h.a.a.a.c(NewSeriesActivity.this, getResources().getString(R.string.added_to_fav), Toast.LENGTH_LONG, 3).show();
        }
        // Redraws just the changed tile so it shows the new favourite state.
        seriesAdapter.notifyItemChanged(position);
    }

    /**
     * Rounds to the nearest pixel: 200 dp at density 1.5 gives 300.5, which the int cast truncates
     * to 300. Without the 0.5, values like 299.9 would drop to 299.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Needs selectedCategory to be non-null; showFilterDialog returns early without one, so no
     * option can be clicked before a category is open. It dismisses the most recent filterDialog
     * once the results are shown.
     */
    private void loadFilteredSeries(String filterType, String filter) {
        new Thread() {
            @Override
            public void run() {
                List<SeriesModel> seriesModels = seriesViewModel.getFilteredSeries(selectedCategory.getCategoryId(), filterType, filter);
                runOnUiThread(() -> updateList(seriesModels));
            }

            private void updateList(List<SeriesModel> seriesModels) {
                seriesList.clear();
                seriesList.addAll(seriesModels);
                seriesAdapter.notifyDataSetChanged();
                filterDialog.dismiss();
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the saved language before setContentView, so the layout is inflated with
        // localized strings.
        ZalApp.setLocale(this, ZalApp.getPrefs().getLanguage());


        int device = ZalApp.getDeviceType(this);

        // Only device types 0, 1 and 2 are handled. setupSeriesList and setDialogWidth both switch
        // on the deviceType set here.
        switch (device) {
            case 0:
                deviceType = "mobile";
                setContentView(R.layout.activity_series_phone);
                break;
            case 1:
            case 2:
                deviceType = "tv";
                setContentView(R.layout.activity_series_tv);
                break;
        }

        // Must follow setContentView, because the bindings look up views in the content just set.
        ButterKnife.bind(this);

        seriesViewModel = ViewModelProviders.of(this).get(LastUpdateViewModel.class);
        // LiveData holds back delivery until the activity is started. Because of that,
        // setCategories runs after setupCategoriesList has created categoriesAdapter, even though
        // the observer is added first.
        seriesViewModel.getCategories().observe(this, this::setCategories);

        filterViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        // type is assigned before getFilters is first called.
        filterViewModel.type = "series";
        filterViewModel.getFilters().observe(this, this::onFilterLoaded);
        filterViewModel.getFilters();

        initAppSettings();
        setupSeriesList();
        setupCategoriesList();
        // Hides the loading animation straight away and gives contentType its first value.
        showContent();
    }

    private void initAppSettings() {
        ZalApp.getInstance();
        settings = ZalApp.getPrefs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies full screen and hidden navigation each time the window regains focus, since
        // dialogs and other windows can bring the system bars back.
        if (hasFocus) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Runs from the dialog's show listener, so the width is set on a window that is already
     * showing. For example, at density 2 the phone dialog is 400 px wide and the tv dialog 1000
     * px.
     */
    private void setDialogWidth(DialogInterface dialogInterface) {
        int width;
        if (deviceType.equals("mobile")) {
            width = dpToPx(200);
            Objects.requireNonNull(this.filterDialog.getWindow()).setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            width = dpToPx(500);
            Objects.requireNonNull(this.filterDialog.getWindow()).setLayout(width,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Rebuilds the list on every emission. If categoriesSelected is true, the list contents still
     * refresh, but no category is opened and the adapter is not notified. On the first run it
     * opens position 2, the all entry, and highlights it.
     */
    private void setCategories(List<SeriesCategoriesModel> categories) {
        if (categories != null) {
            categoryList.clear();
            categoryList.addAll(categories);
            categoryList.add(0, new SeriesCategoriesModel("-4", getResources().getString(R.string.search), 0));
            categoryList.add(1, new SeriesCategoriesModel("-1", getResources().getString(R.string.favourites), 0));
            categoryList.add(2, new SeriesCategoriesModel("-2", getResources().getString(R.string.all), 0));

            if (categoriesSelected) return;

            if (categoryList.size() > 2) {
                onCategoryOpened(categoryList.get(2));
                categoriesAdapter.setSelectedPosition(2);
            }
            categoriesAdapter.notifyDataSetChanged();
        }
    }

    private void onFilterLoaded(Resource<FilterModel> filterModelResource) {
        // An emission with null data keeps the previous filterModel, so a failed reload does not
        // clear filters that already loaded.
        if (filterModelResource.data != null) filterModel = filterModelResource.data;
    }

    @OnClick(R.id.filter_genre)
    void onGenreFilterClicks() {
        // Until the filters have loaded, these buttons do nothing.
        if (filterModel != null) showFilterDialog("Genre", filterModel.getGenre());
    }

    @OnClick(R.id.filter_year)
    void onYearFilterClicks() {
        if (filterModel != null) showFilterDialog("year", filterModel.getYear());
    }

    @OnClick(R.id.filter_country)
    void onCountryFilterClicks() {
        if (filterModel != null) showFilterDialog("Country", filterModel.getCountry());
    }

    @OnClick(R.id.last_update)
    void onLastUpdateClicks() {
        Intent intent = new Intent(this, LastUpdateActivity.class);
        intent.putExtra("type", "series");
        startActivity(intent);
    }

    @OnClick(R.id.netflix_tv)
    void onNetflixClicks() {
        // Uses the same background-load and UI swap as onCategoryOpened, but leaves
        // selectedCategory unchanged. Later filters therefore still apply to the last category
        // opened.
        new Thread() {
            @Override
            public void run() {
                List<SeriesModel> seriesModels = seriesViewModel.getNetflixSeries();
                runOnUiThread(() -> refresh(seriesModels));
            }

            private void refresh(List<SeriesModel> seriesModels) {
                seriesList.clear();
                seriesList.addAll(seriesModels);
                seriesAdapter.notifyDataSetChanged();
                seriesLayoutManager.scrollToPosition(0);
                showContent();
            }
        }.start();
    }

    private void setupCategoriesList() {
        rv_SeriesCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_SeriesCategories.setHasFixedSize(true);
        categoriesAdapter = new AdapterSeriesCategories(this, categoryList, this);
        rv_SeriesCategories.setAdapter(categoriesAdapter);
    }

    private void setupSeriesList() {
        switch (deviceType) {
            case "mobile":
                // Uses a 5-column grid on phones and 6 columns on tv.
                seriesLayoutManager = new WrapContentGridLayoutManager(this, 5);
                break;
            case "tv":
                seriesLayoutManager = new WrapContentGridLayoutManager(this, 6);
                break;
        }
        rv_Series.setHasFixedSize(true);
        rv_Series.setLayoutManager(seriesLayoutManager);
        seriesAdapter = new AdapterSeries(seriesList, this, this);
        rv_Series.setAdapter(seriesAdapter);
    }

    private void showFilterDialog(String filterType, List<String> filter) {
        // Returns early before any category is shown, because a filtered load needs
        // selectedCategory's id.
        if (selectedCategory == null) return;

        View dialogLayout;

        if (deviceType.equals("mobile")) {
            dialogLayout = LayoutInflater.from(this).inflate(R.layout.filter_layout_phone, null);
        } else {
            dialogLayout = LayoutInflater.from(this).inflate(R.layout.filter_layout_tv, null);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogLayout);
        // Each call builds a new dialog and replaces filterDialog. loadFilteredSeries dismisses
        // whichever one is current.
        filterDialog = builder.create();
        Objects.requireNonNull(filterDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;

        filterView = dialogLayout.findViewById(R.id.filter_View);
        filterContent = dialogLayout.findViewById(R.id.filterContent);
        filterView.setVisibility(View.VISIBLE);
        filterDialog.setOnShowListener(this::setDialogWidth);

        Objects.requireNonNull(filterDialog.getWindow()).getAttributes().gravity = 8;

        // populateFilterOptions is posted to the UI thread from a separate thread, so it runs
        // after show() below has returned.
        final Thread[] filterThread = {
                new Thread() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> populateFilterOptions(filterType, filter));
                    }
                }
        };


        filterDialog.show();

        filterThread[0].start();
    }

    /**
     * Fills filterContent with one centred TextView per option, using 18 sp text on phones and 30
     * sp otherwise. It clears old entries first, so reopening does not stack duplicates.
     */
    private void populateFilterOptions(String filterType, List<String> filter) {
        int device = ZalApp.getDeviceType(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        TextView[] filterItems = new TextView[filter.size()];
        filterContent.removeAllViews();
        int txSize;

        if (device == 0) {
            txSize = 18;
        } else {
            txSize = 30;
        }

        for (int i = 0; i < filter.size(); i++) {
            filterItems[i] = new TextView(this);
            filterItems[i].setText(filter.get(i));
            filterItems[i].setTextSize(txSize);
            filterItems[i].setTextColor(getResources().getColor(R.color.colorWhite));

            // On tv the items are focusable so the d-pad can move between them and click them; on
            // phones they stay unfocusable and respond to touch.
            if (device == 0) {
                filterItems[i].setFocusable(false);
                filterItems[i].setFocusableInTouchMode(false);
            } else {
                filterItems[i].setFocusable(true);
                filterItems[i].setFocusableInTouchMode(true);
            }
            filterItems[i].setPadding(dpToPx(5), dpToPx(10), dpToPx(5), dpToPx(10));
            filterItems[i].setLayoutParams(layoutParams);
            filterItems[i].setGravity(Gravity.CENTER);
            filterItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wraps the clicked text in percent signs, so Drama becomes %Drama%, before
                    // passing it to getFilteredSeries together with the filter type.
                    String filter = "%" + ((TextView) view).getText().toString() + "%";
                    loadFilteredSeries(filterType, filter);
                }
            });

            filterItems[i].setBackground(ContextCompat.getDrawable(NewSeriesActivity.this, R.drawable.item_filter_style));

            filterContent.addView(filterItems[i]);
            // Moves focus to the first option so a d-pad user starts at the top.
            filterItems[0].requestFocus();
        }
    }

    private void showContent() {
        contentType = "categories";
        rv_SeriesCategories.setVisibility(View.VISIBLE);
        rv_Series.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Blocks arrow keys for 250 ms. A key pressed at 0 ms passes, one at 150 ms is swallowed, and
     * one at 300 ms passes again. The 100 ms tick does nothing.
     */
    private void startKeyCooldown() {
        keyReady = false;
        keyTimer = new CountDownTimer(250, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                keyReady = true;
            }
        };

        keyTimer.start();
    }

    /**
     * Debounces focus changes: moving from row 5 to row 6 within a second cancels row 5's timer,
     * so only row 6 opens. Positions 0 to 2 (search, favourites, all) are never opened by focus.
     * No category opens if none has been shown yet or if the focused id is already open.
     */
    @Override
    public void onCategoryFocused(int position) {
        contentType = "categories";

        if (categoryTimer != null) {
            categoryTimer.cancel();
        }

        categoryTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                final int pos = position;

                if (pos > 2)
                    if (selectedCategory != null) {
                        if (!selectedCategory.getCategoryId().equals(categoryList.get(pos).getCategoryId())) {
                            onCategoryOpened(categoryList.get(pos));
                        }
                    }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only arrow keys are throttled; while the cooldown runs, returning true consumes the
        // event, so focus does not move.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyReady) {
                startKeyCooldown();
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                // Key 0 toggles the favourite of the focused series. The position is looked up in
                // seriesList so the matching tile can be redrawn.
                if (contentType.equals("series")) if (selectedSeries != null)
                    onSeriesLongClick(selectedSeries, seriesList.indexOf(selectedSeries));
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before any resources load, so the strings
        // used in onCreate are already localized.
        PrefsManager prefsManager = new PrefsManager(newBase);
        super.attachBaseContext(LocaleHelper.setLocale(newBase, prefsManager.getLanguage()));
    }

}
