/*
 * Runs a search on every edit of the text field and shows the hits in a grid whose adapter is
 * chosen once from the "type" extra: movies for "movies", series for anything else. Each search
 * queries VodViewModel on a new background thread, then replaces the contents of the movies and
 * series lists on the main thread. The adapters hold those lists, so the lists are filled in place
 * and never reassigned. Clicks open the movie or series detail screen, and long presses toggle the
 * favourite. Subclasses reuse the screen by overriding findMovies and findSeries.
 */
package app.zalvino.com.ui.vod.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.ui.vod.movies.AdapterMovies;
import app.zalvino.com.ui.vod.movies.MoviesInfoActivity;
import app.zalvino.com.ui.vod.series.AdapterSeries;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the catalogue's movies or series (type "movies" or "series") by part of their name. An
 * item opens what it opens in the browser; a long press toggles its favourite.
 */
public class SearchActivity extends AppCompatActivity implements AdapterMovies.MovieActionListener, AdapterSeries.SeriesListener {

    /**
     * Read from the intent in onCreate. Every later choice compares it with "movies", so a null or
     * any other value means series.
     */
    protected String type;
    protected VodViewModel vodViewModel;
    private LastUpdateViewModel seriesViewModel;
    /**
     * Final and filled in place, because the adapters keep these references.
     */
    private final List<MoviesModel> movies = new ArrayList<>();
    private final List<SeriesModel> series = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    protected EditText searchText;

    public static void start(Context context, String type) {
        start(context, type, SearchActivity.class);
    }

    /** Opens screen (this one or FavoriteActivity) for type. */
    protected static void start(Context context, String type, Class<? extends SearchActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        type = getIntent().getStringExtra("type");
        vodViewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        seriesViewModel = ViewModelProviders.of(this).get(LastUpdateViewModel.class);

        RecyclerView recyclerView = findViewById(R.id.search_rv);
        // 5 columns on a phone, 6 on a TV, as in the browsers
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, ZalApp.getDeviceType(this) == 0 ? 5 : 6));
        // Only one adapter exists. The list of the other type is still cleared on each search but
        // is never shown.
        adapter = "movies".equals(type) ? new AdapterMovies(movies, this, this) : new AdapterSeries(series, this, this);
        recyclerView.setAdapter(adapter);

        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, deletions included, so each keystroke starts its own
                // search thread.
                load(s.toString());
            }
        });
    }

    /**
     * The query runs off the main thread; the lists are refilled and redrawn on the main thread.
     */
    protected void load(String text) {
        new Thread() {
            @Override
            public void run() {
                // The inactive type gets a fresh empty list, so the main-thread step below can
                // clear and refill both lists the same way.
                List<MoviesModel> foundMovies = "movies".equals(type) ? findMovies(text) : new ArrayList<>();
                List<SeriesModel> foundSeries = "movies".equals(type) ? new ArrayList<>() : findSeries(text);
                // The lists are touched only on the main thread, where the adapter reads them.
                runOnUiThread(() -> {
                    movies.clear();
                    movies.addAll(foundMovies);
                    series.clear();
                    series.addAll(foundSeries);
                    // A full refresh, because the number of hits can change arbitrarily from one
                    // search to the next.
                    adapter.notifyDataSetChanged();
                });
            }
        }.start();
    }

    /**
     * Runs on the search thread, so an override must not touch views. Its result is copied into
     * movies, not kept.
     */
    protected List<MoviesModel> findMovies(String text) {
        return vodViewModel.searchMovies(text);
    }

    protected List<SeriesModel> findSeries(String text) {
        return vodViewModel.searchSeries(text);
    }

    @Override
    public void onMovieClick(MoviesModel movie) {
        PrefsManager settings = ZalApp.getPrefs();
        Intent moviesInfoActivity = new Intent(this, MoviesInfoActivity.class);
        moviesInfoActivity.putExtra("name", movie.getName());
        moviesInfoActivity.putExtra("icon", movie.getStreamIcon());
        // The full stream url is built here from the stored base url, user name and password, and
        // passed on ready to play.
        moviesInfoActivity.putExtra("url", movie.getMovieStreamUrl(settings.getBaseUrl(), settings.getUserName(), settings.getPassword()));
        // num and id are sent as strings because MoviesInfoActivity reads them with
        // getStringExtra. num must stay numeric, because it is parsed there.
        moviesInfoActivity.putExtra("num", String.valueOf(movie.getNum()));
        moviesInfoActivity.putExtra("id", String.valueOf(movie.getStreamId()));
        startActivity(moviesInfoActivity);
    }

    @Override
    public void onMovieLongClick(MoviesModel movie, int position) {
        // The choice uses the favourite value held by this object. Only 1 counts as a favourite,
        // so any other value adds the movie.
        if (movie.getFavorite() == 1)
            vodViewModel.removeFromFavorites(movie);
        else
            vodViewModel.addToFavorites(movie);
        // Rebinds only the pressed row.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onMovieFocusChanged(MoviesModel movie, Boolean hasFocus, int position) {
    }

    @Override
    public void onSeriesClick(SeriesModel s) {
        // These are the same extras SeriesActivity sends, so SeriesInfoActivity receives identical
        // input from both screens.
        Intent seriesIntent = new Intent(this, SeriesInfoActivity.class);
        seriesIntent.putExtra("type", "series");
        seriesIntent.putExtra("seriesId", s.getSeriesId());
        seriesIntent.putExtra("categoryId", s.getCategoryId());
        seriesIntent.putExtra("seriesImg", s.getCover());
        seriesIntent.putExtra("seriesName", s.getName());
        seriesIntent.putExtra("seriesFavorite", s.getFavorite());
        startActivity(seriesIntent);
    }

    @Override
    public void onSeriesLongClick(SeriesModel s, int position) {
        // Series favourites go through LastUpdateViewModel, while movie favourites use
        // VodViewModel.
        if (s.getFavorite() == 1)
            seriesViewModel.removeFromFavorites(s);
        else
            seriesViewModel.addToFavorites(s);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSeriesFocusChanged(SeriesModel s, Boolean hasFocus, int position) {
    }
}
