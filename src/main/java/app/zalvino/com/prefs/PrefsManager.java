/*
 * Wraps one private SharedPreferences file that holds login details, the server URL, playback and
 * view settings, and assorted flags. Each value is read and written through a getter and setter
 * pair keyed by a fixed string. Reads return a default when the key is absent, for example null
 * for credentials, "en" for language or -1 for the channel id. Writes use apply(), which updates
 * the in-memory values at once and saves to disk in the background, so a read right after a set
 * sees the new value. clear() removes a fixed list of keys to reset session state.
 */
package app.zalvino.com.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * An instance must be constructed before any getter or setter runs, because they all go through
 * the static prefs field.
 */
public class PrefsManager {


    /**
     * Static and reassigned by every constructor call. Every call uses the same file name and
     * mode, so all instances end up reading the same preferences.
     */
    public static SharedPreferences prefs;
    /**
     * This is the name of the preferences file, not a key inside it.
     */
    private static final String IPTV_PREF_KEY = "tv_pref_file";
    private static final String ANY_NAME = "any_name";
    private static final String LANGUAGE = "languagee";
    private static final String BASE_URL = "base_url";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String USERNAME = "userName";
    private static final String PASSWORD = "password";
    private static final String MAC = "mac";
    private static final String VIEW_MODE = "view_mode";
    private static final String CHANNEL_ID = "channelId";
    private static final String REBOOT = "reboot";
    private static final String EXPIRATION_DATE = "expiration_date";
    private static final String SCALE_MODE = "scale_mode";
    private static final String PASS_LOCK = "pass_lock";


    /**
     * Opens the file named by IPTV_PREF_KEY in MODE_PRIVATE, creating it if needed, so only this
     * app can read it.
     */
    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(IPTV_PREF_KEY, Context.MODE_PRIVATE);
    }

    public String getAnyName(){
        return prefs.getString(ANY_NAME,null);
    }

    public void setAnyName(String anyName){
        prefs.edit().putString(ANY_NAME,anyName).apply();
    }

    /**
     * The stored key is spelled languagee; renaming it would make existing data fall back to en.
     */
    public String getLanguage(){
        return prefs.getString(LANGUAGE,"en");
    }

    public void setLanguage(String language){
        prefs.edit().putString(LANGUAGE,language).apply();
    }

    public String getBaseUrl(){
        return prefs.getString(BASE_URL,null);
    }

    public void setBaseUrl(String anyName){
        prefs.edit().putString(BASE_URL,anyName).apply();
    }

    public void setFirebaseToken(String anyName){
        prefs.edit().putString(FIREBASE_TOKEN,anyName).apply();
    }

    public String getUserName(){
        return prefs.getString(USERNAME,null);
    }

    public void setUserName(String anyName){
        prefs.edit().putString(USERNAME,anyName).apply();
    }

    public String getPassword(){
        return prefs.getString(PASSWORD,null);
    }

    public void setPassword(String anyName){
        prefs.edit().putString(PASSWORD,anyName).apply();
    }


    public String getMac(){
        return prefs.getString(MAC,null);
    }

    public void setMac(String anyName){
        prefs.edit().putString(MAC,anyName).apply();
    }

    public String getViewMode(){
        return prefs.getString(VIEW_MODE,"list");
    }

    public void setViewMode(String anyName){
        prefs.edit().putString(VIEW_MODE,anyName).apply();
    }

    /**
     * Returns -1 when no channel has been saved.
     */
    public int getChannelId(){
        return prefs.getInt(CHANNEL_ID,-1);
    }

    public void setChannelId(int anyName){
        prefs.edit().putInt(CHANNEL_ID,anyName).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getReboot(){
        return prefs.getInt(REBOOT,0);
    }

    public void setReboot(int anyName){
        prefs.edit().putInt(REBOOT,anyName).apply();
    }

    public String getExpirationDate(){
        return prefs.getString(EXPIRATION_DATE,null);
    }

    public void setExpirationDate(String anyName){
        prefs.edit().putString(EXPIRATION_DATE,anyName).apply();
    }

    /**
     * Falls back to original when no scale mode is stored.
     */
    public String getScaleMode(){
        return prefs.getString(SCALE_MODE,"original");
    }

    public void setScaleMode(String anyName){
        prefs.edit().putString(SCALE_MODE,anyName).apply();
    }

    public String getPassLock(){
        return prefs.getString(PASS_LOCK,null);
    }

    public void setPassLock(String passLock){
        prefs.edit().putString(PASS_LOCK,passLock).apply();
    }

    /*
        LIVE VIEW TYPE
     */
    public int getLiveViewType() {
        // The literal key is shared with setLiveViewType, so both strings must stay identical. The
        // default is 2.
        return prefs.getInt("live view type2",2);
    }

    public void setLiveViewType(int i) {
        prefs.edit().putInt("live view type2",i).apply();
    }

    /*
        TIME DIFFERENCE
     */
    public int getTimeDifference(){
        // Reads a literal key and returns 0 when it is absent.
        return prefs.getInt("Time difference",0);
    }


    //TIME ZONE
    private static final String TIME_ZONE = "time_zone";
    public String getTimeZone(){
        return prefs.getString(TIME_ZONE,null);
    }

    public void setTimeZone(String timeZone){
        prefs.edit().putString(TIME_ZONE,timeZone).apply();
    }

    public int getPlayerType(){
        // The key palyerType must match the one in setPlayerType exactly. When it is absent, the
        // type is 2.
        return prefs.getInt( "palyerType",2);
    }

    public void setPlayerType(int i){
        prefs.edit().putInt("palyerType",i).apply();
    }


    /**
     * Removes the listed keys in a single editor applied together. Keys not listed, such as
     * base_url, firebase_token, time_zone, palyerType, live view type2, Open_App and
     * PREF_KEY_ACTIVATION_CODE, keep their values. Removing a key that was never stored has no
     * effect, so listing a key twice or naming one that was never set is harmless.
     */
    public void clear(){
        prefs.edit()
                .remove("any_name")
                .remove(USERNAME)
                .remove(PASSWORD)
                .remove(MAC)
                .remove(VIEW_MODE)
                .remove(CHANNEL_ID)
                .remove("categoryId")
                .remove("reboot")
                .remove("expiration_date")
                .remove("scale_mode")
                .remove("pass_lock")
                .remove( "tv_pref_file" )
                .remove( "PREF_KEY_DEVICE_ID" )
                .remove( "PREF_KEY_MAC_ADDRESS" )
                .remove( "PREF_KEY_USERNAME" )
                .remove( "PREF_KEY_PASSWORD" )
                .remove( "PREF_KEY_EXPIRE_DATE_MILLI" )
                .remove( "PREF_KEY_EXPIRE_DATE" )
                .remove( "PREF_KEY_IS_SIGNED" )
                .remove( "PREF_KEY_FIREBASE_TOKEN_SENT" )
                .remove( "PREF_KEY_IS_DEBUG_MODE" )
                .remove( "prefs_show_epg" )
                .remove( "PREF_KEY_LOCK_PIN" )
                .remove( "PREF_KEY_DEVICE_TYPE" )
                .remove( "PREF_KEY_FIREBASE_TOKEN" )
                .remove( "PREF_KEY_FIREBASE_TOKEN_SENT" )
                .remove( "PREF_KEY_RE_AUTH" )
                .remove( "filterOpened" )
                .remove( "languagee" )
                .remove( "open_direct" )
                .apply();
    }


    /**
     * clear() also removes this key through its literal string, so the two must stay equal.
     */
    private static final String FILTER_OPENED = "filterOpened";
    public Boolean getFilterOpened(){
        return prefs.getBoolean(FILTER_OPENED,false);
    }
    public void setFilterOpened(Boolean filterOpened){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FILTER_OPENED,filterOpened);
        editor.apply();
    }

    private static final String OPEN_APP = "Open_App";
    /**
     * Only a setter exists for this key in this class, and clear() leaves it in place.
     */
    public void setOpenApp(Boolean open){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(OPEN_APP,open);
        editor.apply();
    }


    /**
     * clear() removes this key through the literal open_direct.
     */
    private static final String OPEN_DIRECT = "open_direct";
    public void setOpenDirect(Boolean open){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(OPEN_DIRECT,open);
        editor.apply();
    }
    public Boolean getOpenDirect(){
        return prefs.getBoolean(OPEN_DIRECT,false);
    }


    private static final String ACTIVE_CODE =  "PREF_KEY_ACTIVATION_CODE";
    /**
     * Only a getter exists in this class. It returns null when the key is absent, and clear() does
     * not remove this key.
     */
    public String getActivationCode(){
        return prefs.getString(ACTIVE_CODE, null);
    }
}
