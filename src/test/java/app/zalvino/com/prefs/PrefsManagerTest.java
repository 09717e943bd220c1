/*
 * Checks which preferences PrefsManager.clear() wipes. It first pins the defaults (language en,
 * player and live view type 2, open-direct off), then sets every value and clears. The session
 * fields must be null afterwards, language and open-direct back at their defaults, and the base
 * URL, Firebase token, time zone and view types kept.
 */
package app.zalvino.com.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void clearDropsTheSessionAndKeepsTheDeviceSettings() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        assertEquals("en", prefs.getLanguage());
        assertEquals(2, prefs.getPlayerType());
        assertEquals(2, prefs.getLiveViewType());
        assertFalse(prefs.getOpenDirect());

        prefs.setUserName("user");
        prefs.setPassword("secret");
        prefs.setExpirationDate("2030-01-01");
        prefs.setChannelId(7);
        prefs.setLanguage("fr");
        prefs.setOpenDirect(true);
        prefs.setBaseUrl("http://iptv-portal.example");
        prefs.setFirebaseToken("token");
        prefs.setTimeZone("Europe/Paris");
        prefs.setLiveViewType(1);
        prefs.setPlayerType(1);

        prefs.clear();

        assertNull(prefs.getUserName());
        assertNull(prefs.getPassword());
        assertNull(prefs.getExpirationDate());
        assertEquals("en", prefs.getLanguage());
        assertFalse(prefs.getOpenDirect());
        assertEquals("http://iptv-portal.example", prefs.getBaseUrl());
        // The token is read straight from the static prefs under its key instead of through a
        // getter.
        assertEquals("token", PrefsManager.prefs.getString("firebase_token", null));
        assertEquals("Europe/Paris", prefs.getTimeZone());
        assertEquals(1, prefs.getLiveViewType());
        assertEquals(1, prefs.getPlayerType());
    }
}
