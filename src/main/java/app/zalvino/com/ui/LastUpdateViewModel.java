/*
 * Serves the series screens and the last-updates screen. Category lists and last updates are
 * LiveData that the database refreshes on its own. Series lists are plain DAO reads that the
 * caller must make off the main thread. Series info and episodes come from the panel and the back
 * end through ContentRepository. Each fetch pipes its LiveData into a MediatorLiveData; the screen
 * observes getX and calls fetchX to fill it.
 */
package app.zalvino.com.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.data.model.seriesInfo.SeriesInfo;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.repository.ContentRepository;

import java.util.ArrayList;
import java.util.List;

public class LastUpdateViewModel extends AndroidViewModel {

    public LastUpdateViewModel(@NonNull Application application) {
        super(application);
    }

    // ---- series browser (NewSeriesActivity) and series details (SeriesInfoActivity) ----
    private int state;

    /** The series categories that are not locked; sent again whenever they change. */
    public LiveData<List<SeriesCategoriesModel>> getCategories() {
        // The invalidation tracker re-runs getSeriesCategoriesList whenever the seriesCategory
        // table changes, for example after MainViewModel replaces it; false means the query is not
        // wrapped in a transaction. Each call builds a new LiveData.
        return ZalApp.getDatabase().getInvalidationTracker().createLiveData(new String[]{"seriesCategory"}, false,
                ZalApp.getDatabase().getAppDao()::getSeriesCategoriesList);
    }

    /** "-2" is All, but locked categories' series. Runs on the caller's (worker) thread. */
    public List<SeriesModel> getSeriesByCategory(String categoryId) {
        // Only the exact text "-2" takes the all-series query; any other id, including "-1", goes
        // to the per-category query.
        if (categoryId.equals("-2")) return ZalApp.getDatabase().getAppDao().getAllSeriesList();
        return ZalApp.getDatabase().getAppDao().getSeriesByCategory(categoryId);
    }

    /** filterType is "Genre", "year" or "Country"; filter is a LIKE pattern ("%Drama%"). */
    public List<SeriesModel> getFilteredSeries(String categoryId, String filterType, String filter) {
        // Any filterType other than "Genre" or "year" falls to the country query, so "Country",
        // "country" and any other text all filter by country.
        switch (filterType) {
            case "Genre":
                return ZalApp.getDatabase().getAppDao().getSeriesByGenre(filter, categoryId);
            case "year":
                return ZalApp.getDatabase().getAppDao().getSeriesByYear(filter, categoryId);
            default:
                return ZalApp.getDatabase().getAppDao().getSeriesByCountry(filter, categoryId);
        }
    }

    /** The series of every category whose name contains "netflix" (ignoring case). */
    public List<SeriesModel> getNetflixSeries() {
        List<SeriesModel> netflixSeries = new ArrayList<>();
        // Each matching category runs its own query. A series listed under two such categories is
        // added twice, and the result keeps the category order.
        for (SeriesCategoriesModel category : ZalApp.getDatabase().getAppDao().getSeriesCategoriesList())
            if (category.getCategoryName().toLowerCase().contains("netflix"))
                netflixSeries.addAll(ZalApp.getDatabase().getAppDao().getSeriesByCategory(category.getCategoryId()));
        return netflixSeries;
    }

    public void addToFavorites(SeriesModel series) {
        ContentRepository.getInstance().addFavorite(series);
    }

    public void removeFromFavorites(SeriesModel series) {
        ContentRepository.getInstance().removeFavorite(series);
    }

    public void setState(int state) {
        this.state = state;
    }

    // ---- last updates ----
    /** The lastUpdate rows of one type ("movie", "series" or "live"), newest first. */
    public LiveData<List<lastUpdateModel>> getLastUpdates(String type) {
        return ZalApp.getDatabase().getAppDao().observeLastUpdateByType(type);
    }

    // ---- series info and episodes from the panel ----
    private final MediatorLiveData<Resource<SeriesInfo>> seriesInfo = new MediatorLiveData<>();
    private final MediatorLiveData<List<EpisodeModel>> seriesEpisodes = new MediatorLiveData<>();

    /** Fetches the series' info (and caches its episodes by season) into getSeriesInfo. */
    public void fetchSeriesInfo(String categoryId, String seriesId) {
        PrefsManager prefs = ZalApp.getPrefs();
        LiveData<Resource<SeriesInfo>> source =
                ContentRepository.getInstance().fetchSeriesInfo(prefs.getBaseUrl() + "/player_api.php",
                        prefs.getUserName(), prefs.getPassword(), "get_series_info", seriesId);
        // Each call attaches a new source and keeps the earlier ones. The answers of every fetch
        // made so far, LOADING and ERROR included, reach getSeriesInfo in the order they arrive.
        seriesInfo.addSource(source, seriesInfo::setValue);
    }

    public LiveData<Resource<SeriesInfo>> getSeriesInfo() {
        return seriesInfo;
    }

    /** Fetches the series' episodes from the back end (stored with their play times kept) into getSeriesEpisodes. */
    public void fetchSeriesEpisodes(String seriesId) {
        PrefsManager prefs = ZalApp.getPrefs();
        // The episodes come from the back end at LiveViewModel.BACKEND_URL, not from the panel,
        // though the panel user name and password are sent.
        LiveData<Resource<List<EpisodeModel>>> source =
                ContentRepository.getInstance().fetchEpisodes(LiveViewModel.BACKEND_URL + "episodes.php",
                        prefs.getUserName(), prefs.getPassword(), "get_episodes", seriesId);
        seriesEpisodes.addSource(source, resource -> {
            // Only SUCCESS is passed on. LOADING and ERROR leave the last list in place, so an
            // observer never learns of a failure, and a success whose data is null sends null.
            if (resource.status == Resource.Status.SUCCESS) seriesEpisodes.setValue(resource.data);
        });
    }

    public LiveData<List<EpisodeModel>> getSeriesEpisodes() {
        return seriesEpisodes;
    }
}
