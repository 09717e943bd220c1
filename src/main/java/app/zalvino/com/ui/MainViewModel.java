/*
 * Downloads the whole catalogue on one background thread as soon as the model is made. The order
 * is live categories, channels, movie categories, movies, series categories and series, each
 * fetched with a blocking Retrofit call. For each list, it first copies the user's marks from the
 * stored rows onto the fresh rows (keepMarks), then swaps the table for the fresh rows in one
 * transaction (replace). Last, fillLastUpdate rebuilds lastUpdate from the fresh lists.
 */
package app.zalvino.com.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.zalvino.com.ZalApp;
import app.zalvino.com.api.ApiService;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.prefs.PrefsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Created by HomeActivity: downloads the saved user's catalogue (live, VOD and series categories
 * and streams) from the panel into the database, then refills lastUpdate with the newest items.
 */
public class MainViewModel extends AndroidViewModel {

    /** How many of the newest items of each type lastUpdate holds. */
    static final int LAST_UPDATE_COUNT = 5;

    public MainViewModel(@NonNull Application application) {
        super(application);
        // The download starts here with no call needed; each new MainViewModel starts another one.
        loadCatalogue();
    }

    /** random number between 5 and 1000, as the panel calls carry **/
    static int randomNumber() {
        // nextInt(996) gives 0 to 995; adding 5 turns 0 into 5 and 995 into 1000.
        return new Random().nextInt(996) + 5;
    }

    private void loadCatalogue() {
        // The account is read once on the calling thread, so the whole download uses it even if
        // the prefs change midway.
        PrefsManager prefs = ZalApp.getPrefs();
        String baseUrl = prefs.getBaseUrl();
        String userName = prefs.getUserName();
        String password = prefs.getPassword();
        String url = baseUrl + "/player_api.php";
        ApiService api = ZalApp.getApiService();
        // execute() blocks, so all calls and DAO work run on this one thread, one after another.
        new Thread() {
            @Override
            public void run() {
                AppDao dao = ZalApp.getDatabase().getAppDao();
                try {
                    List<LiveCategoryModel> liveCategories = api.getLiveCategories(url, userName, password, "get_live_categories", randomNumber()).execute().body();
                    // Marks are copied before replace because the stored rows must be read while
                    // the table still holds them. Live categories are matched on category id,
                    // channels and movies on num, and series on series id.
                    keepMarks(liveCategories, dao.getAllLiveCategories(), LiveCategoryModel::getCategoryId, (n, o) -> {
                        n.setIsLocked(o.getIsLocked());
                        n.setOrder(o.getOrder());
                    });
                    // A null body skips the swap, so the stored rows stay, and the next lists are
                    // still fetched.
                    if (liveCategories != null) replace(dao::clearLiveCategories, () -> dao.insertLiveCategories(liveCategories.toArray(new LiveCategoryModel[0])));
                    List<ChannelModel> channels = api.getChannels(url, userName, password, "get_live_streams", randomNumber()).execute().body();
                    keepMarks(channels, dao.getAllChannels(), ChannelModel::getNum, (n, o) -> {
                        n.setFavorite(o.getFavorite());
                        n.setFav_cat_id(o.getFav_cat_id());
                    });
                    if (channels != null) replace(dao::clearAllChannels, () -> dao.insertChannels(channels.toArray(new ChannelModel[0])));
                    List<MoviesCategoriesModel> moviesCategories = api.getMoviesCategories(url, userName, password, "get_vod_categories", randomNumber()).execute().body();
                    keepMarks(moviesCategories, dao.getMoviesCategoriesAll(), MoviesCategoriesModel::getCategoryId,
                            (n, o) -> n.setIsLocked(o.getIsLocked()));
                    // Movie categories are removed by deleting the rows read inside the
                    // transaction, not by a clear call.
                    if (moviesCategories != null) replace(() -> dao.deleteMoviesCategories(dao.getMoviesCategoriesAll().toArray(new MoviesCategoriesModel[0])),
                            () -> dao.insertMoviesCategories(moviesCategories.toArray(new MoviesCategoriesModel[0])));
                    List<MoviesModel> movies = api.getMovies(url, userName, password, "get_vod_streams", randomNumber()).execute().body();
                    keepMarks(movies, dao.getAllMovies(), MoviesModel::getNum, (n, o) -> {
                        n.setFavorite(o.getFavorite());
                        n.setPlayerTime(o.getPlayerTime());
                        n.setFav_cat_id(o.getFav_cat_id());
                        n.setReorder(o.getReorder());
                    });
                    if (movies != null) replace(dao::clearAllMovies, () -> dao.insertMovies(movies.toArray(new MoviesModel[0])));
                    List<SeriesCategoriesModel> seriesCategories = api.getSeriesCategories(url, userName, password, "get_series_categories", randomNumber()).execute().body();
                    keepMarks(seriesCategories, dao.getAllSeriesCategories(), SeriesCategoriesModel::getCategoryId,
                            (n, o) -> n.setIsLocked(o.getIsLocked()));
                    if (seriesCategories != null) replace(dao::clearSeriesCategory, () -> dao.insertSeriesCategories(seriesCategories.toArray(new SeriesCategoriesModel[0])));
                    List<SeriesModel> series = api.getSeries(url, userName, password, "get_series", randomNumber()).execute().body();
                    keepMarks(series, dao.getAllSeries(), SeriesModel::getSeriesId, (n, o) -> {
                        n.setFavorite(o.getFavorite());
                        n.setPlayerTime(o.getPlayerTime());
                        n.setSelectedEpisod(o.getSelectedEpisod());
                        n.setFav_cat_id(o.getFav_cat_id());
                        n.setReorder(o.getReorder());
                    });
                    if (series != null) replace(dao::clearAllSeries, () -> dao.insertSeries(series.toArray(new SeriesModel[0])));

                    // Receives the fresh lists with marks already copied; a list whose download
                    // gave null adds no rows of its type.
                    fillLastUpdate(dao, baseUrl, userName, password, channels, movies, series);
                } catch (IOException e) {
                    // An IOException stops the rest. Tables already swapped stay new, later ones
                    // stay old, and lastUpdate is not refilled.
                    Log.e("MainViewModel", "catalogue download failed", e);
                }
            }
        }.start();
    }

    /**
     * The panel's rows replace the stored ones: what the user set on a stored row (favourites,
     * locks, progress) is carried over to the new row with the same key first.
     */
    private static <T> void keepMarks(List<T> fresh, List<T> stored, Function<T, Object> key, BiConsumer<T, T> copy) {
        // A null fresh list means that download gave nothing, so there is nothing to copy onto.
        if (fresh == null) return;
        Map<Object, T> byKey = new HashMap<>();
        // If two stored rows share a key, the later one in the list wins.
        for (T row : stored) byKey.put(key.apply(row), row);
        for (T row : fresh) {
            // For example, if stored channel num 7 has favorite 1, the fresh row with num 7 gets
            // favorite 1, while a fresh num 9 with no stored match keeps its default 0. Stored
            // keys missing from the fresh list are dropped with the table swap.
            T old = byKey.get(key.apply(row));
            if (old != null) copy.accept(row, old);
        }
    }

    /** In one transaction, the panel's rows take the place of the table's: what the panel no longer lists goes. */
    private static void replace(Runnable clear, Runnable insert) {
        // Room rolls the transaction back if insert throws, so the clear is undone and the old
        // rows remain.
        ZalApp.getDatabase().runInTransaction(() -> {
            clear.run();
            insert.run();
        });
    }

    /** Unix seconds as the panel sends them; none counts as oldest. */
    private static long seconds(String time) {
        // For example, "500" gives 500 and both null and "" give 0; text that is not a whole
        // number throws NumberFormatException.
        return time == null || time.isEmpty() ? 0 : Long.parseLong(time);
    }

    /** The LAST_UPDATE_COUNT newest rows by their time (none when the download failed), newest first. */
    private static <T> List<T> newest(List<T> rows, Function<T, String> time) {
        if (rows == null) return new ArrayList<>();
        // Sorts a copy, so the caller's list keeps the panel order.
        List<T> newest = new ArrayList<>(rows);
        // Sorted by seconds, highest first. The sort is stable, so equal times keep their panel
        // order. For example, times "300", "", "500" sort as 500, 300, then the empty one at 0.
        newest.sort(Comparator.comparingLong((T row) -> seconds(time.apply(row))).reversed());
        // min caps the cut at the list size: three rows give all three, eight give the first five.
        // The result is a view of the sorted copy.
        return newest.subList(0, Math.min(LAST_UPDATE_COUNT, newest.size()));
    }

    private static lastUpdateModel lastUpdate(String type, String id, String name, String img, String date,
                                              String container, String category, String url) {
        // Fills a fresh row field by field; type is "live", "movie" or "series".
        lastUpdateModel item = new lastUpdateModel();
        item.setType(type);
        item.setId(id);
        item.setName(name);
        item.setImg(img);
        item.setDate(date);
        item.setContainer(container);
        item.setCategory(category);
        item.setUrl(url);
        return item;
    }

    /** Replaces lastUpdate with the newest channels and movies (by added) and series (by last_modified), newest first. */
    private static void fillLastUpdate(AppDao dao, String baseUrl, String userName, String password,
                                       List<ChannelModel> channels, List<MoviesModel> movies, List<SeriesModel> series) {
        List<lastUpdateModel> items = new ArrayList<>();
        // Live rows always get "ts" as their container. Channel and movie rows get their stream
        // address from the model with the account passed in; series rows get no url.
        for (ChannelModel c : newest(channels, ChannelModel::getAdded))
            items.add(lastUpdate("live", String.valueOf(c.getStreamId()), c.getName(), c.getStreamIcon(), c.getAdded(),
                    "ts", c.getCategoryId(), c.getChannelStreamUrl(baseUrl, userName, password)));
        for (MoviesModel m : newest(movies, MoviesModel::getAdded))
            items.add(lastUpdate("movie", String.valueOf(m.getStreamId()), m.getName(), m.getStreamIcon(), m.getAdded(),
                    m.getContainerExtension(), m.getCategoryId(), m.getMovieStreamUrl(baseUrl, userName, password)));
        // container carries the series' selected episode, which LastUpdateActivity passes on as episodeId
        for (SeriesModel s : newest(series, SeriesModel::getLastModified))
            items.add(lastUpdate("series", String.valueOf(s.getSeriesId()), s.getName(), s.getCover(), s.getLastModified(),
                    String.valueOf(s.getSelectedEpisod()), s.getCategoryId(), null));
        // The clear and the insert are two separate calls outside a transaction, so observers of
        // lastUpdate may see the table empty between them.
        dao.clearAllLastUpdate();
        dao.insertLastUpdate(items.toArray(new lastUpdateModel[0]));
    }
}
