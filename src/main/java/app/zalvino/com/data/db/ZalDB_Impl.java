/*
 * Builds and checks the SQLite schema behind ZalDB through Room's open-helper hooks, and hands out
 * the shared data-access object. createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks
 * create, drop, validate and observe twelve tables. Room calls createAllTables and then onCreate
 * for a new file, and runs onPreMigrate ahead of any migration. onValidateSchema checks that the
 * file on disk matches the layout, and onOpen runs once a connection is ready. onOpen stores that
 * connection in the inherited mDatabase and starts the invalidation tracker that
 * createInvalidationTracker sets up with the same twelve table names. clearAllTables empties every
 * table in one transaction and then compacts the file, and getAppDao lazily builds one ZalDaoImpl
 * that every caller shares.
 */
package app.zalvino.com.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class ZalDB_Impl extends ZalDB {
    /**
     * Cached DAO, declared volatile so that a thread which sees it non-null on the unlocked fast
     * path of getAppDao also sees a fully constructed object.
     */
    private volatile AppDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 9 passed to the delegate is the schema version Room compares with the version stored
        // in the file to decide whether to migrate. The CREATE statements, the validation maps
        // below and the two strings passed at the end of this constructor all describe one layout
        // and have to be changed together.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `order` is an SQL keyword, and the backtick quoting on every identifier is what
                // lets it serve as a column name here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, `isLocked` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                // num is INTEGER PRIMARY KEY without NOT NULL, which makes it SQLite's rowid
                // alias. A row inserted with a null num therefore gets the next rowid instead of
                // failing; on an empty table that is 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`num` INTEGER, `name` TEXT, `favorite` INTEGER NOT NULL, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER, `directSource` TEXT, `tvArchiveDuration` INTEGER, `live_url` TEXT, `fav_cat_id` INTEGER NOT NULL, PRIMARY KEY(`num`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `moviesCategory` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                // Same nullable rowid key as channel; favorite, playerTime, fav_cat_id and reorder
                // are NOT NULL, so every inserted row must supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `rating` TEXT, `rating5based` REAL, `added` TEXT, `categoryId` TEXT, `vodUrl` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, `Genre` TEXT, `year` TEXT, `Country` TEXT, `favorite` INTEGER NOT NULL, `playerTime` INTEGER NOT NULL, `fav_cat_id` INTEGER NOT NULL, `reorder` INTEGER NOT NULL, PRIMARY KEY(`num`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `seriesCategory` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                // Keyed on seriesId rather than num; num is an ordinary nullable column here, so
                // two rows may share a num but never a seriesId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`num` INTEGER, `name` TEXT, `seriesId` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5based` REAL, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT, `Genre` TEXT, `year` TEXT, `Country` TEXT, `favorite` INTEGER NOT NULL, `playerTime` INTEGER NOT NULL, `selectedEpisod` INTEGER NOT NULL, `fav_cat_id` INTEGER NOT NULL, `reorder` INTEGER NOT NULL, PRIMARY KEY(`seriesId`))");
                // seriesId is a plain column with no foreign key, so rows here are neither checked
                // against nor removed with the matching series row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` INTEGER NOT NULL, `seriesId` INTEGER, `name` TEXT, `cover` TEXT, `title` TEXT, `containerExtension` TEXT, `link` TEXT, `episodeNum` INTEGER, `season` INTEGER, `playerTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the
                // highest row is deleted, and it keeps its counter in the sqlite_sequence table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lastUpdate` (`num` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `img` TEXT, `type` TEXT, `date` TEXT, `container` TEXT, `category` TEXT, `url` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_category` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT, `type` TEXT)");
                // x and y are NOT NULL while status may be null, a split the validation map for
                // this table repeats exactly.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playerImages` (`num` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `x` INTEGER NOT NULL, `status` INTEGER, `y` INTEGER NOT NULL, `type` TEXT, `position` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `localChannels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelName` TEXT, `channelUrl` TEXT)");
                // name is a NOT NULL TEXT primary key, so each row needs a distinct non-null name.
                // A second insert with the same name fails unless the statement names a conflict
                // strategy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`name` TEXT NOT NULL, `userName` TEXT, `password` TEXT, `url` TEXT, PRIMARY KEY(`name`))");
                // Room's own bookkeeping table, which holds the row Room reads on each open to
                // confirm the file matches this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under the fixed id, so running this
                // again overwrites the stored string instead of adding a row. The string must
                // equal the first one passed to RoomOpenHelper at the end of createOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e5e0f84f4484d343f7f8e48dc5b02742')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `category`");
                db.execSQL("DROP TABLE IF EXISTS `channel`");
                db.execSQL("DROP TABLE IF EXISTS `moviesCategory`");
                db.execSQL("DROP TABLE IF EXISTS `movies`");
                db.execSQL("DROP TABLE IF EXISTS `seriesCategory`");
                db.execSQL("DROP TABLE IF EXISTS `series`");
                db.execSQL("DROP TABLE IF EXISTS `episode`");
                db.execSQL("DROP TABLE IF EXISTS `lastUpdate`");
                db.execSQL("DROP TABLE IF EXISTS `fav_category`");
                db.execSQL("DROP TABLE IF EXISTS `playerImages`");
                db.execSQL("DROP TABLE IF EXISTS `localChannels`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                // mCallbacks is inherited and may be null, hence the guard; the size is read once
                // and the callbacks run in list order.
                if (ZalDB_Impl.this.mCallbacks != null) {
                    int size = ZalDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ZalDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (ZalDB_Impl.this.mCallbacks != null) {
                    int size = ZalDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ZalDB_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the tracker is initialised, since later work
                // goes through mDatabase. The callbacks run last so they see a fully set-up
                // database.
                ZalDB_Impl.this.mDatabase = db;
                ZalDB_Impl.this.internalInitInvalidationTracker(db);
                if (ZalDB_Impl.this.mCallbacks != null) {
                    int size = ZalDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ZalDB_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's expected schema with the one found on disk.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // For each table, an expected TableInfo is built from a column map and empty
                // foreign-key and index sets, then compared with TableInfo.read from the live
                // file. The first mismatch returns a failed result and later tables go unchecked,
                // and Room then refuses to open the database. Column arguments are name, declared
                // type, NOT NULL flag, position in the primary key (0 for none) and default value.
                HashMap columnsCategory = new HashMap(5);
                // Key position 1 marks categoryId as the first and only key column; a composite
                // key would number its columns 1, 2 and so on.
                columnsCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                columnsCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                columnsCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                // Every column on disk has to be listed with matching type and nullability. For
                // example, a file whose `order` column is missing or nullable makes equals fail,
                // and the method returns false.
                columnsCategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                // Empty sets mean the file must carry no foreign keys or indices on this table
                // either, so an index added outside this schema fails validation.
                HashSet foreignKeysCategory = new HashSet(0);
                HashSet indicesCategory = new HashSet(0);
                TableInfo infoCategory = new TableInfo("category", columnsCategory, foreignKeysCategory, indicesCategory);
                TableInfo existingCategory = TableInfo.read(db, "category");
                // existingCategory describes the live file, so any change there to a column's
                // type, nullability or key position shows up as inequality.
                if (!infoCategory.equals(existingCategory)) {
                    // The message names the entity class this table maps to and prints both
                    // layouts, which is the detail that surfaces when the open fails.
                    return new RoomOpenHelper.ValidationResult(false, "category(app.zalvino.com.data.model.liveCategories.LiveCategoryModel).\n Expected:\n" + infoCategory + "\n Found:\n" + existingCategory);
                }
                // Capacity 14 equals the column count of the channel table, so the map never needs
                // to grow.
                HashMap columnsChannel = new HashMap(14);
                // num is expected nullable with key position 1, matching the INTEGER PRIMARY KEY
                // without NOT NULL in the CREATE statement.
                columnsChannel.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, 1));
                columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsChannel.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                columnsChannel.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                columnsChannel.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
                columnsChannel.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                columnsChannel.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                columnsChannel.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                columnsChannel.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                columnsChannel.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", false, 0, null, 1));
                columnsChannel.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                columnsChannel.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", false, 0, null, 1));
                columnsChannel.put("live_url", new TableInfo.Column("live_url", "TEXT", false, 0, null, 1));
                // fav_cat_id is NOT NULL here as in the CREATE statement; if the two disagreed, a
                // freshly created file would fail its own check.
                columnsChannel.put("fav_cat_id", new TableInfo.Column("fav_cat_id", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysChannel = new HashSet(0);
                HashSet indicesChannel = new HashSet(0);
                TableInfo infoChannel = new TableInfo("channel", columnsChannel, foreignKeysChannel, indicesChannel);
                TableInfo existingChannel = TableInfo.read(db, "channel");
                if (!infoChannel.equals(existingChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel(app.zalvino.com.data.model.liveChannels.ChannelModel).\n Expected:\n" + infoChannel + "\n Found:\n" + existingChannel);
                }
                // Same four columns and keys as category minus `order`, so the two category tables
                // cannot share one expected layout.
                HashMap columnsMoviesCategory = new HashMap(4);
                columnsMoviesCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                columnsMoviesCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                columnsMoviesCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                columnsMoviesCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysMoviesCategory = new HashSet(0);
                HashSet indicesMoviesCategory = new HashSet(0);
                TableInfo infoMoviesCategory = new TableInfo("moviesCategory", columnsMoviesCategory, foreignKeysMoviesCategory, indicesMoviesCategory);
                TableInfo existingMoviesCategory = TableInfo.read(db, "moviesCategory");
                if (!infoMoviesCategory.equals(existingMoviesCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "moviesCategory(app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel).\n Expected:\n" + infoMoviesCategory + "\n Found:\n" + existingMoviesCategory);
                }
                // Twenty entries, one per column of movies; num is again a nullable key at
                // position 1.
                HashMap columnsMovies = new HashMap(20);
                columnsMovies.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, 1));
                columnsMovies.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsMovies.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                columnsMovies.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
                columnsMovies.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                columnsMovies.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                // rating5based is the only REAL column in movies, and a file declaring it with
                // another type fails the comparison.
                columnsMovies.put("rating5based", new TableInfo.Column("rating5based", "REAL", false, 0, null, 1));
                columnsMovies.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                columnsMovies.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                columnsMovies.put("vodUrl", new TableInfo.Column("vodUrl", "TEXT", false, 0, null, 1));
                columnsMovies.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
                columnsMovies.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                columnsMovies.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                columnsMovies.put("Genre", new TableInfo.Column("Genre", "TEXT", false, 0, null, 1));
                columnsMovies.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
                columnsMovies.put("Country", new TableInfo.Column("Country", "TEXT", false, 0, null, 1));
                columnsMovies.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                columnsMovies.put("playerTime", new TableInfo.Column("playerTime", "INTEGER", true, 0, null, 1));
                columnsMovies.put("fav_cat_id", new TableInfo.Column("fav_cat_id", "INTEGER", true, 0, null, 1));
                columnsMovies.put("reorder", new TableInfo.Column("reorder", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysMovies = new HashSet(0);
                HashSet indicesMovies = new HashSet(0);
                TableInfo infoMovies = new TableInfo("movies", columnsMovies, foreignKeysMovies, indicesMovies);
                TableInfo existingMovies = TableInfo.read(db, "movies");
                if (!infoMovies.equals(existingMovies)) {
                    return new RoomOpenHelper.ValidationResult(false, "movies(app.zalvino.com.data.model.movies.MoviesModel).\n Expected:\n" + infoMovies + "\n Found:\n" + existingMovies);
                }
                HashMap columnsSeriesCategory = new HashMap(4);
                columnsSeriesCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                columnsSeriesCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                columnsSeriesCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                columnsSeriesCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysSeriesCategory = new HashSet(0);
                HashSet indicesSeriesCategory = new HashSet(0);
                TableInfo infoSeriesCategory = new TableInfo("seriesCategory", columnsSeriesCategory, foreignKeysSeriesCategory, indicesSeriesCategory);
                TableInfo existingSeriesCategory = TableInfo.read(db, "seriesCategory");
                if (!infoSeriesCategory.equals(existingSeriesCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "seriesCategory(app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel).\n Expected:\n" + infoSeriesCategory + "\n Found:\n" + existingSeriesCategory);
                }
                // Twenty-two entries, one per column of series.
                HashMap columnsSeries = new HashMap(22);
                // num has key position 0 here, unlike channel and movies, because this table is
                // keyed on seriesId.
                columnsSeries.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, 1));
                columnsSeries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsSeries.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 1, null, 1));
                columnsSeries.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                columnsSeries.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
                columnsSeries.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
                columnsSeries.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
                columnsSeries.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
                columnsSeries.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
                columnsSeries.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                columnsSeries.put("rating5based", new TableInfo.Column("rating5based", "REAL", false, 0, null, 1));
                columnsSeries.put("youtubeTrailer", new TableInfo.Column("youtubeTrailer", "TEXT", false, 0, null, 1));
                columnsSeries.put("episodeRunTime", new TableInfo.Column("episodeRunTime", "TEXT", false, 0, null, 1));
                columnsSeries.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                columnsSeries.put("Genre", new TableInfo.Column("Genre", "TEXT", false, 0, null, 1));
                columnsSeries.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
                columnsSeries.put("Country", new TableInfo.Column("Country", "TEXT", false, 0, null, 1));
                columnsSeries.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                columnsSeries.put("playerTime", new TableInfo.Column("playerTime", "INTEGER", true, 0, null, 1));
                columnsSeries.put("selectedEpisod", new TableInfo.Column("selectedEpisod", "INTEGER", true, 0, null, 1));
                columnsSeries.put("fav_cat_id", new TableInfo.Column("fav_cat_id", "INTEGER", true, 0, null, 1));
                columnsSeries.put("reorder", new TableInfo.Column("reorder", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysSeries = new HashSet(0);
                HashSet indicesSeries = new HashSet(0);
                TableInfo infoSeries = new TableInfo("series", columnsSeries, foreignKeysSeries, indicesSeries);
                TableInfo existingSeries = TableInfo.read(db, "series");
                if (!infoSeries.equals(existingSeries)) {
                    return new RoomOpenHelper.ValidationResult(false, "series(app.zalvino.com.data.model.series.SeriesModel).\n Expected:\n" + infoSeries + "\n Found:\n" + existingSeries);
                }
                // Ten entries, one per column of episode.
                HashMap columnsEpisode = new HashMap(10);
                // id is NOT NULL and forms the whole key; seriesId below is a plain column, as the
                // empty foreign-key set confirms.
                columnsEpisode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columnsEpisode.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, 1));
                columnsEpisode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsEpisode.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                columnsEpisode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columnsEpisode.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
                columnsEpisode.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                columnsEpisode.put("episodeNum", new TableInfo.Column("episodeNum", "INTEGER", false, 0, null, 1));
                columnsEpisode.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, 1));
                columnsEpisode.put("playerTime", new TableInfo.Column("playerTime", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysEpisode = new HashSet(0);
                HashSet indicesEpisode = new HashSet(0);
                TableInfo infoEpisode = new TableInfo("episode", columnsEpisode, foreignKeysEpisode, indicesEpisode);
                TableInfo existingEpisode = TableInfo.read(db, "episode");
                if (!infoEpisode.equals(existingEpisode)) {
                    return new RoomOpenHelper.ValidationResult(false, "episode(app.zalvino.com.data.model.series.Episodes.EpisodeModel).\n Expected:\n" + infoEpisode + "\n Found:\n" + existingEpisode);
                }
                // Nine entries, one per column of lastUpdate.
                HashMap columnsLastUpdate = new HashMap(9);
                // An AUTOINCREMENT key is declared NOT NULL, so num is expected non-null with key
                // position 1, unlike the rowid keys of channel and movies.
                columnsLastUpdate.put("num", new TableInfo.Column("num", "INTEGER", true, 1, null, 1));
                columnsLastUpdate.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("container", new TableInfo.Column("container", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                columnsLastUpdate.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                HashSet foreignKeysLastUpdate = new HashSet(0);
                HashSet indicesLastUpdate = new HashSet(0);
                TableInfo infoLastUpdate = new TableInfo("lastUpdate", columnsLastUpdate, foreignKeysLastUpdate, indicesLastUpdate);
                TableInfo existingLastUpdate = TableInfo.read(db, "lastUpdate");
                if (!infoLastUpdate.equals(existingLastUpdate)) {
                    return new RoomOpenHelper.ValidationResult(false, "lastUpdate(app.zalvino.com.data.model.lastUpdateModel).\n Expected:\n" + infoLastUpdate + "\n Found:\n" + existingLastUpdate);
                }
                // categoryId is an INTEGER key here, while the other category tables key on a TEXT
                // categoryId.
                HashMap columnsFavCategory = new HashMap(3);
                columnsFavCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
                columnsFavCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                columnsFavCategory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                HashSet foreignKeysFavCategory = new HashSet(0);
                HashSet indicesFavCategory = new HashSet(0);
                TableInfo infoFavCategory = new TableInfo("fav_category", columnsFavCategory, foreignKeysFavCategory, indicesFavCategory);
                TableInfo existingFavCategory = TableInfo.read(db, "fav_category");
                if (!infoFavCategory.equals(existingFavCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "fav_category(app.zalvino.com.data.model.favorite.FavoriteCategory).\n Expected:\n" + infoFavCategory + "\n Found:\n" + existingFavCategory);
                }
                // Seven entries, one per column of playerImages.
                HashMap columnsPlayerImages = new HashMap(7);
                columnsPlayerImages.put("num", new TableInfo.Column("num", "INTEGER", true, 1, null, 1));
                columnsPlayerImages.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                columnsPlayerImages.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, 1));
                // status is expected nullable while x and y are not, matching the CREATE
                // statement.
                columnsPlayerImages.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                columnsPlayerImages.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, 1));
                columnsPlayerImages.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                columnsPlayerImages.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
                HashSet foreignKeysPlayerImages = new HashSet(0);
                HashSet indicesPlayerImages = new HashSet(0);
                TableInfo infoPlayerImages = new TableInfo("playerImages", columnsPlayerImages, foreignKeysPlayerImages, indicesPlayerImages);
                TableInfo existingPlayerImages = TableInfo.read(db, "playerImages");
                if (!infoPlayerImages.equals(existingPlayerImages)) {
                    return new RoomOpenHelper.ValidationResult(false, "playerImages(app.zalvino.com.data.model.PlayerImage).\n Expected:\n" + infoPlayerImages + "\n Found:\n" + existingPlayerImages);
                }
                // Three entries: the AUTOINCREMENT id key and two nullable text columns.
                HashMap columnsLocalChannels = new HashMap(3);
                columnsLocalChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columnsLocalChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
                columnsLocalChannels.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", false, 0, null, 1));
                HashSet foreignKeysLocalChannels = new HashSet(0);
                HashSet indicesLocalChannels = new HashSet(0);
                TableInfo infoLocalChannels = new TableInfo("localChannels", columnsLocalChannels, foreignKeysLocalChannels, indicesLocalChannels);
                TableInfo existingLocalChannels = TableInfo.read(db, "localChannels");
                if (!infoLocalChannels.equals(existingLocalChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, "localChannels(app.zalvino.com.data.model.localChannels.LocalChannelModel).\n Expected:\n" + infoLocalChannels + "\n Found:\n" + existingLocalChannels);
                }
                // name is the NOT NULL text key; the other three columns may be null.
                HashMap columnsUsers = new HashMap(4);
                columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                columnsUsers.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
                columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                columnsUsers.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                HashSet foreignKeysUsers = new HashSet(0);
                HashSet indicesUsers = new HashSet(0);
                TableInfo infoUsers = new TableInfo("users", columnsUsers, foreignKeysUsers, indicesUsers);
                TableInfo existingUsers = TableInfo.read(db, "users");
                if (!infoUsers.equals(existingUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(app.zalvino.com.data.model.users.UserModel).\n Expected:\n" + infoUsers + "\n Found:\n" + existingUsers);
                }
                // Reached only when all twelve tables match, letting Room go on to open the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e5e0f84f4484d343f7f8e48dc5b02742", "267435727bf0118e0be5bca4f7df9e3a");
        // The RoomOpenHelper becomes the callback of an ordinary SQLite open helper built from the
        // configuration's context and file name. Under the usual SQLiteOpenHelper rule, a null
        // name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openCallback);
        // The factory carried by the configuration chooses the concrete helper implementation;
        // this class only supplies its configuration.
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Deleting every row and running VACUUM can take a while, so a call from the main thread
        // is rejected up front.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All twelve DELETEs share one transaction, so either every table is emptied or, if
            // one fails, none is. The tables have no foreign keys, so the order of the deletes
            // does not matter.
            super.beginTransaction();
            db.execSQL("DELETE FROM `category`");
            db.execSQL("DELETE FROM `channel`");
            db.execSQL("DELETE FROM `moviesCategory`");
            db.execSQL("DELETE FROM `movies`");
            db.execSQL("DELETE FROM `seriesCategory`");
            db.execSQL("DELETE FROM `series`");
            db.execSQL("DELETE FROM `episode`");
            db.execSQL("DELETE FROM `lastUpdate`");
            db.execSQL("DELETE FROM `fav_category`");
            db.execSQL("DELETE FROM `playerImages`");
            db.execSQL("DELETE FROM `localChannels`");
            db.execSQL("DELETE FROM `users`");
            // Reached only if every DELETE succeeded; without it, endTransaction rolls the deletes
            // back.
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even after a failed DELETE, so the transaction is always
            // ended and the checkpoint and VACUUM are still attempted.
            super.endTransaction();
            // A full WAL checkpoint copies logged pages back into the main file so that VACUUM can
            // shrink it; the cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already had
            // one open around this call, and the freed pages then stay in the file.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The names listed are
        // the tables whose changes the tracker reports to observers, and they must match the
        // tables created above.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "category", "channel", "moviesCategory", "movies", "seriesCategory", "series", "episode", "lastUpdate", "fav_category", "playerImages", "localChannels", "users");
    }

    @Override
    public AppDao getAppDao() {
        AppDao appDao;
        // Double-checked locking: the unlocked read returns the cached DAO cheaply, and the second
        // null check inside the lock stops two threads that both saw null from building two
        // instances.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new ZalDaoImpl(this);
            }
            // Read into a local inside the lock, so the method returns the same instance this
            // block saw or created.
            appDao = this.dao;
        }
        return appDao;
    }
}
