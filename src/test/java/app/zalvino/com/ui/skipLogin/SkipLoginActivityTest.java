/*
 * Tests adding one channel on SkipLoginActivity, which setUp builds fresh after StandIns.start().
 * add fills the name and URL fields, clicks the add button and idles the main looper.
 * storedChannels reads the localChannels table with raw SQL and joins each row as name, space, URL
 * and semicolon, so an empty table yields an empty string.
 */
package app.zalvino.com.ui.skipLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.ui.skipLogin.localChannels.LocalChannelsActivity;

import com.lionziptv.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SkipLoginActivityTest {

    private SkipLoginActivity screen;

    @Before
    public void setUp() {
        StandIns.start();
        screen = Robolectric.buildActivity(SkipLoginActivity.class).setup().get();
    }

    private void add(String name, String url) {
        ((EditText) screen.findViewById(R.id.channel_name_txt)).setText(name);
        ((EditText) screen.findViewById(R.id.channel_url_txt)).setText(url);
        screen.findViewById(R.id.add_channel_txt).performClick();
        // ButterKnife's debouncing listener takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String storedChannels() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = ZalApp.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT channelName, channelUrl FROM localChannels")) {
            while (c.moveToNext()) rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void aBlankUrlIsRefused() {
        // A blank URL gets an error on the URL field; nothing starts and the table stays empty.
        add("News", "");
        EditText url = screen.findViewById(R.id.channel_url_txt);
        assertEquals("Enter a valid channel URL", url.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", storedChannels());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aGoodChannelIsStoredAndTheListOpens() {
        // A valid channel opens LocalChannelsActivity and clears the name field.
        add("News", "http://iptv-portal.example:8080/live/news.ts");
        assertEquals(LocalChannelsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The row may land after the start is recorded, so the table is polled before its exact
        // contents are compared.
        StandIns.await(() -> !storedChannels().isEmpty());
        assertEquals("News http://iptv-portal.example:8080/live/news.ts;", storedChannels());
        assertEquals("", ((EditText) screen.findViewById(R.id.channel_name_txt)).getText().toString());
    }
}
