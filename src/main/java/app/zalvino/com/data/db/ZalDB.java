/*
 * Room database base class that exposes the AppDao and holds the SQL steps that upgrade an
 * on-device schema from version 1 to 9. Each Migration moves exactly one version up by adding
 * columns with defaults or creating tables, so Room can chain consecutive steps for an older
 * install.
 */
package app.zalvino.com.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ZalDB extends RoomDatabase {

    public abstract AppDao getAppDao();

    /**
     * SQLite refuses to add a NOT NULL column without a default, so every column these migrations
     * add carries DEFAULT 0, and existing rows read 0 afterwards.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE movies add COLUMN reorder Integer NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE series add COLUMN reorder Integer NOT NULL DEFAULT 0");
        }
    };

    /**
     * The CREATE uses IF NOT EXISTS, but the ALTER TABLE statements after it fail if a column
     * already exists, so rerunning this step on a partly upgraded database throws.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS `lastUpdate` ( `num` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `img` TEXT," +
                    " `type` TEXT, `category` TEXT, `container` TEXT, `url` TEXT, `date` TEXT)");

            database.execSQL("ALTER TABLE movies add COLUMN playerTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE series add COLUMN playerTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE series add COLUMN selectedEpisod INTEGER NOT NULL DEFAULT 0");


        }
    };


    /**
     * Room checks migrated tables against its entity definitions when it opens the database, so
     * the SQL here must match them column for column, including nullability and defaults.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE episode add COLUMN playerTime INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE moviesCategory add COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE seriesCategory add COLUMN isLocked INTEGER NOT NULL DEFAULT 0");


        }
    };

    /**
     * fav_category ids come from AUTOINCREMENT, which starts at 1, and fav_cat_id defaults to 0 on
     * channel, movies and series, so existing rows start with a value no generated id takes.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {


            database.execSQL("CREATE TABLE IF NOT EXISTS `fav_category` ( `categoryId` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, `categoryName` TEXT, `type` TEXT)");

            database.execSQL("ALTER TABLE channel add COLUMN fav_cat_id INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE movies add COLUMN fav_cat_id INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE series add COLUMN fav_cat_id INTEGER NOT NULL DEFAULT 0");


        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // x and y are NOT NULL with no default while status is nullable, so each insert must
            // supply x and y.
            database.execSQL("CREATE TABLE IF NOT EXISTS `playerImages` ( `num` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, `url` TEXT, `x` INTEGER NOT NULL , `status` INTEGER " +
                    ", `y` INTEGER NOT NULL , `type` TEXT, `position` TEXT)");

        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS `localChannels` ( `id` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, `channelName` TEXT, " +
                    "`channelUrl` TEXT)");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // name is a TEXT primary key declared NOT NULL, so inserting a second row with the
            // same name violates the key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `users` ( `name` TEXT NOT NULL PRIMARY KEY, `userName` TEXT, " +
                    "`password` TEXT, `url` TEXT)");
        }
    };

}
