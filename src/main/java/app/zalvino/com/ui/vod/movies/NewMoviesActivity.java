/*
 * Shows a movie catalogue screen with a category list and a movie grid, both backed by lists this
 * activity owns and fills from VodViewModel. Categories arrive through LiveData, three fixed
 * entries are put in front of them, and the "All" entry is loaded once at start. Each category,
 * filter or button pick runs its VodViewModel query on a new background thread and posts the
 * result back with runOnUiThread, where the movies list is replaced in place and the adapter
 * notified. Filter dialogs build their rows in code, and D-pad arrow presses are debounced with a
 * short timer.
 */
package app.zalvino.com.ui.vod.movies;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.favorite.FavoriteActivity;
import app.zalvino.com.ui.lastUpdate.LastUpdateActivity;
import app.zalvino.com.ui.newSettings.SettingsDialog;
import app.zalvino.com.ui.vod.search.SearchActivity;
import app.zalvino.com.utils.LocaleHelper;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Both adapters call back into this activity through these listener interfaces for category clicks
 * and selection, and movie focus, click and long click.
 */
public class NewMoviesActivity extends AppCompatActivity implements AdapterMoviesCategories.CategoryListener, AdapterMovies.MovieActionListener {

    @BindView(R.id.rv_Movies)
    RecyclerView rv_Movies;
    @BindView(R.id.rv_MoviesCategories)
    RecyclerView rv_MoviesCategories;
    @BindView(R.id.categoryLayoutMenu)
    LinearLayout categoryLayoutMenu;
    @BindView(R.id.rv_categorySubMenu)
    RecyclerView rv_categoryS;
    @BindView(R.id.filter_layout)
    LinearLayout filter_layout;
    @BindView(R.id.loading)
    LottieAnimationView loading;

    /**
     * Assigned in initSettings. openMovieInfo reads the base URL, user name and password from it.
     */
    PrefsManager settings;
    /**
     * currentView is "movies" while a grid item has focus and "categories" otherwise; onKeyUp acts
     * on key 0 only in the "movies" state. deviceType is set in onCreate to "tv" or "mobile" from
     * the device type number.
     */
    public String currentView, deviceType;
    WrapContentGridLayoutManager gridLayoutManager;
    RecyclerView.LayoutManager categoriesLayoutManager;
    private AdapterMovies moviesAdapter;
    private AdapterMoviesCategories categoriesAdapter;

    /**
     * Both lists are handed to their adapters by reference, so they are cleared and refilled in
     * place rather than replaced; on the movie paths shown, changes happen on the main thread.
     */
    private List<MoviesCategoriesModel> categories = new ArrayList<>();
    private List<MoviesModel> movies = new ArrayList<>();
    /**
     * The category whose movies are on screen; the filter dialogs and filter queries use its id,
     * and they return early while it is null.
     */
    MoviesCategoriesModel selectedCategory;
    AlertDialog filterDialog;
    ConstraintLayout filterView;
    LinearLayout filterContent;

    /**
     * Stays null until the filters LiveData delivers data, so the three filter buttons do nothing
     * before then.
     */
    private FilterModel filterModel;
    private Boolean categoriesLoaded = false;
    /**
     * Holds the single pending category-selection timer, so a newer selection can cancel the older
     * one.
     */
    CountDownTimer categoryTimer;
    /**
     * False during the 250 ms after an arrow key is let through; startKeyDebounce sets it back to
     * true.
     */
    Boolean keyReady = true;
    CountDownTimer keyTimer = null;
    private VodViewModel viewModel;
    private MoviesModel focusedMovie;

    /**
     * Wraps the base context with the saved language before the activity uses it, so resources
     * such as the fixed category names resolve in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        PrefsManager settings = new PrefsManager(newBase);
        String locale = settings.getLanguage();
        Context context = LocaleHelper.setLocale(newBase, locale);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsManager settings = ZalApp.getPrefs();
        String locale = settings.getLanguage();
        ZalApp.setLocale(this, locale);
        // 0 = phone, 1 and 2 = TV
        int type = ZalApp.getDeviceType(this);
        // Picks the layout by device type. For example, type 2 gives deviceType "tv", the TV
        // layout and, later, a 6-column grid.
        switch (type) {
            case 1:
            case 2:
                deviceType = "tv";
                setContentView(R.layout.activity_movies_tv);
                break;
            case 0:
                setContentView(R.layout.activity_movies_phone);
                //set mobile view
                deviceType = "mobile";
                break;
            // Any other type sets no content view and leaves deviceType null.
            default:
                break;
        }

        // Must come after setContentView, because the bound views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        // LiveData delivers only once the activity is started, which is after onCreate returns, so
        // onCategoriesLoaded runs after setupCategoriesList has created categoriesAdapter.
        viewModel.getMoviesCategories().observe(this, this::onCategoriesLoaded);
        // The genre, year and country buttons read filterModel: filled from the back end's filters.
        LiveViewModel filterViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        filterViewModel.type = "movies";
        // A result with null data is ignored, so the last filterModel received is kept.
        filterViewModel.getFilters().observe(this, filters -> { if (filters.data != null) filterModel = filters.data; });
        initSettings();
        setupMoviesGrid();
        setupCategoriesList();

    }

    /**
     * Five columns on phones and six on TV. The adapter gets the shared movies list, which fills
     * later when a category loads.
     */
    private void setupMoviesGrid() {
        switch (deviceType) {
            case "mobile":
                gridLayoutManager = new WrapContentGridLayoutManager(this,5);
                break;
            case "tv":
                gridLayoutManager = new WrapContentGridLayoutManager(this,6);
                break;
        }
        rv_Movies.setHasFixedSize(true);
        rv_Movies.setLayoutManager(gridLayoutManager);
        moviesAdapter = new AdapterMovies(movies, this, this);
        rv_Movies.setAdapter(moviesAdapter);
    }

    private void setupCategoriesList() {
        categoriesLayoutManager = new LinearLayoutManager(this);
        rv_MoviesCategories.setLayoutManager(categoriesLayoutManager);
        rv_MoviesCategories.setHasFixedSize(true);
        categoriesAdapter = new AdapterMoviesCategories(this, categories,this);
        rv_MoviesCategories.setAdapter(categoriesAdapter);
    }

    /**
     * Rebuilds the shared category list: for example, 10 categories from the view model become 13
     * entries, with Search at 0, Favourites at 1, All at 2 and the view model's categories from 3
     * on. onCategorySelected's position > 2 check relies on this order.
     */
    private void onCategoriesLoaded(List<MoviesCategoriesModel> categoriesList) {
        if (categoriesList == null)
            return;
        categories.clear();
        categories.addAll(categoriesList);
        //Add Dummy Categories
        categories.add(0, new MoviesCategoriesModel("-4", getResources().getString(R.string.search), 0));
        categories.add(1, new MoviesCategoriesModel("-1", getResources().getString(R.string.favourites), 0));
        categories.add(2, new MoviesCategoriesModel("-2", getResources().getString(R.string.all), 0));
        // When categoriesLoaded is true, the method returns here without loading All or calling
        // notifyDataSetChanged.
        if(categoriesLoaded)
            return;

        //Load movies from the "All" category
        if (categories.size() > 2) {
            // The All entry has id "-2", which goes to the default branch of onCategoryClicked and
            // loads via getMoviesByCategory("-2").
            onCategoryClicked(categories.get(2));
            categoriesAdapter.setSelectedPosition(2);
        }
        categoriesAdapter.notifyDataSetChanged();
    }
    private void initSettings() {
        settings = ZalApp.getPrefs();
    }

    @OnClick(R.id.filter_genre)
    void onGenreFilterClicks() {

        // "Genre", "year" and "Country" go on to getFilteredMovies as the filter name, so their
        // spelling and case must stay as written.
        if (filterModel != null) showFilterDialog("Genre",filterModel.getGenre());



    }

    @OnClick(R.id.filter_year)
    void onYearFilterClicks() {
        if (filterModel != null) showFilterDialog("year",filterModel.getYear());
    }

    @OnClick(R.id.filter_country)
    void onCountryFilterClicks() {

        if (filterModel != null) showFilterDialog("Country",filterModel.getCountry());

    }

    @OnClick(R.id.netflix_tv)
    void onNetflixClicks() {
        // Replaces the grid with the getNetflixMovies result. selectedCategory is left unchanged,
        // so a later filter still queries the previously selected category.
        new Thread() {

            @Override
            public void run() {
                List<MoviesModel> moviesModels = viewModel.getNetflixMovies();
                runOnUiThread(() -> showNetflixMovies(moviesModels));
            }

            private void showNetflixMovies(List<MoviesModel> moviesModels) {
                movies.clear();
                movies.addAll(moviesModels);
                moviesAdapter.notifyDataSetChanged();
                gridLayoutManager.scrollToPosition(0);
                showContent();
            }
        }.start();

    }

    @OnClick(R.id.last_update)
    void onLastUpdateClicks() {

        // Passes type "movie" (singular), unlike the "movies" given to the search and favourites
        // screens.
        Intent lastUpdate = new Intent(this, LastUpdateActivity.class);
        lastUpdate.putExtra("type", "movie");
        this.startActivity(lastUpdate);
    }

    @Override
    public void onCategoryClicked(MoviesCategoriesModel category) {
        // The negative ids are the fixed entries. Every other id, including All's "-2" and every
        // view model category, falls to the default branch and loads that category's movies.
        switch (category.getCategoryId()) {
            //Search
            case "-4":
                SearchActivity.start(this, "movies");
                break;
            //Favorites
            case "-1":
                FavoriteActivity.start(this, "movies");
                break;
            //Settings
            case "-3":
                SettingsDialog.newInstance().show(getSupportFragmentManager(), null);
                break;
            //Filter
            case "-5":
                openFilterMenu();
                break;
            default:
                // The query runs off the main thread. The list, adapter and layout changes are
                // posted back with runOnUiThread.
                new Thread() {


                    @Override
                    public void run() {
                        List<MoviesModel> moviesModels = viewModel.getMoviesByCategory(category.getCategoryId());
                        runOnUiThread(() -> selectCategory(category, moviesModels));
                        // Runs right after the post, so it may log before selectCategory has run
                        // on the main thread.
                        Log.d("movies", String.valueOf(category.getCategoryId()));
                    }

                    private void selectCategory(MoviesCategoriesModel category, List<MoviesModel> moviesModels) {
                        movies.clear();
                        movies.addAll(moviesModels);
                        moviesAdapter.notifyDataSetChanged();
                        gridLayoutManager.scrollToPosition(0);
                        // selectedCategory is set only once a load is shown, an empty one too. The
                        // filter dialogs and onCategorySelected depend on it.
                        selectedCategory = category;
                        showContent();
                    }
                }.start();
                break;
        }
    }

    @Override
    public void onMovieFocusChanged(MoviesModel movie, Boolean hasFocus, int position) {
        if (hasFocus) {
            focusedMovie = movie;
            currentView = "movies";
        }
    }

    @Override
    public void onMovieClick(MoviesModel movie) {
        openMovieInfo(movie);
    }

    @Override
    public void onMovieLongClick(MoviesModel movie, int position) {
        toggleFavorite(movie, position);
    }

    /**
     * Debounces scrolling through categories: each call cancels the pending timer, so only a
     * position left selected for 1000 ms loads. For example, moving quickly from position 3 to 7
     * loads only 7. Positions 0 to 2 never load here. Nothing loads while selectedCategory is null
     * or when the id matches the category on screen.
     */
    @Override
    public void onCategorySelected(int selectedCategoryPosition) {

        currentView = "categories";
        if (categoryTimer != null)
            categoryTimer.cancel();
        // The 100 ms tick does nothing; only onFinish matters.
        categoryTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                if (selectedCategoryPosition > 2 && selectedCategory != null) {
                    if (!selectedCategory.getCategoryId().equals(categories.get(selectedCategoryPosition).getCategoryId())) {
                        onCategoryClicked(categories.get(selectedCategoryPosition));
                    }
                }
            }
        }.start();
    }

    /**
     * Passes the movie details as string extras. The stream URL is built here from the stored base
     * URL and credentials rather than inside the info screen.
     */
    private void openMovieInfo(MoviesModel movie) {
        Intent moviesInfoActivity = new Intent(this, MoviesInfoActivity.class);
        moviesInfoActivity.putExtra("name", movie.getName());
        moviesInfoActivity.putExtra("icon", movie.getStreamIcon());
        moviesInfoActivity.putExtra("url", movie.getMovieStreamUrl(settings.getBaseUrl(), settings.getUserName(), settings.getPassword()));
        moviesInfoActivity.putExtra("num", String.valueOf(movie.getNum()));
        moviesInfoActivity.putExtra("id", String.valueOf(movie.getStreamId()));
        startActivity(moviesInfoActivity);
    }

    private void toggleFavorite(MoviesModel movie, int position) {
        // Chooses the action from the movie's own favorite flag: 1 means remove, any other value
        // means add.
        if (movie.getFavorite() == 1) {
            //Remove from fav
            viewModel.removeFromFavorites(movie);
        } else {
            f.h.a.a.a.c(this, getResources().getString(R.string.added_to_fav), Toast.LENGTH_LONG, 3).show();
            //add to fav
            viewModel.addToFavorites(movie);
        }
        // Rebinds only the touched row. The position comes from the adapter or from movies.indexOf
        // in onKeyUp.
        moviesAdapter.notifyItemChanged(position);
    }


    /**
     * Hides the loading animation and shows both lists after the first load, and resets
     * currentView to "categories".
     */
    private void showContent() {
        currentView = "categories";
        rv_MoviesCategories.setVisibility(View.VISIBLE);
        rv_Movies.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }


    /**
     * Does nothing until a category has loaded. Sizing and filling the option rows wait for the
     * show listener, so they run once the dialog window is showing.
     */
    void openFilterMenu() {
        if (selectedCategory == null)
            return;
        LayoutInflater adbInflater = LayoutInflater.from(this);
        int layoutId = ZalApp.getDeviceType(this);
        View eulaLayout = adbInflater.inflate(layoutId == 0 ?
                R.layout.filter_layout_phone : R.layout.filter_layout_tv, null);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setView(eulaLayout);

        filterDialog = adb.create();
        filterView = eulaLayout.findViewById(R.id.filter_View);
        filterContent = eulaLayout.findViewById(R.id.filterContent);
        filterView.setVisibility(View.VISIBLE);
        filterDialog.setOnShowListener(dialog -> sizeDialogForLayout(layoutId, dialog));
        // Anchors the dialog at the top-left corner of the screen.
        filterDialog.getWindow().getAttributes().gravity = Gravity.START | Gravity.TOP;
        filterDialog.show();
    }

    /**
     * Width is 200 dp on phones (type 0) and 250 dp on other types; the height wraps its content.
     * The three option rows are then added.
     */
    private void sizeDialogForLayout(int layoutId, DialogInterface dialog) {
        switch (layoutId) {
            //mobile
            case 0:
                filterDialog.getWindow().setLayout(dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            //tv
            default:
                filterDialog.getWindow().setLayout(dpToPx(250), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        populateFilterOptions();
    }

    /**
     * Builds a dialog listing the values of one filter. Its width is set when the dialog shows:
     * 200 dp on mobile, 500 dp otherwise.
     */
    private void showFilterDialog(String filter_type, List<String> items) {
        if (selectedCategory == null)
            return;
        LayoutInflater adbInflater = LayoutInflater.from(this);
        //Device Type
        int layoutId = deviceType.equals("mobile") ? R.layout.filter_layout_phone : R.layout.filter_layout_tv;
        View eulaLayout = adbInflater.inflate(layoutId, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setView(eulaLayout);
        filterDialog = adb.create();

        Objects.requireNonNull(filterDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        filterView = eulaLayout.findViewById(R.id.filter_View);
        filterContent = eulaLayout.findViewById(R.id.filterContent);
        filterView.setVisibility(View.VISIBLE);

        filterDialog.setOnShowListener(dialog -> {
            sizeDialogForDevice(dialog);
        });
        Objects.requireNonNull(filterDialog.getWindow()).getAttributes().gravity = 8;
        // The thread only posts populateFilterItems to the main thread, so the rows are added on a
        // later main-loop pass, after show() below has returned.
        Thread filterThread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> populateFilterItems(filter_type, items));
            }

        };
        filterDialog.show();
        filterThread.start();
    }

    private void sizeDialogForDevice(DialogInterface dialog) {
        if (deviceType.equals("mobile"))
            Objects.requireNonNull(filterDialog.getWindow()).setLayout(dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            Objects.requireNonNull(filterDialog.getWindow()).setLayout(dpToPx(500), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, at density 1.5, 5 dp gives 7.5 + 0.5 = 8 px, and at density 2.0, 200 dp gives 400
     * px.
     */
    private int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Replaces the dialog's rows with one TextView per value. Text is 18 sp on phones and 30 sp
     * otherwise, and rows are focusable only off phones so a D-pad can move between them. A click
     * sends this filter name and the row text.
     */
    private void populateFilterItems(String filter_name, List<String> items) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView filterItems[] = new TextView[items.size()];
        filterContent.removeAllViews();
        int layoutId = ZalApp.getDeviceType(this);
        int fontSize = layoutId == 0 ? 18 : 30;

        for (int i = 0; i < items.size(); i++) {
            filterItems[i] = new TextView(this);
            filterItems[i].setText(items.get(i));
            filterItems[i].setTextSize(fontSize);
            filterItems[i].setTextColor(getResources().getColor(R.color.colorWhite));
            if (layoutId == 0) {
                filterItems[i].setFocusable(false);
                filterItems[i].setFocusableInTouchMode(false);
            } else {
                filterItems[i].setFocusable(true);
                filterItems[i].setFocusableInTouchMode(true);
            }
            filterItems[i].setPadding(dpToPx(5), dpToPx(10), dpToPx(5), dpToPx(10));

            filterItems[i].setLayoutParams(params);
            filterItems[i].setGravity(Gravity.CENTER);
            filterItems[i].setOnClickListener(view -> onFilterValueClick(filter_name, view));
            filterItems[i].setBackground(ContextCompat.getDrawable(this, R.drawable.item_filter_style));

            filterContent.addView(filterItems[i]);
            filterItems[0].requestFocus();
        }
    }

    /**
     * Wraps the chosen text in percent signs before the query; for example, "Drama" becomes
     * "%Drama%".
     */
    private void onFilterValueClick(String filterName, View view) {
        String filterValue = ((TextView) view).getText().toString();
        String filter = "%" + filterValue + "%";
        loadFilteredMovies(filterName, filter);
    }

    /**
     * Queries the selected category with the filter name and pattern, then replaces the grid's
     * movies and closes the most recently created filter dialog. The grid is not scrolled back to
     * the top here.
     */
    private void loadFilteredMovies(String filterName, String filter) {
        new Thread() {
            @Override
            public void run() {
                List<MoviesModel> movie_obj = viewModel.getFilteredMovies(selectedCategory.getCategoryId(), filterName, filter);
                runOnUiThread(() -> refreshMovies(movie_obj));
            }

            private void refreshMovies(List<MoviesModel> movie_obj) {
                movies.clear();
                movies.addAll(movie_obj);
                moviesAdapter.notifyDataSetChanged();
                filterDialog.dismiss();
            }

        }.start();
    }

    /**
     * Second step of the filter menu: the tapped option's text selects which values to fetch for
     * the selected category. Any other text leaves an empty list, which clears the rows. The
     * values then replace the option rows in the same dialog.
     */
    private void onFilterOptionClick(View view) {
        String filterName = ((TextView) view).getText().toString();
        new Thread() {
            @Override
            public void run() {
                List<String> items = new ArrayList<>();
                Log.d("filter", filterName);
                switch (filterName) {
                    case "Genre":
                        items = viewModel.getFilterValues(selectedCategory.getCategoryId(), "Genre");
                        break;
                    case "year":
                        items = viewModel.getFilterValues(selectedCategory.getCategoryId(), "year");
                        break;
                    case "Country":
                        items = viewModel.getFilterValues(selectedCategory.getCategoryId(), "Country");
                        break;

                }
                List<String> finalItems = items;
                runOnUiThread(() -> populateFilterItems(filterName, finalItems));
            }

        }.start();

    }

    /**
     * Debounces D-pad arrows only. The first arrow press passes through and starts a 250 ms
     * window, and arrow presses during that window are consumed by returning true. All other keys
     * pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            //apply debounce
            if (keyReady) {
                startKeyDebounce();
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new timer is needed each time, because it is only started while keyReady is true, and that
     * is when no window is open.
     */
    private void startKeyDebounce() {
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
     * Fills the filter menu with three fixed rows whose text doubles as the filter name read by
     * onFilterOptionClick. Text is 18 sp on phones and 24 sp otherwise.
     */
    public void populateFilterOptions() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int count = 3;
        TextView filterItems[] = new TextView[count];

        filterContent.removeAllViews();
        int layoutMode = ZalApp.getDeviceType(this);
        int fontSize = layoutMode == 0 ? 18 : 24;
        for (int i = 0; i < count; i++) {
            filterItems[i] = new TextView(this);
            switch (i) {
                case 0:
                    filterItems[i].setText("Genre");
                    break;
                case 1:
                    filterItems[i].setText("year");
                    break;
                case 2:
                    filterItems[i].setText("Country");
                    break;
            }
            filterItems[i].setTextSize(fontSize);
            filterItems[i].setTextColor(getResources().getColor(R.color.colorWhite));
            if (layoutMode == 0) {
                filterItems[i].setFocusable(false);
                filterItems[i].setFocusableInTouchMode(false);
            } else {
                filterItems[i].setFocusable(true);
                filterItems[i].setFocusableInTouchMode(true);
            }
            filterItems[i].setPadding(dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(8));

            filterItems[i].setLayoutParams(params);
            filterItems[i].setGravity(Gravity.CENTER);
            filterItems[i].setBackground(ContextCompat.getDrawable(this, R.drawable.item_filter_style));
            filterItems[i].setOnClickListener(this::onFilterOptionClick);
            filterContent.addView(filterItems[i]);
            filterItems[0].requestFocus();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key 0 toggles the favourite state of the focused movie, but only while the grid holds
        // focus. indexOf supplies the row position to refresh.
        if (keyCode == KeyEvent.KEYCODE_0 && "movies".equals(currentView)) {
            MoviesModel movie = focusedMovie;
            if (movie != null) {
                onMovieLongClick(movie, movies.indexOf(movie));
            }
        }
        return super.onKeyUp(keyCode, event);

    }


    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Hide the navigation bar in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void hideSystemUi() {
        // Hide the status and navigation bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

}
