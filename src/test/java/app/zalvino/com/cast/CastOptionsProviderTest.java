/*
 * Checks that CastOptionsProvider builds its options from the app's resources: the receiver
 * application id must equal the expected string, and the expanded controller class must be
 * ExpandedControlsActivity.
 */
package app.zalvino.com.cast;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {

    @Test
    public void givesTheReceiverIdFromTheStringsAndTheExpandedControls() {
        // The application context supplies the resources getCastOptions reads.
        Context context = RuntimeEnvironment.getApplication();
        CastOptions options = new CastOptionsProvider().getCastOptions(context);
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
    }
}
