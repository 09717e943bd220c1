package app.zalvino.com;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.utils.LocaleHelper;

/**
 * The application: hands out the preferences, the database and the panel API, and answers
 * the device questions the screens ask.
 */
public class ZalApp extends Application {

    private static ZalApp instance;
    private static PrefsManager prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new PrefsManager(this);
    }

    public static ZalApp getInstance() {
        return instance;
    }

    public static PrefsManager getPrefs() {
        return prefs;
    }

    /** 0 for a phone, 1 for a TV, 2 for a large screen that is run as a TV. */
    public static int getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 1;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE ? 2 : 0;
    }

    /** Applies the language to the resources of this context. */
    public static void setLocale(Context context, String language) {
        LocaleHelper.setLocale(context, language);
    }
}
