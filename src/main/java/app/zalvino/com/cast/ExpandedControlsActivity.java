/*
 * Full-screen Cast playback controller that adds a cast route button to the menu its base class
 * builds.
 */
package app.zalvino.com.cast;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.lionziptv.app.R;

/**
 * Activity for controlling the playback of media (on the TV / second screen)
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        // Needs the menu item inflated just above to exist, and returning true keeps the menu
        // shown.
        CastButtonFactory.setUpMediaRouteButton(this, menu,
                R.id.media_route_menu_item);

        return true;
    }
}
