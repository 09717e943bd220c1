/*
 * Serves the VOD screens from the local database and the panel API, reaching the DAO afresh
 * through dao() on every call, so the view model keeps no state of its own. Categories come back
 * as LiveData, while lookups, filters, searches and favourite lists run their queries on the
 * calling thread and return plain lists. A filter screen first calls getFilterValues to offer
 * choices, then getFilteredMovies with a pattern built from one of them. Favourite changes write
 * on a new thread, and getMovieInfo is the only method that goes to the network.
 */
package app.zalvino.com.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.vodInfo.VodInfo;
import app.zalvino.com.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class VodViewModel extends AndroidViewModel {

    public VodViewModel(@NonNull Application application) {
        super(application);
    }

    // ---- movies browser, details, search and favourites ----
    private AppDao dao() {
        return ZalApp.getDatabase().getAppDao();
    }

    public LiveData<List<MoviesCategoriesModel>> getMoviesCategories() {
        return dao().observeMoviesCategories();
    }

    /** "-2" is the "All" pseudo-category: every movie. Runs the query on the calling thread. */
    public List<MoviesModel> getMoviesByCategory(String categoryId) {
        if ("-2".equals(categoryId))
            return dao().getAllMovies();
        return dao().getMoviesByCategory(categoryId);
    }

    /** The movies of every category whose name contains "netflix", ignoring case. */
    public List<MoviesModel> getNetflixMovies() {
        List<MoviesModel> movies = new ArrayList<>();
        // Runs one extra query per matching category and joins the lists in category order;
        // nothing removes a movie that two matching categories both hold. Example: "Netflix US"
        // and "netflix kids" both match, "Movies" does not.
        for (MoviesCategoriesModel category : dao().getMoviesCategoriesList())
            if (category.getCategoryName() != null && category.getCategoryName().toLowerCase(Locale.ROOT).contains("netflix"))
                movies.addAll(dao().getMoviesByCategory(category.getCategoryId()));
        return movies;
    }

    /** filterName is "Genre", "year" or "Country"; filter a LIKE pattern such as "%Drama%". */
    public List<MoviesModel> getFilteredMovies(String categoryId, String filterName, String filter) {
        // Names match case-sensitively, so "genre" or "Year" fall to the empty list; a null
        // filterName throws, as a switch on a null String does.
        switch (filterName) {
            case "Genre":
                return dao().searchMoviesByGenre(filter, categoryId);
            case "year":
                return dao().getMoviesByYear(filter, categoryId);
            case "Country":
                return dao().getMoviesByCountry(filter, categoryId);
            default:
                return new ArrayList<>();
        }
    }

    /** The distinct values of one filter ("Genre", "year" or "Country") among a category's movies. */
    public List<String> getFilterValues(String categoryId, String filterName) {
        // The TreeSet drops duplicates and sorts in natural String order, e.g. genres "Drama",
        // "Action", "Drama" give [Action, Drama].
        Set<String> values = new TreeSet<>();
        for (MoviesModel movie : getMoviesByCategory(categoryId)) {
            // Any filterName other than "Genre" or "year" reads the country. The whole field is
            // one value, so a genre of "Action, Drama" stays a single entry.
            String value = filterName.equals("Genre") ? movie.getGenre() : filterName.equals("year") ? movie.getYear() : movie.getCountry();
            if (value != null && !value.isEmpty())
                values.add(value);
        }
        return new ArrayList<>(values);
    }

    /** The flag changes on the caller's object at once; the row is written on a new thread. */
    public void addToFavorites(MoviesModel movie) {
        movie.setFavorite(1);
        new Thread(() -> dao().updateMovies(movie)).start();
    }

    public void removeFromFavorites(MoviesModel movie) {
        movie.setFavorite(0);
        new Thread(() -> dao().updateMovies(movie)).start();
    }

    /** Movies whose name contains the text, in the whole catalogue. */
    public List<MoviesModel> searchMovies(String text) {
        // Wraps the text for LIKE: "bat" becomes "%bat%", and an empty text gives "%%".
        return dao().searchMovies("%" + text + "%", "-2");
    }

    /** Series whose name contains the text, in the whole catalogue but locked categories. */
    public List<SeriesModel> searchSeries(String text) {
        List<SeriesModel> found = dao().searchSeries("%" + text + "%", "-2");
        // Keeps only results whose id also appears in getAllSeriesList(), which costs one full
        // series read per search.
        Set<Integer> unlocked = new HashSet<>();
        for (SeriesModel series : dao().getAllSeriesList()) unlocked.add(series.getSeriesId());
        found.removeIf(series -> !unlocked.contains(series.getSeriesId()));
        return found;
    }

    public List<MoviesModel> getFavoriteMovies() {
        return dao().getFavoriteMovies();
    }

    public List<SeriesModel> getFavoriteSeries() {
        return dao().getFavoriteSeries();
    }

    /** The panel's VOD info of one movie (stream id), for the details screen. */
    public LiveData<Resource<VodInfo>> getMovieInfo(String vodId) {
        PrefsManager prefs = ZalApp.getPrefs();
        // The endpoint is the saved base URL plus "/player_api.php", with action get_vod_info and
        // the stored credentials; the body check and the "No Info" text go to LiveViewModel.load
        // with a fresh MutableLiveData.
        return LiveViewModel.load(new MutableLiveData<>(), ZalApp.getApiService().getVodInfo(prefs.getBaseUrl() + "/player_api.php", prefs.getUserName(),
                prefs.getPassword(), "get_vod_info", vodId), body -> body.getInfo() != null, "No Info");
    }
}
