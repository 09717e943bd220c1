/*
 * Implements AppDao by hand over a RoomDatabase. Every read goes through list or first, which run
 * a query and map each cursor row with a small row reader. Every write goes through write, which
 * replays one compiled statement for each argument row inside a single transaction. Every LiveData
 * comes from observe, which re-runs a read whenever the invalidation tracker reports a change to
 * its tables. Models become argument rows through the values overloads, whose order follows the
 * column lists in the SQL constants. rows appends a key for updates and deletes, and update
 * derives an UPDATE from the same constant, so one column list drives both inserts and updates.
 */
package app.zalvino.com.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.zalvino.com.data.model.PlayerImage;
import app.zalvino.com.data.model.favorite.FavoriteCategory;
import app.zalvino.com.data.model.favorite.FavoriteItem;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.localChannels.LocalChannelModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.data.model.users.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AppDao on the tables of ZalDB_Impl (what Room's processor would generate). Values are bound as
 * parameters. Inserts replace the row with the same key; the keys that AUTOINCREMENT go in as
 * nullif(?, 0), so a model with key 0 gets a new one. Writes run in a transaction, so the
 * invalidation tracker sees them and the LiveData methods emit again. Category arguments of the
 * searches and filters take "-2" (the screens' "All") as every category.
 */
public final class ZalDaoImpl implements AppDao {

    /**
     * Each constant is the table-and-values tail of an INSERT; callers prefix "INSERT OR REPLACE
     * INTO ", and update rewrites the same text into an UPDATE. The placeholder count must match
     * the column count and the length of the matching values array.
     */
    private static final String CHANNEL = "`channel` (`num`,`name`,`favorite`,`streamType`,`streamId`,`streamIcon`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`,`live_url`,`fav_cat_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String CATEGORY = "`category` (`categoryId`,`categoryName`,`parentId`,`isLocked`,`order`) VALUES (?,?,?,?,?)";
    private static final String MOVIES_CATEGORY = "`moviesCategory` (`categoryId`,`categoryName`,`parentId`,`isLocked`) VALUES (?,?,?,?)";
    private static final String SERIES_CATEGORY = "`seriesCategory` (`categoryId`,`categoryName`,`parentId`,`isLocked`) VALUES (?,?,?,?)";
    private static final String MOVIES = "`movies` (`num`,`name`,`streamType`,`streamId`,`streamIcon`,`rating`,`rating5based`,`added`,`categoryId`,`vodUrl`,`containerExtension`,`customSid`,`directSource`,`Genre`,`year`,`Country`,`favorite`,`playerTime`,`fav_cat_id`,`reorder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String SERIES = "`series` (`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`,`Genre`,`year`,`Country`,`favorite`,`playerTime`,`selectedEpisod`,`fav_cat_id`,`reorder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String EPISODE = "`episode` (`id`,`seriesId`,`name`,`cover`,`title`,`containerExtension`,`link`,`episodeNum`,`season`,`playerTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    /**
     * Only lastUpdate, fav_category and playerImages wrap their first value in nullif; the other
     * tables take their key exactly as the model holds it.
     */
    private static final String LAST_UPDATE = "`lastUpdate` (`num`,`id`,`name`,`img`,`type`,`date`,`container`,`category`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    private static final String FAV_CATEGORY = "`fav_category` (`categoryId`,`categoryName`,`type`) VALUES (nullif(?, 0),?,?)";
    private static final String PLAYER_IMAGES = "`playerImages` (`num`,`url`,`x`,`status`,`y`,`type`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    private static final String LOCAL_CHANNELS = "`localChannels` (`channelName`,`channelUrl`) VALUES (?,?)";
    private static final String USERS = "`users` (`name`,`userName`,`password`,`url`) VALUES (?,?,?,?)";

    /** A category filter that lets "-2" through as every category; the category is bound twice. */
    private static final String IN_CATEGORY = " AND (categoryId = ? OR ? = '-2')";
    /**
     * Deliberately left open: callers append a table name, a condition and the closing
     * parenthesis, e.g. "category WHERE isLocked = 1)".
     */
    private static final String NOT_LOCKED = " WHERE categoryId NOT IN (SELECT categoryId FROM ";

    /**
     * Every query, compiled statement, transaction and invalidation tracker comes from this one
     * database.
     */
    private final RoomDatabase db;

    public ZalDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * Maps the cursor's current row to one object; readers must not move the cursor, because list
     * advances it.
     */
    private interface Row<T> {
        T read(Cursor c);
    }

    private <T> List<T> list(Row<T> row, String sql, Object... args) {
        // Arguments are bound as query parameters in the order given, one for each "?".
        Cursor c = db.query(sql, args);
        try {
            // getCount sizes the list up front; the cursor is closed in finally even if a row
            // reader throws, for example on a missing column.
            List<T> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(row.read(c));
            }
            return result;
        } finally {
            c.close();
        }
    }

    /** The first row, or null when there is none. */
    private <T> T first(Row<T> row, String sql, Object... args) {
        // Reads every matching row and keeps the first, so callers add LIMIT or match on a key
        // when only one row is wanted.
        List<T> result = list(row, sql, args);
        return result.isEmpty() ? null : result.get(0);
    }

    private <T> LiveData<T> observe(String[] tables, Callable<T> query) {
        // The false flag means the query is not wrapped in a transaction; the LiveData recomputes
        // the whole result whenever any listed table changes.
        return db.getInvalidationTracker().createLiveData(tables, false, query);
    }

    /** Runs the statement once for each row of arguments, all in one transaction. */
    private void write(String sql, Object[]... rows) {
        // Room rejects this blocking path inside a suspending transaction; the check makes that
        // fail fast.
        db.assertNotSuspendingTransaction();
        // Compiled once and reused for every row; clearBindings stops a value left from one row
        // leaking into the next.
        SupportSQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {
            // A single empty Object[] row, as the DELETE and fixed UPDATE calls pass, runs the
            // statement once with nothing bound; zero models give zero runs and an empty commit.
            for (Object[] args : rows) {
                statement.clearBindings();
                SimpleSQLiteQuery.bind(statement, args);
                statement.executeUpdateDelete();
            }
            // Without this mark, endTransaction rolls back, so an exception on any row undoes
            // every row of the call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String text(Cursor c, String column) {
        // getColumnIndexOrThrow throws if the result has no such column, so SELECT lists must
        // include every column a reader names.
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    private static Integer integer(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    /**
     * Reads with no null check, for the models' primitive int fields.
     */
    private static int int0(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static Double real(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getDouble(i);
    }

    // ---- rows: model <-> columns, in the order of the INSERT column lists above ----

    private static Object[] values(ChannelModel m) {
        return new Object[]{m.getNum(), m.getName(), m.getFavorite(), m.getStreamType(), m.getStreamId(), m.getStreamIcon(), m.getAdded(),
                m.getCategoryId(), m.getCustomSid(), m.getTvArchive(), m.getDirectSource(), m.getTvArchiveDuration(), m.getLive_url(), m.getFav_cat_id()};
    }

    private static ChannelModel channel(Cursor c) {
        ChannelModel m = new ChannelModel();
        // Columns are read by name, so the column order of SELECT * does not matter here, unlike
        // the values arrays.
        m.setNum(integer(c, "num"));
        m.setName(text(c, "name"));
        m.setFavorite(int0(c, "favorite"));
        m.setStreamType(text(c, "streamType"));
        m.setStreamId(integer(c, "streamId"));
        m.setStreamIcon(text(c, "streamIcon"));
        m.setAdded(text(c, "added"));
        m.setCategoryId(text(c, "categoryId"));
        m.setCustomSid(text(c, "customSid"));
        m.setTvArchive(integer(c, "tvArchive"));
        m.setDirectSource(text(c, "directSource"));
        m.setTvArchiveDuration(integer(c, "tvArchiveDuration"));
        m.setLive_url(text(c, "live_url"));
        m.setFav_cat_id(int0(c, "fav_cat_id"));
        return m;
    }

    private static Object[] values(LiveCategoryModel m) {
        return new Object[]{m.getCategoryId(), m.getCategoryName(), m.getParentId(), m.getIsLocked(), m.getOrder()};
    }

    private static LiveCategoryModel liveCategory(Cursor c) {
        return new LiveCategoryModel(text(c, "categoryId"), text(c, "categoryName"), integer(c, "parentId"), int0(c, "isLocked"), int0(c, "order"));
    }

    /** A movie or series category (SeriesCategoriesModel is a MoviesCategoriesModel). */
    private static Object[] values(MoviesCategoriesModel m) {
        return new Object[]{m.getCategoryId(), m.getCategoryName(), m.getParentId(), m.getIsLocked()};
    }

    private static MoviesCategoriesModel moviesCategory(Cursor c) {
        // The constructor takes three fields; isLocked is set afterwards from its own column.
        MoviesCategoriesModel m = new MoviesCategoriesModel(text(c, "categoryId"), text(c, "categoryName"), integer(c, "parentId"));
        m.setIsLocked(int0(c, "isLocked"));
        return m;
    }

    private static SeriesCategoriesModel seriesCategory(Cursor c) {
        // Same table shape as moviesCategory, but it builds the subclass so the series-category
        // methods return SeriesCategoriesModel.
        SeriesCategoriesModel m = new SeriesCategoriesModel(text(c, "categoryId"), text(c, "categoryName"), integer(c, "parentId"));
        m.setIsLocked(int0(c, "isLocked"));
        return m;
    }

    private static Object[] values(MoviesModel m) {
        return new Object[]{m.getNum(), m.getName(), m.getStreamType(), m.getStreamId(), m.getStreamIcon(), m.getRating(), m.getRating5based(),
                m.getAdded(), m.getCategoryId(), m.getVodUrl(), m.getContainerExtension(), m.getCustomSid(), m.getDirectSource(), m.getGenre(),
                m.getYear(), m.getCountry(), m.getFavorite(), m.getPlayerTime(), m.getFav_cat_id(), m.getReorder()};
    }

    private static MoviesModel movie(Cursor c) {
        MoviesModel m = new MoviesModel();
        m.setNum(integer(c, "num"));
        m.setName(text(c, "name"));
        m.setStreamType(text(c, "streamType"));
        m.setStreamId(integer(c, "streamId"));
        m.setStreamIcon(text(c, "streamIcon"));
        m.setRating(text(c, "rating"));
        m.setRating5based(real(c, "rating5based"));
        m.setAdded(text(c, "added"));
        m.setCategoryId(text(c, "categoryId"));
        m.setVodUrl(text(c, "vodUrl"));
        m.setContainerExtension(text(c, "containerExtension"));
        m.setCustomSid(text(c, "customSid"));
        m.setDirectSource(text(c, "directSource"));
        m.setGenre(text(c, "Genre"));
        m.setYear(text(c, "year"));
        m.setCountry(text(c, "Country"));
        m.setFavorite(int0(c, "favorite"));
        m.setPlayerTime(int0(c, "playerTime"));
        m.setFav_cat_id(int0(c, "fav_cat_id"));
        m.setReorder(int0(c, "reorder"));
        return m;
    }

    private static Object[] values(SeriesModel m) {
        return new Object[]{m.getNum(), m.getName(), m.getSeriesId(), m.getCover(), m.getPlot(), m.getCast(), m.getDirector(), m.getReleaseDate(),
                m.getLastModified(), m.getRating(), m.getRating5based(), m.getYoutubeTrailer(), m.getEpisodeRunTime(), m.getCategoryId(),
                m.getGenre(), m.getYear(), m.getCountry(), m.getFavorite(), m.getPlayerTime(), m.getSelectedEpisod(), m.getFav_cat_id(), m.getReorder()};
    }

    private static SeriesModel series(Cursor c) {
        SeriesModel m = new SeriesModel();
        m.setNum(integer(c, "num"));
        m.setName(text(c, "name"));
        m.setSeriesId(int0(c, "seriesId"));
        m.setCover(text(c, "cover"));
        m.setPlot(text(c, "plot"));
        m.setCast(text(c, "cast"));
        m.setDirector(text(c, "director"));
        m.setReleaseDate(text(c, "releaseDate"));
        m.setLastModified(text(c, "lastModified"));
        m.setRating(text(c, "rating"));
        m.setRating5based(real(c, "rating5based"));
        m.setYoutubeTrailer(text(c, "youtubeTrailer"));
        m.setEpisodeRunTime(text(c, "episodeRunTime"));
        m.setCategoryId(text(c, "categoryId"));
        m.setGenre(text(c, "Genre"));
        m.setYear(text(c, "year"));
        m.setCountry(text(c, "Country"));
        m.setFavorite(int0(c, "favorite"));
        m.setPlayerTime(int0(c, "playerTime"));
        m.setSelectedEpisod(int0(c, "selectedEpisod"));
        m.setFav_cat_id(int0(c, "fav_cat_id"));
        m.setReorder(int0(c, "reorder"));
        return m;
    }

    private static Object[] values(EpisodeModel m) {
        return new Object[]{m.getId(), m.getSeriesId(), m.getName(), m.getCover(), m.getTitle(), m.getContainerExtension(), m.getLink(),
                m.getEpisodeNum(), m.getSeason(), m.getPlayerTime()};
    }

    private static EpisodeModel episode(Cursor c) {
        // The constructor takes every column but playerTime, which is set separately.
        EpisodeModel m = new EpisodeModel(int0(c, "id"), integer(c, "seriesId"), text(c, "name"), text(c, "cover"), text(c, "title"),
                text(c, "containerExtension"), text(c, "link"), integer(c, "episodeNum"), integer(c, "season"));
        m.setPlayerTime(int0(c, "playerTime"));
        return m;
    }

    private static Object[] values(lastUpdateModel m) {
        return new Object[]{m.getNum(), m.getId(), m.getName(), m.getImg(), m.getType(), m.getDate(), m.getContainer(), m.getCategory(), m.getUrl()};
    }

    private static lastUpdateModel lastUpdate(Cursor c) {
        lastUpdateModel m = new lastUpdateModel();
        m.setNum(int0(c, "num"));
        m.setId(text(c, "id"));
        m.setName(text(c, "name"));
        m.setImg(text(c, "img"));
        m.setType(text(c, "type"));
        m.setDate(text(c, "date"));
        m.setContainer(text(c, "container"));
        m.setCategory(text(c, "category"));
        m.setUrl(text(c, "url"));
        return m;
    }

    private static FavoriteCategory favoriteCategory(Cursor c) {
        FavoriteCategory m = new FavoriteCategory();
        m.setCategoryId(int0(c, "categoryId"));
        m.setCategoryName(text(c, "categoryName"));
        m.setType(text(c, "type"));
        return m;
    }

    private static PlayerImage playerImage(Cursor c) {
        PlayerImage m = new PlayerImage();
        m.setNum(int0(c, "num"));
        m.setUrl(text(c, "url"));
        m.setX(int0(c, "x"));
        m.setStatus(integer(c, "status"));
        m.setY(int0(c, "y"));
        m.setType(text(c, "type"));
        m.setPosition(text(c, "position"));
        return m;
    }

    private static UserModel user(Cursor c) {
        return new UserModel(text(c, "name"), text(c, "userName"), text(c, "password"), text(c, "url"));
    }

    /**
     * Reads column 0 only, for single-column results such as name lists.
     */
    private static String string(Cursor c) {
        return c.isNull(0) ? null : c.getString(0);
    }

    /**
     * Reads column 0 as a boxed Integer, so a NULL comes back as null; it serves both id lists and
     * COUNT(*).
     */
    private static Integer number(Cursor c) {
        return c.isNull(0) ? null : c.getInt(0);
    }

    /** Rows of arguments: each model's values, followed by the extra values (an UPDATE's key). */
    private interface Values<T> {
        Object[] of(T model);
    }

    /**
     * Example for updateChannels: values gives 14 entries, key gives the num, so each row has 15
     * arguments matching the 14 SET placeholders plus the WHERE. With values null, as in the
     * deletes, a row holds only the key.
     */
    @SafeVarargs
    private static <T> Object[][] rows(Values<T> values, Values<T> key, T... models) {
        Object[][] rows = new Object[models.length][];
        for (int i = 0; i < models.length; i++) {
            Object[] v = values == null ? new Object[0] : values.of(models[i]);
            Object[] k = key == null ? new Object[0] : key.of(models[i]);
            rows[i] = new Object[v.length + k.length];
            System.arraycopy(v, 0, rows[i], 0, v.length);
            System.arraycopy(k, 0, rows[i], v.length, k.length);
        }
        return rows;
    }

    /** "INSERT OR REPLACE INTO table (...) VALUES (...)" as "UPDATE table SET a = ?, ... WHERE key = ?". */
    private static String update(String into, String key) {
        // The text between the first "(" and the first ")" is the column list; this works because
        // no column name contains a parenthesis.
        String columns = into.substring(into.indexOf('(') + 1, into.indexOf(')'));
        // For CATEGORY this yields "UPDATE `category` SET `categoryId` = ?,`categoryName` =
        // ?,`parentId` = ?,`isLocked` = ?,`order` = ? WHERE `categoryId` = ?": each "`," gains " =
        // ?", and the final " = ?" covers the last column.
        return "UPDATE " + into.substring(0, into.indexOf(' ')) + " SET " + columns.replace("`,", "` = ?,") + " = ? WHERE `" + key + "` = ?";
    }

    // ---- channels ----

    @Override
    public void insertChannels(ChannelModel... channelModels) {
        // INSERT OR REPLACE deletes any row that conflicts on the key and inserts the new one, so
        // a refreshed channel overwrites its old row.
        write("INSERT OR REPLACE INTO " + CHANNEL, rows(ZalDaoImpl::values, null, channelModels));
    }

    @Override
    public List<ChannelModel> getAllChannels() {
        return list(ZalDaoImpl::channel, "SELECT * FROM channel");
    }

    /** The channels outside locked categories. */
    @Override
    public List<ChannelModel> getAllChannelsList() {
        // Expands to "... WHERE categoryId NOT IN (SELECT categoryId FROM category WHERE isLocked
        // = 1)".
        return list(ZalDaoImpl::channel, "SELECT * FROM channel" + NOT_LOCKED + "category WHERE isLocked = 1)");
    }

    @Override
    public void updateChannels(ChannelModel... channelModels) {
        // The key is bound after all values, so num appears twice: once in SET (unchanged) and
        // once in WHERE.
        write(update(CHANNEL, "num"), rows(ZalDaoImpl::values, m -> new Object[]{m.getNum()}, channelModels));
    }

    @Override
    public void clearAllChannels() {
        // No arguments are needed, so a single empty row runs the DELETE once.
        write("DELETE FROM channel", new Object[0]);
    }

    @Override
    public List<ChannelModel> getChannelsByCategory(String categoryId) {
        return list(ZalDaoImpl::channel, "SELECT * FROM channel WHERE categoryId = ?", categoryId);
    }

    /** By the channel's number (num, the key). */
    @Override
    public ChannelModel getChannelById(int channelId) {
        return first(ZalDaoImpl::channel, "SELECT * FROM channel WHERE num = ?", channelId);
    }

    @Override
    public LiveData<List<ChannelModel>> observeChannelsByCategory(String categoryId) {
        // Recomputes on any change to the channel table, including changes to other categories.
        return observe(new String[]{"channel"}, () -> getChannelsByCategory(categoryId));
    }

    @Override
    public List<ChannelModel> getFavoriteChannels() {
        return list(ZalDaoImpl::channel, "SELECT * FROM channel WHERE favorite = 1");
    }

    @Override
    public LiveData<List<ChannelModel>> observeAllChannels() {
        return observe(new String[]{"channel"}, this::getAllChannels);
    }

    @Override
    public LiveData<List<ChannelModel>> observeChannels() {
        // Same LiveData source as observeAllChannels; both query the whole table.
        return observeAllChannels();
    }

    /** Sets favorite on the channels of the favourite category (fav_cat_id). */
    @Override
    public void updateChannelFavorite(int categoryId, int favorite) {
        write("UPDATE channel SET favorite = ? WHERE fav_cat_id = ?", new Object[]{favorite, categoryId});
    }

    // ---- live categories ----

    @Override
    public void insertLiveCategories(LiveCategoryModel... liveCategoryModels) {
        write("INSERT OR REPLACE INTO " + CATEGORY, rows(ZalDaoImpl::values, null, liveCategoryModels));
    }

    @Override
    public LiveData<List<LiveCategoryModel>> observeLiveCategories() {
        return observe(new String[]{"category"}, this::getAllLiveCategories);
    }

    @Override
    public List<LiveCategoryModel> getAllLiveCategories() {
        return list(ZalDaoImpl::liveCategory, "SELECT * FROM category");
    }

    /** The categories that are not locked. */
    @Override
    public List<LiveCategoryModel> getLiveCategoriesList() {
        return list(ZalDaoImpl::liveCategory, "SELECT * FROM category WHERE isLocked = 0");
    }

    /** The locked categories. */
    @Override
    public List<LiveCategoryModel> getLiveCategoriesWithLock() {
        return list(ZalDaoImpl::liveCategory, "SELECT * FROM category WHERE isLocked = 1");
    }

    @Override
    public List<LiveCategoryModel> getLiveCategoriesAll() {
        return getAllLiveCategories();
    }

    @Override
    public LiveCategoryModel getLiveCategoryByName(String name) {
        return first(ZalDaoImpl::liveCategory, "SELECT * FROM category WHERE categoryName = ?", name);
    }

    @Override
    public void updateLiveCategories(LiveCategoryModel... liveCategoryModels) {
        write(update(CATEGORY, "categoryId"), rows(ZalDaoImpl::values, m -> new Object[]{m.getCategoryId()}, liveCategoryModels));
    }

    @Override
    public void deleteLiveCategories(LiveCategoryModel... categoryModels) {
        // Rows hold only the key, one DELETE run per model, all in one transaction.
        write("DELETE FROM category WHERE categoryId = ?", rows(null, m -> new Object[]{m.getCategoryId()}, categoryModels));
    }

    @Override
    public void clearLiveCategories() {
        write("DELETE FROM category", new Object[0]);
    }

    /** The live category names. */
    @Override
    public List<String> getAllCategoryNames() {
        // Names from the live category table, not from fav_category; getCategoryNames reads the
        // favourite ones.
        return list(ZalDaoImpl::string, "SELECT categoryName FROM category");
    }

    // ---- movie categories ----

    @Override
    public void insertMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels) {
        write("INSERT OR REPLACE INTO " + MOVIES_CATEGORY, rows(ZalDaoImpl::values, null, moviesCategoriesModels));
    }

    @Override
    public void deleteMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels) {
        write("DELETE FROM moviesCategory WHERE categoryId = ?", rows(null, m -> new Object[]{m.getCategoryId()}, moviesCategoriesModels));
    }

    @Override
    public void updateMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels) {
        write(update(MOVIES_CATEGORY, "categoryId"), rows(ZalDaoImpl::values, m -> new Object[]{m.getCategoryId()}, moviesCategoriesModels));
    }

    @Override
    public LiveData<List<MoviesCategoriesModel>> observeMoviesCategories() {
        return observe(new String[]{"moviesCategory"}, this::getMoviesCategoriesAll);
    }

    /** The categories that are not locked. */
    @Override
    public List<MoviesCategoriesModel> getMoviesCategoriesList() {
        return list(ZalDaoImpl::moviesCategory, "SELECT * FROM moviesCategory WHERE isLocked = 0");
    }

    @Override
    public List<MoviesCategoriesModel> getMoviesCategoriesAll() {
        return list(ZalDaoImpl::moviesCategory, "SELECT * FROM moviesCategory");
    }

    @Override
    public List<MoviesCategoriesModel> getMoviesCategoriesLocked() {
        return list(ZalDaoImpl::moviesCategory, "SELECT * FROM moviesCategory WHERE isLocked = 1");
    }

    // ---- series ----

    @Override
    public void insertSeries(SeriesModel... seriesModels) {
        write("INSERT OR REPLACE INTO " + SERIES, rows(ZalDaoImpl::values, null, seriesModels));
    }

    @Override
    public List<SeriesModel> getAllSeries() {
        return list(ZalDaoImpl::series, "SELECT * FROM series");
    }

    /** The series outside locked categories. */
    @Override
    public List<SeriesModel> getAllSeriesList() {
        return list(ZalDaoImpl::series, "SELECT * FROM series" + NOT_LOCKED + "seriesCategory WHERE isLocked = 1)");
    }

    @Override
    public void updateSeries(SeriesModel... seriesModels) {
        // The WHERE matches seriesId, not num, so num is rewritten from the model as an ordinary
        // column.
        write(update(SERIES, "seriesId"), rows(ZalDaoImpl::values, m -> new Object[]{m.getSeriesId()}, seriesModels));
    }

    /** The lock of a series category (the series table keeps none). */
    @Override
    public void updateSeriesLock(int seriesId, int isLocked) {
        // The int argument is turned into text before binding, to match the category id held as a
        // string.
        write("UPDATE seriesCategory SET isLocked = ? WHERE categoryId = ?", new Object[]{isLocked, String.valueOf(seriesId)});
    }

    @Override
    public void clearAllSeries() {
        write("DELETE FROM series", new Object[0]);
    }

    @Override
    public SeriesModel getSeriesById(int seriesId) {
        return first(ZalDaoImpl::series, "SELECT * FROM series WHERE seriesId = ?", seriesId);
    }

    /** query is a LIKE pattern ("%text%"). */
    @Override
    public List<SeriesModel> searchSeries(String query, String parent) {
        // Arguments follow the placeholders: the LIKE pattern, then the category twice. With "-2",
        // "? = '-2'" is true and every category passes; with "7", only rows whose categoryId is
        // '7' pass.
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE name LIKE ?" + IN_CATEGORY, query, parent, parent);
    }

    @Override
    public List<SeriesModel> getSeriesByYear(String year, String parentId) {
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE year LIKE ?" + IN_CATEGORY, year, parentId, parentId);
    }

    @Override
    public List<SeriesModel> getSeriesByCategory(String categoryId) {
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE categoryId = ?", categoryId);
    }

    @Override
    public List<SeriesModel> getSeriesByGenre(String genre, String categoryId) {
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE Genre LIKE ?" + IN_CATEGORY, genre, categoryId, categoryId);
    }

    @Override
    public List<SeriesModel> getSeriesByCountry(String country, String categoryId) {
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE Country LIKE ?" + IN_CATEGORY, country, categoryId, categoryId);
    }

    @Override
    public List<SeriesModel> getSeriesList() {
        return getAllSeriesList();
    }

    @Override
    public List<SeriesModel> getSeries() {
        return getAllSeries();
    }

    @Override
    public List<SeriesModel> getFavoriteSeries() {
        // Sorted by name, unlike the unsorted category and search queries.
        return list(ZalDaoImpl::series, "SELECT * FROM series WHERE favorite = 1 ORDER BY name");
    }

    @Override
    public void insertSeriesCategories(SeriesCategoriesModel... seriesCategoriesModels) {
        write("INSERT OR REPLACE INTO " + SERIES_CATEGORY, rows(ZalDaoImpl::values, null, seriesCategoriesModels));
    }

    @Override
    public LiveData<List<SeriesCategoriesModel>> observeSeriesCategories() {
        return observe(new String[]{"seriesCategory"}, this::getAllSeriesCategories);
    }

    @Override
    public List<SeriesCategoriesModel> getAllSeriesCategories() {
        return list(ZalDaoImpl::seriesCategory, "SELECT * FROM seriesCategory");
    }

    @Override
    public List<SeriesCategoriesModel> getSeriesCategories() {
        return getAllSeriesCategories();
    }

    /** The categories that are not locked. */
    @Override
    public List<SeriesCategoriesModel> getSeriesCategoriesList() {
        return list(ZalDaoImpl::seriesCategory, "SELECT * FROM seriesCategory WHERE isLocked = 0");
    }

    @Override
    public void updateSeriesCategories(SeriesCategoriesModel... seriesCategoriesModels) {
        write(update(SERIES_CATEGORY, "categoryId"), rows(ZalDaoImpl::values, m -> new Object[]{m.getCategoryId()}, seriesCategoriesModels));
    }

    @Override
    public void clearSeriesCategory() {
        write("DELETE FROM seriesCategory", new Object[0]);
    }

    // ---- movies ----

    @Override
    public void insertMovies(MoviesModel... moviesModels) {
        write("INSERT OR REPLACE INTO " + MOVIES, rows(ZalDaoImpl::values, null, moviesModels));
    }

    @Override
    public List<MoviesModel> getAllMovies() {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies");
    }

    /** The movies outside locked categories. */
    @Override
    public List<MoviesModel> getAllMoviesList() {
        // Same open subquery as for channels, here closed on moviesCategory.
        return list(ZalDaoImpl::movie, "SELECT * FROM movies" + NOT_LOCKED + "moviesCategory WHERE isLocked = 1)");
    }

    @Override
    public void updateMovies(MoviesModel... moviesModels) {
        // Movies are updated by num, while updateMovieProgress matches streamId.
        write(update(MOVIES, "num"), rows(ZalDaoImpl::values, m -> new Object[]{m.getNum()}, moviesModels));
    }

    @Override
    public void clearFavoriteCategories() {
        write("DELETE FROM fav_category", new Object[0]);
    }

    @Override
    public void clearAllMovies() {
        write("DELETE FROM movies", new Object[0]);
    }

    @Override
    public List<MoviesModel> getMoviesList() {
        return getAllMoviesList();
    }

    @Override
    public List<MoviesModel> getMovies() {
        return getAllMovies();
    }

    /** By the movie's num (the key). */
    @Override
    public MoviesModel getMovieById(int movieId) {
        return first(ZalDaoImpl::movie, "SELECT * FROM movies WHERE num = ?", movieId);
    }

    @Override
    public MoviesModel getMovieByStreamId(int movieId) {
        return first(ZalDaoImpl::movie, "SELECT * FROM movies WHERE streamId = ?", movieId);
    }

    /** query is a LIKE pattern ("%text%"). */
    @Override
    public List<MoviesModel> searchMovies(String query, String parent) {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE name LIKE ?" + IN_CATEGORY, query, parent, parent);
    }

    @Override
    public List<MoviesModel> getMoviesByCategory(String categoryId) {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE categoryId = ?", categoryId);
    }

    @Override
    public List<MoviesModel> searchMoviesByGenre(String genre, String parentId) {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE Genre LIKE ?" + IN_CATEGORY, genre, parentId, parentId);
    }

    @Override
    public List<MoviesModel> getMoviesByYear(String year, String categoryId) {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE year LIKE ?" + IN_CATEGORY, year, categoryId, categoryId);
    }

    @Override
    public List<MoviesModel> getMoviesByCountry(String country, String categoryId) {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE Country LIKE ?" + IN_CATEGORY, country, categoryId, categoryId);
    }

    @Override
    public List<MoviesModel> getFavoriteMovies() {
        return list(ZalDaoImpl::movie, "SELECT * FROM movies WHERE favorite = 1 ORDER BY name");
    }

    @Override
    public int countMovies() {
        // COUNT(*) always returns exactly one row, so first never yields null here.
        return first(ZalDaoImpl::number, "SELECT COUNT(*) FROM movies");
    }

    /** By stream id, as the players pass it. Schema 9 keeps no duration or watched column. */
    @Override
    public void updateMovieProgress(int movieId, int playerTime, int duration, int watched) {
        write("UPDATE movies SET playerTime = ? WHERE streamId = ?", new Object[]{playerTime, movieId});
    }

    // ---- episodes ----

    @Override
    public void insertEpisodes(EpisodeModel... episodeModels) {
        write("INSERT OR REPLACE INTO " + EPISODE, rows(ZalDaoImpl::values, null, episodeModels));
    }

    @Override
    public List<EpisodeModel> getEpisodesBySeries(Integer seriesId) {
        // The seriesId is bound as a boxed Integer; a null would match no rows, since "= NULL" is
        // never true in SQL.
        return list(ZalDaoImpl::episode, "SELECT * FROM episode WHERE seriesId = ?", seriesId);
    }

    @Override
    public List<Integer> getEpisodeIds(Integer seriesId) {
        return list(ZalDaoImpl::number, "SELECT id FROM episode WHERE seriesId = ?", seriesId);
    }

    @Override
    public List<EpisodeModel> getEpisodesBySeriesId(Integer seriesId) {
        return getEpisodesBySeries(seriesId);
    }

    @Override
    public List<EpisodeModel> getEpisodesBySeason(Integer seriesId, Integer season) {
        return list(ZalDaoImpl::episode, "SELECT * FROM episode WHERE seriesId = ? AND season = ?", seriesId, season);
    }

    @Override
    public LiveData<List<EpisodeModel>> observeEpisodes() {
        return observe(new String[]{"episode"}, () -> list(ZalDaoImpl::episode, "SELECT * FROM episode"));
    }

    @Override
    public List<EpisodeModel> getEpisodesInSeason(int seriesId, int season) {
        return getEpisodesBySeason(seriesId, season);
    }

    @Override
    public List<Integer> getSeasons(int seriesId) {
        // DISTINCT with ORDER BY gives each season once, ascending; a NULL season would come back
        // as a null entry.
        return list(ZalDaoImpl::number, "SELECT DISTINCT season FROM episode WHERE seriesId = ? ORDER BY season", seriesId);
    }

    @Override
    public void updateSelectedEpisode(int episodeIndex, int seriesId) {
        // Writes onto the series row, not the episode, so the selection is kept per series.
        write("UPDATE series SET selectedEpisod = ? WHERE seriesId = ?", new Object[]{episodeIndex, seriesId});
    }

    /**
     * The episode's play time. The selected episode is kept by updateSelectedEpisode; schema 9
     * keeps no duration or watched column.
     */
    @Override
    public void updateEpisodeProgress(int episodeId, int selectedEpisod, int playerTime, int duration, int watched) {
        // Only playerTime is written; selectedEpisod, duration and watched are not used.
        write("UPDATE episode SET playerTime = ? WHERE id = ?", new Object[]{playerTime, episodeId});
    }

    /** Schema 9 keeps no watched column, so there is nothing to write. */
    @Override
    public void updateEpisodeWatched(int episodeId, int watched) {
    }

    // ---- last updates ----

    @Override
    public void insertLastUpdate(lastUpdateModel... lastUpdateModels) {
        // With num 0, nullif makes it NULL and SQLite assigns a new key, so each new entry appends
        // instead of replacing an earlier one.
        write("INSERT OR REPLACE INTO " + LAST_UPDATE, rows(ZalDaoImpl::values, null, lastUpdateModels));
    }

    /** Newest first (date holds the time in seconds). */
    @Override
    public LiveData<List<lastUpdateModel>> observeLastUpdate() {
        // The cast sorts by number rather than text: as text "900" sorts above "1000" when
        // descending, as integers 1000 comes first.
        return observe(new String[]{"lastUpdate"}, () -> list(ZalDaoImpl::lastUpdate,
                "SELECT * FROM lastUpdate ORDER BY CAST(date AS INTEGER) DESC"));
    }

    @Override
    public LiveData<List<lastUpdateModel>> observeLastUpdateByType(String fileType) {
        return observe(new String[]{"lastUpdate"}, () -> list(ZalDaoImpl::lastUpdate,
                "SELECT * FROM lastUpdate WHERE type = ? ORDER BY CAST(date AS INTEGER) DESC", fileType));
    }

    @Override
    public LiveData<List<lastUpdateModel>> observeLastUpdateByCategory(String category) {
        return observe(new String[]{"lastUpdate"}, () -> list(ZalDaoImpl::lastUpdate,
                "SELECT * FROM lastUpdate WHERE category = ? ORDER BY CAST(date AS INTEGER) DESC", category));
    }

    @Override
    public void clearAllLastUpdate() {
        write("DELETE FROM lastUpdate", new Object[0]);
    }

    // ---- player images, local channels ----

    @Override
    public void insertPlayerImages(PlayerImage... playerImages) {
        // The values are built inline in the order of the PLAYER_IMAGES columns, num first so
        // nullif can turn 0 into a new key.
        write("INSERT OR REPLACE INTO " + PLAYER_IMAGES, rows(m -> new Object[]{m.getNum(), m.getUrl(), m.getX(), m.getStatus(), m.getY(),
                m.getType(), m.getPosition()}, null, playerImages));
    }

    /** The newest image, or null. */
    @Override
    public LiveData<PlayerImage> observePlayerImage() {
        // The highest num is the newest row, since new keys are assigned upward; on an empty table
        // first returns null.
        return observe(new String[]{"playerImages"}, () -> first(ZalDaoImpl::playerImage, "SELECT * FROM playerImages ORDER BY num DESC LIMIT 1"));
    }

    @Override
    public void insertLocalChannels(LocalChannelModel... localChannelModels) {
        // Both columns come straight from the model; a conflict on the table's key replaces the
        // old row.
        write("INSERT OR REPLACE INTO " + LOCAL_CHANNELS, rows(m -> new Object[]{m.getChannelName(), m.getChannelUrl()}, null, localChannelModels));
    }

    // ---- favourite categories ----

    /** The names of the favourite categories of a type ("live", "movies", "series"). */
    @Override
    public List<String> getCategoryNames(String type) {
        return list(ZalDaoImpl::string, "SELECT categoryName FROM fav_category WHERE type = ?", type);
    }

    @Override
    public void insertFavoriteCategories(FavoriteCategory... favoriteCategories) {
        // categoryId goes through nullif, so a new category with id 0 gets its own id instead of
        // replacing another.
        write("INSERT OR REPLACE INTO " + FAV_CATEGORY, rows(m -> new Object[]{m.getCategoryId(), m.getCategoryName(), m.getType()}, null,
                favoriteCategories));
    }

    @Override
    public LiveData<List<FavoriteCategory>> observeFavoriteCategories(String type) {
        return observe(new String[]{"fav_category"}, () -> list(ZalDaoImpl::favoriteCategory, "SELECT * FROM fav_category WHERE type = ?", type));
    }

    /** The favourite channels, movies and series of a favourite category (its categoryId). */
    @Override
    public LiveData<List<FavoriteItem>> observeFavorites(String category) {
        // Listens to all three tables because the UNION ALL reads from each. The category is bound
        // once per SELECT, and columns are read by position: id, name, image and a literal type
        // tag. Series give seriesId and cover in those slots.
        return observe(new String[]{"channel", "movies", "series"}, () -> list(
                c -> new FavoriteItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)),
                "SELECT streamId, name, streamIcon, 'live' FROM channel WHERE favorite = 1 AND fav_cat_id = ?"
                        + " UNION ALL SELECT streamId, name, streamIcon, 'movies' FROM movies WHERE favorite = 1 AND fav_cat_id = ?"
                        + " UNION ALL SELECT seriesId, name, cover, 'series' FROM series WHERE favorite = 1 AND fav_cat_id = ?",
                category, category, category));
    }

    // ---- users ----

    /** The number of saved accounts. */
    @Override
    public LiveData<Integer> observeCount() {
        // COUNT(*) returns one row even for an empty table, so the LiveData emits 0 rather than
        // null.
        return observe(new String[]{"users"}, () -> first(ZalDaoImpl::number, "SELECT COUNT(*) FROM users"));
    }

    @Override
    public void insertUsers(UserModel... userModels) {
        // Fields are passed in the USERS column order: name, userName, password, url.
        write("INSERT OR REPLACE INTO " + USERS, rows(m -> new Object[]{m.getName(), m.getUserName(), m.getPassword(), m.getUrl()}, null,
                userModels));
    }

    @Override
    public LiveData<List<UserModel>> observeUsers() {
        return observe(new String[]{"users"}, () -> list(ZalDaoImpl::user, "SELECT * FROM users"));
    }

    @Override
    public List<String> getAllUsernames() {
        // Only the userName column is selected, read by string from column 0.
        return list(ZalDaoImpl::string, "SELECT userName FROM users");
    }

    @Override
    public void clearAllUsers() {
        write("DELETE FROM users", new Object[0]);
    }
}
