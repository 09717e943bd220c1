package app.zalvino.com.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.lionziptv.app.R;

import java.util.List;

/**
 * Builds the Cast framework's configuration: which receiver app to launch and which activity hosts
 * the playback controls.
 */
public class CastOptionsProvider implements OptionsProvider {

    /**
     * Cast options configuration building method
     *
     * @param context context to configuration be constructed in
     * @return configuration options
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        // The notification's tap target is the same activity as the expanded controller, so
        // tapping the media notification opens the full-screen controls.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.app_id))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    /**
     * Set up additional list of SessionProviderS
     *
     * @param context context to configuration be constructed in
     * @return list of available session providers
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers are added beyond the built-in Cast one.
        return null;
    }
}
