package app.zalvino.com.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class LastUpdateViewModel extends AndroidViewModel {

    public LastUpdateViewModel(@NonNull Application application) {
        super(application);
    }

    // ---- series browser (NewSeriesActivity) and series details (SeriesInfoActivity) ----
    private int state;

    public androidx.lifecycle.LiveData<java.util.List<app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel>> getCategories() {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().observeSeriesCategories();
    }

    /** "-2" is All. Runs on the caller's (worker) thread. */
    public java.util.List<app.zalvino.com.data.model.series.SeriesModel> getSeriesByCategory(String categoryId) {
        if (categoryId.equals("-2")) return app.zalvino.com.ZalApp.getDatabase().getAppDao().getAllSeries();
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesByCategory(categoryId);
    }

    /** filterType is "Genre", "year" or "Country"; filter is a LIKE pattern ("%Drama%"). */
    public java.util.List<app.zalvino.com.data.model.series.SeriesModel> getFilteredSeries(String categoryId, String filterType, String filter) {
        switch (filterType) {
            case "Genre":
                return app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesByGenre(filter, categoryId);
            case "year":
                return app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesByYear(filter, categoryId);
            default:
                return app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesByCountry(filter, categoryId);
        }
    }

    /** The series of every category whose name contains "netflix" (ignoring case). */
    public java.util.List<app.zalvino.com.data.model.series.SeriesModel> getNetflixSeries() {
        java.util.List<app.zalvino.com.data.model.series.SeriesModel> netflixSeries = new java.util.ArrayList<>();
        for (app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel category : app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesCategoriesList())
            if (category.getCategoryName().toLowerCase().contains("netflix"))
                netflixSeries.addAll(app.zalvino.com.ZalApp.getDatabase().getAppDao().getSeriesByCategory(category.getCategoryId()));
        return netflixSeries;
    }

    public void addToFavorites(app.zalvino.com.data.model.series.SeriesModel series) {
        app.zalvino.com.repository.ContentRepository.getInstance().addFavorite(series);
    }

    public void removeFromFavorites(app.zalvino.com.data.model.series.SeriesModel series) {
        app.zalvino.com.repository.ContentRepository.getInstance().removeFavorite(series);
    }

    public void setState(int state) {
        this.state = state;
    }

    // ---- last updates (movies) ----
    /** The lastUpdate rows of one type ("movie", "series" or "live"), newest first. */
    public androidx.lifecycle.LiveData<java.util.List<app.zalvino.com.data.model.lastUpdateModel>> getLastUpdates(String type) {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().observeLastUpdateByType(type);
    }

    // ---- series info and episodes from the panel (network) ----
    private final androidx.lifecycle.MediatorLiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.seriesInfo.SeriesInfo>> seriesInfo = new androidx.lifecycle.MediatorLiveData<>();
    private final androidx.lifecycle.MediatorLiveData<java.util.List<app.zalvino.com.data.model.series.Episodes.EpisodeModel>> seriesEpisodes = new androidx.lifecycle.MediatorLiveData<>();

    /** Fetches the series' info (and caches its episodes by season) into getSeriesInfo. */
    public void fetchSeriesInfo(String categoryId, String seriesId) {
        app.zalvino.com.prefs.PrefsManager prefs = app.zalvino.com.ZalApp.getPrefs();
        androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.seriesInfo.SeriesInfo>> source =
                app.zalvino.com.repository.ContentRepository.getInstance().fetchSeriesInfo(prefs.getBaseUrl() + "/player_api.php",
                        prefs.getUserName(), prefs.getPassword(), "get_series_info", seriesId);
        seriesInfo.addSource(source, seriesInfo::setValue);
    }

    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.seriesInfo.SeriesInfo>> getSeriesInfo() {
        return seriesInfo;
    }

    /** Fetches the series' episodes from the back end (stored with their play times kept) into getSeriesEpisodes. */
    public void fetchSeriesEpisodes(String seriesId) {
        app.zalvino.com.prefs.PrefsManager prefs = app.zalvino.com.ZalApp.getPrefs();
        androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<java.util.List<app.zalvino.com.data.model.series.Episodes.EpisodeModel>>> source =
                app.zalvino.com.repository.ContentRepository.getInstance().fetchEpisodes(LiveViewModel.BACKEND_URL + "episodes.php",
                        prefs.getUserName(), prefs.getPassword(), "get_episodes", seriesId);
        seriesEpisodes.addSource(source, resource -> {
            if (resource.status == app.zalvino.com.data.model.Resource.Status.SUCCESS) seriesEpisodes.setValue(resource.data);
        });
    }

    public androidx.lifecycle.LiveData<java.util.List<app.zalvino.com.data.model.series.Episodes.EpisodeModel>> getSeriesEpisodes() {
        return seriesEpisodes;
    }
}
