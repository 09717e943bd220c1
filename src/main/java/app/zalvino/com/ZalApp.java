/*
 * Holds the process-wide services in static fields that onCreate fills in a fixed order: first the
 * PrefsManager, then the Room database with its migration chain from 1 up to 9, then
 * ContentRepository, which receives the API service, the preferences and that database. Static
 * getters hand these out to the rest of the app, so they return null if called before onCreate has
 * run. The API service alone is built lazily, on its first request. The other static helpers
 * answer device questions: the screen class, Play services availability, free space for
 * recordings, and writing a downloaded recording to disk.
 */
package app.zalvino.com;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;

import app.zalvino.com.api.ApiService;
import app.zalvino.com.data.db.ZalDB;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.repository.ContentRepository;
import app.zalvino.com.utils.LocaleHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The application: hands out the preferences, the database and the panel API, and answers
 * the device questions the screens ask.
 */
public class ZalApp extends Application {

    /**
     * Set once in onCreate; getRecordingsDir reads it, so the storage helpers need the application
     * to be created first.
     */
    private static ZalApp instance;
    private static PrefsManager prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new PrefsManager(this);
        // The database must exist before the repository is initialised below, because
        // ContentRepository.init is handed it.
        database = Room.databaseBuilder(this, ZalDB.class, "zal_db")
                .addMigrations(ZalDB.MIGRATION_1_2, ZalDB.MIGRATION_2_3,
                        ZalDB.MIGRATION_3_4, ZalDB.MIGRATION_4_5,
                        ZalDB.MIGRATION_5_6, ZalDB.MIGRATION_6_7,
                        ZalDB.MIGRATION_7_8, ZalDB.MIGRATION_8_9)
                .allowMainThreadQueries()
                .build();
        // getApiService is called here for the first time, so the repository gets the single
        // lazily built instance.
        ContentRepository.init(getApiService(), prefs, database);
    }

    public static ZalApp getInstance() {
        return instance;
    }

    public static PrefsManager getPrefs() {
        return prefs;
    }

    /**
     * The local catalogue of this application, with the migrations from every older version.
     * Several screens read and write it on the main thread, so main-thread queries are allowed.
     */
    private static ZalDB database;

    public static ZalDB getDatabase() {
        return database;
    }

    private static ApiService apiService;

    /** The panel API; every call names its full URL (@Url), so the base URL is only a default. */
    public static synchronized ApiService getApiService() {
        // Built on first use only; the method is synchronized, so two threads asking at once still
        // share one Retrofit service.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl("http://iptv-portal.example:8080/")
                    .client(new OkHttpClient())
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** 0 for a phone, 1 for a TV, 2 for a large screen that is run as a TV. */
    public static int getDeviceType(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The TV check comes first, so a television with an extra-large screen reports 1, not 2.
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 1;
        }
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Only the size bucket decides: SCREENLAYOUT_SIZE_XLARGE gives 2, while LARGE, NORMAL and
        // SMALL all give 0.
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE ? 2 : 0;
    }

    /** Cast is offered only where Google Play services answer as available. */
    public static boolean isCastApiAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /** Search text without accents, in lower case, trimmed: what channel names are matched on. */
    public static String normalizeSearchText(String text) {
        // NFD splits an accented letter into its base letter and a combining mark, and \p{M}
        // removes the marks, so " Café" becomes "cafe".
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** The app's recordings folder (on the external storage). */
    private static File getRecordingsDir() {
        return instance.getExternalFilesDir("recordings");
    }

    /** Bytes free where recordings are saved. */
    public static Long getAvailableSpace() {
        // Usable bytes on the volume that holds the recordings folder, as reported by
        // File.getUsableSpace.
        return getRecordingsDir().getUsableSpace();
    }

    public static boolean hasSpaceFor(Long fileSize) {
        // A strict comparison: free space exactly equal to the file size counts as not enough.
        return getAvailableSpace() > fileSize;
    }

    /** A recording needs at least 100 MB free. */
    public static boolean hasSpaceToRecord() {
        // 100L * 1024 * 1024 is 104,857,600 bytes; the L keeps the product in long arithmetic.
        return getAvailableSpace() > 100L * 1024 * 1024;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes a downloaded recording of the channel to the recordings folder as "name_time.ts". */
    public static void saveRecording(ResponseBody body, String channelName, Context context) {
        // Slashes in the channel name become underscores so the name cannot point into a
        // subfolder, and the millisecond timestamp keeps two recordings of one channel apart.
        File file = new File(context.getExternalFilesDir("recordings"),
                channelName.replace('/', '_') + "_" + System.currentTimeMillis() + ".ts");
        // try-with-resources closes both the response stream and the file, whether the copy
        // finishes or throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KiB chunks until read returns -1, writing only the bytes each read
            // filled.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The failure is logged and swallowed, so the caller gets no signal that nothing, or
            // only part, was written.
            Log.e("ZalApp", "recording not saved", e);
        }
    }

    /** Applies the language to the resources of this context. */
    public static void setLocale(Context context, String language) {
        LocaleHelper.setLocale(context, language);
    }
}
