/*
 * Room tests for ZalDB and AppDao, run against the app's own database through
 * ZalApp.getDatabase(). The migration tests use openAfterTakingBackTo to build the file with a
 * fresh ZalDB, drop tables and lower the version number. They then reopen it through ZalApp so
 * that the app's migrations and Room's schema validation run, and the movie stored first shows
 * that data survived. The query tests insert small fixtures from the factory helpers and check
 * LIKE patterns, ordering, the '-2' category id that returns every category, and locking. valueOf
 * and StandIns.await drive LiveData queries until they hold a value.
 */
package app.zalvino.com.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.favorite.FavoriteCategory;
import app.zalvino.com.data.model.favorite.FavoriteItem;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.localChannels.LocalChannelModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.data.model.users.UserModel;

@RunWith(RobolectricTestRunner.class)
public class ZalDBTest {

    @Test
    public void newDatabaseSchemaPassesValidation() {
        // The file as ZalDB_Impl creates it, taken for version 8: MIGRATION_8_9 finds users there,
        // so validation checks the tables of createAllTables.
        openAfterTakingBackTo(8);
        // Nothing was inserted into users, so an empty list shows the table exists and can be
        // queried.
        assertTrue(ZalApp.getDatabase().getAppDao().getAllUsernames().isEmpty());
    }

    @Test
    public void versionEightMigratesToNine() {
        // Version 8 is version 9 less what MIGRATION_8_9 adds.
        openAfterTakingBackTo(8, "users");
        // users was dropped before reopening, so this insert works only if the migration recreated
        // the table.
        ZalApp.getDatabase().getAppDao().insertUsers(new UserModel("home", "demo", "pw", "http://iptv-portal.example:8080"));
        assertEquals(Arrays.asList("demo"), ZalApp.getDatabase().getAppDao().getAllUsernames());
        // Stream id 101 is movie(1, …), which openAfterTakingBackTo stored with a play time of
        // 5000; the value must survive the migration.
        assertEquals(5000, ZalApp.getDatabase().getAppDao().getMovieByStreamId(101).getPlayerTime());
    }

    @Test
    public void versionSixMigratesToNine() {
        // The version-6 file lacks three tables, so the migrations from 6 upward must recreate
        // users, localChannels and playerImages.
        openAfterTakingBackTo(6, "users", "localChannels", "playerImages");
        ZalApp.getDatabase().getAppDao().insertLocalChannels(new LocalChannelModel("Local", "http://iptv-portal.example/1.ts"));
        assertEquals(5000, ZalApp.getDatabase().getAppDao().getMovieByStreamId(101).getPlayerTime());
    }

    @Test
    public void categoriesSearchesFiltersAndLocks() {
        AppDao dao = ZalApp.getDatabase().getAppDao();
        dao.insertMoviesCategories(new MoviesCategoriesModel("10", "Drama", 0), new MoviesCategoriesModel("11", "Kids", 0));
        dao.insertMovies(movie(1, "Night Train", "10", "Drama, Thriller", "2019", "UK"),
                movie(2, "Night Owl", "11", "Animation", "2020", "France"),
                movie(3, "Day One", "10", "Drama", "2020", "USA"));

        // The expected order, Night Train then Day One, matches both num order and insertion
        // order.
        assertEquals(Arrays.asList("Night Train", "Day One"), names(dao.getMoviesByCategory("10")));
        // Callers pass their own % wildcards. The match ignores case ('%night%' finds 'Night'), as
        // SQLite LIKE does for ASCII letters.
        assertEquals(Arrays.asList("Night Train"), names(dao.searchMovies("%night%", "10")));
        // Category '-2' removes the category filter, so both night titles come back, from
        // categories 10 and 11.
        assertEquals(Arrays.asList("Night Train", "Night Owl"), names(dao.searchMovies("%night%", "-2")));
        assertEquals(Arrays.asList("Night Train", "Day One"), names(dao.searchMoviesByGenre("%Drama%", "-2")));
        // Year and country also match by LIKE: '%2020%' within category 10 leaves only Day One.
        assertEquals(Arrays.asList("Day One"), names(dao.getMoviesByYear("%2020%", "10")));
        assertEquals(Arrays.asList("Night Owl"), names(dao.getMoviesByCountry("%France%", "-2")));

        // A locked category leaves the lists, not "all".
        MoviesCategoriesModel kids = dao.getMoviesCategoriesAll().get(1);
        kids.setIsLocked(1);
        dao.updateMoviesCategories(kids);
        assertEquals("10", dao.getMoviesCategoriesList().get(0).getCategoryId());
        assertEquals(1, dao.getMoviesCategoriesList().size());
        assertEquals("11", dao.getMoviesCategoriesLocked().get(0).getCategoryId());
        // getAllMoviesList drops the movie in the locked category (3 → 2), while getAllMovies
        // ignores locks.
        assertEquals(2, dao.getAllMoviesList().size());
        assertEquals(3, dao.getAllMovies().size());

        dao.insertSeriesCategories(new SeriesCategoriesModel("20", "Crime", 0));
        dao.insertSeries(series(301, "Harbor Detectives", "20"));
        assertEquals(1, dao.searchSeries("%harbor%", "-2").size());
        assertEquals(1, dao.getSeriesByGenre("%Crime%", "20").size());
        // Category 21 holds no series, so even a matching country returns nothing.
        assertEquals(0, dao.getSeriesByCountry("%UK%", "21").size());
        // Locks category 20 with flag 1; afterwards neither its category nor its only series is
        // listed.
        dao.updateSeriesLock(20, 1);
        assertTrue(dao.getSeriesCategoriesList().isEmpty());
        assertTrue(dao.getAllSeriesList().isEmpty());
    }

    @Test
    public void favouritesAndFavouriteCategories() {
        AppDao dao = ZalApp.getDatabase().getAppDao();
        dao.insertFavoriteCategories(favoriteCategory("Sport", "live"), favoriteCategory("Films", "movies"));
        // Categories are filtered by type, so 'Films', of type movies, is not listed for live.
        assertEquals(Arrays.asList("Sport"), dao.getCategoryNames("live"));
        // favoriteCategory() leaves the id unset, so the id the database assigned is read back
        // here.
        FavoriteCategory sport = valueOf(dao.observeFavoriteCategories("live")).get(0);

        ChannelModel news = channel(1, "News");
        news.setFavorite(1);
        news.setFav_cat_id(sport.getCategoryId());
        // Only News is marked as a favourite; Music must stay out of the favourites list.
        dao.insertChannels(news, channel(2, "Music"));
        MoviesModel film = movie(1, "Night Train", "10", "Drama", "2019", "UK");
        film.setFavorite(1);
        dao.insertMovies(film);

        assertEquals(Arrays.asList("News"), dao.getFavoriteChannels().stream().map(ChannelModel::getName).collect(Collectors.toList()));
        // observeFavorites takes the category id as a string. The movie has no fav_cat_id, so only
        // the channel comes back, typed live.
        List<FavoriteItem> items = valueOf(dao.observeFavorites(String.valueOf(sport.getCategoryId())));
        assertEquals(1, items.size());
        assertEquals("live", items.get(0).getType());
        assertEquals(Arrays.asList("Night Train"), names(dao.getFavoriteMovies()));

        film.setFavorite(0);
        // Clearing the flag and writing the row back is enough to drop the movie from the
        // favourites.
        dao.updateMovies(film);
        assertTrue(dao.getFavoriteMovies().isEmpty());
    }

    @Test
    public void lastUpdatesByTypeNewestFirstEmittedAgainAfterAWrite() {
        AppDao dao = ZalApp.getDatabase().getAppDao();
        LiveData<List<lastUpdateModel>> movies = dao.observeLastUpdateByType("movies");
        // For an empty table the first emission is an empty list, not null.
        assertTrue(valueOf(movies).isEmpty());

        dao.insertLastUpdate(lastUpdate("movies", "Older", "1600000000"), lastUpdate("series", "Show", "1700000000"),
                lastUpdate("movies", "Newer", "1700000000"));
        // valueOf left its observer attached, so the write reruns the query; the loop waits for
        // that new emission.
        StandIns.await(() -> !movies.getValue().isEmpty());
        // Newest first by date (1700000000 before 1600000000), and the series row is filtered out
        // by type.
        assertEquals(Arrays.asList("Newer", "Older"), movies.getValue().stream().map(lastUpdateModel::getName).collect(Collectors.toList()));
    }

    /**
     * Makes the app's database file with ZalDB_Impl (one movie with a play time in it), drops the
     * tables added since the version and opens it through ZalApp: Room migrates it to 9 and
     * validates it, or throws.
     */
    private static void openAfterTakingBackTo(int version, String... droppedTables) {
        // Same file name the app opens, so ZalApp.getDatabase() later opens this file. Main-thread
        // queries are allowed because the test runs on the main thread.
        ZalDB made = Room.databaseBuilder(ZalApp.getInstance(), ZalDB.class, "zal_db").allowMainThreadQueries().build();
        made.getAppDao().insertMovies(movie(1, "Kept", "10", "Drama", "2019", "UK"));
        // 101 is the stream id of movie(1, …), since movie() uses 100 + num; 5000 is the play time
        // the migration tests check.
        made.getAppDao().updateMovieProgress(101, 5000, 0, 0);
        SupportSQLiteDatabase file = made.getOpenHelper().getWritableDatabase();
        for (String table : droppedTables) {
            // Dropped tables and a lower version make the file look like an older schema, so
            // opening it through the app must run the migrations.
            file.execSQL("DROP TABLE `" + table + "`");
        }
        // Writes SQLite's user_version, which Room reads to choose the migrations to run.
        file.setVersion(version);
        made.close();
        // Opening through ZalApp runs the migrations and validation; reaching version 9 means both
        // passed.
        assertEquals(9, ZalApp.getDatabase().getOpenHelper().getWritableDatabase().getVersion());
    }

    private static <T> T valueOf(LiveData<T> data) {
        // The empty observer keeps Room's query active. It is never removed, so later writes keep
        // refreshing the value.
        data.observeForever(value -> { });
        StandIns.await(() -> data.getValue() != null);
        return data.getValue();
    }

    private static List<String> names(List<MoviesModel> movies) {
        return movies.stream().map(MoviesModel::getName).collect(Collectors.toList());
    }

    private static MoviesModel movie(int num, String name, String categoryId, String genre, String year, String country) {
        MoviesModel movie = new MoviesModel();
        movie.setNum(num);
        // Stream ids are 100 + num (num 1 → 101), which the migration tests look up.
        movie.setStreamId(100 + num);
        movie.setName(name);
        movie.setCategoryId(categoryId);
        movie.setGenre(genre);
        movie.setYear(year);
        movie.setCountry(country);
        return movie;
    }

    private static SeriesModel series(int seriesId, String name, String categoryId) {
        SeriesModel series = new SeriesModel();
        series.setSeriesId(seriesId);
        series.setName(name);
        series.setCategoryId(categoryId);
        series.setGenre("Crime");
        series.setCountry("UK");
        return series;
    }

    private static ChannelModel channel(int num, String name) {
        ChannelModel channel = new ChannelModel();
        channel.setNum(num);
        channel.setName(name);
        channel.setCategoryId("1");
        return channel;
    }

    private static FavoriteCategory favoriteCategory(String name, String type) {
        FavoriteCategory category = new FavoriteCategory();
        category.setCategoryName(name);
        category.setType(type);
        return category;
    }

    private static lastUpdateModel lastUpdate(String type, String name, String date) {
        lastUpdateModel item = new lastUpdateModel();
        item.setType(type);
        item.setName(name);
        item.setDate(date);
        return item;
    }
}
